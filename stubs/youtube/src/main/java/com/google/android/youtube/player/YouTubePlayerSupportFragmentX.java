/*
 * Shows a text placeholder instead of video and records each player call in calls.
 */
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the YouTube Android Player API's fragment, which no registry serves. It shows a plain
 * placeholder naming the cued video, plays nothing, and keeps the calls made on its player
 * ({@link #getCalls()}, such as "cueVideo abc"); play and pause tell the playback listener as the real
 * player does.
 */
public class YouTubePlayerSupportFragmentX extends Fragment implements YouTubePlayer.Provider {

    private final List<String> calls = new ArrayList<>();
    private final StandInPlayer player = new StandInPlayer();
    private TextView placeholder;
    private String videoId;

    public static YouTubePlayerSupportFragmentX newInstance() {
        return new YouTubePlayerSupportFragmentX();
    }

    /** The calls made on the player, in order, with their argument. */
    public List<String> getCalls() {
        return calls;
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // Ignores the key and reports success at once, unlike the library, which initializes
        // through the YouTube service and can report a failure.
        listener.onInitializationSuccess(this, player, false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        placeholder = new TextView(inflater.getContext());
        placeholder.setBackgroundColor(Color.BLACK);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setMinHeight((int) (200 * inflater.getContext().getResources().getDisplayMetrics().density));
        showVideo();
        return placeholder;
    }

    private void showVideo() {
        if (placeholder != null) {
            placeholder.setText(videoId == null ? "YouTube" : "YouTube: " + videoId);
        }
    }

    private class StandInPlayer implements YouTubePlayer {
        private boolean playing;
        private int position;
        private PlaybackEventListener playbackListener;
        private PlayerStateChangeListener stateListener;

        private void record(String call) {
            calls.add(call);
        }

        @Override
        public void cueVideo(String id) {
            record("cueVideo " + id);
            videoId = id;
            showVideo();
            if (stateListener != null) {
                stateListener.onLoading();
                stateListener.onLoaded(id);
            }
        }

        @Override
        public void loadVideo(String id) {
            cueVideo(id);
            play();
        }

        @Override
        public void play() {
            record("play");
            playing = true;
            if (playbackListener != null) playbackListener.onPlaying();
        }

        @Override
        public void pause() {
            record("pause");
            playing = false;
            if (playbackListener != null) playbackListener.onPaused();
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public void seekToMillis(int millis) {
            record("seekToMillis " + millis);
            // The library also tells the playback listener onSeekTo; this stub does not, and
            // position never advances during play.
            position = millis;
        }

        @Override
        public int getCurrentTimeMillis() {
            return position;
        }

        @Override
        public int getDurationMillis() {
            // Always 0 here, where the library gives the loaded video's length.
            return 0;
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            record("setFullscreen " + fullscreen);
        }

        @Override
        public void setFullscreenControlFlags(int flags) {
            record("setFullscreenControlFlags " + flags);
        }

        /**
         * The listener is dropped, so onFullscreen is never called.
         */
        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
            record("setPlayerStyle " + style);
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            playbackListener = listener;
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateListener = listener;
        }

        @Override
        public void release() {
            record("release");
            playing = false;
        }
    }
}
