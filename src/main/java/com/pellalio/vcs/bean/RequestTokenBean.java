/*
 * Request body that fills device id, type and millisecond timestamp at construction, leaving only
 * sign to set.
 */
package com.pellalio.vcs.bean;

import com.pellalio.vcs.VcsServer;
import com.pellalio.vcs.util.MMKVUtil;

import java.io.Serializable;

public class RequestTokenBean implements Serializable {

    public String device_id = MMKVUtil.ANDROID_ID;
    public int device_type = VcsServer.deviceType;
    public long requested_at = System.currentTimeMillis();
    public String sign;
}
