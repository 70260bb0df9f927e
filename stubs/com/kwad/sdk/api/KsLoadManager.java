// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), an ad service that is not rebuilt:
// each load answers through its listener on the main thread with a plain ad named after the
// scene's ad place; video ads show as a plain dialog, and closing it ends the video. The feed
// page is a plain fragment naming its ad place.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.PlainAds;

public class KsLoadManager {
    KsLoadManager() {
    }

    public void loadRewardVideoAd(KsScene scene, final RewardVideoAdListener listener) {
        final List<KsRewardVideoAd> ads = Collections.singletonList(new Reward("Kuaishou rewarded video " + scene.getPosId()));
        PlainAds.answer(() -> {
            listener.onRequestResult(ads.size());
            listener.onRewardVideoAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, final FullScreenVideoAdListener listener) {
        final List<KsFullScreenVideoAd> ads = Collections.singletonList(new FullScreen("Kuaishou video " + scene.getPosId()));
        PlainAds.answer(() -> {
            listener.onRequestResult(ads.size());
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    public void loadEntryElement(KsScene scene, final EntryElementListener<KsEntryElement> listener) {
        final String text = "Kuaishou short videos " + scene.getPosId();
        final KsEntryElement entry = (context, clickListener) -> {
            TextView view = plainText(context, text);
            view.setOnClickListener(v -> clickListener.handleFeedClick(0, 0, v));
            return view;
        };
        PlainAds.answer(() -> listener.onEntryLoad(entry));
    }

    public KsContentPage loadContentPage(KsScene scene) {
        return new Page(scene.getPosId());
    }

    private static TextView plainText(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        // dark on light, so it reads on the black video pages too
        view.setBackgroundColor(0xFFEEEEEE);
        view.setTextColor(0xFF333333);
        return view;
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface EntryElementListener<T> {
        void onError(int code, String msg);

        void onEntryLoad(T entry);
    }

    static class Reward implements KsRewardVideoAd {
        private final String title;
        private RewardAdInteractionListener listener;

        Reward(String title) {
            this.title = title;
        }

        @Override
        public boolean isAdEnable() {
            return true;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
            PlainAds.showDialog(activity, title, () -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }, () -> {
                if (listener != null) {
                    listener.onVideoPlayEnd();
                    listener.onRewardVerify();
                    listener.onPageDismiss();
                }
            });
            if (listener != null) {
                listener.onVideoPlayStart();
            }
        }
    }

    static class FullScreen implements KsFullScreenVideoAd {
        private final String title;
        private FullScreenVideoAdInteractionListener listener;

        FullScreen(String title) {
            this.title = title;
        }

        @Override
        public boolean isAdEnable() {
            return true;
        }

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
            PlainAds.showDialog(activity, title, () -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }, () -> {
                if (listener != null) {
                    listener.onVideoPlayEnd();
                    listener.onPageDismiss();
                }
            });
            if (listener != null) {
                listener.onVideoPlayStart();
            }
        }
    }

    static class Page implements KsContentPage {
        private final long posId;
        private final List<OnPageLoadListener> listeners = new ArrayList<>();

        Page(long posId) {
            this.posId = posId;
        }

        @Override
        public Fragment getFragment() {
            PageFragment fragment = new PageFragment();
            Bundle args = new Bundle();
            args.putLong("posId", posId);
            fragment.setArguments(args);
            fragment.page = this;
            return fragment;
        }

        @Override
        public void setAddSubEnable(boolean enable) {
        }

        @Override
        public void addPageLoadListener(OnPageLoadListener listener) {
            listeners.add(listener);
        }
    }

    /** The plain feed page; it tells the page's listeners it loaded once it is shown. */
    public static class PageFragment extends Fragment {
        Page page;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            long posId = getArguments() == null ? 0 : getArguments().getLong("posId");
            return plainText(inflater.getContext(), "Kuaishou short videos " + posId);
        }

        @Override
        public void onResume() {
            super.onResume();
            if (page != null) {
                for (KsContentPage.OnPageLoadListener listener : page.listeners) {
                    listener.onLoadStart(page, 1);
                    listener.onLoadFinish(page, 1);
                }
            }
        }
    }
}
