/*
 * Checks the live stream through PlayerStreaming.INSTANCE, the same player object the screens
 * drive. Opening the main screen must start playback with its notification, and the mini player
 * pauses and resumes both. A headset unplug pauses, a network error gets playback going again and
 * an empty stream URL is refused. The sleep timer is either cancelled from its notification or
 * stops playback when it runs out.
 */
package br.com.cyroto.radioliberal995;

import static br.com.cyroto.radioliberal995.player.PlayerService.NOTIFICATION_PLAYER_ID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.test.platform.app.InstrumentationRegistry;

import br.com.cyroto.radioliberal995.activities.MainActivity;
import br.com.cyroto.radioliberal995.helpers.Utils;
import br.com.cyroto.radioliberal995.helpers.timer.TimerService;
import br.com.cyroto.radioliberal995.player.PlayerStreaming;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.Host;

/** J5 and J7: the stream, its notification and mini player, what stops it, the sleep timer. */
public class PlayerTest extends AppTest {

    private final PlayerStreaming player = PlayerStreaming.INSTANCE;

    /**
     * Reads a posted notification by id from the Robolectric shadow of NotificationManager; null
     * means none with that id is showing, which is how the tests see the player notification leave
     * when playback pauses.
     */
    private Notification notification(int id) {
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id);
    }

    @Test
    public void streamPlaysWithItsNotificationAndTheMiniPlayerToggles() throws Exception {
        MainActivity main = openMain(2);
        assertTrue(Host.waitFor(() -> player.isPlaying() && notification(NOTIFICATION_PLAYER_ID) != null));
        View mini = main.findViewById(R.id.mini_player);
        // The mini player is hidden at first and only shows once another tab is selected.
        assertEquals(View.GONE, mini.getVisibility());

        // Away from the player screen the mini player shows
        main.<BottomNavigationView>findViewById(R.id.bottom_navigation).setSelectedItemId(R.id.bottom_contact);
        Host.idle();
        assertEquals(View.VISIBLE, mini.getVisibility());
        View button = main.findViewById(R.id.play_mini_btn);
        button.performClick();
        // Pausing from the mini player must also remove the player notification, and playing again
        // must bring it back.
        assertTrue(Host.waitFor(() -> !player.isPlaying() && notification(NOTIFICATION_PLAYER_ID) == null));
        button.performClick();
        assertTrue(Host.waitFor(() -> player.isPlaying() && notification(NOTIFICATION_PLAYER_ID) != null));

        // setMiniPlayerButtonState is called directly: buffering swaps the button for the loading
        // spinner, and ready swaps it back.
        main.setMiniPlayerButtonState(Player.STATE_BUFFERING);
        assertEquals(View.VISIBLE, main.findViewById(R.id.play_loading).getVisibility());
        assertEquals(View.GONE, button.getVisibility());
        main.setMiniPlayerButtonState(Player.STATE_READY);
        assertEquals(View.GONE, main.findViewById(R.id.play_loading).getVisibility());
        assertEquals(View.VISIBLE, button.getVisibility());
    }

    @Test
    public void unplugPausesConnectionErrorRetriesAndEmptyUrlIsRefused() throws Exception {
        MainActivity main = openMain(2);
        assertTrue(Host.waitFor(player::isPlaying));
        // A plug event with state 1 and then an unplug with state 0; after the second the stream
        // must be paused.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        app.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        assertTrue(Host.waitFor(() -> !player.isPlaying()));

        // onPlayerError is called directly with a network-connection failure code; the app must
        // show the connection toast and get back to playing on its own.
        player.onPlayerError(new PlaybackException("sem rede", null, PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED));
        assertEquals("Erro de conexão. Verifique sua internet.", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.waitFor(player::isPlaying));

        // An empty URL_STREAMING in the session must make prepareStreaming refuse with a toast
        // that quotes the invalid URL reason.
        session.setValue("URL_STREAMING", "");
        player.prepareStreaming(main, session);
        assertEquals("Não foi possível reproduzir esse streaming. Log do erro: URL inválida", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sleepTimerIsStoppedFromItsNotificationOrStopsTheStream() throws Exception {
        MainActivity main = openMain(2);
        assertTrue(Host.waitFor(player::isPlaying));
        // 60_000 ms is one minute, matching the one minute the main looper is advanced by further
        // down.
        main.startSleep(60_000);
        Host.idle();
        assertTrue(Utils.isMyServiceRunning(TimerService.class));
        // The timer notification's contentIntent is a PendingIntent; its shadow gives the saved
        // Intent, which must target MainActivity and carry timer_clicked set to true.
        Intent opens = shadowOf(notification(TimerService.NOTIFICATION_TIMER_ID).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(opens.getBooleanExtra("timer_clicked", false));

        // The activity is singleTop, so the notification reaches it as a new intent
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, opens);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Deseja parar a função dormir?", dialog.<TextView>findViewById(android.R.id.message).getText().toString());
        // Confirming the dialog must stop TimerService.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertFalse(Utils.isMyServiceRunning(TimerService.class));

        // Left running, the timer stops the stream when the time is up
        assertTrue(player.isPlaying());
        main.startSleep(60_000);
        Host.idle();
        // idleFor advances the main looper's clock by one minute and runs what falls due within
        // it, so the 60 000 ms timer started just above runs out without real waiting.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Host.idle();
        assertFalse(player.isPlaying());
        assertFalse(Utils.isMyServiceRunning(TimerService.class));
    }
}
