/*
 * Shows a full-screen dialog with a title and a WebView loading the given URL, through one shared
 * lazily created instance. show builds the dialog and wires its close button to dismiss. dismiss
 * calls the callback's onOk, destroys the WebView and clears both references, so the next show
 * starts fresh.
 */
package br.com.cyroto.radioliberal995.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import br.com.cyroto.radioliberal995.R;

public class WebViewModal {

    private static WebViewModal instance;
    private Dialog pDialog;
    private WebView myWebView;

    public static WebViewModal getInstance() {
        return instance == null ? instance = new WebViewModal() : instance;
    }

    public void show(Context context, String title, String url, DialogModal.CallbackModal callbackModal) {
        // A call while a dialog is visible is ignored, so the first title, URL and callback stay
        // in effect.
        if (pDialog != null && pDialog.isShowing())
            return;

        pDialog = new Dialog(context, R.style.Dialog_Cheio);
        pDialog.setContentView(R.layout.dialog_webview);
        // Back presses and outside taps don't close it, so the close button is the only way to
        // reach dismiss.
        pDialog.setCancelable(false);
        Window window = pDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        TextView txtTitle = pDialog.findViewById(R.id.txt_title);

        txtTitle.setText(title);

        myWebView = pDialog.findViewById(R.id.webview);

        setWebView(url);

        Button btnFechar = pDialog.findViewById(R.id.btn_fechar);

        btnFechar.setOnClickListener(v -> {
            dismiss(callbackModal);
        });

        pDialog.show();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebView(String url) {
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setAllowFileAccess(false);
        myWebView.setWebChromeClient(new WebChromeClient());
        myWebView.loadUrl(url);
    }

    public void dismiss(DialogModal.CallbackModal callbackModal) {
        // Returning when nothing is showing means onOk fires at most once per opened dialog.
        if (pDialog == null || !pDialog.isShowing())
            return;

        if (callbackModal != null) {
            // The callback runs before teardown, while the dialog is still on screen.
            callbackModal.onOk();
        }

        // Destroyed before dismiss so the page stops running once closed. Both are dropped so the
        // singleton no longer holds the activity.
        myWebView.destroy();

        pDialog.dismiss();
        pDialog = null;
        myWebView = null;
    }

}
