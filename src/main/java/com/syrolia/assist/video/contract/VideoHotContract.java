package com.syrolia.assist.video.contract;

import com.syrolia.assist.finish.contract.FinishContract;

/**
 * The hot-video news list: the finish page's news list (FinishContract) with loading states.
 */
public interface VideoHotContract {
    interface View extends FinishContract.NewsView {
        void showLoading(String title);

        void stopLoading();

        void showErrorTip(String msg);
    }

    interface Model extends FinishContract.NewsModel {
    }
}
