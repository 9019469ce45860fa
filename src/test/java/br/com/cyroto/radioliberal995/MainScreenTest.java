/*
 * Drives MainActivity under Robolectric and checks its look, its adverts, its right-hand drawer,
 * where the drawer and bottom menus lead and what back does. Each test opens the screen with
 * openMain, where openMain(2) keeps the radio switch in the drawer and openMain(1) hides it. It
 * then acts on views, menu items or onBackPressed, idling the host before it reads the current
 * destination.
 */
package br.com.cyroto.radioliberal995;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import br.com.cyroto.radioliberal995.activities.HomeActivity;
import br.com.cyroto.radioliberal995.activities.MainActivity;
import br.com.cyroto.radioliberal995.player.PlayerStreaming;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.Host;

/** J4 and J6: the main screen's look, and where its drawer, bottom bar and back lead. */
public class MainScreenTest extends AppTest {

    /**
     * The qualifiers give a 640 dp tall screen at xhdpi, two pixels per dp, so 1280 px, the height
     * the advert check below relies on.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void mainScreenTakesTheRadioLook() throws Exception {
        MainActivity main = openMain(2);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The gradient's first colour, 0xFF0D47A1, is the #0D47A1 that StartupTest finds as the
        // stored top colour, with full alpha added; likewise 0xFFFFEB3B below is its stored font
        // colour #FFEB3B.
        assertArrayEquals(new int[]{0xFF0D47A1, 0xFF42A5F5}, ((GradientDrawable) drawer.getBackground()).getColors());
        assertEquals(0xFF1565C0, main.getWindow().getStatusBarColor());
        assertEquals(0xFF0D47A1, ((ColorDrawable) main.findViewById(R.id.mini_player).getBackground()).getColor());
        TextView version = main.findViewById(R.id.txtVersion);
        assertEquals("Rádio - v5.9.5", version.getText().toString());
        assertEquals(0xFFFFEB3B, version.getCurrentTextColor());
        // With two radios the drawer keeps its item for switching radio.
        assertTrue(((NavigationView) main.findViewById(R.id.nv)).getMenu().findItem(R.id.side_radios).isVisible());

        // A 1280 px tall screen gets the 300 px advert, which opens the web view
        View advert = main.findViewById(R.id.ads_lay);
        assertEquals(View.VISIBLE, advert.getVisibility());
        assertEquals(300, advert.getLayoutParams().height);
        advert.performClick();
        // The latest dialog shown is the one the advert click opened, and it is closed again
        // through btn_fechar before the drawer steps.
        Dialog webView = ShadowDialog.getLatestDialog();
        assertEquals("Anúncio", ((TextView) webView.findViewById(R.id.txt_title)).getText().toString());
        webView.findViewById(R.id.btn_fechar).performClick();

        // The drawer slides with each frame drawn
        shadowOf(main).clickMenuItem(R.id.top_right_menu);
        // isDrawerOpen only turns true once the drawer has settled fully open, and computeScroll
        // moves its settle animation one step as a drawn frame would, so the condition keeps
        // stepping it until it arrives.
        assertTrue(Host.waitFor(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.RIGHT);
        }));
        shadowOf(main).clickMenuItem(R.id.top_right_menu);
        // The second click on the same item closes the drawer; the wait is on isDrawerVisible,
        // which stays true while any part is still on screen, so it ends only when the slide out
        // has finished.
        assertTrue(Host.waitFor(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerVisible(Gravity.RIGHT);
        }));
    }

    @Test
    public void drawerAndBottomBarReachTheirDestinations() throws Exception {
        MainActivity main = openMain(2);
        Menu drawer = ((NavigationView) main.findViewById(R.id.nv)).getMenu();
        Menu bottom = ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).getMenu();
        // Each row holds the menu to act on, the item to trigger and the destination expected
        // after it; rows run in order, so the last leaves sobreFragment showing.
        Object[][] routes = {
                {drawer, R.id.side_programs, R.id.programacaoFragment},
                {drawer, R.id.side_promocoes, R.id.promocoesPagerFragment},
                {drawer, R.id.side_wall, R.id.muralFragment},
                {bottom, R.id.bottom_news, R.id.noticiasFragment},
                {bottom, R.id.bottom_podcasts, R.id.podcastsCatFragment},
                {bottom, R.id.bottom_home, R.id.playerFragment},
                {bottom, R.id.bottom_contact, R.id.sobreFragment},
        };
        for (Object[] route : routes) {
            ((Menu) route[0]).performIdentifierAction((int) route[1], 0);
            Host.idle();
            assertEquals(route[2], destination(main));
        }
        // Back pops elsewhere
        main.onBackPressed();
        Host.idle();
        assertEquals(R.id.playerFragment, destination(main));

        // Choosing another radio must open HomeActivity, finish this activity and leave the live
        // stream stopped.
        drawer.performIdentifierAction(R.id.side_radios, 0);
        follow(main, HomeActivity.class);
        assertTrue(main.isFinishing());
        assertFalse(PlayerStreaming.INSTANCE.isPlaying());
    }

    @Test
    public void oneRadioHidesTheSwitchAndBackOnThePlayerExitsOnSecondPress() throws Exception {
        MainActivity main = openMain(1);
        assertFalse(((NavigationView) main.findViewById(R.id.nv)).getMenu().findItem(R.id.side_radios).isVisible());
        // The default 470 px tall screen has no room for the menu advert
        assertEquals(View.GONE, main.findViewById(R.id.ads_lay).getVisibility());
        // On the player screen the first back only shows the warning toast and keeps the activity;
        // the second finishes it.
        main.onBackPressed();
        assertEquals("Pressione novamente para sair", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
