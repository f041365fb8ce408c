/*
 * Binds one room-member row: name, avatar, an external-member flag and, when allowed, delete
 * controls. Deletion is offered through a long-press context menu and through a delete button. The
 * button reports the row position to the item's OnDeleteListener, while the menu item only carries
 * the position as its id for whatever handles menu selections.
 */
package com.ys7.ezm.ui.adapter.room;

import android.content.Context;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ys7.ezm.R;
import com.ys7.ezm.R2;
import com.ys7.ezm.ui.base.YsRvBaseHolder;
import com.ys7.ezm.ui.widget.MtTextView;
import com.ys7.ezm.ui.widget.TextCircleImageView;

public class MItemHolder extends YsRvBaseHolder<MItemDTO> {
    @BindView(R2.id.tvMemberName)
    TextView tvMemberName;

    @BindView(R2.id.tvMemberManage)
    TextView tvMemberManage;

    @BindView(R2.id.ivAvatar)
    TextCircleImageView ivAvatar;

    @BindView(R2.id.clRoot)
    LinearLayout clRoot;

    @BindView(R2.id.tvDelete)
    MtTextView tvDelete;

    @BindView(R2.id.cvExternalFlag)
    View cvExternalFlag;

    public MItemHolder(View v, Context context) {
        super(v, context);
    }

    @Override
    public void setData(final MItemDTO data) {
        // The viewer can never delete themselves. The menu listener is cleared because holders are
        // reused and may still carry one from a previous editable row.
        if (!data.isEditable() || data.isSelf()) {
            clRoot.setOnCreateContextMenuListener(null);
            tvDelete.setVisibility(View.GONE);
        } else {
            clRoot.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                @Override
                public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu
                        .ContextMenuInfo menuInfo) {
                    int position = getAdapterPosition();
                    // The item id is the adapter position, read when the menu opens, so the menu
                    // handler can find the row.
                    menu.add(0, position, 0, context.getResources().getString(R.string.ezm_delete));
                }
            });
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it stays correct after rows above
                    // were inserted or removed.
                    data.getListener().onDelete(getAdapterPosition());
                }
            });
            tvDelete.setVisibility(View.VISIBLE);
        }
        // The corporate nickname is preferred; the plain nickname is used only when it is null or
        // empty.
        String name = TextUtils.isEmpty(data.getData().account.corp_nickname) ? data.getData()
                .account.nickname : data.getData().account
                .corp_nickname;
        tvMemberName.setText(name);
        Glide.with(context).clear(ivAvatar);
        ivAvatar.setImageDrawable(null);
        ivAvatar.setText(name);
        if (!TextUtils.isEmpty(data.getData().account.getPortrait())) {
            Glide.with(context).load(data.getData().account.getPortrait()).into
                    (ivAvatar);
        }
        // A member_type of 1 shows the external flag; any other value hides it.
        if (data.getData().member_type == 1) {
            cvExternalFlag.setVisibility(View.VISIBLE);
        } else {
            cvExternalFlag.setVisibility(View.GONE);
        }
    }
}
