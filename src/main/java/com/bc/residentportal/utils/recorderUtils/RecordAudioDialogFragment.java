/*
 * Records microphone audio as AAC in an MPEG-4 file under the app's files directory, inside a
 * dialog with a start/stop button, a running timer and a cancel button. mRecorder is null while
 * idle, and the record button starts a recording when it is null and stops one otherwise. A
 * finished recording saves its path under audio_path and its elapsed milliseconds under elpased in
 * the sp_name_audio preferences. It then posts the path on LiveEventBus's recorder channel and
 * dismisses the dialog. Cancelling or destroying the view only releases the recorder, and cancel
 * also tells the listener if one was set.
 */
package com.bc.residentportal.utils.recorderUtils;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.bc.residentportal.R;
import com.kelan.mvvmsmile.bus.livedatabus.LiveEventBus;

import java.io.File;
import java.io.IOException;

public class RecordAudioDialogFragment extends DialogFragment {

    /**
     * Callback for the cancel button; it runs after the recorder is released.
     */
    public interface OnAudioCancelListener {
        void onCancel();
    }

    private OnAudioCancelListener mListener;
    private MediaRecorder mRecorder;
    private String mFilePath;
    private long mStartTime;
    private Chronometer mChronometer;
    private Button mRecordButton;

    public static RecordAudioDialogFragment newInstance() {
        return new RecordAudioDialogFragment();
    }

    public void setOnCancelListener(OnAudioCancelListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record_audio, container, false);
        mChronometer = view.findViewById(R.id.record_time);
        mRecordButton = view.findViewById(R.id.record_button);
        mRecordButton.setOnClickListener(v -> {
            if (mRecorder == null) {
                startRecording();
            } else {
                stopRecording();
            }
        });
        view.findViewById(R.id.record_cancel).setOnClickListener(v -> {
            releaseRecorder();
            if (mListener != null) {
                mListener.onCancel();
            }
        });
        return view;
    }

    private void startRecording() {
        // Each recording gets a new file named after the current time in milliseconds, so earlier
        // recordings are not overwritten.
        mFilePath = new File(requireContext().getFilesDir(),
                "rec_" + System.currentTimeMillis() + ".m4a").getAbsolutePath();
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mRecorder.setOutputFile(mFilePath);
        try {
            mRecorder.prepare();
        } catch (IOException e) {
            releaseRecorder();
            Toast.makeText(getContext(), "录音失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // start runs only after prepare succeeds. On failure the recorder is released and
        // mRecorder is null again, so the next tap can try afresh.
        mRecorder.start();
        mStartTime = SystemClock.elapsedRealtime();
        // The timer's base and mStartTime share one instant, so the shown time and the saved
        // elapsed value start together.
        mChronometer.setBase(mStartTime);
        mChronometer.start();
        mRecordButton.setText("停止录音");
    }

    private void stopRecording() {
        mRecorder.stop();
        releaseRecorder();
        // Measured after stop and release, so the saved length includes that work.
        long elapsed = SystemClock.elapsedRealtime() - mStartTime;
        requireContext().getSharedPreferences("sp_name_audio", Context.MODE_PRIVATE).edit()
                .putString("audio_path", mFilePath)
                .putLong("elpased", elapsed)
                .apply();
        LiveEventBus.get().with("recorder", String.class).postValue(mFilePath);
        dismiss();
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
            // The timer is stopped only when a recorder existed, so repeated calls after the first
            // do nothing.
            mChronometer.stop();
        }
    }

    @Override
    public void onDestroyView() {
        releaseRecorder();
        super.onDestroyView();
    }
}
