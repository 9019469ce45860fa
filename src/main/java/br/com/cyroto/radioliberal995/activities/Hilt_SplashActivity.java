package br.com.cyroto.radioliberal995.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hilt's generated base, by hand: injects SplashActivity before its onCreate runs.
 */
public abstract class Hilt_SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((SplashActivity_GeneratedInjector) getApplication()).injectSplashActivity((SplashActivity) this);
        super.onCreate(savedInstanceState);
    }
}
