package com.drarevik.route;

import java.util.List;

/**
 * The server's ad answer: whether ads may show, the ad accounts, and the ad config.
 */
public class AdData {

    private boolean canShow;
    private List<AdAccount> accounts;
    private AdConfig config;

    public boolean getCanShow() {
        return canShow;
    }

    public void setCanShow(boolean canShow) {
        this.canShow = canShow;
    }

    public List<AdAccount> getAccounts() {
        return accounts;
    }

    public void setAccounts(List<AdAccount> accounts) {
        this.accounts = accounts;
    }

    public AdConfig getConfig() {
        return config;
    }

    public void setConfig(AdConfig config) {
        this.config = config;
    }
}
