/*
 * Receives ProgressMonitor's what 1 message on the AudioPlayer's Looper thread and starts the
 * secondary player there; other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class PlaybackHandler extends Handler {

    final AudioPlayer player;

    PlaybackHandler(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            player.startPlayback(true);
        }
    }

}
