/*
 * Drives sign-in and the song request through MainActivity's real screens, then checks the session
 * and what StandIns.api received. Each test opens the main screen with openMain and acts through
 * the drawer menu. It then waits on Host until the expected screen or dialog shows up.
 */
package br.com.cyroto.radioliberal995;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import br.com.cyroto.radioliberal995.activities.MainActivity;
import br.com.cyroto.radioliberal995.activities.SplashActivity;
import br.com.cyroto.radioliberal995.service.CognitoHelper;

import com.google.android.material.navigation.NavigationView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubs.Host;
import stubs.StandIns;

/** J8, J9, J11: sign-in, song request and listener registration. */
public class AccountTest extends AppTest {

    /**
     * Fills the login form and presses the button. The result comes later, so callers wait for it.
     */
    private void signIn(View login, String email, String password) {
        ((EditText) login.findViewById(R.id.edt_email)).setText(email);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void signInStoresTheUserAndRegistersTheListener() throws Exception {
        // Two radios in the group, and the first becomes the session's RADIO.
        MainActivity main = openMain(2);
        NavigationView drawer = main.findViewById(R.id.nv);
        drawer.getMenu().performIdentifierAction(R.id.side_profile, 0);
        Host.idle();
        assertEquals(R.id.loginFragment, destination(main));
        View login = currentScreen(main).requireView();
        TextView error = login.findViewById(R.id.txt_error);

        // A wrong password and empty fields must each show an error text and leave COGNITO_USER
        // unset.
        for (String[] wrong : new String[][]{{"ouvinte@exemplo.com", "errada"}, {"", ""}}) {
            signIn(login, wrong[0], wrong[1]);
            assertTrue(Host.waitFor(() -> error.getText().length() > 0));
            assertEquals(null, session.getMap("COGNITO_USER"));
        }

        // With the right password, the app moves to the player, keeps the e-mail attribute and
        // registers the listener under its sub.
        signIn(login, "ouvinte@exemplo.com", "Senha123");
        assertTrue(Host.waitFor(() -> destination(main) == R.id.playerFragment));
        assertEquals("ouvinte@exemplo.com", session.getMap("COGNITO_USER").get("email"));
        assertTrue(StandIns.api.listeners.containsKey("5f1c2a9e-0001"));
        assertTrue(new CognitoHelper(app).isLogged());

        // Signed in, the profile item leads to the profile, and the splash marks LOGGED_KEY
        drawer.getMenu().performIdentifierAction(R.id.side_profile, 0);
        Host.idle();
        assertEquals(R.id.perfilFragment, destination(main));
        // Opening the splash after sign-in must write LOGGED_KEY into the sessao preferences.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(Host.waitFor(() -> app.getSharedPreferences("sessao", 0).getBoolean("LOGGED_KEY", false)));
        // The failing flag stays off, so every API call in this test was meant to answer normally.
        assertFalse(StandIns.api.failing);
    }

    private TextView latestMessage() {
        return ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
    }

    @Test
    public void songRequestGoesToTheRadioOrAsksToSignIn() throws Exception {
        MainActivity main = openMain(2);
        NavigationView drawer = main.findViewById(R.id.nv);
        // Without COGNITO_USER, the song item asks the user to sign in first, and accepting leads
        // to the login screen.
        drawer.getMenu().performIdentifierAction(R.id.side_music, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals(R.id.loginFragment, destination(main));

        session.setMap("COGNITO_USER", Map.of("sub", "5f1c2a9e-0001", "name", "Ana Ouvinte", "email", "ouvinte@exemplo.com"));
        // One pass with the API answering and one with it failing. Each sends the same song and
        // waits for the result dialog to replace the form.
        for (boolean failing : new boolean[]{false, true}) {
            StandIns.api.failing = failing;
            drawer.getMenu().performIdentifierAction(R.id.side_music, 0);
            AlertDialog order = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) order.findViewById(R.id.edt_music)).setText("Rio Largo");
            ((EditText) order.findViewById(R.id.edt_artist)).setText("Trio do Norte");
            order.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() != order));
            assertEquals(failing ? "Erro ao enviar pedido de música, tente novamente mais tarde"
                    : "Pedido de música enviado com sucesso.", latestMessage().getText().toString());
        }
        // Only the answered pass is recorded, so there is exactly one order. It names the first
        // radio, the stored sub and the typed song.
        assertEquals(1, StandIns.api.musicalOrders.size());
        JsonObject sent = StandIns.api.musicalOrders.get(0);
        assertEquals("radio1", sent.get("radioId").getAsString());
        assertEquals("5f1c2a9e-0001", sent.getAsJsonObject("listener").get("id").getAsString());
        assertEquals("Rio Largo", sent.getAsJsonObject("music").get("name").getAsString());
    }
}
