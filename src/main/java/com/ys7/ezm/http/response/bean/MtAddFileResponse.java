package com.ys7.ezm.http.response.bean;

/**
 * Reply of /vcs/file/add. finished: the server already holds the file (fileinfo set).
 * fileModel 1: upload to this server; otherwise upload to object storage with token.
 */
public class MtAddFileResponse {
    public boolean finished;
    public FileInfo fileinfo;
    public int fileModel;
    public MtFileToken token;

    /**
     * Where a stored file is: key relative to the image host, url absolute.
     */
    public static class FileInfo {
        public String key;
        public String url;
    }
}
