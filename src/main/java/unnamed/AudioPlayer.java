/*
 * Plays audio through two MediaPlayer instances so a second file can follow the first. play runs
 * one file; playWithLimit prepares both and starts the primary, and the secondary begins either
 * when the primary completes or, for a non-negative stopPosition, when a ProgressMonitor thread
 * sees that position and posts to PlaybackHandler. Each entry point first calls stopAndReset, and
 * limitEnabled, stopPosition and primaryPlayer are read by the monitor thread.
 */
package unnamed;

import android.media.MediaPlayer;
import android.os.Handler;

import java.io.IOException;

/**
 * 音频播放
 * 可连续播放相邻的两个音频文件
 */
public class AudioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    private static AudioPlayer instance;
    // 主音频播放到此位置后开始播放第二个音频，单位为毫秒；小于0时主音频播放完再播放第二个音频
    long stopPosition = 0;
    /**
     * Set by playWithLimit and cleared by stopAndReset and by completion; the monitor thread
     * checks it in its loop and again before posting, so clearing it cancels a pending secondary
     * start.
     */
    boolean limitEnabled = false;

    private boolean normalPlayback = false;

    /**
     * Created with the no-argument Handler constructor during the first getInstance call, so it
     * binds to that thread's Looper, which must exist, and the secondary start runs on that
     * thread.
     */
    private Handler progressHandler = new PlaybackHandler(this);
    private PlaybackCallback callback;
    MediaPlayer primaryPlayer = new MediaPlayer();
    private MediaPlayer secondaryPlayer = new MediaPlayer();


    private AudioPlayer() {
        primaryPlayer.setOnCompletionListener(this);
        secondaryPlayer.setOnCompletionListener(this);
    }

    public static AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }


    /**
     * Resetting both players returns them to the idle state, where setDataSource is allowed again;
     * clearing limitEnabled also ends any monitor loop still running.
     */
    private void stopAndReset() {
        if (primaryPlayer.isPlaying()) {
            primaryPlayer.stop();
        }

        if (secondaryPlayer.isPlaying()) {
            secondaryPlayer.stop();
        }

        primaryPlayer.reset();
        secondaryPlayer.reset();
        limitEnabled = false;
        normalPlayback = false;
    }

    //进度监测线程
    private void startProgressMonitor(Handler progressHandler) {
        new Thread(new ProgressMonitor(this, progressHandler))
                .start();
    }


    /**
     * Prepared synchronously so it can start at once later; any failure is only printed and leaves
     * the player unprepared.
     */
    public void prepareSecondary(String url) {
        if (secondaryPlayer != null && secondaryPlayer.isPlaying()) {
            secondaryPlayer.stop();
        }
        secondaryPlayer.reset();
        try {
            secondaryPlayer.setDataSource(url);
            secondaryPlayer.prepare();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void preparePrimary(String musicFilename, boolean async) {

        if (primaryPlayer != null && primaryPlayer.isPlaying()) {
            primaryPlayer.stop();
        }
        primaryPlayer.reset();

        try {
            primaryPlayer.setDataSource(musicFilename);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The async path does not start playback here; onPrepared does, once the callback reports
        // it is ready.
        if (async) {
            primaryPlayer.prepareAsync();
            primaryPlayer.setOnPreparedListener(this);
        } else {
            try {
                primaryPlayer.prepare();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    final void startPlayback(boolean isSecondary) {
        if (callback != null) {
            callback.onPlayStart();
        }
        if (!isSecondary) {
            primaryPlayer.start();
        } else {
            secondaryPlayer.start();
        }
    }

    public void stopPlayback() {
        stopAndReset();
        if (callback != null) {
            callback.onPlayStop();
        }
    }

    /**
     * Returns -1 whenever the chosen player isn't playing, whether it is paused or finished.
     */
    public int getPlaybackPosition(boolean isSeconday) {
        if (isSeconday && secondaryPlayer.isPlaying()) {
            return secondaryPlayer.getCurrentPosition();
        } else if (!isSeconday && primaryPlayer.isPlaying()) {
            return primaryPlayer.getCurrentPosition();
        }
        return -1;
    }

    public void play(PlaybackCallback playbackCallback, String musicFilename) {
        stopAndReset();
        this.normalPlayback = true;
        // The previous listener gets onPlayStop before it is replaced; passing the same callback
        // again sends no stop notice.
        if (this.callback != playbackCallback) {
            if (this.callback != null) {
                this.callback.onPlayStop();
            }
            this.callback = playbackCallback;
        }

        preparePrimary(musicFilename, false);
        startPlayback(false);
    }

    public void playWithLimit(PlaybackCallback playbackCallback, String filename, String secondaryFilename,
                              long stopPosition) {

        stopAndReset();

        this.limitEnabled = true;
        if (this.callback != playbackCallback) {
            if (this.callback != null) {
                this.callback.onPlayStop();
            }
            this.callback = playbackCallback;
        }
        this.stopPosition = stopPosition;
        preparePrimary(filename, false);
        prepareSecondary(secondaryFilename);

        // Both branches start the primary; only a non-negative stopPosition needs the polling
        // thread, while a negative one leaves the secondary to onCompletion.
        if (this.stopPosition < 0) {
            startPlayback(false);
        } else {
            startPlayback(false);
            startProgressMonitor(progressHandler);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (mediaPlayer == primaryPlayer && callback != null && callback.isReadyToPlay()) {
            startPlayback(false);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (mediaPlayer == primaryPlayer) {
            // With a negative stopPosition under playWithLimit, the primary's end cues the
            // secondary, which is started directly, so no onPlayStart notice is sent.
            if (stopPosition < 0 && limitEnabled) {
                secondaryPlayer.start();
            } else {
                // Completion is reported only if the secondary isn't still playing; a secondary
                // started partway through reports for the pair when it ends.
                if (!secondaryPlayer.isPlaying()) {
                    limitEnabled = false;
                    normalPlayback = false;
                    if (callback != null) {
                        callback.onPlayComplete();
                    }
                }
            }
        } else if (mediaPlayer == secondaryPlayer) {
            if (!primaryPlayer.isPlaying()) {
                limitEnabled = false;
                if (callback != null) {
                    callback.onPlayComplete();
                }
            }
        }
    }
}
