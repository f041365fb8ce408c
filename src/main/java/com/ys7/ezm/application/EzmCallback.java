package com.ys7.ezm.application;

import com.ys7.ezm.entity.MtCallTarget;
import com.ys7.ezm.http.response.bean.MtConference;

import java.util.ArrayList;

/**
 * Result of the EzmHelper page/meeting calls (open room, answer call, immediate meeting).
 */
public interface EzmCallback {

    void onSuccess(MtConference conference, ArrayList<MtCallTarget> targets);

    void onError(String code, String msg);
}
