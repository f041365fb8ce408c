package com.ys7.ezm.http.response;

/**
 * The server's reply envelope {"code", "msg", "data"}; code "200" means success.
 */
public class BaseResponse<T> {
    public String code;
    public String msg;
    public T data;

    public boolean succeed() {
        return "200".equals(code);
    }
}
