/*
 * Registers RadiosViewModel with Hilt's view-model lookup. BindsModule puts the view model into a
 * ViewModel map keyed by its fully qualified class name, and KeyModule adds that same name to a
 * set of keys.
 */
package br.com.cyroto.radioliberal995.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RadiosViewModel_HiltModules {
  private RadiosViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("br.com.cyroto.radioliberal995.viewmodels.RadiosViewModel")
    public abstract ViewModel binds(RadiosViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the StringKey on binds exactly, or the map entry and the key set name different
      // view models.
      return "br.com.cyroto.radioliberal995.viewmodels.RadiosViewModel";
    }
  }
}
