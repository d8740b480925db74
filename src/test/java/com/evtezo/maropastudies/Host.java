package com.evtezo.maropastudies;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.evtezo.maropastudies.entityController.PanelBlogJson;
import com.evtezo.maropastudies.serviceController.MusicService;
import com.evtezo.maropastudies.tools.PanelManager;
import com.google.gson.Gson;

import java.io.InputStream;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part, for the tests and the start: what Android does around the app. The music API
 * stand-in (stubs/api) answers at localhost:8765, the JVM's HTTP proxy.
 */
public final class Host {
    public static final String VALID_ID = "validclientid0002";

    private Host() {
    }

    /** Runs the main looper until the condition holds: the app's AsyncTasks answer from their own threads. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Waits for the activity to open a screen of the app's (not the system's permission request). */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
                && next[0].getComponent() != null);
        return next[0];
    }

    /** Stores a panel as the splash does, holding the given music API client id. */
    public static void savePanel(String scId) {
        PanelBlogJson panel = new Gson().fromJson("{'bannerPartner':'FACEBOOK','bannerId':'b1',"
                + "'interstitialPartner':'APPNEXT','interstitialId':'i1','onFailedBannerPartner':'STARTAPP',"
                + "'onFailedBannerId':'b2','onFailedInterstitialPartner':'STARTAPP','onFailedInterstitialId':'i2'}",
                PanelBlogJson.class);
        panel.setSCId(scId);
        PanelManager.updateControlPanel(RuntimeEnvironment.getApplication(), panel);
    }

    /** Android's part in binding: it creates MusicService and hands it to whoever binds it. */
    public static MusicService startMusicService() {
        Application app = RuntimeEnvironment.getApplication();
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicService.class), service.onBind(null));
        return service;
    }

    /** What the stand-in answers for a URL of the API's. */
    public static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
