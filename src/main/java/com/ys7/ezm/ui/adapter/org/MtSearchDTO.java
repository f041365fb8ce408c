/*
 * Wraps one corporation account as a search-result row whose selection state lives in a member map
 * shared with the caller. The constructor reads that map to decide whether the account is already
 * a member and whether it is a manager. Toggling selection adds or removes the account's entry in
 * the same map, so whoever holds the map sees the picks at once.
 */
package com.ys7.ezm.ui.adapter.org;

import com.ys7.ezm.http.response.bean.MtCorporationAccount;
import com.ys7.ezm.http.response.bean.MtGetMemberBean;
import com.ys7.ezm.ui.base.YsBaseDto;

import java.util.Map;

public class MtSearchDTO extends YsBaseDto<MtCorporationAccount> {

    // search keyword
    private String keyword;

    // whether this account is a manager of the room
    private boolean manager;

    // room members keyed by account id
    private Map<String, MtGetMemberBean> members;

    // whether this account is selected
    private boolean selected;

    public String getKeyword() {
        return keyword;
    }

    public boolean isManager() {
        return manager;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        // It writes only when the map disagrees with the new state, so re-selecting a present
        // member never replaces its stored bean.
        if (selected && members.get(getData().account.id) == null) {
            // New entries get role 0, so an account added here is never treated as a manager.
            members.put(getData().account.id, new MtGetMemberBean(getData().account, 0, getData().member_type));
        } else if (!selected && members.get(getData().account.id) != null) {
            members.remove(getData().account.id);
        }
    }

    public MtSearchDTO(MtCorporationAccount mtCorporationOrg, String query, Map<String, MtGetMemberBean> members) {
        super(mtCorporationOrg);
        this.keyword = query;
        this.members = members;
        MtGetMemberBean member = members.get(mtCorporationOrg.account.id);
        // A manager is an existing member with a role above zero; role 1 gives true, while role 0
        // or no entry gives false.
        this.manager = member == null ? false : member.role > 0;
        this.selected = member == null ? false : true;
    }

}
