package com.ys7.ezm.http.response;

/**
 * Corporation dismiss check: 1 means it still has other accounts / rooms.
 */
public class MtCheckDismissResponseData {
    public int CorpAccExist;
    public int CorpRoomExist;
}
