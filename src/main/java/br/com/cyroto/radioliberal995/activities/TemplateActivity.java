/*
 * Abstract base activity that wraps each subclass's layout in a shared template with a toolbar
 * header. It also tints text from the colour settings stored in the session. Subclasses supply the
 * content layout, a setup hook and the session. Common helpers cover dialogs, bottom navigation,
 * fragment transactions in the shared container and hiding the keyboard. Navigation helpers need
 * setupNavigation to run first, and the colour helpers need settings to be present at creation.
 */
package br.com.cyroto.radioliberal995.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import br.com.cyroto.radioliberal995.R;
import br.com.cyroto.radioliberal995.fragments.PlayerFragment;
import br.com.cyroto.radioliberal995.helpers.ColorsUtils;
import br.com.cyroto.radioliberal995.helpers.Sessao;
import br.com.cyroto.radioliberal995.models.radio.Color;
import br.com.cyroto.radioliberal995.models.radio.Settings;
import br.com.cyroto.radioliberal995.views.DialogModal;
import br.com.cyroto.radioliberal995.views.WebViewModal;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.Objects;

public abstract class TemplateActivity extends AppCompatActivity{
    private WebViewModal webViewModal;
    private DialogModal dialogModal;
    private Toolbar toolbar;
    private NavHostFragment navHostFragment;
    private NavController navController;
    private TextView txtHeader;
    private BottomNavigationView bottomNavigationView;
    private Context context = TemplateActivity.this;
    private Settings settings;
    /**
     * Only set when "SETTINGS" exists in the session at creation; it stays null otherwise.
     */
    private Color color;
    private CompositeDisposable disposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.template_activity);
        ViewStub stub = findViewById (R.id.stub);
        // The subclass layout replaces the stub, so the template's toolbar and header wrap every
        // screen's own content.
        stub.setLayoutResource (getContentLayoutId ());
        View inflated = stub.inflate();
        // Header views are looked up before onCreateContent so a subclass can call setToolbar from
        // its setup hook.
        setViews();
        onCreateContent (inflated);
        // SplashActivity clears "SETTINGS" at startup, so screens created before settings are
        // stored keep their default colours.
        this.settings = getSession().getObject("SETTINGS", Settings.class);
        if (settings != null) {
            this.color = settings.getColor();
            setColors ();
        }
    }

    private void setViews () {
        txtHeader = findViewById (R.id.txtHeader);
        toolbar = findViewById (R.id.toolbar);
    }

    private void setColors () {
        // An empty fonts value leaves the header at its layout colour.
        if (!color.getFonts().isEmpty()) {
            if (txtHeader != null) { txtHeader.setTextColor (ColorsUtils.toHex6 (color.getFonts ())); }
        }
    }

    /**
     * Walks the view tree depth first and recolours every TextView, which also covers subclasses
     * such as Button and EditText. Nested ViewGroups are handled by recursion. For example, a
     * LinearLayout holding a TextView and a FrameLayout with another TextView recolours both. The
     * method reads color, so it needs settings to have been found in onCreate.
     */
    public void deepChangeTextColor(ViewGroup layout){
        if (!color.getFonts().isEmpty()) {
            for(int i=0; i<layout.getChildCount(); i++){
                View child = layout.getChildAt(i);
                if(child instanceof TextView){
                    ((TextView)child).setTextColor(ColorsUtils.toHex6(color.getFonts()));
                }
                else if(child instanceof ViewGroup){
                    deepChangeTextColor((ViewGroup)child);
                }
            }

        }

    }

    /**
     * Called once with the inflated subclass layout, after the header views are bound and before
     * the colours are applied.
     */
    public abstract void onCreateContent(View rootView);

    public abstract int getContentLayoutId();

    /**
     * Shows the title in the template's own header text and turns off the action bar's built-in
     * title so it is not shown twice. It also enables the up arrow.
     */
    public Toolbar setToolbar (String titulo) {

        if (txtHeader != null) { txtHeader.setText (titulo); }
        setSupportActionBar (toolbar);
        if (getSupportActionBar () != null) {
            getSupportActionBar ().setDisplayHomeAsUpEnabled (true);
            getSupportActionBar ().setDisplayShowHomeEnabled (true);
            getSupportActionBar ().setDisplayShowTitleEnabled (false);
        }
        return toolbar;
    }


    public abstract Sessao getSession ();


    // DIALOGS

    public void showWebView (String titulo, String url, DialogModal.CallbackModal modal) {
        webViewModal = WebViewModal.getInstance ();
        webViewModal.show (context, titulo, url, modal);
    }

    public void showProgress () {
        dialogModal = DialogModal.getInstance ();
        dialogModal.showProgress (context);
    }

    public void showProgress (String mensagem) {
        dialogModal = DialogModal.getInstance ();
        dialogModal.showProgress (context, mensagem);
    }

    public void showModal (String mensagem) {
        dialogModal = DialogModal.getInstance ();
        dialogModal.showModal (context, mensagem);
    }

    public void showModal (String mensagem, DialogModal.CallbackModal modal) {
        dialogModal = DialogModal.getInstance ();
        dialogModal.showModal (context, mensagem, modal);
    }

    public void showDialog (String menssagem, DialogModal.CallbackBtn callbackBtn) {
        dialogModal = DialogModal.getInstance ();
        dialogModal.showDialog (context, menssagem, callbackBtn);
    }

    public void showDialog (String mensagem, DialogModal.CallbackModal modal) {
        dialogModal = DialogModal.getInstance ();
        dialogModal.showDialog (context, mensagem, modal);
    }

    public void showDialogCompleto (String titulo, String mensagem, String textoYes, String textoNo, DialogModal.CallbackBtn modal){
        dialogModal = DialogModal.getInstance();
        dialogModal.showDialogCompleto(context, titulo, mensagem, textoYes, textoNo, modal);

    }

    public void stopProgress () {
        // Nothing happens if no dialog helper has been called on this activity yet.
        if (dialogModal != null) {
            dialogModal.dismiss ();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy ();
        disposable.dispose ();
        // Resets the "RADIO_SHOWED" flag whenever any template-based screen is destroyed.
        getSession().setValue("RADIO_SHOWED",false);
    }

    /**
     * Must run before any navigateTo, which reads navController. The layout must hold a
     * NavHostFragment at containerForFragment and a bottom_navigation view.
     */
    public void setupNavigation(){
        navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.containerForFragment);
        navController = navHostFragment.getNavController();
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        NavigationUI.setupWithNavController (bottomNavigationView, navController);

    }

        public void navigateTo(int targetDestination) {
            // Navigating to the current destination is skipped so repeated taps do not stack
            // copies of the same screen. requireNonNull throws if the controller has no current
            // destination yet.
            if (Objects.requireNonNull(navController.getCurrentDestination()).getId() == targetDestination) {
                Log.d("aconteceu aqui","aqui");
            } else {
                navController.navigate(targetDestination);
            }
        }

            /**
             * Also treats a second id as already present. For example, with current 5, target 7
             * and duplicate 5, nothing is navigated.
             */
            public void navigateTo(int targetDestination, int potentialDuplicateDestination) {
                int currentDestinationId = Objects.requireNonNull(navController.getCurrentDestination()).getId();
                if (currentDestinationId == targetDestination || currentDestinationId == potentialDuplicateDestination) {
                    Log.d("aconteceu aqui","aqui");
                } else {
                    navController.navigate(targetDestination);
                }
            }


            public void navigateTo(int targetDestination, Bundle bundle) {
                if (Objects.requireNonNull(navController.getCurrentDestination()).getId() == targetDestination) {
                    Log.d("aconteceu aqui","aqui");
                } else {
                    navController.navigate(targetDestination,bundle);
                }
            }


            public void setupHomeFragment() {
                FragmentManager fm = getSupportFragmentManager();
                // The player is added only once; a fragment already tagged "FRAGMENT_PLAYER", such
                // as one restored after recreation, is reused.
                PlayerFragment player = (PlayerFragment) fm.findFragmentByTag("FRAGMENT_PLAYER");
                if(player == null) {
                    Bundle args = new Bundle();
                    args.putInt("icon_drawable", R.drawable.ic_pause);
                    FragmentTransaction transaction = fm.beginTransaction();
                    PlayerFragment fragment = new PlayerFragment();
                    transaction.add(R.id.containerForFragment, fragment, "FRAGMENT_PLAYER");
                    transaction.addToBackStack("tag");
                    transaction.commit();
                }
            }



            /**
             * Replaces the container content and pushes the change on the back stack, so Back
             * returns to the previous fragment.
             */
            public void managerFragment(Fragment fragment, String instanceFragment) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.containerForFragment, fragment, instanceFragment);
                transaction.addToBackStack("tag");
                transaction.commit();

            }

            /**
             * Unlike the other overloads this one does not add to the back stack, so Back cannot
             * return to the replaced fragment.
             */
            public void managerFragment(Fragment fragment, String instanceFragment, Boolean validador) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.containerForFragment, fragment,instanceFragment);
                transaction.commit();

            }


            public void managerFragment(Fragment fragment, String instanceFragment, Bundle args) {

                // Arguments are attached before the transaction commits, so the fragment has them
                // when it is created.
                fragment.setArguments(args);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.containerForFragment, fragment, instanceFragment);
                transaction.addToBackStack("tag");
                transaction.commit();

            }




            @Override
            protected void onActivityResult (int requestCode, int resultCode, Intent data) {

                // Results are forwarded only to the fragment tagged "NOVO_POST_FRAGMENT", and only
                // if it is currently attached.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("NOVO_POST_FRAGMENT");
                if (fragment != null) {
                    fragment.onActivityResult (requestCode, resultCode, data);
                }

                super.onActivityResult (requestCode, resultCode, data);
            }

            public void backToFirstFragment(){
                FragmentManager fm = getSupportFragmentManager();
                // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry at once,
                // leaving only fragments that were never added to it.
                fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }

            public void hideKeyboard (Activity activity) {
                // Check if no view has focus:
                View view = activity.getCurrentFocus();
                if (view != null) {
                    // Hiding needs the focused view's window token, so nothing happens when no
                    // view has focus.
                    InputMethodManager imm = (InputMethodManager) getSystemService (Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow (view.getWindowToken (), 0);
                }
            }



    }
