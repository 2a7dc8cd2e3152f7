/*
 * Listen button in the record dialog. It plays the user's fresh recording, either alone or through
 * playWithLimit together with the segment's stored audio. A click while isRecordPlaying is set
 * only stops playback; the fragment's player callbacks then clear that flag.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

class RecordClickListener implements View.OnClickListener {
    final TodayFragment fragment;
    private final LoveTimeSlot segment;

    RecordClickListener(TodayFragment fragment, LoveTimeSlot segment) {
        this.fragment = fragment;
        this.segment = segment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.isRecordPlaying) {
            if (!fragment.recordButton.getIsRecorded()) {
                Toast.makeText(fragment.getActivity(), "请先录音", Toast.LENGTH_SHORT).show();
            } else {
                // Before upload the recorded file plays alone; after upload the segment's stored
                // audio is passed with the recording and mixPosition.
                if (!segment.isHasAudio()) {
                    // Any segment audio still playing is stopped first, so the shared player
                    // serves only the recording.
                    if (fragment.isAudioPlaying) {
                        AudioPlayer.getInstance().stopPlayback();
                    }
                    // The flag is set before play because the fragment's player callbacks use
                    // these flags to decide which icon to update.
                    fragment.isRecordPlaying = true;
                    AudioPlayer.getInstance().play(fragment, fragment.recordButton.getRecordFile());
                } else {
                    // Stored audio lives at audio/<server_id>.mp3 (getAudioName), where the play
                    // button downloads it.
                    String audioUri = MediaFileUtils.mediaDir + "audio/" + segment.getAudioName();
                    if (MediaFileUtils.mediaFileExists("audio/" + segment.getAudioName())) {
                        if (fragment.isAudioPlaying) {
                            AudioPlayer.getInstance().stopPlayback();
                        }
                        fragment.isRecordPlaying = true;
                        // mixPosition stays -1 unless the record button was pressed while segment
                        // audio played; in that case onTouch saved that playback position here.
                        AudioPlayer.getInstance().playWithLimit(fragment, audioUri, fragment.recordButton.getRecordFile(), fragment.mixPosition);
                    } else {
                        // The segment has stored audio but no local copy exists, so nothing is
                        // played.
                        Toast.makeText(fragment.getActivity(), "文件不存在", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else {
            AudioPlayer.getInstance().stopPlayback();
        }
    }
}
