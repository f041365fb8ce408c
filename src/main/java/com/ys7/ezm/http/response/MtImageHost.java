package com.ys7.ezm.http.response;

/**
 * Reply of /vcs/account/get-url-by-lineid: the image host that relative portraits and shared
 * pictures hang under (EzmHelper.getImageHost).
 */
public class MtImageHost {
    public String url;
}
