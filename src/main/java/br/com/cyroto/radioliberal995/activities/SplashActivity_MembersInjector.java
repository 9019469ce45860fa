/*
 * Dagger-generated injector that assigns SplashActivity's three @Inject fields. It is built with
 * one provider per dependency. On injectMembers it asks each provider for an instance, in the
 * order session, client, AWS service, and writes each instance straight into the matching field of
 * the activity.
 */
package br.com.cyroto.radioliberal995.activities;

import br.com.cyroto.radioliberal995.helpers.Sessao;
import br.com.cyroto.radioliberal995.service.AWSServices;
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
    "rawtypes"
})
public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  // Providers are kept rather than instances, so each injectMembers call asks for fresh values
  // according to each binding's scope.
  private final Provider<Sessao> sessionProvider;

  private final Provider<AccessPlayClient> accessPlayClientProvider;

  private final Provider<AWSServices> serviceAWSProvider;

  public SplashActivity_MembersInjector(Provider<Sessao> sessionProvider,
      Provider<AccessPlayClient> accessPlayClientProvider,
      Provider<AWSServices> serviceAWSProvider) {
    this.sessionProvider = sessionProvider;
    this.accessPlayClientProvider = accessPlayClientProvider;
    this.serviceAWSProvider = serviceAWSProvider;
  }

  // Static factory so generated component code can build the injector without calling the
  // constructor directly.
  public static MembersInjector<SplashActivity> create(Provider<Sessao> sessionProvider,
      Provider<AccessPlayClient> accessPlayClientProvider,
      Provider<AWSServices> serviceAWSProvider) {
    return new SplashActivity_MembersInjector(sessionProvider, accessPlayClientProvider, serviceAWSProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // Each get() happens at injection time, and each result is written through the static helpers
    // below.
    injectSession(instance, sessionProvider.get());
    injectAccessPlayClient(instance, accessPlayClientProvider.get());
    injectServiceAWS(instance, serviceAWSProvider.get());
  }

  // The annotation records the fully qualified field this helper writes, so tooling can map
  // injected fields back to their declarations.
  @InjectedFieldSignature("br.com.cyroto.radioliberal995.activities.SplashActivity.session")
  public static void injectSession(SplashActivity instance, Sessao session) {
    // A direct field write, which is why SplashActivity declares these fields without private.
    instance.session = session;
  }

  @InjectedFieldSignature("br.com.cyroto.radioliberal995.activities.SplashActivity.accessPlayClient")
  public static void injectAccessPlayClient(SplashActivity instance,
      AccessPlayClient accessPlayClient) {
    instance.accessPlayClient = accessPlayClient;
  }

  @InjectedFieldSignature("br.com.cyroto.radioliberal995.activities.SplashActivity.serviceAWS")
  public static void injectServiceAWS(SplashActivity instance, AWSServices serviceAWS) {
    instance.serviceAWS = serviceAWS;
  }
}
