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
     * showConferenceList shows the loaded list; finishRefresh ends the pull after every load, and
     * setLoadMoreEnabled says whether more pages remain.
     */
    interface View extends YsBaseView<Presenter> {
        void finishRefresh();

        void setLoadMoreEnabled(boolean hasMore);

        void showConferenceList(List<YsBaseDto> data);
    }
}
