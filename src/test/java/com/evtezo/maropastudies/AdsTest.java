/*
 * Checks the banner fallback on the search screen: with a stored panel whose banner partner fails
 * to load, the ad layout ends up holding that partner's view and exactly one view of the onFailed
 * partner.
 */
package com.evtezo.maropastudies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.facebook.ads.AdView;
import com.startapp.android.publish.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void aFailedBannerIsFollowedOnceByTheOnFailedPartnersBanner() {
        // The panel's banner is FACEBOOK's, its onFailed banner STARTAPP's; neither loads here
        ViewGroup adLayout = SearchTest.searchScreen().findViewById(R.id.adLayout);
        // Runs the queued failure callbacks so the fallback banner is added before the children
        // are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, adLayout.getChildCount());
        assertTrue(adLayout.getChildAt(0) instanceof AdView);
        assertTrue(adLayout.getChildAt(1) instanceof Banner);
    }
}
