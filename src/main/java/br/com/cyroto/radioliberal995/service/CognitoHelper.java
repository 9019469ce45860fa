package br.com.cyroto.radioliberal995.service;

import android.content.Context;

import br.com.cyroto.radioliberal995.R;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.cognitoidentityprovider.AmazonCognitoIdentityProviderClient;

/**
 * The listeners' user pool, built from the settings (pool, app client, region and endpoint).
 */
public class CognitoHelper {

    private final CognitoUserPool userPool;

    public CognitoHelper(Context context) {
        AmazonCognitoIdentityProviderClient client =
                new AmazonCognitoIdentityProviderClient(new AnonymousAWSCredentials(), new ClientConfiguration());
        client.setRegion(Region.getRegion(Regions.fromName(context.getString(R.string.aws_region))));
        client.setEndpoint(context.getString(R.string.cognito_endpoint));
        userPool = new CognitoUserPool(context, context.getString(R.string.cognito_pool_id),
                context.getString(R.string.cognito_client_id), null, client);
    }

    public CognitoUserPool getUserPool() {
        return userPool;
    }

    // A user that signed in and did not sign out stays the pool's current user
    public boolean isLogged() {
        return userPool.getCurrentUser().getUserId() != null;
    }
}
