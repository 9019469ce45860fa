/*
 * Dagger members injector for HomeActivity. It holds one Provider each for Sessao and AWSServices,
 * and injectMembers asks each one for an instance and writes it directly into the activity's
 * field.
 */
package br.com.cyroto.radioliberal995.activities;

import br.com.cyroto.radioliberal995.helpers.Sessao;
import br.com.cyroto.radioliberal995.service.AWSServices;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<Sessao> sessionProvider;

  private final Provider<AWSServices> serviceAWSProvider;

  public HomeActivity_MembersInjector(Provider<Sessao> sessionProvider,
      Provider<AWSServices> serviceAWSProvider) {
    this.sessionProvider = sessionProvider;
    this.serviceAWSProvider = serviceAWSProvider;
  }

  public static MembersInjector<HomeActivity> create(Provider<Sessao> sessionProvider,
      Provider<AWSServices> serviceAWSProvider) {
    return new HomeActivity_MembersInjector(sessionProvider, serviceAWSProvider);
  }

  // The session is set before serviceAWS. Each Provider is asked once per call, so whether
  // instances are shared depends on their bindings.
  @Override
  public void injectMembers(HomeActivity instance) {
    injectSession(instance, sessionProvider.get());
    injectServiceAWS(instance, serviceAWSProvider.get());
  }

  // Writes the field directly, so HomeActivity's session and serviceAWS fields must stay
  // non-private and visible from this package.
  public static void injectSession(HomeActivity instance, Sessao session) {
    instance.session = session;
  }

  public static void injectServiceAWS(HomeActivity instance, AWSServices serviceAWS) {
    instance.serviceAWS = serviceAWS;
  }
}
