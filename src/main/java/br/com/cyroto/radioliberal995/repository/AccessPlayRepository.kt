/*
 * Wraps AccessPlayClient calls for podcasts and listener records. Each call runs on
 * Dispatchers.IO, and any Exception becomes Result.failure instead of being thrown. The listener
 * calls also log their outcome.
 */
package br.com.cyroto.radioliberal995.repository

import android.util.Log
import br.com.cyroto.radioliberal995.models.Empty
import br.com.cyroto.radioliberal995.models.listener.Listener
import br.com.cyroto.radioliberal995.models.podcast.Podcasts
import br.com.cyroto.radioliberal995.service.AccessPlayClient
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AccessPlayRepository @Inject constructor(val oldClient: AccessPlayClient) {

    suspend fun getPodcastListByRadioId(radioId: String): Result<Podcasts> =
        try {
            Result.success(
                withContext(Dispatchers.IO) { oldClient.radioidPodcastsGet(radioId) }
            )
        } catch (e: Exception) {
            Result.failure(e)
        }

    /**
     * PUT and POST differ only in the client method they call and in their log tags.
     */
    suspend fun listenersPut(listener: Listener): Result<Empty> =
        try {
            val result = withContext(Dispatchers.IO) {
                oldClient.listenersPut(listener)
            }
            Log.d("listenersPutResult", result.toString())
            Result.success(result)
        } catch (e: Exception) {
            Log.d("listenersPutError", e.toString())
            Result.failure(e)
        }

    suspend fun listenersPost(listener: Listener): Result<Empty> =
        try {
            val result = withContext(Dispatchers.IO) {
                oldClient.listenersPost(listener)
            }
            Log.d("listenersPostResult", result.toString())
            Result.success(result)
        } catch (e: Exception) {
            Log.d("listenersPostError", e.toString())
            Result.failure(e)
        }
}
