package com.ys7.ezm.ui.contract;

import com.ys7.ezm.ui.base.YsBaseDto;
import com.ys7.ezm.ui.base.YsBasePresenter;
import com.ys7.ezm.ui.base.YsBaseView;

import java.util.List;

public interface MtHomeContract {
    interface Presenter extends YsBasePresenter {
        void refresh();
        void loadNextPage();

        void startImmediateMeeting();

        void openJoinPage();

        void createMeeting();

        void openCreateCorp();
    }

    /**
     * showConferenceList and showEmptyState are the two outcomes of loading the list;
     * setRefreshing only drives the indicator.
     */
    interface View extends YsBaseView<Presenter> {
        void showEmptyState();

        void setRefreshing(boolean b);

        void showConferenceList(List<YsBaseDto> data);
    }
}
