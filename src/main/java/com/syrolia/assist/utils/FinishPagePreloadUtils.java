package com.syrolia.assist.utils;

import com.seldeno.next.common.baserx.Bus;
import com.syrolia.assist.finish.bean.MobileFinishNewsData;
import com.syrolia.assist.finish.model.FinishModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads a finish page's news before the page opens; the page takes the list from the bus
 * ("preloadNews", or "preloadNewsError" with the reason).
 */
public class FinishPagePreloadUtils {
    private static final Map<Integer, Integer> PAGES = new HashMap<>();

    /**
     * The news list key of the function the page finishes.
     */
    public static String getNewsKey(int from) {
        return "mobile_finish_news_" + from;
    }

    public static void preloadNews(int from) {
        preloadNews(from, false);
    }

    /**
     * @param nextPage whether to load the page after the last one loaded, else the first
     */
    public static void preloadNews(int from, boolean nextPage) {
        int page;
        synchronized (PAGES) {
            Integer last = PAGES.get(from);
            page = nextPage && last != null ? last + 1 : 1;
            PAGES.put(from, page);
        }
        new FinishModel().getHotNewsList(getNewsKey(from), page)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<List<MobileFinishNewsData.DataBean>>() {
                    @Override
                    public void accept(List<MobileFinishNewsData.DataBean> dataBeans) throws Exception {
                        Bus.post("preloadNews", dataBeans);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Bus.post("preloadNewsError", String.valueOf(throwable.getMessage()));
                    }
                });
    }

    /**
     * preloadNews for the lock-screen news pages.
     */
    public static void preloadLockNews(int from, boolean nextPage) {
        preloadNews(from, nextPage);
    }
}
