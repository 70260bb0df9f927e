// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), an ad service that is not rebuilt:
// each load answers through its listener on the main thread with as many plain ads as the slot
// asks for, titled after the slot's code id, with one plain placeholder image; their views are
// plain Android views, and showing, clicking and closing them reach the listeners the app set.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.PlainAds;

public class TTAdNative {
    private static final long SPLASH_MILLIS = 3000;
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    private static String title(AdSlot slot, int number) {
        return "Pangle ad " + slot.getCodeId() + " #" + number;
    }

    private static String description(AdSlot slot) {
        return "Plain ad for code " + slot.getCodeId();
    }

    private static <T> List<T> many(AdSlot slot, Maker<T> maker) {
        List<T> ads = new ArrayList<>();
        for (int i = 1; i <= slot.getAdCount(); i++) {
            ads.add(maker.make(PlainAds.nextNumber()));
        }
        return ads;
    }

    private interface Maker<T> {
        T make(int number);
    }

    private TextView plainView(String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFFDCE6F0);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        return view;
    }

    public void loadFeedAd(AdSlot slot, final FeedAdListener listener) {
        final List<TTFeedAd> ads = many(slot, n -> new Native(title(slot, n), description(slot)));
        PlainAds.answer(() -> listener.onFeedAdLoad(ads));
    }

    public void loadNativeAd(AdSlot slot, final NativeAdListener listener) {
        final List<TTNativeAd> ads = many(slot, n -> new Native(title(slot, n), description(slot)));
        PlainAds.answer(() -> listener.onNativeAdLoad(ads));
    }

    public void loadDrawFeedAd(AdSlot slot, final DrawFeedAdListener listener) {
        final List<TTDrawFeedAd> ads = many(slot, n -> new Native(title(slot, n), description(slot)));
        PlainAds.answer(() -> listener.onDrawFeedAdLoad(ads));
    }

    public void loadNativeExpressAd(AdSlot slot, final NativeExpressAdListener listener) {
        final List<TTNativeExpressAd> ads = many(slot, n -> new Express(plainView(title(slot, n) + "\n" + description(slot))));
        PlainAds.answer(() -> listener.onNativeExpressAdLoad(ads));
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        final FullScreen ad = new FullScreen(title(slot, PlainAds.nextNumber()));
        PlainAds.answer(() -> {
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
        });
    }

    public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
        final Reward ad = new Reward(title(slot, PlainAds.nextNumber()), slot.getRewardAmount(), slot.getRewardName());
        PlainAds.answer(() -> {
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
        });
    }

    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeout) {
        final Splash ad = new Splash(plainView(title(slot, PlainAds.nextNumber())));
        PlainAds.answer(() -> listener.onSplashAdLoad(ad));
    }

    public void loadInteractionAd(AdSlot slot, final InteractionAdListener listener) {
        final Interaction ad = new Interaction(title(slot, PlainAds.nextNumber()));
        PlainAds.answer(() -> listener.onInteractionAdLoad(ad));
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    public interface DrawFeedAdListener {
        void onError(int code, String message);

        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface InteractionAdListener {
        void onError(int code, String message);

        void onInteractionAdLoad(TTInteractionAd ad);
    }

    /** A plain image ad (native, feed or draw feed). */
    class Native implements TTDrawFeedAd {
        private final String title;
        private final String description;

        Native(String title, String description) {
            this.title = title;
            this.description = description;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getDescription() {
            return description;
        }

        @Override
        public String getButtonText() {
            return "查看详情";
        }

        @Override
        public TTImage getIcon() {
            return new TTImage(PlainAds.imageUrl());
        }

        @Override
        public List<TTImage> getImageList() {
            return Collections.singletonList(new TTImage(PlainAds.imageUrl()));
        }

        @Override
        public int getImageMode() {
            return TTAdConstant.IMAGE_MODE_LARGE_IMG;
        }

        @Override
        public int getInteractionType() {
            return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
        }

        @Override
        public Bitmap getAdLogo() {
            return null;
        }

        @Override
        public View getAdView() {
            return plainView(title);
        }

        @Override
        public void setVideoAdListener(VideoAdListener listener) {
        }

        @Override
        public void setActivityForDownloadApp(Activity activity) {
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, View clickView, AdInteractionListener listener) {
            registerViewForInteraction(container, Collections.singletonList(clickView), Collections.<View>emptyList(), listener);
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, final AdInteractionListener listener) {
            if (clickViews != null) {
                for (View view : clickViews) {
                    view.setOnClickListener(v -> listener.onAdClicked(v, this));
                }
            }
            if (creativeViews != null) {
                for (View view : creativeViews) {
                    view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
                }
            }
            PlainAds.answer(() -> listener.onAdShow(this));
        }
    }

    /** A plain template ad: its view shows its title; rendering always succeeds. */
    static class Express implements TTNativeExpressAd {
        private final View view;
        private ExpressAdInteractionListener listener;
        private TTAdDislike.DislikeInteractionCallback dislikeCallback;
        private Dialog dialog;

        Express(View view) {
            this.view = view;
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(v, TTAdConstant.INTERACTION_TYPE_LANDING_PAGE);
                }
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) {
                        listener.onAdShow(v, TTAdConstant.INTERACTION_TYPE_LANDING_PAGE);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }

        @Override
        public View getExpressAdView() {
            return view;
        }

        @Override
        public int getImageMode() {
            return TTAdConstant.IMAGE_MODE_LARGE_IMG;
        }

        @Override
        public int getInteractionType() {
            return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
        }

        @Override
        public DislikeInfo getDislikeInfo() {
            return new DislikeInfo(getFilterWords());
        }

        @Override
        public List<FilterWord> getFilterWords() {
            return Arrays.asList(new FilterWord("不感兴趣"), new FilterWord("看过了"));
        }

        @Override
        public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        }

        @Override
        public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
            dislikeCallback = callback;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }

        @Override
        public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void render() {
            PlainAds.answer(() -> {
                if (listener != null) {
                    listener.onRenderSuccess(view, view.getWidth(), view.getHeight());
                }
            });
        }

        /** Shows the ad as a pop-up: a plain dialog; closing it dismisses the ad. */
        @Override
        public void showInteractionExpressAd(Activity activity) {
            String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
            dialog = PlainAds.showDialog(activity, text, () -> view.performClick(), () -> {
                if (listener instanceof AdInteractionListener) {
                    ((AdInteractionListener) listener).onAdDismiss();
                }
            });
            if (listener != null) {
                listener.onAdShow(view, TTAdConstant.INTERACTION_TYPE_LANDING_PAGE);
            }
        }

        @Override
        public void destroy() {
            listener = null;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /** A rewarded video shown as a plain dialog; closing it completes the video and grants the reward. */
    static class Reward implements TTRewardVideoAd {
        private final String title;
        private final int amount;
        private final String name;
        private RewardAdInteractionListener listener;

        Reward(String title, int amount, String name) {
            this.title = title;
            this.amount = amount;
            this.name = name;
        }

        @Override
        public int getInteractionType() {
            return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            PlainAds.showDialog(activity, title, () -> {
                if (listener != null) {
                    listener.onAdVideoBarClick();
                }
            }, () -> {
                if (listener != null) {
                    listener.onVideoComplete();
                    listener.onRewardVerify(true, amount, name);
                    listener.onRewardVerify(true, amount, name, 0, "");
                    listener.onAdClose();
                }
            });
            if (listener != null) {
                listener.onAdShow();
            }
        }
    }

    /** A full-screen video shown as a plain dialog; closing it completes the video. */
    static class FullScreen implements TTFullScreenVideoAd {
        private final String title;
        private FullScreenVideoAdInteractionListener listener;

        FullScreen(String title) {
            this.title = title;
        }

        @Override
        public int getInteractionType() {
            return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
        }

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }

        @Override
        public void showFullScreenVideoAd(Activity activity) {
            PlainAds.showDialog(activity, title, () -> {
                if (listener != null) {
                    listener.onAdVideoBarClick();
                }
            }, () -> {
                if (listener != null) {
                    listener.onVideoComplete();
                    listener.onAdClose();
                }
            });
            if (listener != null) {
                listener.onAdShow();
            }
        }
    }

    /** A splash ad: a plain view that ends three seconds after it is shown, or when tapped through. */
    static class Splash implements TTSplashAd {
        private final View view;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private AdInteractionListener listener;

        Splash(View view) {
            this.view = view;
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(v, TTAdConstant.INTERACTION_TYPE_LANDING_PAGE);
                }
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) {
                        listener.onAdShow(v, TTAdConstant.INTERACTION_TYPE_LANDING_PAGE);
                    }
                    handler.postDelayed(() -> {
                        if (listener != null) {
                            listener.onAdTimeOver();
                        }
                    }, SPLASH_MILLIS);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    handler.removeCallbacksAndMessages(null);
                }
            });
        }

        @Override
        public View getSplashView() {
            return view;
        }

        @Override
        public int getInteractionType() {
            return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
        }

        @Override
        public void setSplashInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }
    }

    /** A pop-up ad shown as a plain dialog. */
    static class Interaction implements TTInteractionAd {
        private final String title;
        private AdInteractionListener listener;

        Interaction(String title) {
            this.title = title;
        }

        @Override
        public int getInteractionType() {
            return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
        }

        @Override
        public void setAdInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }

        @Override
        public void showInteractionAd(Activity activity) {
            PlainAds.showDialog(activity, title, () -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }, () -> {
                if (listener != null) {
                    listener.onAdDismiss();
                }
            });
            if (listener != null) {
                listener.onAdShow();
            }
        }
    }
}
