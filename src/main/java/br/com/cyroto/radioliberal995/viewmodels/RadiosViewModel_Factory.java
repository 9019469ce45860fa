/*
 * Lets Dagger build RadiosViewModel. Each call to get asks the provider for a Sessao and passes it
 * to the package-private constructor, so every get returns a new view model instead of a cached
 * one.
 */
package br.com.cyroto.radioliberal995.viewmodels;

import br.com.cyroto.radioliberal995.helpers.Sessao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RadiosViewModel_Factory implements Factory<RadiosViewModel> {
  private final Provider<Sessao> sessionProvider;

  public RadiosViewModel_Factory(Provider<Sessao> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  @Override
  public RadiosViewModel get() {
    return newInstance(sessionProvider.get());
  }

  public static RadiosViewModel_Factory create(Provider<Sessao> sessionProvider) {
    return new RadiosViewModel_Factory(sessionProvider);
  }

  public static RadiosViewModel newInstance(Sessao session) {
    return new RadiosViewModel(session);
  }
}
