package com.evtezo.maropastudies.callbacksController;

/**
 * Called from ad SDK callbacks when a banner or interstitial fails to load.
 */
public interface AdsFailedCallBack {
    /**
     * Delegate en el caso de que el ad falle, debemos de cargar otro ad (genBanner, genIntersticial)
     */
    void onFailedLoadBanner();

    /**
     * Delegate en el caso de que el ad falle, debemos de cargar otro ad (genBanner, genIntersticial)
     */
    void onFailedLoadInterstitial();
}
