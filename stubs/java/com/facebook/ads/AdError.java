/*
 * Stand-in for the Facebook Audience Network SDK (ad services are not rebuilt here): only the
 * members that the app's adsController calls. There is no ad network, so every load fails.
 */
package com.facebook.ads;

public class AdError {
}
