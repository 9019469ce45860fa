/*
 * Gives screens read access to the streaming player's state through an injectable view model that
 * takes no constructor dependencies.
 */
package br.com.cyroto.radioliberal995.viewmodels.player

import androidx.lifecycle.ViewModel
import br.com.cyroto.radioliberal995.player.PlayerStreaming
import br.com.cyroto.radioliberal995.player.PlayerStreamingState
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

class PlayerViewModel @Inject constructor() : ViewModel() {
    /**
     * Read once when the view model is built from the PlayerStreaming object, so collectors see
     * that flow's later updates.
     */
    val uiState: StateFlow<PlayerStreamingState> = PlayerStreaming.playerState
}
