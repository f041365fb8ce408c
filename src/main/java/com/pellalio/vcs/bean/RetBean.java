/*
 * Serializable holder of an integer code and a string, with plain getters and setters and no
 * checks.
 */
package com.pellalio.vcs.bean;

import java.io.Serializable;

public class RetBean implements Serializable {

    private int code;
    private String cn;

    public String getCn() {
        return cn;
    }

    public int getCode() {
        return code;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
