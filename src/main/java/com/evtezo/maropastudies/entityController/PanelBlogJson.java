/*
 * Holds the string settings of the control panel, which is obtained through
 * PanelManager.getControlPanel elsewhere in the app. The settings are a mode value, an id
 * substituted into download request URLs, banner and interstitial partner/id pairs with a fallback
 * pair for each, a cross-promotion value with its message, and a test URL. Every field starts as
 * null and is only read or written through its getter and setter. Some accessor names differ from
 * their fields: getUrlSoundCloudTest and setUrlSoundCloudTest use urlSCTest, and getSCId and
 * setSCId use scId.
 */
package com.evtezo.maropastudies.entityController;

public class PanelBlogJson {
    /**
     * Read by no code in this document.
     */
    private String playerOrDownloader;
    /**
     * Both ListViewAdapter and MusicService put this value in place of the "CCCCCCCCC" placeholder
     * when they build a download request URL.
     */
    private String scId;

    private String bannerPartner;
    private String bannerId;

    private String interstitialPartner;
    private String interstitialId;

    private String crossPromotion;
    private String messageCrossPromotion;

    /**
     * This is the partner for the fallback banner, with onFailedBannerId below as its id.
     */
    private String onFailedBannerPartner;
    private String onFailedBannerId;

    private String onFailedInterstitialPartner;
    private String onFailedInterstitialId;

    /**
     * This field has no getter or setter of its own name; getUrlSoundCloudTest and
     * setUrlSoundCloudTest are its accessors.
     */
    private String urlSCTest;

    public String getUrlSoundCloudTest() {
        return urlSCTest;
    }

    public void setUrlSoundCloudTest(String urlSoundCloudTest) {
        urlSCTest = urlSoundCloudTest;
    }

    public String getPlayerOrDownloader() {
        return playerOrDownloader;
    }

    public void setPlayerOrDownloader(String playerOrDownloader) {
        this.playerOrDownloader = playerOrDownloader;
    }

    public String getSCId() {
        return scId;
    }

    public void setSCId(String soundCloudId) {
        scId = soundCloudId;
    }

    public String getBannerPartner() {
        return bannerPartner;
    }

    public void setBannerPartner(String bannerType) {
        this.bannerPartner = bannerType;
    }

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public String getInterstitialPartner() {
        return interstitialPartner;
    }

    public void setInterstitialPartner(String interstitialType) {
        this.interstitialPartner = interstitialType;
    }

    public String getInterstitialId() {
        return interstitialId;
    }

    public void setInterstitialId(String interstitialId) {
        this.interstitialId = interstitialId;
    }

    public String getCrossPromotion() {
        return crossPromotion;
    }

    public void setCrossPromotion(String crossPromotion) {
        this.crossPromotion = crossPromotion;
    }

    public String getMessageCrossPromotion() {
        return messageCrossPromotion;
    }

    public void setMessageCrossPromotion(String messageCrossPromotion) {
        this.messageCrossPromotion = messageCrossPromotion;
    }

    public String getOnFailedBannerPartner() {
        return onFailedBannerPartner;
    }

    /**
     * The setter is named "Type" but writes onFailedBannerPartner, so it pairs with
     * getOnFailedBannerPartner.
     */
    public void setOnFailedBannerType(String onFailedBannerType) {
        this.onFailedBannerPartner = onFailedBannerType;
    }

    public String getOnFailedBannerId() {
        return onFailedBannerId;
    }

    public void setOnFailedBannerId(String onFailedBannerId) {
        this.onFailedBannerId = onFailedBannerId;
    }

    public String getOnFailedInterstitialPartner() {
        return onFailedInterstitialPartner;
    }

    /**
     * The setter is named "Type" but writes onFailedInterstitialPartner, so it pairs with
     * getOnFailedInterstitialPartner.
     */
    public void setOnFailedInterstitialType(String onFailedInterstitialType) {
        this.onFailedInterstitialPartner = onFailedInterstitialType;
    }

    public String getOnFailedInterstitialId() {
        return onFailedInterstitialId;
    }

    public void setOnFailedInterstitialId(String onFailedInterstitialId) {
        this.onFailedInterstitialId = onFailedInterstitialId;
    }
}
