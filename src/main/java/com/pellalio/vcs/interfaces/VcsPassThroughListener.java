package com.pellalio.vcs.interfaces;

/**
 * Session events passed on as a code (2000-2011) and a JSON body.
 */
public interface VcsPassThroughListener {
    void onMsgEvent(int code, String json);
}
