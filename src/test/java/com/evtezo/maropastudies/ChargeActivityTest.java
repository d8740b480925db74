/*
 * Drives the splash screen, which loads the control panel, checks its music API client ids, stores
 * the panel and then opens the search screen. Each test reads the stored panel back through
 * PanelManager to see which id was kept.
 */
package com.evtezo.maropastudies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import com.evtezo.maropastudies.activityPackage.ChargeActivity;
import com.evtezo.maropastudies.activityPackage.InitActivity;
import com.evtezo.maropastudies.tools.PanelManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChargeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Starts the splash from the launcher intent and waits for it to open one of the app's
     * screens, skipping the system's permission request.
     */
    private Intent startFromLauncher() throws InterruptedException {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Host.nextStarted(Robolectric.buildActivity(ChargeActivity.class, launcher).setup().get());
    }

    @Test
    public void startLoadsThePanelKeepsTheFirstPassingIdAndOpensTheSearch() throws Exception {
        assertEquals(InitActivity.class.getName(), startFromLauncher().getComponent().getClassName());
        // expiredclientid0 is unknown to the API and busyclientid0001 is over its limit
        assertEquals(Host.VALID_ID, PanelManager.getControlPanel(app).getSCId());
        assertEquals("FACEBOOK", PanelManager.getControlPanel(app).getBannerPartner());
        // No update is due, because the panel was saved during this start.
        assertFalse(PanelManager.needUpdate(app));
    }

    @Test
    public void panelSavedTodayOpensTheSearchWithoutADownload() throws Exception {
        // A panel saved just before start counts as current, so the splash keeps its id instead of
        // fetching a new panel.
        Host.savePanel("storedclientid");
        assertEquals(InitActivity.class.getName(), startFromLauncher().getComponent().getClassName());
        assertEquals("storedclientid", PanelManager.getControlPanel(app).getSCId());
    }

    @Test
    public void whenNoIdPassesTheFirstIsSavedWithTheLimitToast() throws Exception {
        ChargeActivity splash = Robolectric.buildActivity(ChargeActivity.class).get();
        // The panel's scId holds two comma-separated ids and neither passes, the first unknown and
        // the second over its limit, so the first one listed is kept and the limit toast is shown.
        splash.processControlPanelFinish("{'scId':'unknownid1,busyclientid0001','urlSCTest':"
                + "'http://api.soundcloud.com/i1/tracks/101/streams?client_id='}");
        Host.nextStarted(splash);
        assertEquals("unknownid1", PanelManager.getControlPanel(app).getSCId());
        assertEquals(app.getString(R.string.limitRequest), ShadowToast.getTextOfLatestToast());
    }
}
