package com.syrolia.assist.game.contract;

import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.syrolia.assist.ggao.bean.MobileAdConfigBean;
import com.syrolia.assist.bean.GdtGameCenterBean;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

/**
 * The game speed-up page: its news list, its video ad and the game-centre entry.
 */
public interface GameSpeedContract {
    interface View {
        void returnNewsListData(List<MobileFinishNewsData.DataBean> list);

        void showGameCenter(String adsId);

        void hideGameCenter();

        void showLoading(String title);

        void stopLoading();

        void showErrorTip(String msg);
    }

    interface Model extends BaseModel {
        Flowable<List<MobileFinishNewsData.DataBean>> getNewsList(String infoKey, int page);

        Maybe<MobileAdConfigBean> getForAdConfig(String adCode);

        Flowable<GdtGameCenterBean> requestGdtGameCenter(String adsId);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void requestNewsList(String infoKey, int comeFrom, int page);

        public abstract void requestVideoAd(String adsCode, boolean isVip);

        public abstract void requestGdtGameCenterAdConfig(String adsCode);

        public abstract void requestGdtGameCenter(String adsId, String dayTime);
    }
}
