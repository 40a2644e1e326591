// Stand-in for the ByteDance ad SDK's loader: answers each request on the main looper with placeholder ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, TTNativeExpressAd.TYPE_BANNER);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, TTNativeExpressAd.TYPE_INTERACTION);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, TTNativeExpressAd.TYPE_FEED);
    }

    private void loadExpress(AdSlot slot, NativeExpressAdListener listener, int type) {
        AdViews.main.post(() -> {
            int error = AdViews.check(slot);
            AdViews.log("load express ad " + slot.getCodeId() + ", type " + type + ", error " + error);
            if (error != 0) {
                listener.onError(error, AdViews.message(error));
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            // Every load that passes the checks is filled with exactly the requested number of
            // placeholder ads, so this stub never reports that no ad was available, unlike the
            // real SDK, which fetches ads over the network and can fail to fill a request.
            for (int i = 0; i < slot.getAdCount(); i++) ads.add(new TTNativeExpressAd(context, slot, type));
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener) {
        AdViews.main.post(() -> {
            int error = AdViews.check(slot);
            AdViews.log("load splash ad " + slot.getCodeId() + ", error " + error);
            if (error != 0) {
                listener.onError(error, AdViews.message(error));
            } else {
                listener.onSplashAdLoad(new TTSplashAd(context, slot));
            }
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        AdViews.main.post(() -> {
            int error = AdViews.check(slot);
            AdViews.log("load reward video ad " + slot.getCodeId() + ", error " + error);
            if (error != 0) {
                listener.onError(error, AdViews.message(error));
                return;
            }
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            // The cached callback comes on the very next main-looper message after the load,
            // rather than after a video has been downloaded as in the real SDK.
            AdViews.main.post(listener::onRewardVideoCached);
        });
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }
}
