package com.pellalio.vcs.bean;

import java.io.Serializable;

/**
 * Common part of the log server's responses: {"ret":{"code":0,"cn":""}}.
 */
public class BaseBean implements Serializable {

    private RetBean ret;

    public RetBean getRet() {
        return ret;
    }

    public void setRet(RetBean ret) {
        this.ret = ret;
    }
}
