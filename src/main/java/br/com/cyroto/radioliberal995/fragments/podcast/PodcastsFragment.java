/*
 * Plays one podcast in its own ExoPlayer, built when the view is created and released when the
 * view is destroyed. The title and url come from the arguments Bundle, which must be present.
 * Playback starts at once and the button toggles play and pause. The label follows
 * onIsPlayingChanged rather than the click, so it changes only when the player actually starts or
 * stops. Every start pauses the live stream first.
 */
package br.com.cyroto.radioliberal995.fragments.podcast;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import br.com.cyroto.radioliberal995.R;
import br.com.cyroto.radioliberal995.player.PlayerStreaming;

/**
 * Plays the podcast given in its arguments ("title", "url"); the live stream pauses while it plays.
 */
public class PodcastsFragment extends Fragment {

    /**
     * Valid only from onViewCreated to onDestroyView; outside that span it is absent or released.
     */
    private ExoPlayer player;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_podcast, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        ((TextView) view.findViewById(R.id.txt_podcast_title)).setText(args.getString("title"));
        Button btnPlay = view.findViewById(R.id.btn_podcast_play);
        // A recreated view builds a new player, since the old one was released in onDestroyView.
        player = new ExoPlayer.Builder(requireContext()).build();
        player.setMediaItem(MediaItem.fromUri(args.getString("url")));
        player.addListener(new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                btnPlay.setText(isPlaying ? "Pausar" : "Ouvir");
            }
        });
        // prepare starts loading the media; a play call made before loading finishes waits until
        // the player is ready.
        player.prepare();
        btnPlay.setOnClickListener(v -> {
            if (player.isPlaying()) {
                pausePodcast();
            } else {
                playPodcast();
            }
        });
        playPodcast();
    }

    private void playPodcast() {
        // Paused even while still loading, or the stream would start later and pause the podcast
        PlayerStreaming.INSTANCE.pause();
        player.play();
    }

    /**
     * Pauses only this player; the live stream is not resumed.
     */
    public void pausePodcast() {
        player.pause();
    }

    @Override
    public void onDestroyView() {
        player.release();
        super.onDestroyView();
    }
}
