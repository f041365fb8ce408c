package com.ys7.ezm.http.response;

import com.ys7.ezm.http.response.bean.MtConference;

/**
 * A page of conferences the account is involved in.
 */
public class MtInvolvedResponseData extends MtBaseListData<MtConference> {
}
