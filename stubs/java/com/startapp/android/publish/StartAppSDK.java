/*
 * Stand-in for the StartApp SDK (ad services are not rebuilt here): only the members that the
 * app's adsController calls. There is no ad network, so every load fails.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {
    /** Nothing to set up without an ad network. */
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
