/*
 * Lets member rows report a toggled selection to the hosting context and ask how many members are
 * selected.
 */
package com.ys7.ezm.ui.adapter.org;

import com.ys7.ezm.http.response.bean.MtCorporationAccount;

public interface MtMemberClickListener {
    int getSelectedCount();
    void onMemberSelected(MtCorporationAccount account);
}
