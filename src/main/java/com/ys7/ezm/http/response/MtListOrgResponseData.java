package com.ys7.ezm.http.response;

import com.ys7.ezm.http.response.bean.MtCorporationOrg;

/**
 * A page of departments of a corporation.
 */
public class MtListOrgResponseData extends MtBaseListData<MtCorporationOrg> {
}
