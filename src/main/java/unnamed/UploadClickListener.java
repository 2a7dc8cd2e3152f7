/*
 * Per-row upload handler. Until recordButton reports a recording, it only shows a toast. After
 * that it calls fragment.onUpdate and asks timeDetailAdapter to upload the recorded file for this
 * row's position and segment server id.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

class UploadClickListener implements View.OnClickListener {
    final TodayFragment fragment;
    private final int position;
    private final LoveTimeSlot segment;

    UploadClickListener(TodayFragment fragment, int position, LoveTimeSlot segment) {
        this.fragment = fragment;
        this.position = position;
        this.segment = segment;
    }

    @Override
    public void onClick(View v) {
        // The recording goes up with the playback position captured when recording began (-1:
        // none), where the server mixes it into the segment's audio.
        if (!fragment.recordButton.getIsRecorded()) {
            // The toast asks the user to record first; nothing is sent and onUpdate is not called.
            Toast.makeText(fragment.getActivity(), "请先录音", Toast.LENGTH_SHORT).show();
        } else {
            fragment.onUpdate();
            fragment.timeDetailAdapter.uploadAudio(position, segment.getServerId(),
                    fragment.recordButton.getRecordFile(), fragment.mixPosition);
        }
    }
}
