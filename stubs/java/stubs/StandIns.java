package stubs;

import android.content.Context;
import android.net.Uri;

import br.com.cyroto.radioliberal995.R;

import org.gaul.s3proxy.S3Proxy;
import org.jclouds.ContextBuilder;
import org.jclouds.blobstore.BlobStore;
import org.jclouds.blobstore.BlobStoreContext;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Path;

/**
 * Starts the stand-ins once per run, at the addresses that the app's settings name: the API
 * (ApiServer), the user pool (CognitoServer) and S3 (the served s3proxy, a transient store with no
 * auth, holding the settings' bucket).
 */
public final class StandIns {

    public static ApiServer api;
    public static CognitoServer cognito;
    public static BlobStore s3;

    public static synchronized void start(Context context) throws Exception {
        if (api != null) {
            return;
        }
        Path data = Path.of("stubs/data.json");
        api = new ApiServer(address(context, R.string.api_url), data);
        api.start();
        cognito = new CognitoServer(address(context, R.string.cognito_endpoint), data);
        cognito.start();
        s3 = ContextBuilder.newBuilder("transient").build(BlobStoreContext.class).getBlobStore();
        s3.createContainerInLocation(null, context.getString(R.string.s3_bucket));
        S3Proxy.builder().blobStore(s3).endpoint(URI.create(context.getString(R.string.s3_endpoint))).build().start();
    }

    private static InetSocketAddress address(Context context, int setting) {
        Uri uri = Uri.parse(context.getString(setting));
        return new InetSocketAddress(uri.getHost(), uri.getPort());
    }
}
