/*
 * Carries one ad account as a mutable bean with a getter and setter per field, so a JSON parser
 * such as fastjson can fill it from the server's ad answer, where AdData holds a list of them.
 * Each slot field names one placement of one kind (splash, banner, interstitial, native, reward
 * video) inside the app registered on the platform.
 */
package com.drarevik.route;

/**
 * One ad account: the ad platform ("bytedance" or "tencent"), the app registered there, and the
 * ids of its ad slots.
 */
public class AdAccount {

    /**
     * Looked up by the comma-separated ids listed in AdConfig.availableAccounts.
     */
    private int id;
    private String platform;
    private String unionAppId;
    private String unionAppName;
    /**
     * A slot absent from the JSON stays null, as every slot but bannerId does in the sample
     * accounts of AdTest.
     */
    private String splashId;
    private String bannerId;
    private String instlId;
    private String nativeId;
    private String rewardVideoId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getUnionAppId() {
        return unionAppId;
    }

    public void setUnionAppId(String unionAppId) {
        this.unionAppId = unionAppId;
    }

    public String getUnionAppName() {
        return unionAppName;
    }

    public void setUnionAppName(String unionAppName) {
        this.unionAppName = unionAppName;
    }

    public String getSplashId() {
        return splashId;
    }

    public void setSplashId(String splashId) {
        this.splashId = splashId;
    }

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public String getInstlId() {
        return instlId;
    }

    public void setInstlId(String instlId) {
        this.instlId = instlId;
    }

    public String getNativeId() {
        return nativeId;
    }

    public void setNativeId(String nativeId) {
        this.nativeId = nativeId;
    }

    public String getRewardVideoId() {
        return rewardVideoId;
    }

    public void setRewardVideoId(String rewardVideoId) {
        this.rewardVideoId = rewardVideoId;
    }
}
