package br.com.cyroto.radioliberal995;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import br.com.cyroto.radioliberal995.activities.MainActivity;
import br.com.cyroto.radioliberal995.activities.SplashActivity;
import br.com.cyroto.radioliberal995.service.CognitoHelper;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.Host;
import stubs.StandIns;

/** J8, J9, J11: sign-in, song request and listener registration. */
public class AccountTest extends AppTest {

    private void signIn(View login, String password) {
        ((EditText) login.findViewById(R.id.edt_email)).setText("ouvinte@exemplo.com");
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void signInStoresTheUserAndRegistersTheListener() throws Exception {
        MainActivity main = openMain();
        NavigationView drawer = main.findViewById(R.id.nv);
        drawer.getMenu().performIdentifierAction(R.id.side_profile, 0);
        Host.idle();
        assertEquals(R.id.loginFragment, destination(main));
        View login = currentScreen(main).requireView();
        TextView error = login.findViewById(R.id.txt_error);

        signIn(login, "errada");
        assertTrue(Host.waitFor(() -> error.getText().length() > 0));
        assertEquals(null, session.getMap("COGNITO_USER"));

        signIn(login, "Senha123");
        assertTrue(Host.waitFor(() -> destination(main) == R.id.playerFragment));
        assertEquals("ouvinte@exemplo.com", session.getMap("COGNITO_USER").get("email"));
        assertTrue(StandIns.api.listeners.containsKey("5f1c2a9e-0001"));
        assertTrue(new CognitoHelper(app).isLogged());

        // Signed in, the profile item leads to the profile, and the splash marks LOGGED_KEY
        drawer.getMenu().performIdentifierAction(R.id.side_profile, 0);
        Host.idle();
        assertEquals(R.id.perfilFragment, destination(main));
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(Host.waitFor(() -> app.getSharedPreferences("sessao", 0).getBoolean("LOGGED_KEY", false)));
        assertFalse(StandIns.api.failing);
    }
}
