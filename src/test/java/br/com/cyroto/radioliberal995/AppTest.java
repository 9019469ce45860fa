package br.com.cyroto.radioliberal995;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import br.com.cyroto.radioliberal995.activities.MainActivity;
import br.com.cyroto.radioliberal995.helpers.Sessao;
import br.com.cyroto.radioliberal995.models.radio.Group;
import br.com.cyroto.radioliberal995.service.AWSServices;
import br.com.cyroto.radioliberal995.service.AccessPlayClient;
import br.com.cyroto.radioliberal995.player.PlayerStreaming;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.Host;
import stubs.StandIns;

/** Runs each test on the app's own Application with the stand-ins up. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected RadioApplication app;
    protected Sessao session;

    @Before
    public void startStandIns() throws Exception {
        app = (RadioApplication) RuntimeEnvironment.getApplication();
        session = app.getSession();
        Host.prepare(app);
        StandIns.start(app);
        StandIns.api.failing = false;
    }

    @After
    public void releasePlayer() {
        try {
            PlayerStreaming.INSTANCE.release();
        } catch (RuntimeException notStarted) {
            // the player never got a context in this test
        }
    }

    /** Loads a radio's data as the screens do; true when AWSServices answered onResponse. */
    protected boolean loadRadio(String radioId) throws Exception {
        Boolean[] answer = new Boolean[1];
        new AWSServices(session, new AccessPlayClient(app)).getRadioData(radioId, new AWSServices.Callback() {
            @Override
            public void onResponse(String json) {
                answer[0] = json.contains(radioId);
            }

            @Override
            public void onError(String message) {
                answer[0] = false;
            }
        });
        Host.waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /** The main screen of the group's first radio, as the chooser opens it, with that many radios. */
    protected MainActivity openMain(int radios) throws Exception {
        Group group = new AccessPlayClient(app).radiogroupRadioGroupIdGet(app.getString(R.string.group_id));
        group.subList(radios, group.size()).clear();
        session.setList("RADIOS", group);
        session.setObject("RADIO", group.get(0));
        loadRadio(group.get(0).getId());
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The screen the navigation graph shows now. */
    protected Fragment currentScreen(MainActivity main) {
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.containerForFragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    protected int destination(MainActivity main) {
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.containerForFragment);
        return host.getNavController().getCurrentDestination().getId();
    }

    /** Waits for the activity to start another one and brings that one up. */
    protected <T extends Activity> T follow(Activity from, Class<T> type) throws Exception {
        // Intents of other apps (the permission request) are passed over
        Intent[] next = new Intent[1];
        Host.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
                && next[0].getComponent() != null && next[0].getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }
}
