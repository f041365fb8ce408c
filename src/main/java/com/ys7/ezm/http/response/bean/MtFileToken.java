package com.ys7.ezm.http.response.bean;

/**
 * Form fields for a POST upload to object storage at url.
 */
public class MtFileToken {
    public String AWSAccessKeyId;
    public String acl;
    public String key;
    public String success_action_status;
    public String Policy;
    public String Signature;
    public String url;
}
