/*
 * Uploads a local file to S3 with the AWS TransferUtility, then makes the stored object
 * public-read and reports the result through a one-method callback. sendFile builds a unique
 * object key and starts the transfer. The inner UploadListener follows the transfer, and on
 * completion it runs the ACL change in an AsyncTask whose result reaches the callback. The
 * callback receives either the object key or ERROR. The listener reads s3path and s3FileKey from
 * the enclosing instance, so a second sendFile on the same object before the first completes
 * overwrites the key the first listener reports.
 */
package br.com.cyroto.radioliberal995.service;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.amazonaws.AmazonClientException;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.CannedAccessControlList;

import java.io.File;
import java.util.UUID;

public class UploadTransferService {

	private Context context;
	private String s3FileKey;
	private String s3path;

	public static final String ERROR = "ERROR";
	public static final String END = "END";


	/**
	 * s3path is used as the bucket name for both upload and setObjectAcl, and arquivoFileImg is a
	 * local file path. A null path reports ERROR at once and starts no transfer.
	 */
	public void sendFile(String s3path, String arquivoFileImg, Context context, final CallbackTransfer callback) {

		if (arquivoFileImg == null) {
			callback.onResponse(ERROR);
			return;
		}

		this.context = context;
		this.s3path = s3path;

		// Whole seconds since the epoch, used as the key prefix.
		Long tsLong = System.currentTimeMillis()/1000;
		String ts = Long.toString(tsLong);

		File fileImgToUpload = new File(arquivoFileImg);
		// The extension keeps its leading dot, e.g. "foto.jpg" uploaded at 1700000000 s gives key
		// "1700000000-<uuid>.jpg"; a name with no dot has no extension.
		int ponto = fileImgToUpload.getName().lastIndexOf(".");
		String extensao = ponto < 0 ? "" : fileImgToUpload.getName().substring(ponto);

		// object key: upload timestamp in seconds, a random UUID so that uploads in the same second
		// differ, and the original file extension
		s3FileKey = ts + "-" + UUID.randomUUID() + extensao;

		// Registers the library's network-loss handler with the context before the transfer
		// starts, which TransferUtility uses to pause and resume transfers when connectivity
		// changes.
		TransferNetworkLossHandler.getInstance(this.context);
		TransferUtility transferUtility = S3Util.getTransferUtility(this.context);
		TransferObserver transferObserver = transferUtility.upload(this.s3path, s3FileKey, fileImgToUpload);
		transferObserver.setTransferListener(new UploadListener(callback));
	}

	private class UploadListener implements TransferListener {

		CallbackTransfer callback;

		UploadListener(CallbackTransfer callback){
			this.callback = callback;
		}

		@Override
		public void onError(int id, Exception ex) {
			callback.onResponse(ERROR);
			Log.e(TAG,"Error during upload: " + id, ex);
		}

		@Override
		public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
			// Used only for logging; for example, 512 of 2048 bytes gives 25%. When bytesTotal is
			// 0 the float division yields NaN or infinity instead of throwing.
			float prog = ((float)bytesCurrent/bytesTotal)*100;
			Log.d(TAG,"ID:" + id + " bytesCurrent: " + bytesCurrent
					+ " bytesTotal: " + bytesTotal + " " + (int)prog + "%");
		}

		@Override
		public void onStateChanged(int id, TransferState newState) {
			Log.d(TAG,"onStateChanged: " + id + ", " + newState);
			// The callback can receive ERROR both from this branch and from onError for the same
			// transfer.
			if(newState == TransferState.FAILED) {
				callback.onResponse(ERROR);
			}
			if(newState == TransferState.COMPLETED) {

				// make the uploaded object public before reporting its key, or ERROR if that fails
				new AsyncTask<Void, Void, String>() {

					@Override
					protected String doInBackground(Void... voids) {
						Log.d(TAG, "completeBackground: " + id + ", " + newState);
						// Runs off the main thread because setObjectAcl is a blocking network
						// call. A client exception makes the result ERROR instead of the key.
						AmazonS3 s3Client = S3Util.getS3Client();
						try {
							s3Client.setObjectAcl(s3path, s3FileKey, CannedAccessControlList.PublicRead);
						} catch (AmazonClientException e) {
							Log.e(TAG, "Error making the upload public: " + id, e);
							return ERROR;
						}
						return s3FileKey;
					}

					@Override
					protected void onPostExecute(String response) {
						super.onPostExecute(response);
						Log.d(TAG, "onPostExecute: " + id + ", " + newState);
						// onPostExecute runs on the main thread, so the key or ERROR from the ACL
						// step reaches the callback there.
						callback.onResponse(response);


					}
				}.execute();
			}
		}

	}

	public interface CallbackTransfer {
		void onResponse(String response);
	}

	private static final String TAG = UploadTransferService.class.getName();
}
