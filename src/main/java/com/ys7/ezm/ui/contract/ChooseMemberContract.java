/*
 * Declares a presenter and view pair for picking corporation members from a tree of nodes. The
 * presenter handles paging, moving to a parent node, searching and selecting accounts, and builds
 * a result Intent. The view shows a title, a back control, a list of YsBaseDto items and refresh
 * and load-more state.
 */
package com.ys7.ezm.ui.contract;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.ys7.ezm.http.response.bean.MtCorporationAccount;
import com.ys7.ezm.ui.adapter.org.MtTreeNode;
import com.ys7.ezm.ui.base.YsBaseDto;
import com.ys7.ezm.ui.base.YsBasePresenter;
import com.ys7.ezm.ui.base.YsBaseView;

import java.util.List;

public interface ChooseMemberContract {
    interface Presenter extends YsBasePresenter{

        void openSearch();

        /**
         * Takes the same three arguments as Activity.onActivityResult, with data nullable, so a
         * host activity can forward its result callback unchanged.
         */
        void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);

        int getSelectedCount();

        Intent getResultIntent();

        void selectAccount(MtCorporationAccount dto);

        void loadNextPage();

        void goToParent();

        void onNodeSelected(MtTreeNode node);

        void loadCurrentNode();
    }
    interface View extends YsBaseView<Presenter>{

        void showTitle(String title);

        void setBackVisible(boolean visible);

        void setLoadMoreEnabled(boolean hasMore);

        void showList(List<YsBaseDto> members);

        void finishRefresh();

    }
}
