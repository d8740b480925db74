/*
 * Stand-in for the StartApp SDK (ad services are not rebuilt here): only the members that the
 * app's adsController calls. There is no ad network, so every load fails.
 */
package com.startapp.android.publish;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** An interstitial whose load answers later, on the main looper, with a failure. */
public class StartAppAd implements Ad {

    public StartAppAd(Context context) {
    }

    public void loadAd(AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailedToReceiveAd(this));
    }

    public boolean showAd() {
        return false;
    }
}
