/*
 * Fetches two kinds of app lists through the contract's model and passes them back to the view as
 * callbacks, leaving out apps already installed on the device. On the hot-app path,
 * handleForInsertAd also rewrites advert entries, either from a cached ad returned by AdManager or
 * from the item's own ad content. It records the self-filled ones in mSelfAdData. That list is
 * reset whenever page 1 is requested, so pages are expected to be requested in order starting from
 * 1. Both subscriptions are added to mRxManage.
 */
package com.syrolia.assist.game.presenter;

import android.text.TextUtils;

import com.seldeno.adlibrary.AdManager;
import com.seldeno.adlibrary.bean.CommonAdBean;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.util.AppInstallUtil;
import com.syrolia.assist.ad.AdRequester;
import com.syrolia.assist.download.bean.ApkListBean;
import com.syrolia.assist.download.bean.ApkListData;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.game.contract.RecommendAppContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class RecommendAppPresenter extends RecommendAppContract.Presenter{
    /**
     * Holds the self-filled advert items from every page loaded since the last page-1 request;
     * getSelfAdData returns this same list object.
     */
    private final List<MobileFinishNewsData.DataBean> mSelfAdData = new ArrayList<>();
    @Override
    public void requestHotAppList(String adCode, final int adType ,final int curPage) {
        mRxManage.add(mModel.getHotAppList(adCode,curPage)
                .compose(RxSchedulers.<List<MobileFinishNewsData.DataBean>>io())
                .map(new Function<List<MobileFinishNewsData.DataBean>, List<MobileFinishNewsData.DataBean>>() {
                    @Override
                    public List<MobileFinishNewsData.DataBean> apply(List<MobileFinishNewsData.DataBean> dataBeans) throws Exception {
                        // Ad filling runs before the observeOn switch, so the view only ever
                        // receives items that are already rewritten.
                        return handleForInsertAd(dataBeans, curPage);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<MobileFinishNewsData.DataBean>>(mContext,false) {
                    @Override
                    protected void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void _onNext(final List<MobileFinishNewsData.DataBean> hotAppList) {
                        List<MobileFinishNewsData.DataBean> apkList = new ArrayList<>();
                        // Items without a hot app, such as adverts, pass through unfiltered, while
                        // hot apps whose package is installed are dropped; the view gets a new
                        // list, which may be empty.
                        for (int i = 0; i < hotAppList.size(); i++) {
                            if(hotAppList.get(i).getHotApp()!=null){
                                if (!AppInstallUtil.isAppInstall(hotAppList.get(i).getHotApp().getPackName())){  //过滤安装应用
                                    apkList.add(hotAppList.get(i));
                                }
                            }else{
                                apkList.add(hotAppList.get(i));
                            }
                        }
                        mView.returnHotAppListData(apkList);
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }));
    }

    @Override
    public void requestAppList(String channelId, int  pageIndex) {
        mRxManage.add(mModel.getAppListData(channelId,pageIndex)
                .subscribe(new Consumer<ApkListData>() {
                    @Override
                    public void accept(ApkListData apkListData) throws Exception {
                        List<ApkListBean> apkList = new ArrayList<>();
                        // A null or empty page produces no callback at all, and the error consumer
                        // below is empty, so on failure the view receives nothing.
                        if(null != apkListData.getApkList() && 0 != apkListData.getApkList().size()){
                            for (int i = 0; i < apkListData.getApkList().size(); i++) {
                                if (!AppInstallUtil.isAppInstall(apkListData.getApkList().get(i).getPackName())){  //过滤安装应用
                                    apkList.add(apkListData.getApkList().get(i));
                                }
                            };
                            mView.returnAppListData(apkList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
    }

    /**解析数据，插入广告
     * 有缓存的第三方广告时填充第三方广告，否则使用自身广告
     *
     * @param datas 原数据
     */
    private List<MobileFinishNewsData.DataBean> handleForInsertAd(List<MobileFinishNewsData.DataBean> datas, int currentPage) {
        // Page 1 starts a new session and earlier self ads are forgotten; for example, loading
        // pages 1, 2 and then 1 again leaves only the ads from the last page 1.
        if (currentPage == 1) {
            mSelfAdData.clear();
        }
        for (MobileFinishNewsData.DataBean dataBean : datas) {
            if (dataBean.isAdvert()) {
                String newsAdCode = getNewsAdCode(dataBean.getType());
                // Every advert on page 1, and any advert whose type has no ad code, is filled from
                // its own ad content; only later pages with a known code try a cached ad.
                if (currentPage == 1 || TextUtils.isEmpty(newsAdCode)) {  // 初次请求和adcode为空时，使用自身广告
                    dataBean.setTitle(dataBean.getAdContent().getWebName());
                    dataBean.setDescription(dataBean.getAdContent().getDes());
                    dataBean.setSource(dataBean.getAdContent().getDes());
                    dataBean.setImageUrl(dataBean.getAdContent().getBigImg());
                    dataBean.setImageType(1);
                    dataBean.setAdsCode(newsAdCode);
                    dataBean.setIsAdvert(true);
                    dataBean.setSelfAd(true);
                    mSelfAdData.add(dataBean);
                } else {
                    // A null result means there is no cached ad for this code, so the item falls
                    // back to the same self-ad filling as above.
                    CommonAdBean ad = AdManager.get().getAd(2, newsAdCode);
                    if (ad != null) {
                        AdRequester.generateNewsAdBean(dataBean, ad);
                    } else {
                        dataBean.setTitle(dataBean.getAdContent().getWebName());
                        dataBean.setDescription(dataBean.getAdContent().getDes());
                        dataBean.setSource(dataBean.getAdContent().getDes());
                        dataBean.setImageUrl(dataBean.getAdContent().getBigImg());
                        dataBean.setImageType(1);
                        dataBean.setAdsCode(newsAdCode);
                        dataBean.setIsAdvert(true);
                        dataBean.setSelfAd(true);
                        mSelfAdData.add(dataBean);
                    }
                }
            }
        }
        // The input list is returned with its advert items changed in place; non-advert items are
        // untouched.
        return datas;
    }

    public List<MobileFinishNewsData.DataBean> getSelfAdData() {
        return mSelfAdData;
    }

    /**
     * 根据广告来源类型获取广告位code
     * @param imageType 广告来源类型
     * @return 广告位code，未知类型返回空串
     */
    private String getNewsAdCode(String imageType) {
        // Maps the source type to an ad slot code. For instance, a type of "gdt" yields the
        // gdt-suffixed code, while null, empty or any unlisted type yields an empty string, which
        // handleForInsertAd treats as a reason to use the self ad.
        String adCode = "";
        if (TextUtils.isEmpty(imageType)) {
            return adCode;
        }
        switch (imageType){
            case "gdt":
                adCode =  "mobile_yxjs_jxyy_apps_gdt";
                break;
            case "baidu":
                adCode =   "mobile_yxjs_jxyy_apps_baidu";
                break;
            case "toutiao":
                adCode =   "mobile_yxjs_jxyy_apps_toutiao";
                break;
            default:
                adCode = "";
                break;
        }
        return adCode;
    }


}
