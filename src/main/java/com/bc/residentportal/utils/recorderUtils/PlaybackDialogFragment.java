/*
 * Plays back one recording in a dialog that shows the clip's length as mm:ss and has a single
 * play/pause button. newInstance puts the recording, serialized, into the fragment arguments, and
 * onCreateView reads it back and starts playing at once. mPlayer is null whenever nothing is
 * loaded: startPlaying creates and prepares it, stopPlaying releases and clears it, and the button
 * either starts afresh or pauses and resumes. The player is released on completion, when prepare
 * fails, and when the view is destroyed.
 */
package com.bc.residentportal.utils.recorderUtils;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.bc.residentportal.R;

import java.io.IOException;
import java.util.Locale;

public class PlaybackDialogFragment extends DialogFragment {

    private static final String ARG_ITEM = "recording_item";

    private RecordingItem mItem;
    private MediaPlayer mPlayer;
    private Button mPlayButton;

    public static PlaybackDialogFragment newInstance(RecordingItem item) {
        PlaybackDialogFragment fragment = new PlaybackDialogFragment();
        Bundle b = new Bundle();
        b.putSerializable(ARG_ITEM, item);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playback, container, false);
        mItem = (RecordingItem) requireArguments().getSerializable(ARG_ITEM);
        // Length is in milliseconds and integer division drops the remainder. For example, 125400
        // ms gives 125 s, which shows as 02:05.
        int seconds = mItem.getLength() / 1000;
        TextView lengthText = view.findViewById(R.id.playback_length);
        lengthText.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
        mPlayButton = view.findViewById(R.id.playback_button);
        mPlayButton.setOnClickListener(v -> {
            if (mPlayer == null) {
                startPlaying();
            } else if (mPlayer.isPlaying()) {
                mPlayer.pause();
                mPlayButton.setText("播放");
            } else {
                mPlayer.start();
                mPlayButton.setText("暂停");
            }
        });
        startPlaying();
        return view;
    }

    private void startPlaying() {
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(mItem.getFilePath());
            mPlayer.prepare();
        } catch (IOException e) {
            stopPlaying();
            Toast.makeText(getContext(), "播放失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Completion releases the player, so the next tap goes back through startPlaying and
        // prepares the file again.
        mPlayer.setOnCompletionListener(mp -> stopPlaying());
        mPlayer.start();
        mPlayButton.setText("暂停");
    }

    private void stopPlaying() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        // Runs even when no player existed, so the button reads 播放 after any stop or failure.
        mPlayButton.setText("播放");
    }

    @Override
    public void onDestroyView() {
        stopPlaying();
        super.onDestroyView();
    }
}
