package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.app.NotificationManager;
import android.view.Gravity;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import br.com.cyroto.radioliberal995.R;
import br.com.cyroto.radioliberal995.RadioApplication;
import br.com.cyroto.radioliberal995.activities.MainActivity;
import br.com.cyroto.radioliberal995.activities.SplashActivity;
import br.com.cyroto.radioliberal995.player.PlayerStreaming;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command's host glue: runs the app from SplashActivity, its launcher, under Robolectric
 * with the stand-ins up, follows each activity it starts and prints what each screen shows, with a
 * screenshot under target/screens/. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.prepare(RuntimeEnvironment.getApplication());
        StandIns.start(RuntimeEnvironment.getApplication());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity home = follow(splash);
        show(home, "home");
        // The listener taps the first radio
        RecyclerView radios = home.findViewById(R.id.rv_main);
        radios.getChildAt(0).performClick();
        MainActivity main = (MainActivity) follow(home);
        Host.waitFor(PlayerStreaming.INSTANCE::isPlaying);
        show(main, "main");
        DrawerLayout drawerLayout = main.findViewById(R.id.drawer_layout);
        drawerLayout.openDrawer(Gravity.RIGHT, false);
        Host.idle();
        show(main, "drawer");
        drawerLayout.closeDrawer(Gravity.RIGHT, false);
        NotificationManager notifications = main.getSystemService(NotificationManager.class);
        System.out.println("Notificação do player: " + shadowOf(notifications).getAllNotifications().size());

        // The podcasts tab, and its first podcast
        BottomNavigationView bottom = main.findViewById(R.id.bottom_navigation);
        bottom.getMenu().performIdentifierAction(R.id.bottom_podcasts, 0);
        Host.idle();
        ListView podcasts = main.findViewById(R.id.list_podcasts);
        Host.waitFor(() -> podcasts.getAdapter() != null && podcasts.getAdapter().getCount() > 0);
        show(main, "podcasts");
        podcasts.performItemClick(podcasts.getChildAt(0), 0, 0);
        Host.idle();
        Button podcastPlay = main.findViewById(R.id.btn_podcast_play);
        Host.waitFor(() -> podcastPlay.getText().toString().equals("Pausar"));
        show(main, "podcast");
        main.onBackPressed();

        // Sign-in with the data file's user, then a song request
        Menu drawer = ((NavigationView) main.findViewById(R.id.nv)).getMenu();
        drawer.performIdentifierAction(R.id.side_profile, 0);
        Host.idle();
        ((EditText) main.findViewById(R.id.edt_email)).setText("ouvinte@exemplo.com");
        ((EditText) main.findViewById(R.id.edt_password)).setText("Senha123");
        show(main, "login");
        main.findViewById(R.id.btn_login).performClick();
        Host.waitFor(() -> main.findViewById(R.id.btn_login) == null);
        System.out.println("Conta: " + RadioApplication.getInstance().getSession().getMap("COGNITO_USER"));
        drawer.performIdentifierAction(R.id.side_music, 0);
        AlertDialog order = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) order.findViewById(R.id.edt_music)).setText("Manhã de Sol");
        ((EditText) order.findViewById(R.id.edt_artist)).setText("Banda do Centro");
        order.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != order);
        System.out.println(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText());
        System.out.println("Pedidos recebidos pela API: " + StandIns.api.musicalOrders);
    }

    static Activity follow(Activity from) throws Exception {
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            Host.idle();
            next = shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                next = null; // another app's screen, such as the permission request
            }
        }
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        // setup() creates, starts and resumes the new activity while the previous one stays
        // resumed, unlike a device, which pauses the previous activity before the new one resumes.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        printTexts(root);
        // Only the activity's decor view is drawn, so a dialog in its own window, such as the song
        // request dialog, does not appear in the screenshot as it would on a device.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(screenshot: " + file + ")");
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
