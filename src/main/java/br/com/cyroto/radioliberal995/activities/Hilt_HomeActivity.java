/*
 * Base of HomeActivity. It has the application inject the activity's fields before
 * TemplateActivity's onCreate runs, and it replaces the default ViewModel factory so that
 * RadiosViewModel receives the activity's injected session.
 */
package br.com.cyroto.radioliberal995.activities;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import br.com.cyroto.radioliberal995.viewmodels.RadiosViewModel_Factory;

/**
 * Hilt's generated base, by hand: injects HomeActivity before TemplateActivity builds the screen,
 * and builds RadiosViewModel through its checked-in factory.
 */
public abstract class Hilt_HomeActivity extends TemplateActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((HomeActivity_GeneratedInjector) getApplication()).injectHomeActivity((HomeActivity) this);
        // Injection comes first, so the session is already set when the superclass onCreate and
        // the ViewModel factory read it.
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                // Whatever class is asked for, this builds a RadiosViewModel; asking for any other
                // ViewModel class makes cast throw ClassCastException.
                return modelClass.cast(RadiosViewModel_Factory.create(() -> ((HomeActivity) Hilt_HomeActivity.this).session).get());
            }
        };
    }
}
