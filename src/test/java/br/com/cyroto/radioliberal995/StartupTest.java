/*
 * Starts SplashActivity and HomeActivity against the API data to check the start-up path. With
 * several radios in the group the splash stores them and opens the chooser; with one it loads that
 * radio and opens MainActivity. No internet, a failing API or an empty group each give a toast
 * instead. Other tests check the chooser's list, advert and back handling, and what loadRadio
 * stores in the session. Tests that edit StandIns.api.data put the original group back in a
 * finally block, so the edit does not outlive the test.
 */
package br.com.cyroto.radioliberal995;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.cyroto.radioliberal995.activities.HomeActivity;
import br.com.cyroto.radioliberal995.activities.MainActivity;
import br.com.cyroto.radioliberal995.activities.SplashActivity;
import br.com.cyroto.radioliberal995.models.radio.Advert;
import br.com.cyroto.radioliberal995.models.radio.Color;
import br.com.cyroto.radioliberal995.models.radio.Radio;
import br.com.cyroto.radioliberal995.models.radio.Settings;
import br.com.cyroto.radioliberal995.service.AccessPlayClient;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.Host;
import stubs.StandIns;

/** J1 to J3: the splash screen, the radio chooser and the radio data they load. */
public class StartupTest extends AppTest {

    @Test
    public void severalRadiosOpenTheChooser() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        follow(splash, HomeActivity.class);
        // Two radios in the stored group are what send the splash to the chooser rather than to
        // MainActivity.
        assertEquals(2, session.getList("RADIOS", Radio[].class).size());
        // The chooser path must not store LOGGED_KEY in the sessao preferences.
        assertFalse(app.getSharedPreferences("sessao", Context.MODE_PRIVATE).contains("LOGGED_KEY"));
    }

    @Test
    public void oneRadioLoadsItsDataAndOpensMain() throws Exception {
        // Kept so the finally block can put the full group back.
        JsonArray group = StandIns.api.data.getAsJsonObject("groups").getAsJsonArray("grupo-liberal");
        JsonArray one = new JsonArray();
        one.add("radio2");
        // JsonObject.add replaces the existing member, so the group now lists radio2 alone.
        StandIns.api.data.getAsJsonObject("groups").add("grupo-liberal", one);
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            follow(splash, MainActivity.class);
            assertEquals("radio2", session.getObject("RADIO", Radio.class).getId());
            // Only the end is checked; radioDataIsStoredForTheScreens shows the full form, api_url
            // followed by stream/radio1.wav.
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
        // A null active network is how Robolectric reports no connection; the saved info is set
        // back before the API case.
        shadowOf(manager).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(app.getString(R.string.erro_internet), ShadowToast.getTextOfLatestToast());

        shadowOf(manager).setActiveNetworkInfo(connected);
        StandIns.api.failing = true;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The toast appears once the failed request returns, so the test waits for it before the
        // assertion.
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast().equals(app.getString(R.string.erro_servidor)));
        assertEquals(app.getString(R.string.erro_servidor), ShadowToast.getTextOfLatestToast());
        assertNotNull(splash);

        // a group with no radios is a server error too
        StandIns.api.failing = false;
        JsonArray group = StandIns.api.data.getAsJsonObject("groups").getAsJsonArray("grupo-liberal");
        StandIns.api.data.getAsJsonObject("groups").add("grupo-liberal", new JsonArray());
        try {
            // Clearing the toasts first means the erro_servidor toast left by the step above
            // cannot satisfy this wait.
            ShadowToast.reset();
            splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            assertTrue(Host.waitFor(() -> app.getString(R.string.erro_servidor).equals(ShadowToast.getTextOfLatestToast())));
            // The splash must start no other activity.
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            StandIns.api.data.getAsJsonObject("groups").add("grupo-liberal", group);
        }
    }

    @Test
    public void leavingTheSplashDropsItsRequest() throws Exception {
        // The splash is destroyed right after setup, before its request is answered; idling a
        // hundred times gives any late answer the chance to arrive, and still no activity may be
        // started.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy().get();
        for (int i = 0; i < 100; i++) {
            Host.idle();
        }
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void chooserListsTheRadiosAndOpensTheOneTapped() throws Exception {
        // RADIOS is filled straight from the client's group call with the configured group id, so
        // the chooser opens without the splash.
        session.setList("RADIOS", new AccessPlayClient(app).radiogroupRadioGroupIdGet(app.getString(R.string.group_id)));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        RecyclerView list = home.findViewById(R.id.rv_main);
        assertEquals("Rádio Norte AM", ((TextView) list.getChildAt(1)).getText().toString());
        // No radio has been loaded in this test and the advert stays hidden; the next test loads
        // radio1 first and then it shows.
        assertEquals(View.GONE, home.findViewById(R.id.ads_lay).getVisibility());

        // A tap while the API fails must give the server-error toast; the same tap after the
        // failure is cleared opens MainActivity with radio2 stored and finishes the chooser.
        StandIns.api.failing = true;
        list.getChildAt(1).performClick();
        assertTrue(Host.waitFor(() -> app.getString(R.string.erro_servidor).equals(ShadowToast.getTextOfLatestToast())));
        StandIns.api.failing = false;
        list.getChildAt(1).performClick();
        follow(home, MainActivity.class);
        assertEquals("radio2", session.getObject("RADIO", Radio.class).getId());
        assertTrue(home.isFinishing());
    }

    @Test
    public void chooserShowsTheHomeAdvertAndExitsOnSecondBack() throws Exception {
        loadRadio("radio1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View advert = home.findViewById(R.id.ads_lay);
        assertEquals(View.VISIBLE, advert.getVisibility());
        advert.performClick();
        Dialog webView = ShadowDialog.getLatestDialog();
        assertEquals("Anúncio", ((TextView) webView.findViewById(R.id.txt_title)).getText().toString());
        webView.findViewById(R.id.btn_fechar).performClick();
        assertFalse(webView.isShowing());

        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void radioDataIsStoredForTheScreens() throws Exception {
        assertTrue(loadRadio("radio1"));
        assertEquals("#FFEB3B", session.getObject("SETTINGS", Settings.class).getColor().getFonts());
        assertEquals("#0D47A1", session.getObject("COLORS", Color.class).getDegradeTop());
        assertEquals(app.getString(R.string.api_url) + "stream/radio1.wav", session.get("URL_STREAMING"));
        assertEquals(app.getString(R.string.api_url) + "anuncio/home1", session.getObject("adsHome", Advert.class).getLink());

        StandIns.api.failing = true;
        // loadRadio reports a failed load with false and leaves the previous radio's stream URL in
        // place.
        assertFalse(loadRadio("radio2"));
        assertTrue(session.get("URL_STREAMING").endsWith("radio1.wav"));
    }
}
