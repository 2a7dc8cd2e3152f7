/*
 * Handles the end of a segment audio download on the looper of the thread that created it. It then
 * either shows a failure toast or plays the downloaded path through the shared AudioPlayer.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class AudioLoadHandler extends Handler {
    final TodayFragment fragment;
    AudioLoadHandler(TodayFragment fragment) { this.fragment = fragment; }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be an Integer, or the cast throws. Messages for any id other than
        // loadingAudioId are ignored, so an earlier download neither closes the dialog nor plays.
        if (((Integer) msg.obj).intValue() == fragment.loadingAudioId) {
            if (fragment.loadingDialog != null) {
                fragment.loadingDialog.dismiss();
            }
            fragment.isLoadingAudio = false;
            // A negative what marks a failed download; zero or more counts as success.
            if (msg.what < 0) {
                Toast.makeText(fragment.getActivity(), "音频加载失败", Toast.LENGTH_SHORT).show();
            } else {
                fragment.isAudioPlaying = true;
                AudioPlayer.getInstance().play(fragment, fragment.audioPath);
            }
        }
    }
}
