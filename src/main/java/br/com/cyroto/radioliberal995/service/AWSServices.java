package br.com.cyroto.radioliberal995.service;

import br.com.cyroto.radioliberal995.helpers.Sessao;
import br.com.cyroto.radioliberal995.models.radio.Advert;
import br.com.cyroto.radioliberal995.models.radio.Radio;
import br.com.cyroto.radioliberal995.models.radio.Settings;

import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Loads a radio's data from the API and keeps in the session what the screens read: SETTINGS,
 * COLORS, URL_STREAMING and adsHome (the advert shown on the radio chooser).
 */
public class AWSServices {

    private final Sessao session;
    private final AccessPlayClient accessPlayClient;

    public AWSServices(Sessao session, AccessPlayClient accessPlayClient) {
        this.session = session;
        this.accessPlayClient = accessPlayClient;
    }

    /**
     * The request runs on the io scheduler; the callback runs on the main thread.
     */
    public void getRadioData(String radioId, Callback callback) {
        Observable.fromCallable(() -> accessPlayClient.radioidGet(radioId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(radio -> {
                    saveRadioData(radio);
                    callback.onResponse(new Gson().toJson(radio));
                }, error -> callback.onError(error.toString()));
    }

    private void saveRadioData(Radio radio) {
        Settings settings = radio.getSettings();
        session.setObject("SETTINGS", settings);
        session.setObject("COLORS", settings.getColor());
        session.setValue("URL_STREAMING", radio.getStreaming());
        Advert adsHome = null;
        for (Advert advert : settings.getAdverts()) {
            if (advert.getLocal().equals("home")) {
                adsHome = advert;
            }
        }
        session.setObject("adsHome", adsHome);
    }

    public interface Callback {
        void onResponse(String json);

        void onError(String message);
    }
}
