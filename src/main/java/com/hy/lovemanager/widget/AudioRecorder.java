/*
 * Wraps one MediaRecorder at a time in a volatile field. start creates and starts it, and stop
 * clears the field before stopping and releasing. getLevel works on a local copy, so it can run on
 * another thread while stop clears the field.
 */
package com.hy.lovemanager.widget;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone into a file while RecordButton is held; getLevel gives the loudness
 * since the previous call, 0 to 7.
 */
public class AudioRecorder {

    private volatile MediaRecorder mediaRecorder;

    boolean start(File file) {
        mediaRecorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, format, encoder, output file, then prepare
            // and start.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(file.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
            return true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // On any failure, including a null file, the recorder is released and the field
            // cleared, so stop does nothing and getLevel returns 0.
            mediaRecorder.release();
            mediaRecorder = null;
            return false;
        }
    }

    void stop() {
        MediaRecorder recorder = mediaRecorder;
        mediaRecorder = null;
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stop right after start: nothing was recorded
                e.printStackTrace();
            }
            recorder.release();
        }
    }

    public int getLevel() {
        MediaRecorder recorder = mediaRecorder;
        try {
            // getMaxAmplitude gives the peak since the last call, up to 32767; scaled by 8/32768
            // that is 0 to 7, e.g. 16384 gives 4.
            return recorder == null ? 0 : recorder.getMaxAmplitude() * 8 / 32768;
        } catch (IllegalStateException e) {
            return 0;
        }
    }
}
