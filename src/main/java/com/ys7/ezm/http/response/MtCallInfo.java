package com.ys7.ezm.http.response;

/**
 * Reply of /vcs/account/call/show/get; no field of it is read.
 */
public class MtCallInfo {
}
