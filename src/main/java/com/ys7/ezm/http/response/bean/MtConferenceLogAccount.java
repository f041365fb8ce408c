package com.ys7.ezm.http.response.bean;

/**
 * An account in a conference's current member list; no field of it is read.
 */
public class MtConferenceLogAccount {
}
