/*
 * Builds the app's progress, OK-message and yes/no AlertDialogs through one shared instance. Every
 * variant goes through show, which keeps the newest dialog so dismiss can close it. Only that last
 * dialog is tracked: if a second one opens before dismiss, the first can no longer be closed from
 * here.
 */
package br.com.cyroto.radioliberal995.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

/**
 * Process-wide singleton for the app's progress, message and question dialogs; it holds the last
 * dialog shown, which dismiss closes.
 */
public class DialogModal {

    /**
     * Created on the first getInstance and kept for the process.
     */
    private static DialogModal instance;
    private Dialog dialog;

    public static DialogModal getInstance() {
        return instance == null ? instance = new DialogModal() : instance;
    }

    public void showProgress(Context context) {
        showProgress(context, null);
    }

    /**
     * Not cancellable, so back presses and outside taps leave it up until dismiss. A null message
     * shows the spinner alone.
     */
    public void showProgress(Context context, String mensagem) {
        show(new AlertDialog.Builder(context)
                .setView(new ProgressBar(context))
                .setMessage(mensagem)
                .setCancelable(false));
    }

    public void showModal(Context context, String mensagem) {
        showModal(context, mensagem, null);
    }

    /**
     * Without a callback, OK only closes the dialog, since an AlertDialog closes on any button
     * click.
     */
    public void showModal(Context context, String mensagem, CallbackModal callbackModal) {
        show(new AlertDialog.Builder(context)
                .setMessage(mensagem)
                .setPositiveButton("OK", (d, which) -> {
                    if (callbackModal != null) {
                        callbackModal.onOk();
                    }
                }));
    }

    /**
     * Uses fixed Sim/Não labels and no title. onYes or onNo runs on the matching button.
     */
    public void showDialog(Context context, String mensagem, CallbackBtn callbackBtn) {
        showDialogCompleto(context, null, mensagem, "Sim", "Não", callbackBtn);
    }

    // Yes runs the callback; no only closes
    public void showDialog(Context context, String mensagem, CallbackModal callbackModal) {
        show(new AlertDialog.Builder(context)
                .setMessage(mensagem)
                .setPositiveButton("Sim", (d, which) -> callbackModal.onOk())
                .setNegativeButton("Não", null));
    }

    public void showDialogCompleto(Context context, String titulo, String mensagem, String textoYes, String textoNo, CallbackBtn callbackBtn) {
        show(new AlertDialog.Builder(context)
                .setTitle(titulo)
                .setMessage(mensagem)
                .setPositiveButton(textoYes, (d, which) -> callbackBtn.onYes())
                .setNegativeButton(textoNo, (d, which) -> callbackBtn.onNo()));
    }

    /**
     * Does nothing for a dialog already closed, or when no dialog has been shown yet.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Replaces the held dialog before showing it, so dismiss always targets the newest one.
     */
    private void show(AlertDialog.Builder builder) {
        dialog = builder.create();
        dialog.show();
    }

    public interface CallbackModal {
        void onOk();
    }

    public interface CallbackBtn {
        void onYes();

        void onNo();
    }
}
