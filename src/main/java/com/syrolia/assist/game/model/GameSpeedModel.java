package com.syrolia.assist.game.model;

import com.syrolia.assist.api.MobileApi;
import com.syrolia.assist.api.MobileHostType;
import com.syrolia.assist.api.MobileBaseHttpParamUtils;
import com.syrolia.assist.bean.GdtGameCenterBean;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.finish.model.FinishModel;
import com.syrolia.assist.game.contract.GameSpeedContract;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the game page's news the way the finish page does, its ad configs from the cache or the
 * server, and the game-centre links.
 */
public class GameSpeedModel extends FinishModel implements GameSpeedContract.Model {

    @Override
    public Flowable<List<MobileFinishNewsData.DataBean>> getNewsList(String infoKey, int page) {
        return getHotNewsList(infoKey, page);
    }

    @Override
    public Flowable<GdtGameCenterBean> requestGdtGameCenter(String adsId) {
        return MobileApi.getDefault(MobileHostType.GDT_GAME_CENTER_HOST).getGdtGameCenter(MobileApi.getCacheControl(), adsId, MobileBaseHttpParamUtils.getImei())
                .subscribeOn(Schedulers.io());
    }
}
