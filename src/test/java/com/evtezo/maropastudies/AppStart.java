package com.evtezo.maropastudies;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.evtezo.maropastudies.tools.PanelManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): Robolectric as the host runs the app from its launcher intent against the
 * music API stand-in, then prints the screen reached and the stored panel's id. Not part of the
 * default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Activity reached = open(Host.nextStarted(splash));
        System.out.println("Screen reached: " + reached.getClass().getSimpleName());
        System.out.println("Stored panel's id: " + PanelManager.getControlPanel(app).getSCId());
    }
}
