/*
 * Exercises the dialog helpers on HomeActivity and its web view by clicking their buttons. The
 * callbacks that ran are tracked in one string. Each click idles the main looper, so the handlers
 * the click queued finish before the next step.
 */
package br.com.cyroto.radioliberal995;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import br.com.cyroto.radioliberal995.activities.HomeActivity;
import br.com.cyroto.radioliberal995.views.DialogModal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J14: TemplateActivity's dialogs and the web view show, close and run their callbacks. */
public class DialogsTest extends AppTest {

    /**
     * Each callback appends a word, so the final text shows which callbacks ran and in what order.
     */
    private final StringBuilder ran = new StringBuilder();

    private AlertDialog latest() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void click(int button) {
        latest().getButton(button).performClick();
        // Runs the work the click queued on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dialogsShowAndRunTheirCallbacks() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.showProgress("Carregando");
        assertEquals("Carregando", ((TextView) latest().findViewById(android.R.id.message)).getText().toString());
        // stopProgress must close the same dialog that showProgress opened.
        home.stopProgress();
        assertFalse(latest().isShowing());

        home.showModal("Aviso", () -> ran.append("ok "));
        click(AlertDialog.BUTTON_POSITIVE);
        // The single-callback question appends nothing on Não, so only the second, accepted one
        // adds "sim ".
        home.showDialog("Continuar?", () -> ran.append("sim "));
        click(AlertDialog.BUTTON_NEGATIVE);
        home.showDialog("Continuar?", () -> ran.append("sim "));
        click(AlertDialog.BUTTON_POSITIVE);
        DialogModal.CallbackBtn buttons = new DialogModal.CallbackBtn() {
            @Override
            public void onYes() {
                ran.append("yes ");
            }

            @Override
            public void onNo() {
                ran.append("no ");
            }
        };
        // The two-callback question runs onNo on its negative button. The full variant then shows
        // the given labels and runs onYes.
        home.showDialog("Sair?", buttons);
        click(AlertDialog.BUTTON_NEGATIVE);
        home.showDialogCompleto("Título", "Ir agora?", "Ir", "Ficar", buttons);
        assertEquals("Ir", latest().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Ficar", latest().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        click(AlertDialog.BUTTON_POSITIVE);
        // "ok" comes from the modal and "sim" from the accepted question. "no" and "yes" come from
        // the two-button dialogs.
        assertEquals("ok sim no yes ", ran.toString());

        // The web view opens with the given title and runs its callback when its close button
        // closes it.
        home.showWebView("Regulamento", app.getString(R.string.api_url) + "anuncio/menu1", () -> ran.append("fechou"));
        Dialog webView = ShadowDialog.getLatestDialog();
        assertEquals("Regulamento", ((TextView) webView.findViewById(R.id.txt_title)).getText().toString());
        assertTrue(webView.isShowing());
        webView.findViewById(R.id.btn_fechar).performClick();
        assertFalse(webView.isShowing());
        assertTrue(ran.toString().endsWith("fechou"));
    }
}
