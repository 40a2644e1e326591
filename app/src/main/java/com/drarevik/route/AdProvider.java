package com.drarevik.route;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.drarevik.widget.dialog.BaseDialog;

/**
 * The ad service, found through ARouter. Each create method gives null when no ad can be shown.
 */
public interface AdProvider extends IProvider {

    /**
     * Set up with the server's ad data; controller answers what only the app knows.
     */
    void initialize(Application application, Controller controller, AdData adData);

    boolean isInitialized();

    boolean canShow();

    AdConfig getAdConfig();

    /**
     * @param height the height in px the splash may take
     */
    SplashAd createSplashAd(Activity activity, ViewGroup container, int height);

    BannerAd createBannerAd(Activity activity, ViewGroup container, String eventName);

    InstlAd createInstlAd(Activity activity);

    /**
     * @param width the width in px the ad may take
     */
    NativeAd createNativeAd(Activity activity, ViewGroup container, int width, String eventName);

    /**
     * @param loadDialog shown while the video loads
     */
    RewardVideoAd createRewardVideoAd(Activity activity, BaseDialog<?> loadDialog, String eventName,
                                      RewardVideoAd.Callback callback);

    boolean isSplashAdShown();

    void setSplashAdShown(boolean shown);

    void destroy();

    /**
     * What the app tells the ad service.
     */
    interface Controller {

        /**
         * Whether ads may be shown to this user now.
         */
        boolean canAdShow();

        boolean isDebugMode();

        String appChannel();

        boolean hasReadPhoneStatePermission();
    }
}
