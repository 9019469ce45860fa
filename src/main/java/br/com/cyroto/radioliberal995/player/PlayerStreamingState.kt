/*
 * Immutable snapshot of player status, published through PlayerStreaming's flow.
 */
package br.com.cyroto.radioliberal995.player

data class PlayerStreamingState(
    val playerState: Int = 0,
    val isPlaying: Boolean = false
)
