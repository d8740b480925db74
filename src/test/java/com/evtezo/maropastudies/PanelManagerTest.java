/*
 * Checks PanelManager's refresh rule. With nothing saved an update is due, and right after saving
 * it is not. Once the saved day, stored as dd/MM/yyyy text under controlPanelUpdated, is moved two
 * days back, an update is due again.
 */
package com.evtezo.maropastudies;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.evtezo.maropastudies.tools.PanelManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PanelManagerTest {

    @Test
    public void anUpdateIsDueWhenNothingWasSavedOrTheSavedDayIsTwoDaysBack() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(PanelManager.needUpdate(app));
        Host.savePanel(Host.VALID_ID);
        assertFalse(PanelManager.needUpdate(app));
        // 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms back from now, formatted with the same day
        // pattern.
        String twoDaysBack = new SimpleDateFormat("dd/MM/yyyy")
                .format(new Date(System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000L));
        app.getSharedPreferences("filePreferences", Context.MODE_PRIVATE).edit()
                .putString("controlPanelUpdated", twoDaysBack).commit();
        assertTrue(PanelManager.needUpdate(app));
    }
}
