/*
 * Checks the listener calls of AccessPlayRepository and the app's request interface against the
 * data StandIns.api holds and records.
 */
package br.com.cyroto.radioliberal995

import br.com.cyroto.radioliberal995.models.listener.Listener
import br.com.cyroto.radioliberal995.models.listener.RadioListener
import br.com.cyroto.radioliberal995.models.programs.FavoritarPrograma
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.StandIns

/** J11 and J12: the listener API through the repository, and the Retrofit requests. */
class ApiTest : AppTest() {

    private val listener = Listener().apply { id = "ouvinte-9"; name = "Bia"; email = "bia@exemplo.com" }

    @Test
    fun listenersReachTheApiAndFailuresComeBackAsResults() = runBlocking {
        val repository = app.accessPlayRepository
        // A put after a post replaces the stored name. With failing on, both calls return a failed
        // Result instead of throwing.
        assertTrue(repository.listenersPost(listener).isSuccess)
        listener.name = "Beatriz"
        assertTrue(repository.listenersPut(listener).isSuccess)
        assertEquals("Beatriz", StandIns.api.listeners["ouvinte-9"]!!.get("name").asString)
        StandIns.api.failing = true
        assertTrue(repository.listenersPost(listener).isFailure)
        assertTrue(repository.listenersPut(listener).isFailure)
    }

    @Test
    fun requestsAreAnsweredFromWhatWasSent() {
        val requests = app.requests
        // An unknown listener id answers 404. After the post, the listener can be read back by its
        // id.
        assertEquals(404, requests.getListeners("ninguem").execute().code())
        runBlocking { app.accessPlayRepository.listenersPost(listener) }
        assertEquals("Bia", requests.getListeners("ouvinte-9").execute().body()!!.name)

        // Favorites are kept per radio and listener: a program favored on radio1 is not listed for
        // radio2.
        val favorite = FavoritarPrograma().apply { setListenerId("ouvinte-9"); setProgramId("manha") }
        assertEquals("Programa favoritado", requests.radioidFavoriteProgram("radio1", favorite).execute().body()!!.message)
        assertEquals(listOf("manha"), requests.favoritesPrograms("radio1", "ouvinte-9").execute().body()!!.programs)
        assertEquals(emptyList<String>(), requests.favoritesPrograms("radio2", "ouvinte-9").execute().body()!!.programs)

        // The RDS address comes from the second radio in the API's data, and its answer carries
        // the artist.
        val rdsUrl = StandIns.api.data.getAsJsonArray("radios")[1].asJsonObject.get("rdsUrl").asString
        assertEquals("Trio do Norte", requests.getRDS(rdsUrl).execute().body()!!.artist)

        // Registering a listener to a radio answers with plain text and adds the id to that
        // radio's list.
        val radioListener = RadioListener().apply { setListenerId("ouvinte-9") }
        assertEquals("Ouvinte registrado", requests.setRadioListener("radio1", radioListener).execute().body())
        assertEquals(listOf("ouvinte-9"), StandIns.api.radioListeners["radio1"])
    }
}
