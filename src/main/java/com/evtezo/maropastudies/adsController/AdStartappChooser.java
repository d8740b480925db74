/*
 * Loads StartApp ads, and initialises the SDK with the given ID before each banner or interstitial
 * request. The banner is returned straight away and reports failure to
 * delegate.onFailedLoadBanner. The interstitial is kept in a field so its receive callback can
 * show it, and a failed load calls delegate.onFailedLoadInterstitial.
 */
package com.evtezo.maropastudies.adsController;

import android.app.Activity;
import android.view.View;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;
import com.startapp.android.publish.banner.BannerListener;

public class AdStartappChooser extends AdChooser {
    private StartAppAd intStartapp;

    @Override
    public View genBanner(final Activity context, String bannerIDGoogle) {
        // The ID passed in serves as the SDK initialisation ID; the banner itself is created
        // without one.
        StartAppSDK.init(context, bannerIDGoogle, true);
        Banner banStartApp = new Banner(context);
        banStartApp.setBannerListener(new BannerListener() {
            @Override
            public void onReceiveAd(View view) {

            }

            @Override
            public void onFailedToReceiveAd(View view) {
                delegate.onFailedLoadBanner();
            }

            @Override
            public void onClick(View view) {

            }
        });
        return banStartApp;
    }

    @Override
    public void genInterstitial(final Activity context, String interstitialIDGoogle) {
        StartAppSDK.init(context, interstitialIDGoogle, true);
        intStartapp = new StartAppAd(context);
        intStartapp.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                intStartapp.showAd();
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                delegate.onFailedLoadInterstitial();
            }
        });
    }


}
