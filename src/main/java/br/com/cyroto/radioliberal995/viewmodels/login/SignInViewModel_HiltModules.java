/*
 * Registers SignInViewModel with Hilt. BindsModule binds it into the ViewModel map under its fully
 * qualified class name, and KeyModule adds that same name to the set of view-model keys.
 */
package br.com.cyroto.radioliberal995.viewmodels.login;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SignInViewModel_HiltModules {
  private SignInViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("br.com.cyroto.radioliberal995.viewmodels.login.SignInViewModel")
    public abstract ViewModel binds(SignInViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay identical to the StringKey on binds; moving or renaming the class means updating
      // both.
      return "br.com.cyroto.radioliberal995.viewmodels.login.SignInViewModel";
    }
  }
}
