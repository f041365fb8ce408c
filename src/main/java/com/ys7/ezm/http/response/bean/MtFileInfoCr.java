package com.ys7.ezm.http.response.bean;

/**
 * The "cr" part sent as JSON with an upload to this server.
 */
public class MtFileInfoCr {
    public boolean finished;
    public MtAddFileResponse.FileInfo fileinfo;
    public int fileModel;
}
