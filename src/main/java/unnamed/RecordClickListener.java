package unnamed;

import android.view.View;
import android.widget.Toast;

class RecordClickListener implements View.OnClickListener {
    final TodayFragment fragment;
    private final LoveTimeSlot s;

    RecordClickListener(TodayFragment fragment, LoveTimeSlot s) {
        this.fragment = fragment;
        this.s = s;
    }

    @Override
    public void onClick(View v) {
        // A click while the recording plays stops playback; otherwise playback starts.
        if (!fragment.isRecordPlaying) {
            if (!fragment.recordButton.getIsRecorded()) {
                Toast.makeText(fragment.c(), "请先录音", Toast.LENGTH_SHORT).show();
            } else {
                // Before upload the recorded file plays alone; after upload the segment's stored
                // audio is passed with the recording and playingAudioId.
                if (!s.isUploaded()) {
                    if (fragment.isAudioPlaying) {
                        AudioPlayer.getInstance().stopPlayback();
                    }
                    fragment.isRecordPlaying = true;
                    AudioPlayer.getInstance().play(fragment, fragment.recordButton.getRecordFile());
                } else {
                    // Stored audio lives at audio/<id>-audio.mp3, e.g. audio/7-audio.mp3 for
                    // segment 7.
                    String audioUri = MediaFileUtils.mediaDir + "audio/" + s.getId() + "-audio.mp3";
                    if (MediaFileUtils.mediaFileExists("audio/" + s.getId() + "-audio.mp3")) {
                        if (fragment.isAudioPlaying) {
                            AudioPlayer.getInstance().stopPlayback();
                        }
                        fragment.isRecordPlaying = true;
                        AudioPlayer.getInstance().playWithLimit(fragment, audioUri, fragment.recordButton.getRecordFile(), fragment.playingAudioId);
                    } else {
                        Toast.makeText(fragment.c(), "文件不存在", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else {
            AudioPlayer.getInstance().stopPlayback();
        }
    }
}
