/*
 * Signs a listener in with e-mail and password, and closes the screen on success. Its
 * SignInViewModel is made by a custom factory from the session, repository and Cognito user pool
 * held by RadioApplication. The button clears the last error and calls signIn. The result arrives
 * as LiveData: null means success and pops the back stack, while any text is shown as the error.
 */
package br.com.cyroto.radioliberal995.fragments.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import br.com.cyroto.radioliberal995.R;
import br.com.cyroto.radioliberal995.RadioApplication;
import br.com.cyroto.radioliberal995.viewmodels.login.SignInViewModel;
import br.com.cyroto.radioliberal995.viewmodels.login.SignInViewModel_Factory;

/**
 * The login screen: e-mail, password and a button; it leaves once the listener is signed in.
 */
public class LoginFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        RadioApplication app = (RadioApplication) requireActivity().getApplication();
        // The factory ignores the requested class and always builds a SignInViewModel.
        // ViewModelProvider keeps one per fragment, so create runs only when none is stored yet.
        SignInViewModel viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return modelClass.cast(SignInViewModel_Factory.newInstance(app.getSession(),
                        app.getAccessPlayRepository(), app.getUserPool()));
            }
        }).get(SignInViewModel.class);
        EditText edtEmail = view.findViewById(R.id.edt_email);
        EditText edtPassword = view.findViewById(R.id.edt_password);
        TextView txtError = view.findViewById(R.id.txt_error);
        view.findViewById(R.id.btn_login).setOnClickListener(v -> {
            txtError.setText("");
            // Only the e-mail is trimmed; spaces in the password are sent as typed.
            viewModel.signIn(edtEmail.getText().toString().trim(), edtPassword.getText().toString());
        });
        // Observed with the view's lifecycle, so a result the LiveData already holds is delivered
        // again to a recreated view.
        viewModel.getSignInResult().observe(getViewLifecycleOwner(), error -> {
            if (error == null) {
                NavHostFragment.findNavController(this).popBackStack();
            } else {
                txtError.setText(error);
            }
        });
    }
}
