package com.pellalio.vcs.bean;

import java.io.Serializable;

/**
 * A register push notification, passed on as JSON with these field names (event 2009).
 */
public class MessageBean implements Serializable {
    public String message;
    public String sender_id;
    public String sender_name;
    public String sender_nickname;
    public String send_portrait;
}
