/*
 * Shows who is currently talking, as a formatted count line above a RecyclerView of nickname
 * items, inside a given root view. The constructor binds the views and installs an adapter with a
 * single item style for MtTalkingDTO. It also turns off change animations and adds spacing above
 * each item. updateTalkers refreshes both the count and the items, and reuses the existing item
 * objects when the number of talkers is unchanged. show, hide and isShowing work through the
 * root's visibility, and adjustForOrientation moves the root's left margin on notched screens
 * only.
 */
package com.ys7.ezm.ui;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.NotchUtils;
import com.ys7.ezm.R;
import com.ys7.ezm.R2;
import com.ys7.ezm.ui.adapter.room.MtTalkingDTO;
import com.ys7.ezm.ui.adapter.room.MtTalkingHolder;
import com.ys7.ezm.ui.base.YsBaseAdapter;
import com.ys7.ezm.ui.base.YsBaseDto;
import com.ys7.ezm.ui.base.YsDtoStyle;
import com.ys7.ezm.ui.contract.RoomContract;
import com.ys7.ezm.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class RoomTalkingViewHolder implements RoomContract.TalkingView {
    @BindView(R2.id.tvTalkingFormat)
    TextView tvTalkingFormat;
    @BindView(R2.id.rvTalkingList)
    RecyclerView rvTalkingList;

    private View rootView;
    /**
     * Boxed so that null means "not checked yet"; the notch query runs on the first
     * adjustForOrientation call and the result is cached after that.
     */
    private Boolean hasNotch = null;
    private YsBaseAdapter adapter;
    /**
     * Backing list handed to the adapter; updateTalkers either mutates its MtTalkingDTO objects in
     * place or clears and refills this same list.
     */
    private List<YsBaseDto> dataList = new ArrayList<>();

    public RoomTalkingViewHolder(View rootView) {
        this.rootView = rootView;
        ButterKnife.bind(this, rootView);
        adapter = new YsBaseAdapter(rootView.getContext(), new ArrayList<YsDtoStyle>() {
            {
                add(new YsDtoStyle(MtTalkingDTO.class, R.layout.ezm_layout_talking_item, MtTalkingHolder.class));
            }
        });
        // Turning off change animations stops notifyItemRangeChanged from cross-fading every item
        // on each talker refresh.
        if (rvTalkingList.getItemAnimator() != null) {
            ((SimpleItemAnimator) rvTalkingList.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        rvTalkingList.setAdapter(adapter);
        // 8dp gap set as a top offset on every item, the first one included.
        int itemSpacing = ViewUtil.dpToPx(rootView.getContext(), 8);
        rvTalkingList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                          @NonNull RecyclerView.State state) {
                outRect.set(0, itemSpacing, 0, 0);
            }
        });
    }

    @Override
    public void adjustForOrientation(int orientation) {
        if (hasNotch == null) {
            hasNotch = NotchUtils.hasNotchScreen(rootView);
        }
        if (hasNotch){
            // The cast assumes the root sits in a LinearLayout; with any other parent it throws.
            // Without a notch, the margin is never touched.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rootView.getLayoutParams();
            if (orientation == Configuration.ORIENTATION_PORTRAIT){
                params.leftMargin = ViewUtil.dpToPx(rootView.getContext(), 0);
            }else{
                params.leftMargin = ViewUtil.dpToPx(rootView.getContext(), 25);
            }
        }
    }

    @Override
    public boolean isShowing() {
        return rootView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void show() {
        rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    @Override
    public void updateTalkers(List<String> nicknameList) {
        // The count comes from the list size, e.g. three nicknames fill the format string with 3.
        tvTalkingFormat.setText(rootView.getContext().getString(R.string.ys_mt_room_talking_format, nicknameList.size()));
        // Same count: update items in place, otherwise rebuild the list
        if (nicknameList.size() == dataList.size()) {
            for (int i = 0; i < dataList.size(); i++) {
                ((MtTalkingDTO) dataList.get(i)).setData(nicknameList.get(i));
            }
            // Equal sizes, e.g. old items A, B and new names C, D: both DTOs are rebound and range
            // 0..2 is notified. Two empty lists also land here, and then nothing changes.
            adapter.notifyItemRangeChanged(0, dataList.size());
        } else {
            // On a different size, the same list object is cleared, refilled with fresh DTOs and
            // passed to adapter.update.
            dataList.clear();
            for (String nickname : nicknameList) {
                dataList.add(new MtTalkingDTO(nickname));
            }
            adapter.update(dataList);
        }
    }
}
