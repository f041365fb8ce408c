/*
 * Plain holder of a visitor login's expiry, access token and union id.
 */
package com.ys7.enterprise.core.http.response.app;

public class VisitorLoginBean {
    public long expiresIn;
    public String accessToken;
    public String unionId;
}
