/*
 * Shows a song-request form and posts what the listener typed to the current radio. showModal
 * inflates the form. On Enviar it builds a Music from the two fields and passes it to send. send
 * builds the order from session data and runs the blocking client call on an IO thread. The
 * callback gets the outcome on the main thread.
 */
package br.com.cyroto.radioliberal995.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import br.com.cyroto.radioliberal995.R;
import br.com.cyroto.radioliberal995.helpers.Sessao;
import br.com.cyroto.radioliberal995.models.listener.Listener;
import br.com.cyroto.radioliberal995.models.radio.Radio;
import br.com.cyroto.radioliberal995.models.social.Music;
import br.com.cyroto.radioliberal995.models.social.MusicalOrders;
import br.com.cyroto.radioliberal995.service.AccessPlayClient;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Map;

/**
 * Dialog where the signed-in listener asks the current radio for a song.
 */
public class DialogMusicOrder {

    /**
     * Created lazily and kept for the process. The class has no other state, so every call works
     * only from its arguments.
     */
    private static DialogMusicOrder instance;

    public static DialogMusicOrder getInstance() {
        return instance == null ? instance = new DialogMusicOrder() : instance;
    }

    public void showModal(Context context, Sessao session, AccessPlayClient accessPlayClient, Callback callback) {
        // Inflated with no parent, because AlertDialog's setView takes the view as it is.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_music_order, null);
        EditText edtMusic = view.findViewById(R.id.edt_music);
        EditText edtArtist = view.findViewById(R.id.edt_artist);
        new AlertDialog.Builder(context)
                .setTitle("Pedir música")
                .setView(view)
                .setPositiveButton("Enviar", (dialog, which) -> {
                    Music music = new Music();
                    music.setName(edtMusic.getText().toString());
                    music.setArtist(edtArtist.getText().toString());
                    send(session, accessPlayClient, music, callback);
                })
                .setNegativeButton("Cancelar", null)
                .show();
    }

    /**
     * Expects the session to hold COGNITO_USER from sign-in and RADIO from the radio choice. The
     * order carries the listener's sub, name and email, and the radio id goes in the path.
     */
    private void send(Sessao session, AccessPlayClient accessPlayClient, Music music, Callback callback) {
        // The listener is the signed-in user, from the attributes kept at sign-in
        Map<String, String> user = session.getMap("COGNITO_USER");
        Listener listener = new Listener();
        listener.setId(user.get("sub"));
        listener.setName(user.get("name"));
        listener.setEmail(user.get("email"));
        MusicalOrders order = new MusicalOrders();
        order.setListener(listener);
        order.setMusic(music);
        String radioId = session.getObject("RADIO", Radio.class).getId();
        // Any exception from the client call, including a non-2xx answer, goes to onError. Success
        // only needs the call to return.
        Observable.fromCallable(() -> accessPlayClient.radioidMusicalOrdersPost(radioId, order))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(empty -> callback.onSuccess(), error -> callback.onError());
    }

    public interface Callback {
        void onSuccess();

        void onError();
    }
}
