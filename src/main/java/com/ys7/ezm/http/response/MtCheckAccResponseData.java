package com.ys7.ezm.http.response;

/**
 * Account cancel check: 1 means the account still holds conferences / corporations.
 */
public class MtCheckAccResponseData {
    public int ConfExist;
    public int CorpExist;
}
