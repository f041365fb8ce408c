package com.ys7.ezm.entity;

import java.util.List;

/**
 * The engine's receive report: one MtRecvInfo per link.
 */
public class MtRecvInfoList {
    public List<MtRecvInfo> recvinfo;
}
