/*
 * Drives recording from touch events alone. ACTION_DOWN starts AudioRecorder and a RecordTimerTask
 * thread, ACTION_MOVE tracks whether the finger is above the button, and ACTION_UP or
 * ACTION_CANCEL stops the recorder and settles isRecorded. The timer thread and the UI thread
 * share the volatile fields through the static accessors, and updateLevel, run through
 * RecordHandler, redraws the text. setAudioFile must come before the first press.
 */
package com.hy.lovemanager.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;

import unnamed.ActionCallback;
import unnamed.RecordHandler;
import unnamed.RecordTimerTask;

/**
 * Hold to record into the audio file, release to keep it; releasing after sliding up off the
 * button discards it and tells the ActionCallback (onUpdate). While recording, RecordTimerTask
 * counts the time and polls the level, which RecordHandler shows on the button.
 */
public class RecordButton extends Button {

    private File audioFile;
    private ActionCallback actionCallback;
    private final AudioRecorder recorder = new AudioRecorder();
    private final Handler updateHandler = new RecordHandler(this);

    // 0: idle, 1: recording
    private volatile int recordState = 0;
    /**
     * Volatile because both the timer thread and the UI thread write and read these.
     */
    private volatile float recordTime = 0f;
    private volatile int level = 0;
    private volatile boolean cancelling = false;
    /**
     * True only after a recording ends without a cancel; reset on each press.
     */
    private boolean isRecorded = false;

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void updateLevel(RecordButton button) {
        // Runs only while recording and not cancelling, so the cancel prompt is not overwritten.
        if (button.recordState == 1 && !button.cancelling) {
            StringBuilder bars = new StringBuilder();
            for (int i = 0; i < button.level; i++) {
                bars.append('|');
            }
            // Seconds are truncated, so 3.7 shows as 3, and each level adds a bar: level 3 appends
            // "|||".
            button.setText("松开 结束  " + (int) button.recordTime + "\" " + bars);
        }
    }

    public static void setRecordTime(RecordButton button, float recordTime) {
        button.recordTime = recordTime;
    }

    public static float getRecordTime(RecordButton button) {
        return button.recordTime;
    }

    public static int getRecordState(RecordButton button) {
        return button.recordState;
    }

    public static boolean isCancelling(RecordButton button) {
        return button.cancelling;
    }

    public static void setLevel(RecordButton button, int level) {
        button.level = level;
    }

    public static AudioRecorder getRecorder(RecordButton button) {
        return button.recorder;
    }

    public static Handler getUpdateHandler(RecordButton button) {
        return button.updateHandler;
    }

    public void setAudioFile(File audioFile) {
        this.audioFile = audioFile;
    }

    public void setActionCallback(ActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    public boolean getIsRecorded() {
        return isRecorded;
    }

    public boolean isRecording() {
        return recordState == 1;
    }

    public String getRecordFile() {
        // Path of the file set by setAudioFile, whether or not the last press kept a take.
        return audioFile.getAbsolutePath();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isRecorded = false;
                cancelling = false;
                // A null audio file makes start fail and show the toast rather than throw.
                if (recorder.start(audioFile)) {
                    recordState = 1;
                    setText("松开 结束");
                    // recordState is set before the thread starts, so the new thread reads 1.
                    new Thread(new RecordTimerTask(this)).start();
                } else {
                    Toast.makeText(getContext(), "无法录音", Toast.LENGTH_SHORT).show();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (recordState == 1) {
                    // In view coordinates, y below 0 means above the top edge. Sliding back down
                    // clears the flag, and the next updateLevel restores the recording text.
                    cancelling = event.getY() < 0;
                    if (cancelling) {
                        setText("松开手指，取消录音");
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (recordState == 1) {
                    // Cleared first so updateLevel stops rewriting the text before it is reset
                    // below.
                    recordState = 0;
                    recorder.stop();
                    setText("按住 录音");
                    // Only a release without a cancel marks the take as kept; a cancel also
                    // notifies the callback, if one is set.
                    isRecorded = !cancelling;
                    if (cancelling && actionCallback != null) {
                        actionCallback.onUpdate();
                    }
                }
                break;
        }
        // Consuming every event keeps MOVE and UP coming to this view after DOWN.
        return true;
    }
}
