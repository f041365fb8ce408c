/*
 * Callback a row uses to report a tap and its position.
 */
package com.ys7.ezm.ui.fragment;

import com.ys7.ezm.ui.adapter.room.MtMemListDTO;

public interface OnMemberItemClickListener {
    void onMemberClick(MtMemListDTO mtMemListDTO, int position);
}
