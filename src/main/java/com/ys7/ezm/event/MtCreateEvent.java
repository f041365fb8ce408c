package com.ys7.ezm.event;

import com.ys7.ezm.http.response.bean.MtConference;

/**
 * A conference was created, changed or stopped; lists reload.
 */
public class MtCreateEvent {
    public MtConference conference;
}
