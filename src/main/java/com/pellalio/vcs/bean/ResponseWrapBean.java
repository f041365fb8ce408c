package com.pellalio.vcs.bean;

/**
 * Log server response with a body: {"ret":{...},"data":{"token":..,"refresh":..,"count":..}}.
 */
public class ResponseWrapBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}
