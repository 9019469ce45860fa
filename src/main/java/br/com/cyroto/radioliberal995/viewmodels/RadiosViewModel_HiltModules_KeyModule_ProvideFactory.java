/*
 * Supplies the RadiosViewModel key string to Dagger. create always returns one shared instance,
 * held in a holder class that loads on first use. provide checks that the module's result is not
 * null before passing it on.
 */
package br.com.cyroto.radioliberal995.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RadiosViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RadiosViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(RadiosViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final RadiosViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RadiosViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
