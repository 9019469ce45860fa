/*
 * Reaches the podcasts tab through the bottom menu and checks its list, the podcast player opened
 * from it, how that player gives way to the live stream and the message shown when the list cannot
 * be loaded.
 */
package br.com.cyroto.radioliberal995;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import br.com.cyroto.radioliberal995.activities.MainActivity;
import br.com.cyroto.radioliberal995.player.PlayerStreaming;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;

import stubs.Host;
import stubs.StandIns;

/** J10: the podcasts tab and the podcast player. */
public class PodcastsTest extends AppTest {

    /**
     * Triggers the bottom menu's podcasts item and, after idling, asserts the navigation landed on
     * podcastsCatFragment.
     */
    private void showPodcasts(MainActivity main) throws Exception {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).getMenu().performIdentifierAction(R.id.bottom_podcasts, 0);
        Host.idle();
        assertEquals(R.id.podcastsCatFragment, destination(main));
    }

    @Test
    public void aPodcastPlaysAndPausesWhenTheLiveStreamStarts() throws Exception {
        MainActivity main = openMain(2);
        showPodcasts(main);
        ListView list = currentScreen(main).requireView().findViewById(R.id.list_podcasts);
        // The list fills after its request returns, so the test waits for an adapter holding the
        // two expected podcasts.
        assertTrue(Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        // Clicks the second row, position 1 with id 1.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Host.idle();
        // The podcast player is a fragment found by the tag FRAGMENT_PODCASTS, not a navigation
        // destination; back removes it below while the destination stays podcastsCatFragment.
        View podcast = main.getSupportFragmentManager().findFragmentByTag("FRAGMENT_PODCASTS").requireView();
        assertEquals("Resumo do esporte", ((TextView) podcast.findViewById(R.id.txt_podcast_title)).getText().toString());
        Button play = podcast.findViewById(R.id.btn_podcast_play);
        // The play button reads Pausar while the podcast plays, and the live stream must still be
        // stopped.
        assertTrue(Host.waitFor(() -> play.getText().toString().equals("Pausar")));
        assertFalse(PlayerStreaming.INSTANCE.isPlaying());

        // The live stream started from the mini player pauses the podcast
        main.findViewById(R.id.play_mini_btn).performClick();
        assertTrue(Host.waitFor(PlayerStreaming.INSTANCE::isPlaying));
        assertTrue(Host.waitFor(() -> play.getText().toString().equals("Ouvir")));

        // Back closes the podcast and shows the list again
        main.onBackPressed();
        Host.idle();
        assertEquals(null, main.getSupportFragmentManager().findFragmentByTag("FRAGMENT_PODCASTS"));
        assertEquals(R.id.podcastsCatFragment, destination(main));
    }

    @Test
    public void aFailedListShowsAMessage() throws Exception {
        MainActivity main = openMain(2);
        // The failure is switched on after the main screen is open, so it hits the requests made
        // from then on, the podcast list's among them.
        StandIns.api.failing = true;
        showPodcasts(main);
        TextView message = currentScreen(main).requireView().findViewById(R.id.txt_message);
        assertTrue(Host.waitFor(() -> message.getText().toString().equals("Não foi possível carregar os podcasts.")));
    }
}
