/*
 * Single-method callback that hands a list of member beans back to the code that asked for them.
 */
package com.ys7.ezm.application;

import com.ys7.ezm.http.response.bean.MtGetMemberBean;

import java.util.ArrayList;

/**
 * Answer of EzmListener.requestContactList / requestMemberInfo.
 */
public interface MemberInfoListener {

    void onMemberInfoResult(ArrayList<MtGetMemberBean> items);
}
