/*
 * Carries a login or account reply: token, account, registration and corporate details.
 */
package com.ys7.ezm.http.response;

import android.text.TextUtils;

import com.ys7.ezm.http.response.bean.MtAccount;
import com.ys7.ezm.http.response.bean.MtCorporation;
import com.ys7.ezm.http.response.bean.MtCorporationOrg;
import com.ys7.ezm.http.response.bean.MtReg;
import com.ys7.ezm.http.response.bean.MtRoom;

public class MtLoginResponseData {

    public String token;
    public MtAccount account;
    public MtReg reg;

    public int               corp_role;
    public MtCorporation     corp;
    public MtCorporationOrg  org;

    /**
     * True only when account exists with a non-empty id and reg exists with enable() true; any
     * missing piece yields false.
     */
    public boolean available() {
        return !(account == null || TextUtils.isEmpty(account.id) || reg == null || !reg.enable());
    }

    /**
     * Fills account, its room, corp and org with blank objects so nested reads need no null
     * checks; token and reg stay null, so available() on the result is false.
     */
    public static MtLoginResponseData empty() {
        MtLoginResponseData data = new MtLoginResponseData();
        data.account = new MtAccount();
        data.account.room = new MtRoom();
        data.corp = new MtCorporation();
        data.org = new MtCorporationOrg();
        return data;
    }
}
