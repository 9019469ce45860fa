package br.com.cyroto.radioliberal995;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.cyroto.radioliberal995.service.UploadTransferService;

import org.jclouds.blobstore.domain.Blob;
import org.jclouds.blobstore.domain.BlobAccess;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import stubs.Host;
import stubs.StandIns;

/** J13: a file goes up to the bucket, is made public and its key is reported. */
public class UploadTest extends AppTest {

    @Test
    public void uploadsThePublicFileAndReportsItsKey() throws Exception {
        byte[] bytes = {1, 2, 3, 4, 5, 6, 7, 8};
        File file = new File(Files.createTempDirectory("upload").toFile(), "foto.jpg");
        Files.write(file.toPath(), bytes);
        String bucket = app.getString(R.string.s3_bucket);
        String[] key = new String[1];
        new UploadTransferService().sendFile(bucket, file.getPath(), app, response -> key[0] = response);
        Host.waitFor(() -> key[0] != null);
        assertTrue(key[0], key[0].matches("\\d+\\.jpg"));
        Blob blob = StandIns.s3.getBlob(bucket, key[0]);
        try (java.io.InputStream in = blob.getPayload().openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
        assertEquals(BlobAccess.PUBLIC_READ, StandIns.s3.getBlobAccess(bucket, key[0]));

        String[] error = new String[1];
        new UploadTransferService().sendFile(bucket, null, app, response -> error[0] = response);
        assertEquals(UploadTransferService.ERROR, error[0]);
    }
}
