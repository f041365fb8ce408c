package com.ys7.ezm.http.response;

import com.ys7.ezm.http.response.bean.MtCorporationAccount;

/**
 * A page of corporation members.
 */
public class MtListMemberResponseData extends MtBaseListData<MtCorporationAccount> {
}
