package com.ys7.ezm.ui.adapter.detail;

import com.ys7.ezm.http.response.bean.MtConference;
import com.ys7.ezm.http.response.bean.MtGetMemberBean;
import com.ys7.ezm.ui.base.YsBaseDto;

import java.util.ArrayList;

/**
 * 邀请成员 DTO. Keeps the caller's list itself, so edits to it show on the next bind.
 */
public class InviteDTO extends YsBaseDto<MtConference> {
    private ArrayList<MtGetMemberBean> members;

    public InviteDTO(MtConference data, ArrayList<MtGetMemberBean> members) {
        super(data);
        this.members = members;
    }

    public ArrayList<MtGetMemberBean> getMembers() {
        return members;
    }

    public int getCount() {
        return members.size();
    }
}
