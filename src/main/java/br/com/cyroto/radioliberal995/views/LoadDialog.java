package br.com.cyroto.radioliberal995.views;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Loading dialog shown while the work it is given starts; it runs that work once shown, then
 * goes away.
 */
public class LoadDialog extends DialogFragment {

    private static final String TAG = "LOAD_DIALOG";
    private Callback callback;

    public static void display(FragmentManager fragmentManager, Context context, Callback callback) {
        LoadDialog dialog = new LoadDialog();
        dialog.callback = callback;
        dialog.setCancelable(false);
        dialog.show(fragmentManager, TAG);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new ProgressBar(requireContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recreated by the system without a callback: nothing to run
        Callback work = callback;
        callback = null;
        requireView().post(() -> {
            if (work != null) {
                work.onLoad();
            }
            dismissAllowingStateLoss();
        });
    }

    public interface Callback {
        void onLoad();
    }
}
