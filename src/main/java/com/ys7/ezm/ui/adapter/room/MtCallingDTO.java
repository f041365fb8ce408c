/*
 * Row model for a person being called into a room. It holds the waiting account, the conference
 * that account belongs to, and an optional call id string that the holder uses as a keyword to
 * highlight in the name.
 */
package com.ys7.ezm.ui.adapter.room;

import com.pellalio.vcs.Register;
import com.ys7.ezm.http.response.bean.MtConference;
import com.ys7.ezm.ui.base.YsBaseDto;

public class MtCallingDTO extends YsBaseDto<Register.WaitingAccount> {
    private String callId;

    private MtConference conference;

    public MtConference getConference() {
        return conference;
    }

    public String getCallId() {
        return callId;
    }

    /**
     * No constructor sets this, so it stays null until a caller sets it.
     */
    public void setCallId(String callId) {
        this.callId = callId;
    }

    public MtCallingDTO(Register.WaitingAccount mtCalling, MtConference mtConference) {
        super(mtCalling);
        this.conference = mtConference;
    }
}
