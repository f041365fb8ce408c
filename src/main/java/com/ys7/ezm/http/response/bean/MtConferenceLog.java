package com.ys7.ezm.http.response.bean;

/**
 * One entry of the account's conference history: the log id and its conference.
 */
public class MtConferenceLog {
    public String id;
    public MtConference conf;
}
