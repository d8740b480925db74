/*
 * Stand-in for the Appnext SDK (ad services are not rebuilt here): only the members that the
 * app's adsController calls. There is no ad network, so every load fails.
 */
package com.appnext.core.callbacks;

public interface OnAdError {
    void adError(String error);
}
