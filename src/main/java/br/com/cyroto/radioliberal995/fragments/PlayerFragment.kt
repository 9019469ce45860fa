/*
 * Shows the chosen radio's name and one play/pause button for the live stream. The name comes from
 * the RADIO entry in the activity's session. The button calls PlayerStreaming.play. Its icon and
 * label follow PlayerViewModel's uiState, collected only while the view is at least STARTED.
 * onResume hides MainActivity's mini player and onPause shows it again; under any other activity
 * both do nothing.
 */
package br.com.cyroto.radioliberal995.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import br.com.cyroto.radioliberal995.R
import br.com.cyroto.radioliberal995.activities.MainActivity
import br.com.cyroto.radioliberal995.activities.TemplateActivity
import br.com.cyroto.radioliberal995.models.radio.Radio
import br.com.cyroto.radioliberal995.player.PlayerStreaming
import br.com.cyroto.radioliberal995.viewmodels.player.PlayerViewModel
import kotlinx.coroutines.launch

/**
 * The player screen: the radio and a play/pause control following the playback state. The mini
 * player is hidden while it shows.
 */
class PlayerFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_player, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The hosting activity must be a TemplateActivity, or this cast throws.
        val activity = requireActivity() as TemplateActivity
        val session = activity.session
        // With no RADIO stored the text is set to null, which leaves the TextView empty.
        view.findViewById<TextView>(R.id.txt_radio)!!.text = session.getObject("RADIO", Radio::class.java)?.name
        val btnPlay = view.findViewById<Button>(R.id.btn_play)!!
        btnPlay.setOnClickListener { PlayerStreaming.play() }
        activity.deepChangeTextColor(view as ViewGroup)
        // Scoped to the fragment rather than its view, so the same ViewModel is returned when the
        // view is recreated.
        val viewModel = ViewModelProvider(this)[PlayerViewModel::class.java]
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it is started
            // again, so the button is not updated while off screen.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    btnPlay.setBackgroundResource(if (state.isPlaying) R.drawable.ic_pause_white else R.drawable.ic_play_white)
                    btnPlay.text = if (state.isPlaying) "Pausar" else "Ouvir"
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.showMiniPlayer(false)
    }

    override fun onPause() {
        super.onPause()
        (activity as? MainActivity)?.showMiniPlayer(true)
    }
}
