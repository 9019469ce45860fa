/*
 * Builds SignInViewModel instances for Dagger from three providers: a Sessao, an
 * AccessPlayRepository and a CognitoUserPool. The constructor and create only store the providers,
 * and nothing is resolved until get runs. get then asks each provider once and passes the results
 * to newInstance in that order, so the order must match the SignInViewModel constructor.
 */
package br.com.cyroto.radioliberal995.viewmodels.login;

import br.com.cyroto.radioliberal995.helpers.Sessao;
import br.com.cyroto.radioliberal995.repository.AccessPlayRepository;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignInViewModel_Factory implements Factory<SignInViewModel> {
  private final Provider<Sessao> sessionProvider;

  private final Provider<AccessPlayRepository> repositoryProvider;

  private final Provider<CognitoUserPool> userPoolProvider;

  public SignInViewModel_Factory(Provider<Sessao> sessionProvider,
      Provider<AccessPlayRepository> repositoryProvider,
      Provider<CognitoUserPool> userPoolProvider) {
    this.sessionProvider = sessionProvider;
    this.repositoryProvider = repositoryProvider;
    this.userPoolProvider = userPoolProvider;
  }

  @Override
  public SignInViewModel get() {
    // The providers are queried on every get, so whether the session, repository and user pool are
    // shared between view models depends on how their bindings are scoped.
    return newInstance(sessionProvider.get(), repositoryProvider.get(), userPoolProvider.get());
  }

  public static SignInViewModel_Factory create(Provider<Sessao> sessionProvider,
      Provider<AccessPlayRepository> repositoryProvider,
      Provider<CognitoUserPool> userPoolProvider) {
    return new SignInViewModel_Factory(sessionProvider, repositoryProvider, userPoolProvider);
  }

  public static SignInViewModel newInstance(Sessao session, AccessPlayRepository accessPlayRepository,
      CognitoUserPool userPool) {
    return new SignInViewModel(session, accessPlayRepository, userPool);
  }
}
