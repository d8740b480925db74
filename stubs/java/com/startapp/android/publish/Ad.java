/*
 * Stand-in for the StartApp SDK (ad services are not rebuilt here): only the members that the
 * app's adsController calls. There is no ad network, so every load fails.
 */
package com.startapp.android.publish;

public interface Ad {
}
