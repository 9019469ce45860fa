/*
 * Holds the app's shared objects in this one Application instance, all built in onCreate, and
 * hands them out in two ways. The activities' inject methods pass them to each activity's
 * MembersInjector through lambdas. Fragments reach them through the getters. The session is built
 * first because AWSServices and the injection lambdas depend on it. Requests is a Retrofit
 * interface on the api_url string resource that decodes JSON with Gson. Every field is null until
 * onCreate has run, so no getter or inject method can be used before the system creates the
 * application.
 */
package br.com.cyroto.radioliberal995;

import android.app.Application;

import br.com.cyroto.radioliberal995.activities.HomeActivity;
import br.com.cyroto.radioliberal995.activities.HomeActivity_GeneratedInjector;
import br.com.cyroto.radioliberal995.activities.HomeActivity_MembersInjector;
import br.com.cyroto.radioliberal995.activities.MainActivity;
import br.com.cyroto.radioliberal995.activities.MainActivity_GeneratedInjector;
import br.com.cyroto.radioliberal995.activities.MainActivity_MembersInjector;
import br.com.cyroto.radioliberal995.activities.SplashActivity;
import br.com.cyroto.radioliberal995.activities.SplashActivity_GeneratedInjector;
import br.com.cyroto.radioliberal995.activities.SplashActivity_MembersInjector;
import br.com.cyroto.radioliberal995.helpers.Sessao;
import br.com.cyroto.radioliberal995.repository.AccessPlayRepository;
import br.com.cyroto.radioliberal995.repository.AccessPlayRepository_Factory;
import br.com.cyroto.radioliberal995.service.AWSServices;
import br.com.cyroto.radioliberal995.service.AccessPlayClient;
import br.com.cyroto.radioliberal995.service.CognitoHelper;
import br.com.cyroto.radioliberal995.service.Retrofit.Requests;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the app's singletons once and injects the activities through the checked-in
 * *_MembersInjector classes: the part of Hilt's generated code that no processor writes here.
 */
public class RadioApplication extends Application implements MainActivity_GeneratedInjector,
        HomeActivity_GeneratedInjector, SplashActivity_GeneratedInjector {

    /**
     * Set in onCreate. getInstance returns null before that, so static helpers such as
     * Utils.isMyServiceRunning need the application to have started.
     */
    private static RadioApplication instance;
    private Sessao session;
    private AccessPlayClient accessPlayClient;
    private AWSServices awsServices;
    private CognitoUserPool userPool;
    private AccessPlayRepository accessPlayRepository;
    private Requests requests;

    public static RadioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        session = new Sessao(this);
        accessPlayClient = new AccessPlayClient(this);
        // Needs session and accessPlayClient already built, which is why the order of these
        // assignments matters.
        awsServices = new AWSServices(session, accessPlayClient);
        userPool = new CognitoHelper(this).getUserPool();
        accessPlayRepository = AccessPlayRepository_Factory.newInstance(accessPlayClient);
        // Built once and shared by all callers of getRequests. Retrofit throws if a base URL with
        // a path does not end in a slash.
        requests = new Retrofit.Builder()
                .baseUrl(getString(R.string.api_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Requests.class);
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
        // The lambdas return the fields when the injector asks, so every activity receives these
        // same instances rather than new ones.
        MainActivity_MembersInjector.create(() -> session, () -> accessPlayClient).injectMembers(mainActivity);
    }

    @Override
    public void injectHomeActivity(HomeActivity homeActivity) {
        HomeActivity_MembersInjector.create(() -> session, () -> awsServices).injectMembers(homeActivity);
    }

    @Override
    public void injectSplashActivity(SplashActivity splashActivity) {
        // The splash screen receives both AccessPlayClient and AWSServices; MainActivity gets only
        // the client and HomeActivity only AWSServices.
        SplashActivity_MembersInjector.create(() -> session, () -> accessPlayClient, () -> awsServices)
                .injectMembers(splashActivity);
    }

    public Sessao getSession() {
        return session;
    }

    public CognitoUserPool getUserPool() {
        return userPool;
    }

    public AccessPlayRepository getAccessPlayRepository() {
        return accessPlayRepository;
    }

    public Requests getRequests() {
        return requests;
    }
}
