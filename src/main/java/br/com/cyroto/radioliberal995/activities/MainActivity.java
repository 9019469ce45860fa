/*
 * Hosts the radio app's main screen, which is built from a navigation host, a right-side drawer, a
 * bottom bar, a toolbar, a menu advert and a mini player, all driving one shared streaming player.
 * onCreateContent reads the settings, the current radio and the radio list from the injected
 * session, builds each view group and then tints them, so the views and session data must exist
 * before setColors runs. Drawer and bottom-bar taps both go through onClickItem, which maps menu
 * ids to navigation destinations or dialogs. While resumed, the activity listens to player state
 * to refresh the mini player and pause podcasts, and to headset broadcasts to pause the stream on
 * unplug. Backing out of the player screen either opens radio selection or, with a single radio,
 * exits after a second press.
 */
package br.com.cyroto.radioliberal995.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.media3.common.Player;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import br.com.cyroto.radioliberal995.R;
import br.com.cyroto.radioliberal995.fragments.podcast.PodcastsFragment;
import br.com.cyroto.radioliberal995.helpers.ColorsUtils;
import br.com.cyroto.radioliberal995.helpers.Sessao;
import br.com.cyroto.radioliberal995.helpers.Utils;
import br.com.cyroto.radioliberal995.helpers.timer.TimerService;
import br.com.cyroto.radioliberal995.models.radio.Advert;
import br.com.cyroto.radioliberal995.models.radio.Color;
import br.com.cyroto.radioliberal995.models.radio.Radio;
import br.com.cyroto.radioliberal995.models.radio.Settings;
import br.com.cyroto.radioliberal995.player.PlayerStreaming;
import br.com.cyroto.radioliberal995.service.AccessPlayClient;
import br.com.cyroto.radioliberal995.views.DialogMusicOrder;
import br.com.cyroto.radioliberal995.views.LoadDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import dagger.hilt.android.AndroidEntryPoint;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

@AndroidEntryPoint
public class MainActivity extends Hilt_MainActivity {

    private static final String TAG = MainActivity.class.getName();

    @Inject
    Sessao session;
    @Inject
    AccessPlayClient accessPlayClient;

    /**
     * Holds the activity itself so lambdas and callbacks can pass it wherever a Context is needed.
     */
    private final Context context = this;
    private DrawerLayout drawerLayout;
    private ImageView btnMenu, btnBack;
    private BottomNavigationView bottomNavigationView;
    private NavigationView navigationView;
    private TextView txtVersion, miniTxtRadio, miniTxtOuvindo;
    private Settings settings;
    private Radio radio; //Só para o MiniPlyer
    private List<Radio> radios;
    private Button playMiniBtn;
    /**
     * Created once in onCreateContent, then registered in every onResume and unregistered in every
     * onPause, so the same instance is reused across these cycles.
     */
    private HeadSetReceiver headSetReceiver;
    /**
     * Last headset state the receiver has seen. It starts false, so only an unplug that follows a
     * seen plug pauses playback.
     */
    private boolean headsetConnected = false;
    private boolean isFirstTime = true;
    private Toolbar toolbar;
    private RelativeLayout adsLayRl;
    private ConstraintLayout adsLay;
    // Mini player
    private ConstraintLayout miniPlayer;
    private ProgressBar playLoading;
    private ImageView adsImage;
    // Voltar
    private int backButtonCount = 0;

    /* Override activity methods */
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public Sessao getSession() {
        return session;
    }

    @Override
    public void onCreateContent(View v){
        // Order matters here. getSessionData fills settings and radios, which setupAds and
        // setupSideBar read. setTitulo creates the toolbar. The setup calls find the views that
        // setColors then tints, so setColors must stay after all of them.
        setupNavigation();
        getSessionData();
        setTitulo("");
        setupAds();
        setupSideBar();
        setupBottombar();
        setupMiniPlayer();
        setColors();
        // Verifica se o bundle pede para parar o timer ativo
        listenBundle(getIntent());
        // Listen headset
        headSetReceiver = new HeadSetReceiver();

        // Player
        PlayerStreaming.INSTANCE.startService(context);
        // The player service is started first, then the load dialog runs prepareStreaming with the
        // current session as its callback.
        LoadDialog.display(getSupportFragmentManager(), this, () -> PlayerStreaming.INSTANCE.prepareStreaming(context, session));
    }

    /**
     * @Listener listener -> PlayerStreaming: Player status listener
     * */
    private void setPlayerListener() {
        // Each state change is posted with runOnUiThread because it touches views. It may pause a
        // playing podcast and always refreshes the mini player.
        PlayerStreaming.INSTANCE.playListener(state -> runOnUiThread(() -> {
            callPodcastFragmentToPause();
            setMiniPlayerButtonState(state);
        }));
    }

    /**
     * Called from both onCreateContent and onNewIntent, so the sleep-timer prompt can appear on
     * launch and when the running activity receives a new intent.
     */
    private void listenBundle(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // getBoolean returns false when the key is absent, so ordinary launches never prompt.
            boolean bandleFromClockActivity = bundle.getBoolean("timer_clicked");
            // Se o bundle pedir e o timer estiver ativo, mostra a mensagem
            if (bandleFromClockActivity && Utils.isMyServiceRunning(TimerService.class)) {
                showModal("Deseja parar a função dormir?", this::stopSleep);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        listenBundle(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the player has flagged that its service needs restarting, it is started once here and
        // the flag is cleared so later resumes skip this step.
        if (PlayerStreaming.INSTANCE.getNeedsToRestartService()) {
            PlayerStreaming.INSTANCE.startService(context);
            PlayerStreaming.INSTANCE.setNeedsToRestartService(false);
        }
        // Listen to player
        setPlayerListener();
        // Registered here and unregistered in onPause, so headset broadcasts are handled only
        // while the activity is in the foreground. Headset plug broadcasts are sticky, so
        // registering also delivers the current state.
        IntentFilter headSetFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headSetReceiver, headSetFilter);
    }

    private void getSessionData() {
        // The rest of the activity uses settings and radios as if they are present. Only radio is
        // checked for null, in setupMiniPlayer.
        settings = session.getObject("SETTINGS", Settings.class);
        radio = session.getObject("RADIO", Radio.class);
        radios = session.getList("RADIOS", Radio[].class);
    }

    private void setupSideBar() {
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nv);
        // Returning false keeps the tapped drawer item from being shown as selected. The drawer
        // closes after the item's action has run.
        navigationView.setNavigationItemSelectedListener(menuItem -> {
            onClickItem(menuItem);
            drawerLayout.closeDrawers();
            return false;
        });

        String appName = getString(R.string.app_name);
        String version = appName + " - v5.9.5";

        txtVersion = findViewById(R.id.txtVersion);
        txtVersion.setText(version);

        // Só mostra a opção de mudar de Rádio se houver mais de uma
        MenuItem menuItem_radios = navigationView.getMenu().findItem(R.id.side_radios);
        boolean menuItemRadiosStatus = radios.size() > 1;
        menuItem_radios.setVisible(menuItemRadiosStatus);
    }

    private void setupAds() {
        adsLay = findViewById(R.id.ads_lay);
        adsImage = findViewById(R.id.ads_image);
        // Every advert placed in the menu as an image with a non-empty link makes the ad area
        // visible. If several match, the last one's image and click handler replace the earlier
        // ones.
        for (Advert adv : settings.getAdverts()) {
            if (adv.getLocal().equals("menu") && adv.getType().equals("image") && !adv.getLink().isEmpty()) {
                adsLay.setVisibility(View.VISIBLE);
                // setupAdsImage runs after the area is made visible, so on short screens its GONE
                // setting wins.
                setupAdsImage();
                // Disk caching is off, so the image is fetched again instead of being read from
                // Glide's disk cache.
                Glide.with(context)
                        .load(adv.getValueAndroid())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(adsImage);
                if (!adv.getLink().isEmpty()) {
                   adsLay.setOnClickListener(v -> showWebView("Anúncio", adv.getLink(), null));
                }
            }
        }
    }

    /**
     * Returns the default display's height in pixels, as reported by Display.getSize.
     */
    public int getDisplayHeight() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.y;
    }

    private void setupAdsImage() {
        adsLay = findViewById(R.id.ads_lay);
        adsLayRl = findViewById(R.id.ads_lay_rl);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        Log.d(TAG, "setupAds: width: " + width + " height: " + height);
        // Ajusta o tamanho do anúncio conforme a altura da tela
        if (height < 1045) {
            adsLay.setVisibility(View.GONE);
        } else if (height < 1144) {
            adsLay.getLayoutParams().height = 100;
            adsImage.getLayoutParams().height = 100;
            adsImage.getLayoutParams().width = 100;
        } else if (height < 1250) {
            adsLay.getLayoutParams().height = 200;
            adsImage.getLayoutParams().height = 200;
            adsImage.getLayoutParams().width = 200;
        } else if (height < 1330) {
            adsLay.getLayoutParams().height = 300;
            adsImage.getLayoutParams().height = 300;
            adsImage.getLayoutParams().width = 300;
        } else if (height < 1465) {
            adsLay.getLayoutParams().height = 350;
            adsImage.getLayoutParams().height = 350;
            adsImage.getLayoutParams().width = 350;
        } else if (height < 1591) {
            adsLay.getLayoutParams().height = 500;
            adsImage.getLayoutParams().height = 500;
            adsImage.getLayoutParams().width = 500;
        }
    }

    private void setupBottombar() {
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        // Returning true lets the bottom bar mark the tapped item as selected, unlike the drawer
        // listener.
        bottomNavigationView.setOnNavigationItemSelectedListener( item -> {
            onClickItem(item);
            return true;
        });
    }

    private void onClickItem(MenuItem item) {
        // A screen added with managerFragment covers the navigation host: it closes first
        getSupportFragmentManager().popBackStackImmediate();
        // Drawer ids and bottom-bar ids share this switch. Any id not listed here does nothing
        // beyond the back-stack pop above.
        switch (item.getItemId()) {
            case R.id.side_radios:
                handleHomeClick();
                break;
            case R.id.side_programs:
                navigateTo(R.id.programacaoFragment);
                break;
            case R.id.side_music:
                musicOrder();
                break;
            case R.id.side_promocoes:
                navigateTo(R.id.promocoesPagerFragment);
                break;
            case R.id.side_wall:
                navigateTo(R.id.muralFragment);
                break;
            case R.id.bottom_home:
                navigateTo(R.id.playerFragment);
                break;
            case R.id.bottom_news:
                navigateTo(R.id.noticiasFragment);
                break;
            case R.id.bottom_podcasts:
                navigateTo(R.id.podcastsCatFragment, R.id.podcastsFragment);
                break;
            case R.id.bottom_contact:
                navigateTo(R.id.sobreFragment);
                break;
            case R.id.side_profile:
                // A stored COGNITO_USER map counts as being logged in. Without it, the profile
                // item leads to the login screen.
                if(session.getMap("COGNITO_USER")!=null){
                    navigateTo(R.id.perfilFragment);
                }else{
                    navigateTo(R.id.loginFragment);
                }
                break;
        }
    }

    private void musicOrder() {
        // Only a logged-in session can order a song. Otherwise a confirm dialog offers to open the
        // login screen.
        if (session.getMap("COGNITO_USER")!=null) {
            DialogMusicOrder.getInstance().showModal(context, session, accessPlayClient, new DialogMusicOrder.Callback() {
                @Override
                public void onSuccess() {
                    showModal("Pedido de música enviado com sucesso.");
                }

                @Override
                public void onError() {
                    showModal("Erro ao enviar pedido de música, tente novamente mais tarde");
                }
            });
        }else{
            showDialog("Você precisa estar logado para pedir uma música. Deseja fazer Login?",
                    ()-> navigateTo(R.id.loginFragment));
        }
    }

    // Inicia o serviço do timer de dormir
    public void startSleep(long timer) {
        // The duration reaches TimerService as the long extra "timer". Calling this again delivers
        // a new start command to the service if it is already running.
        startService(new Intent(this, TimerService.class).putExtra("timer", timer));
    }
    public void stopSleep() {
        // Chama o serviço para parar o timer
        stopService(new Intent(this, TimerService.class));
    }

    // Cria um menu na action bar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Colors are applied again once the menu has been inflated, so the toolbar tints are set
        // with the menu in place.
        getMenuInflater().inflate(R.menu.menu_side, menu);
        setColors();
        return super.onCreateOptionsMenu(menu);
    }

    // Clique dos itens do menu superior
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();  // Ação para o botão "voltar"
                return true;  // Retorna true para indicar que o evento foi tratado
            case R.id.top_right_menu:
                // The drawer opens from the right. This item toggles it and then hides the
                // keyboard.
                if(drawerLayout.isDrawerOpen(Gravity.RIGHT)){
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                }else{
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
                hideKeyboard(this);
                break;
        }
        // The drawer toggle breaks out to this false, so only the home item reports the event as
        // handled.
        return false;
    }

    private void setupMiniPlayer() {
        miniPlayer = findViewById(R.id.mini_player);
        playMiniBtn = findViewById(R.id.play_mini_btn);
        playMiniBtn.setOnClickListener(view -> PlayerStreaming.INSTANCE.play() );
        // Tapping the mini player body, rather than its button, opens the full player screen.
        miniPlayer.setOnClickListener(view -> navigateTo(R.id.playerFragment) );
        miniTxtRadio = findViewById(R.id.txt_mini_radio);
        if (radio!=null) {
            miniTxtRadio.setText(radio.getName());
        }
        miniTxtRadio.setSelected(true);
        miniTxtOuvindo = findViewById(R.id.txt_ouvindo);
        playLoading = findViewById(R.id.play_loading);
    }

    public void showMiniPlayer(Boolean b) {
        miniPlayer.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    public void setMiniPlayerButtonState(int playbackState) {
        // Only ready and buffering swap the button and spinner. Any other state refreshes
        // the play/pause icon and recolors it.
        switch (playbackState) {
            case Player.STATE_READY: {
                // Pronto
                playLoading.setVisibility(View.GONE);
                playMiniBtn.setVisibility(View.VISIBLE);
                break;
            }
            case Player.STATE_BUFFERING: {
                // Carregando
                playMiniBtn.setVisibility(View.GONE);
                playLoading.setVisibility(View.VISIBLE);
                break;
            }
            default:
                // The play/pause icon follows isPlaying, not the reported playback state.
                if (PlayerStreaming.INSTANCE.isPlaying()) {
                    playMiniBtn.setBackgroundResource(R.drawable.ic_pause_white);
                } else {
                    playMiniBtn.setBackgroundResource(R.drawable.ic_play_white);
                }

                // These icon colors come from the session key COLORS, not from settings as in
                // setColors.
                Color color = session.getObject("COLORS", Color.class);
                ColorsUtils.changeIconColor(playMiniBtn, color.getFonts());
                ColorsUtils.changeProgressTextColor(session, playLoading);
                break;
        }
    }

    public void setTitulo(String titulo) {
        toolbar = setToolbar(titulo);
    }

    private void callPodcastFragmentToPause() {
        // Looks up the podcast screen by its tag. While the stream is playing, the podcast is
        // paused so the two do not play at once.
        PodcastsFragment firstFragment = (PodcastsFragment) getSupportFragmentManager().findFragmentByTag("FRAGMENT_PODCASTS");
        if (firstFragment!=null) {
            if (PlayerStreaming.INSTANCE.isPlaying()) {
                firstFragment.pausePodcast();
            }
        }
    }

    private class HeadSetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                // The state extra is 0 for unplugged and 1 for plugged. It is -1 when the extra is
                // missing, which matches neither branch.
                int state = intent.getIntExtra("state", -1);
                // Only a change from connected to unplugged pauses a playing stream. Repeated
                // unplug broadcasts do nothing.
                if (headsetConnected && state == 0) {
                    headsetConnected = false;
                    if (PlayerStreaming.INSTANCE.isPlaying()) {
                        PlayerStreaming.INSTANCE.pause();
                    }
                } else if (!headsetConnected && state == 1) {
                    headsetConnected = true;
                }
            }
        }

    }

    public void handleHomeClick() {
        // With one radio or none there is nothing to switch to, so this becomes the
        // press-twice-to-exit path.
        if (radios.size() <= 1){
            handleFinishApp();
            return;
        }

        // HomeActivity learns through PREVIOUS_ACTIVITY that it was opened from here. This
        // activity then finishes, and the shared player is released afterwards.
        Intent intent = new Intent(context, HomeActivity.class).putExtra("PREVIOUS_ACTIVITY", "MAIN_ACTIVITY");
        startActivity(intent);
        finish();
        PlayerStreaming.INSTANCE.release();
    }

    @Override
    public void onBackPressed() {
        // A screen added with managerFragment covers the navigation host: back closes it first
        if (getSupportFragmentManager().popBackStackImmediate()) {
            return;
        }
        // Otherwise back is handled by the navigation graph in containerForFragment. On the player
        // screen it leaves the same way as the home item, and elsewhere it pops one destination.
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.containerForFragment);
        NavController navController = navHostFragment.getNavController();

        // requireNonNull throws if the controller has no current destination.
        if(Objects.requireNonNull(navController.getCurrentDestination()).getId() == R.id.playerFragment ){
            handleHomeClick();
        }else{
            navController.popBackStack();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // unregisterReceiver throws IllegalArgumentException if the receiver was not registered,
        // and that exception is ignored.
        try {
            unregisterReceiver(headSetReceiver);
        } catch (IllegalArgumentException e) {
            // Receiver não estava registrado
        }
    }

    @Override
    protected void onDestroy() {
        // The shared player is released whenever this activity is destroyed, including after
        // handleHomeClick has already released it.
        PlayerStreaming.INSTANCE.release();
        // onPause normally unregisters first, so this call usually throws, and the exception is
        // swallowed.
        try {
            unregisterReceiver(headSetReceiver);
        } catch (IllegalArgumentException e) {
            // Receiver não estava registrado
        }
        super.onDestroy();
    }

    private void setColors() {
        // Inset Toolbar
        btnMenu = findViewById(R.id.btnMenu);
        btnBack = findViewById(R.id.btnBack);

        // Each color group below is applied only when its string is non-empty. toHex6 turns the
        // stored string into the int color that the view setters take.
        Color colors = settings.getColor();

        // Both gradient ends are required. The drawer background then becomes a top-to-bottom
        // two-color gradient with square corners.
        if (!colors.getDegradeTop().isEmpty() && !colors.getDegradeBottom().isEmpty()) {
            GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{ColorsUtils.toHex6(colors.getDegradeTop()), ColorsUtils.toHex6(colors.getDegradeBottom())});
            gradient.setCornerRadius(0f);
            drawerLayout.setBackground(gradient);
        }

        if (!colors.getIcons().isEmpty()){
            bottomNavigationView.setItemIconTintList(ColorStateList.valueOf(ColorsUtils.toHex6(colors.getIcons())));
            navigationView.setItemIconTintList(ColorStateList.valueOf(ColorsUtils.toHex6(colors.getIcons())));
            btnMenu.setColorFilter(ColorsUtils.toHex6(colors.getIcons()));
            // Without an icon color, the overflow icon still gets the default text-color tint,
            // while the other icons keep their layout colors.
            toolbar.setOverflowIcon(ColorsUtils.setTint(getDrawable(R.drawable.ic_menu), ColorsUtils.toHex6(colors.getIcons())));
            toolbar.getNavigationIcon().setColorFilter(ColorsUtils.toHex6(colors.getIcons()), PorterDuff.Mode.SRC_ATOP);
        }else{
            toolbar.setOverflowIcon( ColorsUtils.setTint(getDrawable(R.drawable.ic_menu), getResources().getColor(R.color.colorText)) );
        }

        if (!colors.getFonts().isEmpty()) {
            bottomNavigationView.setItemTextColor(ColorStateList.valueOf(ColorsUtils.toHex6(colors.getFonts())));
            navigationView.setItemTextColor(ColorStateList.valueOf(ColorsUtils.toHex6(colors.getFonts())));
            txtVersion.setTextColor(ColorsUtils.toHex6(colors.getFonts()));
            miniTxtRadio.setTextColor(ColorsUtils.toHex6(colors.getFonts()));
            miniTxtOuvindo.setTextColor(ColorsUtils.toHex6(colors.getFonts()));
            ColorsUtils.changeColor(playMiniBtn, colors.getFonts());
        }

        if (!colors.getMenu().isEmpty()) {
            bottomNavigationView.setItemBackground(new ColorDrawable(ColorsUtils.toHex6(colors.getMenu())));
            navigationView.setBackgroundColor(ColorsUtils.toHex6(colors.getMenu()));
            Window window = getWindow();
            // The menu color also paints the status bar.
            window.setStatusBarColor(ColorsUtils.toHex6(colors.getMenu()));
        }

        if (!colors.getPlayer().isEmpty()) {
            miniPlayer.setBackgroundColor(ColorsUtils.toHex6(colors.getPlayer()));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Logs the signing key hash on every start. The returned value is not used.
        getKeyHash();
    }

    /**
     * Hashes each signing certificate with the SHA message digest and logs it Base64-encoded.
     * Lookup and algorithm errors are ignored, and the method always returns null.
     */
    public String getKeyHash() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // "SHA" resolves to SHA-1 in the standard Java providers.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
        return null;
    }

    private void handleFinishApp() {
        // The first call shows a toast and counts it. Because the count is never reset, any later
        // call closes this task's activities with finishAffinity.
        if (backButtonCount >= 1) {
            finishAffinity();
        } else {
            Toast.makeText(this, "Pressione novamente para sair", Toast.LENGTH_SHORT).show();
            backButtonCount++;
        }
    }
}
