package br.com.cyroto.radioliberal995.activities;

import android.os.Bundle;

/**
 * Hilt's generated base, by hand: injects MainActivity before TemplateActivity builds the screen.
 */
public abstract class Hilt_MainActivity extends TemplateActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((MainActivity_GeneratedInjector) getApplication()).injectMainActivity((MainActivity) this);
        super.onCreate(savedInstanceState);
    }
}
