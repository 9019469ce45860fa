/*
 * Shows a splash screen with a progress bar while the app loads its radio list and decides where
 * to go next. It clears the stored settings, checks connectivity, then fetches the radio group on
 * an IO thread and handles the result on the main thread after a one-second delay. The result is
 * stored in the session. More than one radio opens HomeActivity, and exactly one is stored as the
 * current radio before its data is fetched and MainActivity opens. An empty list or any failure
 * only shows a toast. Pending work is cancelled in onDestroy.
 */
package br.com.cyroto.radioliberal995.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import br.com.cyroto.radioliberal995.R;
import br.com.cyroto.radioliberal995.helpers.Sessao;
import br.com.cyroto.radioliberal995.helpers.Utils;
import br.com.cyroto.radioliberal995.models.radio.Group;
import br.com.cyroto.radioliberal995.models.radio.Radio;
import br.com.cyroto.radioliberal995.service.AWSServices;
import br.com.cyroto.radioliberal995.service.AccessPlayClient;
import br.com.cyroto.radioliberal995.service.CognitoHelper;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

@AndroidEntryPoint
public class SplashActivity extends Hilt_SplashActivity {
    private static String TAG = SplashActivity.class.getCanonicalName();
    private ProgressBar progressBar;

    /**
     * Hilt fills these fields during super.onCreate, so they can only be used after that call.
     * They are not private because the generated members injector assigns them directly.
     */
    @Inject AccessPlayClient accessPlayClient;
    @Inject AWSServices serviceAWS;
    @Inject Sessao session;

    /**
     * Holds the group returned by onNext so onComplete can choose the next screen from its size.
     */
    private ArrayList<Radio> grupo;
    private Context context = SplashActivity.this;
    /**
     * Collects the request subscription so onDestroy can cancel a load that is still in flight.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_splash);

        progressBar = findViewById (R.id.progressBar);

        // Clears any settings left from an earlier run; TemplateActivity reads "SETTINGS" and
        // skips its colouring when the value is null.
        session.setObject("SETTINGS", null);

        getRadios();

    }

    private void getRadios () {
        // Without a connection only a toast appears and no request is made, so the splash stays on
        // screen.
        if (!Utils.internetIsConnected (context)) {
            Toast.makeText (context, getString (R.string.erro_internet), Toast.LENGTH_LONG).show ();
        }
        else {
            progressBar.setProgress(10);
            // fromCallable emits exactly one value and then completes, so onNext always runs
            // before onComplete on success. An exception in the call goes to onError instead.
            disposable.add(Observable.fromCallable(() -> {
                        Group response =  accessPlayClient.radiogroupRadioGroupIdGet (getString(R.string.group_id));
                        progressBar.setProgress(20);
                        return response;
                    })
                    .subscribeOn(Schedulers.io())
                    .delay(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<Group>() {
                        @Override
                        public void onNext(Group response) {
                            progressBar.setProgress(50);
                            // Stores the whole group under "RADIOS" so later screens can read the
                            // list without fetching it again.
                            session.setList("RADIOS", response);
                            grupo = response;
                            // Marks the session as logged in only when the Cognito helper reports
                            // an existing login; otherwise the key is left unchanged.
                            if(new CognitoHelper(context).isLogged()){
                                session.setValue("LOGGED_KEY", true);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d(TAG, "onErrorDoInBackground:" + e);
                            Toast.makeText(context, getString(R.string.erro_servidor), Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onComplete() {
                            // onComplete assumes onNext has set grupo; an empty group shows the
                            // server error.
                            if (grupo.size() > 1) {
                                progressBar.setProgress(100);
                                startActivity(new Intent(context,HomeActivity.class));
                            } else if (grupo.isEmpty()) {
                                Toast.makeText(context, getString(R.string.erro_servidor), Toast.LENGTH_LONG).show();
                            } else {
                                // The single radio is saved as the current "RADIO" before its data
                                // is requested, so MainActivity can read it from the session.
                                session.setObject("RADIO", grupo.get(0));
                                getDataRadio(grupo.get(0).getId());
                            }
                        }
                    }));
        }
    }

    /**
     * Final step for a one-radio group. MainActivity opens only after the data call succeeds, and
     * finish() removes the splash from the back stack.
     */
    private void getDataRadio (String radioId) {
        progressBar.setProgress(75);
        serviceAWS.getRadioData(radioId, new AWSServices.Callback() {


            @Override
            public void onResponse(String json) {
                progressBar.setProgress(100);
                startActivity(new Intent(context, MainActivity.class));
                finish();
            }

            @Override
            public void onError(String message) {
                Toast.makeText (context, getString (R.string.erro_servidor), Toast.LENGTH_LONG).show ();
            }

        });
    }

    @Override
    protected void onDestroy () {
        super.onDestroy ();
        disposable.dispose ();
    }

}
