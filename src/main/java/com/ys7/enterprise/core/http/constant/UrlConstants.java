/*
 * Holds the host used for version checks and the fixed addresses of policy pages and certificate
 * images.
 */
package com.ys7.enterprise.core.http.constant;

public class UrlConstants {
    /**
     * Not final, but RetrofitXml reads it only once, when its singleton is built, so a change must
     * happen before the first getInstance call to take effect.
     */
    public static String VERSION_HOST = "https://update.vendor.example";
    public static final String URL_YS_LOGIN_POLICY = "https://service.vendor.example/policy?id=478&f=app&policy=1";
    public static final String URL_YS_PERMISSION_LIST = "https://service.vendor.example/policy?id=554&f=app&policy=1";
    public static final String URL_YS_COLLECTION_LIST = "";
    public static final String URL_YS_SHARED_LIST = "https://service.vendor.example/policy?id=552&f=app&policy=1";
    public static final String URL_YS_PRIVATE_POLICY = "https://service.vendor.example/policy?id=550&f=app&policy=1";
    public static final String URL_YS_SERVICE_PROTOCOL = "https://service.vendor.example/policy?id=330&f=app&policy=1";
    public static final String URL_YS_B22 = "https://docs.vendor.example/doc/cert/b22_cert.png";
    public static final String URL_YS_BUSINESS_LICENCE = "https://files.vendor.example/mall/c113d651d7d798da7d1b5bf306b4d016.jpg";

}
