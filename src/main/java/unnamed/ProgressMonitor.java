/*
 * Polls the primary's position every 50 ms while limitEnabled holds, then posts message 1 so
 * PlaybackHandler starts the secondary.
 */
package unnamed;

import android.os.Handler;

class ProgressMonitor implements Runnable {

    final AudioPlayer player;
    private final Handler handler;

    ProgressMonitor(AudioPlayer player, Handler handler) {
        this.player = player;
        this.handler = handler;
    }

    @Override
    public void run() {

        while (player.limitEnabled && player.stopPosition > player.primaryPlayer.getCurrentPosition()) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Checked again because a reset during polling also ends the loop, and in that case
        // nothing is posted.
        if (player.limitEnabled) {
            handler.obtainMessage(1).sendToTarget();
        }
    }

}
