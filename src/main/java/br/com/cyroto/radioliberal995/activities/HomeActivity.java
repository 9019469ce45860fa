/*
 * Builds the home screen's radio list: a RadiosViewModel's LiveData supplies the list for a
 * RadiosAdapter, an optional advert is read from the injected Sessao, and notification permission
 * is requested on newer Android. Tapping a row saves that radio in the session under "RADIO", asks
 * AWSServices for its data and, on success, replaces this activity with MainActivity. The view
 * model must exist before the list is built, because the adapter takes its first data from it.
 */
package br.com.cyroto.radioliberal995.activities;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.cyroto.radioliberal995.R;
import br.com.cyroto.radioliberal995.adapters.RadiosAdapter;
import br.com.cyroto.radioliberal995.helpers.Sessao;
import br.com.cyroto.radioliberal995.helpers.Utils;
import br.com.cyroto.radioliberal995.models.radio.Advert;
import br.com.cyroto.radioliberal995.service.AWSServices;
import br.com.cyroto.radioliberal995.viewmodels.RadiosViewModel;
import br.com.cyroto.radioliberal995.views.WebViewModal;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

@AndroidEntryPoint
public class HomeActivity extends Hilt_HomeActivity implements LifecycleOwner {
    private static String TAG = HomeActivity.class.getName();
    private HomeActivity context = this;
    private RecyclerView recyclerView;
    private RadiosAdapter recyclerViewAdapter;
    private RadiosViewModel radiosViewModel;
    private int backButtonCount =0;
    private ImageView logoApp;

    @Inject
    Sessao session;
    @Inject
    AWSServices serviceAWS;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public Sessao getSession() {
        return this.session;
    }

    @Override
    public void onCreateContent(View v) {
        this.setToolbar("");
        // Order matters here: initRecyclerView reads radiosViewModel, so calling it first would
        // throw a NullPointerException.
        this.initViewModel();
        this.initRecyclerView();
        this.initAds();
        this.requestPermission();
        this.logoApp = this.findViewById(R.id.logo_player);
        Glide.with(this.context).load(R.drawable.logo_access_play).into(this.logoApp);
    }

    private void initAds(){
        ConstraintLayout adsLayout = this.findViewById(R.id.ads_lay);
        ImageView imageView = this.findViewById(R.id.ads_image);
        Advert advert = this.session.getObject("adsHome", Advert.class);

        // Nothing is shown when no advert is stored or its image or link is empty, and the layout
        // keeps its inflated visibility.
        if(advert == null || advert.getValueAndroid().isEmpty() || advert.getLink().isEmpty()) return;
        adsLayout.setVisibility(View.VISIBLE);
        // DiskCacheStrategy.NONE keeps the advert image out of Glide's disk cache.
        Glide.with(this.context).load(advert.getValueAndroid()).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
        adsLayout.setOnClickListener(view -> WebViewModal.getInstance().show(this.context, "Anúncio", advert.getLink(), null));
    }

    private void initViewModel(){
        this.radiosViewModel = new ViewModelProvider(this.context).get(RadiosViewModel.class);
        this.radiosViewModel.init();
        // Each emission only calls notifyDataSetChanged on the adapter, which initRecyclerView
        // assigns after this method runs; the emitted list itself is not passed on.
        this.radiosViewModel.getRadioLiveData().observe(this.context, radios -> this.recyclerViewAdapter.notifyDataSetChanged());
    }

    private void initRecyclerView(){
        this.recyclerView = this.findViewById(R.id.rv_main);
        this.recyclerViewAdapter = new RadiosAdapter(this.context, this.radiosViewModel.getRadioLiveData().getValue());
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        this.recyclerView.setAdapter(this.recyclerViewAdapter);
        this.recyclerViewAdapter.setCustomButtonListner((rowNumber, radioId) -> {
            // The tapped row's radio is saved before the fetch starts, so it stays stored even
            // when the fetch fails.
            this.session.setObject("RADIO", this.radiosViewModel.getRadioLiveData().getValue().get(rowNumber));
            this.getRadioData(radioId);
        });
    }

    private void getRadioData(String radioId){
        // With no connection a tap does nothing: there is no progress indicator and no message.
        if(!Utils.internetIsConnected(this.context)) return;

        this.showProgress();
        // Both callbacks stop the progress indicator started above, and only a successful response
        // leaves this screen.
        serviceAWS.getRadioData(radioId, new AWSServices.Callback() {
            @Override
            public void onResponse(String response) {
                stopProgress();
                goToSplashMain();
            }
            @Override
            public void onError(String error) {
                stopProgress();
                Toast.makeText(context, getString(R.string.erro_servidor), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void goToSplashMain(){
        Intent i = new Intent(this.context, MainActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The first press only warns and sets the count to 1. Every later press closes this
        // activity and the ones below it in the task through finishAffinity, because the count is
        // never lowered.
        if(this.backButtonCount >= 1){
            finishAffinity();
        }else{
            Toast.makeText(this, "Pressione novamente para sair", Toast.LENGTH_SHORT).show();
            this.backButtonCount++;
        }
    }

    /**
     * Registered in a field initializer, so registration happens while the activity is being
     * constructed, before it reaches STARTED, as registerForActivityResult requires.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (!isGranted) {
                    Toast.makeText(this.context,"Permissões negadas", Toast.LENGTH_SHORT).show();
                }
            });

    private void requestPermission(){
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (Tiramisu), so older
        // versions skip the request.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
        }
    }
}
