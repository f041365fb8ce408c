/*
 * Wraps one MtCorporationAccount together with the search keyword it matched. Both are fixed at
 * construction and only read back afterwards.
 */
package com.ys7.ezm.org.ui.adapter;

import com.ys7.ezm.http.response.bean.MtCorporationAccount;
import com.ys7.ezm.ui.base.YsBaseDto;

public class SearchDTO extends YsBaseDto<MtCorporationAccount> {

    // search keyword, highlighted in the row
    private String keyword;

    public SearchDTO(MtCorporationAccount data, String keyword) {
        super(data);
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
