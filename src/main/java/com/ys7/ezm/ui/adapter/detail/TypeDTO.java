/*
 * Carries a conference for the meeting-type row, along with an enabled flag and the listener the
 * row calls when the user picks a new type. checkParam accepts any data.
 */
package com.ys7.ezm.ui.adapter.detail;

import com.ys7.ezm.http.response.bean.MtConference;
import com.ys7.ezm.ui.base.YsBaseDto;

public class TypeDTO extends YsBaseDto<MtConference> {

    public interface OnChangeTypeListener {
        /**
         * Receives the new type value, 1 or 2 as TypeHolder sends it.
         */
        public void onTypeChanged(int type);
    }

    private OnChangeTypeListener listener;

    private boolean enabled = true;

    public TypeDTO(MtConference data, boolean enabled, OnChangeTypeListener listener) {
        super(data);
        this.listener = listener;
        this.enabled = enabled;
    }

    @Override
    public void checkParam() throws Exception {

    }

    public OnChangeTypeListener getListener() {
        return listener;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
