/*
 * Shows an Appnext interstitial as soon as it finishes loading, and sends any load error to the
 * shared delegate; asking this provider for a banner throws UnsupportedOperationException.
 */
package com.evtezo.maropastudies.adsController;

import android.app.Activity;
import android.view.View;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;

public class AdAppnextChooser extends AdChooser {
    private Interstitial intAppnext;

    @Override
    public View genBanner(final Activity context, String bannerIDGoogle) {
        // No hay banners en appnext
        throw new UnsupportedOperationException();
    }

    @Override
    public void genInterstitial(final Activity context, String interstitialIDGoogle) {
        // The field keeps this interstitial so the loaded callback can show the same instance;
        // each call replaces the previous one.
        intAppnext = new Interstitial(context, interstitialIDGoogle);
        intAppnext.loadAd();
        intAppnext.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded() {
                intAppnext.showAd();
            }
        });
        intAppnext.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {
                delegate.onFailedLoadInterstitial();
            }
        });

    }


}
