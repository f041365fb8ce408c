/*
 * Drives a strip of video tiles: one tile for the user's own account and three tiles showing one
 * page of the presenter's account list. layoutPage unbinds the three tiles, binds up to pageSize
 * accounts from pageIndex*pageSize, and records each shown stream id in itemHolders.
 * getTextureView, containsStream, updateAudioLevel and selectAccount consult itemHolders to tell
 * whether a stream is on screen. Paging clicks, exits and joins all return to layoutPage.
 * setPresenter must run first because it creates the tile holders, and setChatView must run before
 * any layout change.
 */
package com.ys7.ezm.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellalio.vcs.Models;
import com.ys7.ezm.R;
import com.ys7.ezm.R2;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.ui.contract.RoomContract;
import com.ys7.ezm.ui.presenter.RoomPresenter;
import com.ys7.ezm.ui.widget.EzmTextureView;
import com.ys7.ezm.ui.widget.MtTextView;
import com.ys7.ezm.util.LG;
import com.ys7.ezm.util.ViewUtil;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class RoomViewHolder implements RoomContract.GroupView {
    @BindView(R2.id.btnLeft)
    MtTextView btnLeft;
    @BindView(R2.id.btnRight)
    MtTextView btnRight;
    @BindView(R2.id.llItemParent)
    LinearLayout llItemParent;
    @BindView(R2.id.flSelf)
    FrameLayout flSelf;
    @BindView(R2.id.fl0)
    FrameLayout fl0;
    @BindView(R2.id.fl1)
    FrameLayout fl1;
    @BindView(R2.id.fl2)
    FrameLayout fl2;
    /**
     * Receives the strip's bottom offset each time applyLayout runs.
     */
    private RoomContract.ChatView chatView;
    RoomContract.Presenter presenter;
    private RoomItemViewHolderSelf selfHolder;
    private RoomItemViewHolder0 itemHolder0;
    private RoomItemViewHolder1 itemHolder1;
    private RoomItemViewHolder2 itemHolder2;
    /**
     * Tiles for other members per page; onAccountJoined compares the number of shown streams
     * against it.
     */
    public static final int MAX_ITEMS = 3;
    private int pageSize = MAX_ITEMS;
    /**
     * Stream id to the tile showing it on the current page; cleared and rebuilt by each
     * layoutPage, so it holds at most three entries.
     */
    private SparseArray<RoomContract.ItemViewHolder> itemHolders = new SparseArray<>();
    /**
     * Zero-based page; the paging buttons change it before layoutPage reads it, and layoutPage
     * clamps a negative value to 0.
     */
    private int pageIndex = 0;
    /**
     * These sizes are computed in onConfigurationChanged and stay 0 until it runs.
     */
    private int itemTopMargin;
    private int sidePadding;
    private int edgePadding;
    private int itemGap;
    private int selfItemWidth;
    private int otherItemWidth;
    private int selfItemHeight;
    private int otherItemHeight;
    private Context context;

    RoomViewHolder(View root) {
        ButterKnife.bind(this, root);
        context = root.getContext();
        // Paddings and gap are fixed dp values turned into pixels once, here.
        sidePadding = ViewUtil.dpToPx(context, 24);
        edgePadding = ViewUtil.dpToPx(context, 34);
        itemGap = ViewUtil.dpToPx(context, 6);
    }

    /**
     * True while no stream is shared, that is while the presenter's sharing stream id is 0.
     */
    private boolean isNoShareRunning() {
        return presenter.getSharingStreamId() == 0;
    }

    /**
     * A tile with no bound account, i.e. an empty slot, is ignored.
     */
    private void selectHolder(RoomContract.ItemViewHolder holder) {
        if (holder.getAccount() != null) {
            selectAccount(holder.getAccount());
        }
    }

    @OnClick({R2.id.btnLeft, R2.id.btnRight, R2.id.flSelf, R2.id.fl0, R2.id.fl1, R2.id.fl2})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnLeft) {
            // The paging buttons only shift pageIndex; layoutPage then rebinds the tiles and
            // updates button visibility.
            pageIndex--;
            layoutPage(presenter.getAccountList());
        } else if (id == R.id.btnRight) {
            pageIndex++;
            layoutPage(presenter.getAccountList());
        } else if (id == R.id.flSelf) {
            // A tile click selects its account only while no stream is shared.
            if (isNoShareRunning()) {
                selectHolder(selfHolder);
            }
        } else if (id == R.id.fl0) {
            if (isNoShareRunning()) {
                selectHolder(itemHolder0);
            }
        } else if (id == R.id.fl1) {
            if (isNoShareRunning()) {
                selectHolder(itemHolder1);
            }
        } else if (id == R.id.fl2) {
            if (isNoShareRunning()) {
                selectHolder(itemHolder2);
            }
        }
    }

    @Override
    public Set<Integer> getStreamIds() {
        // Returns the stream ids on the current page, or an empty set when nothing is laid out.
        int size = itemHolders.size();
        Set<Integer> set = new HashSet<>(size);
        if (size > 0) {
            for (int i = 0; i < size; ++i) {
                set.add(itemHolders.keyAt(i));
            }
        }
        return set;
    }

    @Override
    public void hideItems() {
        llItemParent.setVisibility(View.GONE);
    }

    @Override
    public void layoutPage(List<Models.Account> accountList) {
        // Every tile is cleared first, so slots past the end of the list stay empty.
        itemHolders.clear();
        itemHolder0.unbind();
        itemHolder1.unbind();
        itemHolder2.unbind();
        int size = accountList.size();
        // Empty list: the self tile is unbound too and the page goes back to 0.
        if (size == 0) {
            pageIndex = 0;
            selfHolder.unbind();
        } else if (size <= pageSize) {
            selfHolder.bindAccount(presenter.getMyAccount());
            pageIndex = 0;
            // Locks on the list itself, the same lock that updateAccount and notifyExit hold while
            // changing it.
            synchronized (accountList) {
                for (int i = 0; i < size; ++i) {
                    Models.Account item = accountList.get(i);
                    switch (i) {
                        case 0:
                            itemHolders.put(item.getStreamId(), itemHolder0);
                            itemHolder0.bindAccount(item);
                            break;
                        case 1:
                            itemHolders.put(item.getStreamId(), itemHolder1);
                            itemHolder1.bindAccount(item);
                            break;
                        case 2:
                            itemHolders.put(item.getStreamId(), itemHolder2);
                            itemHolder2.bindAccount(item);
                            break;
                        default:
                            break;
                    }
                }
            }
        } else {
            // Several pages: e.g. 7 accounts on page 2 give start 6 and end min(9, 7) = 7, so only
            // tile 0 is bound. A page past the end gives start >= size, and all three tiles stay
            // empty.
            selfHolder.bindAccount(presenter.getMyAccount());
            if (pageIndex < 0) {
                pageIndex = 0;
            }
            int start = pageIndex * pageSize;
            int end = Math.min(start + pageSize, size);
            // Only this branch turns off every received stream before binding the page's accounts.
            presenter.disableAllReceiveStreams();
            synchronized (accountList) {
                for (int i = start; i < end; ++i) {
                    Models.Account item = accountList.get(i);
                    // i % pageSize selects the tile, and it lines up because start is a multiple
                    // of pageSize; with three tiles, default is never reached.
                    switch (i % pageSize) {
                        case 0:
                            itemHolders.put(item.getStreamId(), itemHolder0);
                            itemHolder0.bindAccount(item);
                            break;
                        case 1:
                            itemHolders.put(item.getStreamId(), itemHolder1);
                            itemHolder1.bindAccount(item);
                            break;
                        case 2:
                            itemHolders.put(item.getStreamId(), itemHolder2);
                            itemHolder2.bindAccount(item);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        updatePageButtons();
    }

    @Override
    public void updatePageButtons() {
        // INVISIBLE rather than GONE keeps the button's space, so the tiles do not shift.
        if (pageIndex > 0) {
            btnLeft.setVisibility(View.VISIBLE);
        } else {
            btnLeft.setVisibility(View.INVISIBLE);
        }
        // Right shows while accounts exist past this page, e.g. page 1 with 7 accounts: 3 + 3 = 6
        // < 7 shows it, and 6 accounts hide it.
        if (pageIndex * pageSize + pageSize < presenter.getAccountList().size()) {
            btnRight.setVisibility(View.VISIBLE);
        } else {
            btnRight.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setChatView(RoomContract.ChatView view) {
        chatView = view;
    }

    @Override
    public void setPresenter(RoomContract.Presenter presenter) {
        this.presenter = presenter;
        // The tile holders need the presenter, so they are built here; every method that touches
        // them throws NullPointerException before this runs.
        selfHolder = new RoomItemViewHolderSelf(flSelf, this.presenter);
        itemHolder0 = new RoomItemViewHolder0(fl0, this.presenter);
        itemHolder1 = new RoomItemViewHolder1(fl1, this.presenter);
        itemHolder2 = new RoomItemViewHolder2(fl2, this.presenter);
    }

    @Override
    public EzmTextureView getTextureView(int streamId) {
        // The self tile is checked first, then the current page; a stream not on screen gives
        // null.
        if (selfHolder.getAccount() != null && selfHolder.getAccount().getStreamId() == streamId) {
            return selfHolder.textureViewSelf;
        } else {
            RoomContract.ItemViewHolder itemHolder = itemHolders.get(streamId);
            if (itemHolder != null) {
                return itemHolder.getTextureView();
            }
        }
        return null;
    }

    @Override
    public void selectAccount(Models.Account account) {
        // Before another account becomes selected, the old one gets setLowStreamForce if it is on
        // this page, or disableReceiveStream with its stream id if not. Reselecting the same account does
        // nothing.
        Models.Account selectedAccount = presenter.getSelectedAccount();
        if (selectedAccount != null) {
            if (selectedAccount.getStreamId() != account.getStreamId()) {
                RoomContract.ItemViewHolder itemHolder = itemHolders.get(selectedAccount.getStreamId());
                if (itemHolder != null) {
                    presenter.setLowStreamForce(selectedAccount);
                } else {
                    presenter.disableReceiveStream(selectedAccount.getStreamId());
                }
            }
        }
        if (selectedAccount == null || selectedAccount.getStreamId() != account.getStreamId()) {
            presenter.setScreenAccount(account);
        }
    }

    @Override
    public boolean containsStream(int streamId) {
        RoomContract.ItemViewHolder itemHolder = itemHolders.get(streamId);
        return itemHolder != null;
    }

    @Override
    public void updateAccount(Models.Account account) {
        // The user's own account is rebound directly, without touching the shared list.
        if (selfHolder.getAccount() != null && account.getStreamId() == selfHolder.getAccount().getStreamId()) {
            selfHolder.bindAccount(account);
        } else {
            List<Models.Account> accountList = presenter.getAccountList();
            synchronized (accountList) {
                // Linear search by stream id. A match replaces the list entry, so later layouts
                // use the new data, and the tile is rebound only if the stream is on this page.
                // Unknown stream ids are ignored.
                int index = -1;
                for (int i = 0; i < accountList.size(); i++) {
                    Models.Account currentAccount = accountList.get(i);
                    if (currentAccount.getStreamId() == account.getStreamId()) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    accountList.set(index, account);
                    RoomContract.ItemViewHolder itemHolder = itemHolders.get(account.getStreamId());
                    if (itemHolder != null) {
                        itemHolder.bindAccount(account);
                    }
                }
            }
        }
    }

    @Override
    public void notifyExit(Models.Account account) {
        // Removes the first account with the leaving stream id, under the list's lock.
        synchronized (presenter.getAccountList()) {
            Iterator<Models.Account> iterator = presenter.getAccountList().iterator();
            while (iterator.hasNext()) {
                Models.Account item = iterator.next();
                if (account.getStreamId() == item.getStreamId()) {
                    LG.log("GroupView===notifyExit========remove account:"
                            + RoomPresenter.streamNicknames.get(account.getStreamId()));
                    iterator.remove();
                    break;
                }
            }
        }
        int size = presenter.getAccountList().size();
        LG.log("GroupView===notifyExit========AccountList size:" + size);
        // The selected account left: select the first remaining one, or fall back to self
        if (presenter.getSelectedAccount() != null && presenter.getSelectedAccount().getStreamId() == account.getStreamId()) {
            if (size > 0) {
                selectAccount(presenter.getAccountList().get(0));
            } else {
                selectHolder(selfHolder);
            }
        } else if (size == 0) {
            selectHolder(selfHolder);
        }
        // A list that fits one page is laid out from page 0.
        if (size <= pageSize) {
            layoutPage(presenter.getAccountList());
        } else {
            // When the remaining count fills whole pages, the view jumps to the last page. E.g. 7
            // members drop to 6 while on page 2: pageIndex becomes 6 / 3 - 1 = 1. This also
            // applies when a lower page was showing.
            if (size % pageSize == 0) {
                pageIndex = size / pageSize - 1;
                layoutPage(presenter.getAccountList());
                // layoutPage already ends with updatePageButtons, so returning here loses nothing.
                return;
            }
            // Other counts keep pageIndex; e.g. 8 members on page 2 show indexes 6 and 7.
            layoutPage(presenter.getAccountList());
        }
        updatePageButtons();
    }

    @Override
    public void onOrientationChanged(int orientation) {
        applyLayout(orientation);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig, int width, int height) {
        // Self items use a 9:16 shape, the others 16:9
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Four tiles and three gaps share the length. E.g. if 24, 34 and 6 dp come to 72, 102
            // and 18 px, a width of 1080 gives (1080 - 144 - 54) / 4 = 220 and a height of 220 *
            // 16 / 9 = 391. Other tiles take the height.
            selfItemWidth = (width - sidePadding * 2 - itemGap * 3) / 4;
            selfItemHeight = selfItemWidth * 16 / 9;
            otherItemWidth = (height - edgePadding * 2 - itemGap * 3) / 4;
            otherItemHeight = otherItemWidth * 9 / 16;
        } else {
            otherItemWidth = (width - edgePadding * 2 - itemGap * 3) / 4;
            otherItemHeight = otherItemWidth * 9 / 16;
            selfItemWidth = (height - sidePadding * 2 - itemGap * 3) / 4;
            selfItemHeight = selfItemWidth * 16 / 9;
        }
        int nameHeight = ViewUtil.dpToPx(EzmSDK.getContext(), 22);
        int iconAndNameBottomMargin = ViewUtil.dpToPx(EzmSDK.getContext(), 50);
        // Centres the avatar and name block in an other-member tile, and is clamped to 0 when the
        // tile is shorter than that block.
        itemTopMargin = Math.max(0, (otherItemHeight - nameHeight - iconAndNameBottomMargin) / 2);
        applyLayout(newConfig.orientation);
    }

    private void applyLayout(int orientation) {
        // Only the three other tiles release their texture; the self tile keeps its own.
        itemHolder0.releaseTexture();
        itemHolder1.releaseTexture();
        itemHolder2.releaseTexture();
        itemHolder0.setAvatarLayout(orientation, itemTopMargin);
        itemHolder1.setAvatarLayout(orientation, itemTopMargin);
        itemHolder2.setAvatarLayout(orientation, itemTopMargin);
        selfHolder.setAvatarLayout(orientation, itemTopMargin);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) llItemParent.getLayoutParams();
        // In portrait the strip is as tall as a self tile, in landscape as tall as an other tile.
        // The chat view's bottom offset becomes the strip's bottom margin plus that height, and
        // the paging buttons take the matching padding as width.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            btnLeft.getLayoutParams().width = sidePadding;
            btnRight.getLayoutParams().width = sidePadding;
            params.height = selfItemHeight;
            chatView.setBottomOffset(params.bottomMargin + params.height);
        } else {
            btnLeft.getLayoutParams().width = edgePadding;
            btnRight.getLayoutParams().width = edgePadding;
            params.height = otherItemHeight;
            chatView.setBottomOffset(params.bottomMargin + params.height);
        }
    }

    @Override
    public void onAccountJoined(Models.Account account) {
        // A full page ignores a join; the new account can be reached with the paging buttons.
        if (itemHolders.size() != MAX_ITEMS) {
            layoutPage(presenter.getAccountList());
        }
    }

    @Override
    public void refreshItems() {
        // The strip is shown only while other members' video is received, and it is laid out
        // before becoming visible.
        if (presenter.isReceivingVideo()) {
            layoutPage(presenter.getAccountList());
            llItemParent.setVisibility(View.VISIBLE);
        } else {
            llItemParent.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateSelfKpsLevel(int streamId, int kpsLevel) {
        selfHolder.setKpsLevel(kpsLevel);
    }

    @Override
    public void updateAudioLevel(int streamId, int audioLevel) {
        // Levels for streams not on the current page are dropped.
        RoomContract.ItemViewHolder itemHolder = itemHolders.get(streamId);
        if (itemHolder != null) {
            itemHolder.setAudioLevel(audioLevel);
        }
    }

    @Override
    public void updateSelfAudioLevel(int audioLevel) {
        selfHolder.setAudioLevel(audioLevel);
    }
}
