/*
 * Builds AccessPlayRepository instances for Dagger from a provider of AccessPlayClient. Each get()
 * call asks the provider for a client and builds a new repository with it, so nothing is cached
 * here. newInstance builds one directly from a client, without a provider.
 */
package br.com.cyroto.radioliberal995.repository;

import br.com.cyroto.radioliberal995.service.AccessPlayClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccessPlayRepository_Factory implements Factory<AccessPlayRepository> {
  private final Provider<AccessPlayClient> oldClientProvider;

  public AccessPlayRepository_Factory(Provider<AccessPlayClient> oldClientProvider) {
    this.oldClientProvider = oldClientProvider;
  }

  @Override
  public AccessPlayRepository get() {
    return newInstance(oldClientProvider.get());
  }

  public static AccessPlayRepository_Factory create(Provider<AccessPlayClient> oldClientProvider) {
    return new AccessPlayRepository_Factory(oldClientProvider);
  }

  public static AccessPlayRepository newInstance(AccessPlayClient oldClient) {
    return new AccessPlayRepository(oldClient);
  }
}
