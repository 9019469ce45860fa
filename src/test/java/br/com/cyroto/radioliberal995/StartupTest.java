package br.com.cyroto.radioliberal995;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import br.com.cyroto.radioliberal995.activities.HomeActivity;
import br.com.cyroto.radioliberal995.activities.MainActivity;
import br.com.cyroto.radioliberal995.activities.SplashActivity;
import br.com.cyroto.radioliberal995.models.radio.Radio;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.Host;
import stubs.StandIns;

/** J1: the splash screen loads the radio group and opens the next screen. */
public class StartupTest extends AppTest {

    @Test
    public void severalRadiosOpenTheChooser() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        follow(splash, HomeActivity.class);
        assertEquals(2, session.getList("RADIOS", Radio[].class).size());
        assertFalse(app.getSharedPreferences("sessao", Context.MODE_PRIVATE).contains("LOGGED_KEY"));
    }

    @Test
    public void oneRadioLoadsItsDataAndOpensMain() throws Exception {
        JsonArray group = StandIns.api.data.getAsJsonObject("groups").getAsJsonArray("grupo-liberal");
        JsonArray one = new JsonArray();
        one.add("radio2");
        StandIns.api.data.getAsJsonObject("groups").add("grupo-liberal", one);
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            follow(splash, MainActivity.class);
            assertEquals("radio2", session.getObject("RADIO", Radio.class).getId());
            assertTrue(session.get("URL_STREAMING").endsWith("radio2.wav"));
            assertTrue(splash.isFinishing());
        } finally {
            StandIns.api.data.getAsJsonObject("groups").add("grupo-liberal", group);
        }
    }

    @Test
    public void noInternetOrApiErrorShowsToast() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo connected = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(app.getString(R.string.erro_internet), ShadowToast.getTextOfLatestToast());

        shadowOf(manager).setActiveNetworkInfo(connected);
        StandIns.api.failing = true;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast().equals(app.getString(R.string.erro_servidor)));
        assertEquals(app.getString(R.string.erro_servidor), ShadowToast.getTextOfLatestToast());
        assertNotNull(splash);
    }
}
