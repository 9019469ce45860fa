/*
 * Assigns MainActivity's session and accessPlayClient fields from two providers. Either create or
 * the constructor captures the providers. injectMembers then fetches one value from each, session
 * first, and passes it to the static setters, which write the package-private fields directly.
 */
package br.com.cyroto.radioliberal995.activities;

import br.com.cyroto.radioliberal995.helpers.Sessao;
import br.com.cyroto.radioliberal995.service.AccessPlayClient;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  // The providers are asked for a value on each injectMembers call, not at construction.
  private final Provider<Sessao> sessionProvider;

  private final Provider<AccessPlayClient> accessPlayClientProvider;

  public MainActivity_MembersInjector(Provider<Sessao> sessionProvider,
      Provider<AccessPlayClient> accessPlayClientProvider) {
    this.sessionProvider = sessionProvider;
    this.accessPlayClientProvider = accessPlayClientProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<Sessao> sessionProvider,
      Provider<AccessPlayClient> accessPlayClientProvider) {
    return new MainActivity_MembersInjector(sessionProvider, accessPlayClientProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectSession(instance, sessionProvider.get());
    injectAccessPlayClient(instance, accessPlayClientProvider.get());
  }

  @InjectedFieldSignature("br.com.cyroto.radioliberal995.activities.MainActivity.session")
  public static void injectSession(MainActivity instance, Sessao session) {
    // These direct field writes are why MainActivity's injected fields cannot be private. The
    // static form also allows a single field to be injected on its own.
    instance.session = session;
  }

  @InjectedFieldSignature("br.com.cyroto.radioliberal995.activities.MainActivity.accessPlayClient")
  public static void injectAccessPlayClient(MainActivity instance,
      AccessPlayClient accessPlayClient) {
    instance.accessPlayClient = accessPlayClient;
  }
}
