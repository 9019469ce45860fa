/*
 * Keeps one process-wide ExoPlayer for the radio stream and mirrors its state to the foreground
 * PlayerService. prepareStreaming must run first, because it stores the context and session that
 * play, the service helpers and the error toasts later use. It builds and starts the player, then
 * playService starts the service if needed and broadcasts play or pause on the token action.
 * Player callbacks push each status change to an optional PlayStatusListener and to the
 * playerState flow.
 */
package br.com.cyroto.radioliberal995.player

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import br.com.cyroto.radioliberal995.helpers.Sessao
import br.com.cyroto.radioliberal995.helpers.Utils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@SuppressLint("StaticFieldLeak")
object PlayerStreaming : Player.Listener {
    private val TAG = PlayerStreaming::class.java.name
    private var player: ExoPlayer? = null
    private var listener: PlayStatusListener? = null
    lateinit var session: Sessao
    var state = 0
    var needsToRestartService = false
    private var tokenSession = ""

    // Random 15-letter broadcast action, generated once per process
    val token: String
        get() {
            // The action name is built on first read and reused afterwards, so every broadcast
            // sent here in one process uses the same action. Each of the 15 characters is picked
            // from 52 letters.
            if (tokenSession.isEmpty())
                tokenSession = (1..15)
                    .map { (('a'..'z') + ('A'..'Z')).random() }
                    .joinToString("")
            return tokenSession
        }

    // ViewModel Data
    private val _playerState: MutableStateFlow<PlayerStreamingState> = MutableStateFlow(
        PlayerStreamingState()
    )
    /**
     * Read-only view of the backing flow; only the player callbacks below update it.
     */
    val playerState: StateFlow<PlayerStreamingState> = _playerState.asStateFlow()

    lateinit var context: Context

    fun prepareStreaming(context: Context, session: Sessao) {
        this.context = context
        this.session = session

        val mp3 = session.get("URL_STREAMING")!!

        // An empty URL takes the else branch: a toast is shown, the service is stopped and no
        // player is created.
        if (!mp3.isNullOrEmpty()) {
            val mp3Uri = Uri.parse(mp3)
            Log.d(TAG, "prepareStreaming: $mp3Uri")
            // Each call builds a new ExoPlayer with this object as its listener; play() is issued
            // before preparation finishes, so playback begins once the stream is ready.
            val player = ExoPlayer.Builder(context).build().apply {
                setMediaItem(MediaItem.fromUri(mp3Uri))
                addListener(this@PlayerStreaming)
                prepare()
                // For a live stream the default position is near the live edge, so playback starts
                // at current audio.
                seekToDefaultPosition()
                play()
            }
            this.player = player
            playService()
        } else {
            Toast.makeText(
                context,
                "Não foi possível reproduzir esse streaming. Log do erro: URL inválida",
                Toast.LENGTH_LONG
            ).show()
            stopService()
        }
    }

    /**
     * Toggles playback. If already playing it pauses. Otherwise it resumes an existing player from
     * the default position, or, when release() has cleared the player, starts the service and
     * rebuilds through prepareStreaming. That rebuild reads the context and session set by an
     * earlier prepareStreaming call, and fails if none was made.
     */
    fun play() {
        if (!isPlaying()) {
            //existe?
            player?.apply {
                player?.seekToDefaultPosition()
                player?.play()
                playService()
            } ?: run {
                startService(context)
                prepareStreaming(context, session)
            }
        } else {
            pause()
        }
    }

    fun pause() {
        player?.pause()
        pauseService()
    }

    fun release() {
        player?.release()
        // Clearing the reference sends the next play() through the rebuild path.
        player = null
        stopService()
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        // Only these three network I/O codes trigger a retry with prepare and play; any other
        // error code is ignored here.
        when (error.errorCode) {
            PlaybackException.ERROR_CODE_IO_UNSPECIFIED,
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED,
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT -> {
                Toast.makeText(
                    context,
                    "Erro de conexão. Verifique sua internet.",
                    Toast.LENGTH_LONG
                ).show()
                player?.prepare()
                player?.play()
            }
        }
    }

    fun isPlaying(): Boolean {
        return player?.isPlaying ?: false
    }

    ///Interfaces
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        // The listener and the flow receive 5 while playing and 6 otherwise.
        // onPlaybackStateChanged passes Player state values through the same Int channel.
        listener?.statusHasChanged(if (isPlaying) 5 else 6)
        _playerState.update { it.copy(playerState = if (isPlaying) 5 else 6, isPlaying = isPlaying) }
    }

    override fun onPlaybackStateChanged(state: Int) {
        // Qualified with the object name because the parameter shadows the field.
        PlayerStreaming.state = state
        listener?.statusHasChanged(state)
        _playerState.update { it.copy(playerState = state) }
    }


    /* Service Methods */

    fun startService(context: Context) {
        val intent = Intent(context, PlayerService::class.java)
        // From Android O onward a service started this way must call startForeground soon after it
        // starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) context.startForegroundService(intent)
        else context.startService(intent)
    }

    private fun playService() {
        if (!Utils.isMyServiceRunning(PlayerService::class.java))
            startService(context)
        // Broadcast on the per-process token action; true here means play, and pauseService sends
        // false.
        context.sendBroadcast(Intent(token)
            .putExtra("PLAYER_PLAY_PAUSE", true))
    }

    private fun pauseService() {
        context.sendBroadcast(
            Intent(token)
                .putExtra("PLAYER_PLAY_PAUSE", false)
        )
    }

    private fun stopService() {
        context.stopService(Intent(context, PlayerService::class.java))
    }

    /*
        Service Listeners
     */
    fun onServiceDestroyed() {
        // Only raises the flag; the player itself is left untouched.
        needsToRestartService = true
    }

    /*
        App Listeners
     */
    fun playListener(listener: PlayStatusListener) {
        this.listener = listener
    }

    /**
     * Receives the same Int values that go into the playerState flow.
     */
    interface PlayStatusListener {
        fun statusHasChanged(status: Int)
    }
}
