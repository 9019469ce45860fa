/*
 * Sends files through UploadTransferService.sendFile and checks, in the StandIns.s3 store, the
 * stored bytes, the public-read access and the key handed to the callback. The first test covers
 * how keys are named and a null path. The second covers an upload held back while the network is
 * down and then resumed, and one whose bucket is deleted after its bytes arrive, for which the
 * callback must get UploadTransferService.ERROR.
 */
package br.com.cyroto.radioliberal995;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import br.com.cyroto.radioliberal995.service.S3Util;
import br.com.cyroto.radioliberal995.service.UploadTransferService;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType;

import org.jclouds.blobstore.domain.Blob;
import org.jclouds.blobstore.domain.BlobAccess;
import org.jclouds.blobstore.domain.StorageMetadata;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import stubs.Host;
import stubs.StandIns;

/** J13: a file goes up to the bucket, is made public and its key is reported. */
public class UploadTest extends AppTest {

    @Test
    public void uploadsThePublicFileAndReportsItsKey() throws Exception {
        // two files with one extension started in the same second, and a name with no dot
        String[] names = {"foto.jpg", "outra.jpg", "foto"};
        // Each callback writes into its own slot; index is a per-iteration copy of i because a
        // lambda can capture only effectively final locals.
        String[] keys = new String[names.length];
        File dir = Files.createTempDirectory("upload").toFile();
        String bucket = app.getString(R.string.s3_bucket);
        for (int i = 0; i < names.length; i++) {
            File file = new File(dir, names[i]);
            // Each file holds its own name as bytes, so a blob's contents can be matched back to
            // its file below.
            Files.write(file.toPath(), names[i].getBytes());
            int index = i;
            new UploadTransferService().sendFile(bucket, file.getPath(), app, response -> keys[index] = response);
        }
        // The wait's result is not asserted; a key still missing makes the matches call below
        // fail.
        Host.waitFor(() -> keys[0] != null && keys[1] != null && keys[2] != null);
        // A key is a run of digits, a hyphen and a 36-character part of hex digits and hyphens,
        // then the original extension; the file named foto has no dot and so gets no extension.
        assertTrue(keys[0], keys[0].matches("\\d+-[0-9a-f-]{36}\\.jpg"));
        assertTrue(keys[2], keys[2].matches("\\d+-[0-9a-f-]{36}"));
        // foto.jpg and outra.jpg, started together, must still get different keys.
        assertNotEquals(keys[0], keys[1]);
        for (int i = 0; i < names.length; i++) {
            Blob blob = StandIns.s3.getBlob(bucket, keys[i]);
            try (java.io.InputStream in = blob.getPayload().openStream()) {
                assertArrayEquals(names[i].getBytes(), in.readAllBytes());
            }
            assertEquals(BlobAccess.PUBLIC_READ, StandIns.s3.getBlobAccess(bucket, keys[i]));
        }

        String[] error = new String[1];
        // Checked without waiting: a null path must report ERROR before sendFile returns.
        new UploadTransferService().sendFile(bucket, null, app, response -> error[0] = response);
        assertEquals(UploadTransferService.ERROR, error[0]);
    }

    @Test
    public void aPauseForTheNetworkIsNoErrorAndARefusedAclIsOne() throws Exception {
        String bucket = app.getString(R.string.s3_bucket);
        File file = Files.createTempFile("upload", ".jpg").toFile();
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = manager.getActiveNetworkInfo();
        // With no active network the transfer must wait in WAITING_FOR_NETWORK rather than fail.
        shadowOf(manager).setActiveNetworkInfo(null);
        List<String> responses = new CopyOnWriteArrayList<>();
        new UploadTransferService().sendFile(bucket, file.getPath(), app, responses::add);
        assertTrue(Host.waitFor(() -> S3Util.getTransferUtility(app).getTransfersWithType(TransferType.UPLOAD).stream()
                .map(TransferObserver::getState).anyMatch(TransferState.WAITING_FOR_NETWORK::equals)));
        shadowOf(manager).setActiveNetworkInfo(connected);
        // Once the network is set back, the AWS transfer library's network-loss receiver is handed
        // a connectivity broadcast so it resumes the transfers waiting for the network.
        TransferNetworkLossHandler.getInstance(app).onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.waitFor(() -> responses.stream().anyMatch(response -> !response.equals(UploadTransferService.ERROR)));
        // Exactly one response: the pause itself must not have reported ERROR.
        assertEquals(1, responses.size());
        assertEquals(BlobAccess.PUBLIC_READ, StandIns.s3.getBlobAccess(bucket, responses.get(0)));

        // the bucket is gone when the app makes the object public: the service refuses, and ERROR is reported
        responses.clear();
        Set<String> before = StandIns.s3.list(bucket).stream().map(StorageMetadata::getName).collect(Collectors.toSet());
        new UploadTransferService().sendFile(bucket, file.getPath(), app, responses::add);
        String uploaded = null;
        // Polls the store every 10 ms, up to 1000 times (about ten seconds), for the new object,
        // so the bucket is deleted only once its bytes have landed.
        for (int i = 0; uploaded == null && i < 1000; i++) {
            // the main looper stays still, so the upload's completion waits for it
            Thread.sleep(10);
            uploaded = StandIns.s3.list(bucket).stream().map(StorageMetadata::getName)
                    .filter(name -> !before.contains(name)).findFirst().orElse(null);
        }
        StandIns.s3.deleteContainer(bucket);
        try {
            Host.waitFor(() -> !responses.isEmpty());
            assertEquals(List.of(UploadTransferService.ERROR), responses);
        } finally {
            // The bucket is recreated, with null for the default location, so later tests find it
            // again.
            StandIns.s3.createContainerInLocation(null, bucket);
        }
    }
}
