package com.ys7.ezm.http.response;

import com.ys7.ezm.http.response.bean.MtConferenceLog;

/**
 * A page of the account's conference logs.
 */
public class MtRoomEnterLogsResponseData extends MtBaseListData<MtConferenceLog> {
}
