package com.drarevik.route;

/**
 * How ads are picked and spaced.
 */
public class AdConfig {

    /**
     * Comma-separated ids of the accounts ads may come from, e.g. "3,7".
     */
    private String availableAccounts;
    /**
     * Least ms between two banner shows; null: the ad's own default.
     */
    private Integer bannerInterval;
    /**
     * Least ms between two interstitial shows; null: the ad's own default.
     */
    private Integer instlInterval;

    public String getAvailableAccounts() {
        return availableAccounts;
    }

    public void setAvailableAccounts(String availableAccounts) {
        this.availableAccounts = availableAccounts;
    }

    public Integer getBannerInterval() {
        return bannerInterval;
    }

    public void setBannerInterval(Integer bannerInterval) {
        this.bannerInterval = bannerInterval;
    }

    public Integer getInstlInterval() {
        return instlInterval;
    }

    public void setInstlInterval(Integer instlInterval) {
        this.instlInterval = instlInterval;
    }
}
