/*
 * Loads Facebook ads in two forms: a 50-dp-high banner view and an interstitial that is shown once
 * it loads. The banner view is returned at once and fills in place later, and its errors go
 * through an anonymous listener to delegate.onFailedLoadBanner. The interstitial uses this object
 * as its listener, so the class's own onError and onAdLoaded handle it.
 */
package com.evtezo.maropastudies.adsController;

import android.app.Activity;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class AdFacebookChooser extends AdChooser implements AdListener, InterstitialAdListener {
    private InterstitialAd intFacebook;

    @Override
    public View genBanner(final Activity context, final String bannerIDGoogle) {
        // The view is returned before loading finishes, so the caller can place it and the ad
        // appears when it arrives.
        AdView adViewFacebook = new AdView(context, bannerIDGoogle, AdSize.BANNER_HEIGHT_50);

        adViewFacebook.loadAd();
        adViewFacebook.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                delegate.onFailedLoadBanner();
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });

        return adViewFacebook;
    }

    @Override
    public void genInterstitial(final Activity context, final String interstitialIDGoogle) {
        intFacebook = new InterstitialAd(context, interstitialIDGoogle);
        // Set listeners for the Interstitial Ad
        intFacebook.setAdListener(this);
        // Load ads into Interstitial Ads
        intFacebook.loadAd();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        try {
            // Exceptions thrown here, including the one from an unset delegate, are caught and
            // printed so they do not escape the ad callback.
            delegate.onFailedLoadInterstitial();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The null check keeps a load callback from failing when no interstitial has been stored in
     * the field.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        //Show the ad when it's done loading.
        if (intFacebook != null)
            intFacebook.show();
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }
}
