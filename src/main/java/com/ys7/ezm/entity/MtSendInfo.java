package com.ys7.ezm.entity;

import java.util.List;

/**
 * The engine's send report: one MtUploadInfo per stream.
 */
public class MtSendInfo {
    public List<MtUploadInfo> uploadinfo;
}
