/*
 * Signs a listener in through the user pool's asynchronous handler. It then reads the account's
 * attributes, stores them in the session and registers the listener with the API. signIn starts
 * the flow and the handler answers the password prompt; on success it fetches the details and
 * calls saveUser. Every outcome lands in signInResult: a message for each failure or unsupported
 * step, and null only after saveUser's post returns.
 */
package br.com.cyroto.radioliberal995.viewmodels.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.cyroto.radioliberal995.helpers.Sessao
import br.com.cyroto.radioliberal995.models.listener.Listener
import br.com.cyroto.radioliberal995.repository.AccessPlayRepository
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserDetails
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GetDetailsHandler
import com.amazonaws.mobileconnectors.cognitoidentityprovider.util.CognitoServiceConstants
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Signs a listener in with e-mail and password against the user pool, keeps the user's attributes
 * as COGNITO_USER and registers the listener with the API.
 */
class SignInViewModel @Inject constructor(
    private val session: Sessao,
    private val repository: AccessPlayRepository,
    private val userPool: CognitoUserPool
) : ViewModel() {

    /**
     * null once signed in, otherwise the message to show.
     */
    val signInResult = MutableLiveData<String?>()

    /**
     * The e-mail is the user id. The pool later asks for the password through
     * getAuthenticationDetails.
     */
    fun signIn(email: String, password: String) {
        val user = userPool.getUser(email)
        user.getSessionInBackground(object : AuthenticationHandler {
            // Uses the userId the pool hands back and the plain user-password flow. continueTask
            // resumes the sign-in with these details.
            override fun getAuthenticationDetails(continuation: AuthenticationContinuation, userId: String?) {
                val details = AuthenticationDetails(userId, password, null)
                details.authenticationType = CognitoServiceConstants.CHLG_TYPE_USER_PASSWORD
                continuation.setAuthenticationDetails(details)
                continuation.continueTask()
            }

            // A session alone is not enough, because the sub, name and email attributes come from
            // this second call. Its failure reports its own message.
            override fun onSuccess(userSession: CognitoUserSession, newDevice: CognitoDevice?) {
                user.getDetailsInBackground(object : GetDetailsHandler {
                    override fun onSuccess(details: CognitoUserDetails) = saveUser(details.attributes.attributes)

                    override fun onFailure(exception: Exception) {
                        signInResult.value = "Não foi possível ler os dados da conta."
                    }
                })
            }

            // The continuation is never answered, so the sign-in stops here with the message. The
            // challenge case below works the same way.
            override fun getMFACode(continuation: MultiFactorAuthenticationContinuation) {
                signInResult.value = "Esta conta pede um código que o app não oferece."
            }

            override fun authenticationChallenge(continuation: ChallengeContinuation) {
                signInResult.value = "Esta conta pede um passo que o app não oferece."
            }

            // Every failure, whatever its cause, shows the same wrong-credentials text, and no
            // COGNITO_USER is stored.
            override fun onFailure(exception: Exception) {
                signInResult.value = "E-mail ou senha inválidos."
            }
        })
    }

    /**
     * The session is written before the API call, so LOGGED_KEY is already true while the post
     * runs. The listener's id is the sub attribute: sub "abc" gives id "abc". A missing key leaves
     * that field null.
     */
    private fun saveUser(attributes: Map<String, String>) {
        session.setMap("COGNITO_USER", attributes)
        session.setValue("LOGGED_KEY", true)
        val listener = Listener()
        listener.id = attributes["sub"]
        listener.name = attributes["name"]
        listener.email = attributes["email"]
        // The post suspends on the view model's scope. signInResult turns null only after it
        // returns.
        viewModelScope.launch {
            repository.listenersPost(listener)
            signInResult.value = null
        }
    }
}
