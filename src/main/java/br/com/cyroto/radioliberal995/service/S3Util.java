/*
 * Builds an S3 client from the credentials, region and endpoint kept as string resources, and a
 * TransferUtility on top of it. Both methods build new objects on every call.
 */
package br.com.cyroto.radioliberal995.service;

import android.content.Context;

import br.com.cyroto.radioliberal995.R;
import br.com.cyroto.radioliberal995.RadioApplication;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;

/**
 * S3 client and TransferUtility, with the endpoint and region from the settings.
 */
public class S3Util {

    /**
     * Uses the application instance as context, so RadioApplication must already exist. Path-style
     * access puts the bucket in the URL path and leaves the host as setEndpoint gives it.
     */
    public static AmazonS3 getS3Client() {
        Context context = RadioApplication.getInstance();
        AmazonS3Client s3Client = new AmazonS3Client(new BasicAWSCredentials(
                context.getString(R.string.s3_access_key), context.getString(R.string.s3_secret_key)),
                Region.getRegion(Regions.fromName(context.getString(R.string.aws_region))));
        s3Client.setEndpoint(context.getString(R.string.s3_endpoint));
        s3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
        return s3Client;
    }

    public static TransferUtility getTransferUtility(Context context) {
        // Passes the application context so the utility does not keep the caller's activity.
        return TransferUtility.builder()
                .context(context.getApplicationContext())
                .s3Client(getS3Client())
                .build();
    }
}
