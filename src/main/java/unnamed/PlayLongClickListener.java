/*
 * Long-press version of the play toggle. It reads position and state from the same tags. When
 * starting playback it resets the previously playing button just as a tap does, records this
 * button and also reports an item click. It returns true so the long press is consumed.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.hy.lovemanager.R;

class PlayLongClickListener implements View.OnLongClickListener {

    final TimeDetailAdapter adapter;
    /**
     * Fixed when the listener is built and passed to onItemClick, whereas the item itself is
     * looked up through tag_first.
     */
    private final int position;

    PlayLongClickListener(TimeDetailAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {

        adapter.playingPosition = (int) view.getTag(R.id.tag_first);
        boolean isPlaying = (Boolean) view.getTag(R.id.tag_second);
        LoveTimeSlot item = adapter.items.get(adapter.playingPosition);

        if (!isPlaying) {
            if (adapter.playingView != null && (Boolean) adapter.playingView.getTag(R.id.tag_second)) {

                adapter.playingView.clearAnimation();
                adapter.setLengthIcon((int) adapter.playingView.getTag(R.id.tag_first), adapter.playingView,
                        adapter.context.getResources().getDrawable(R.drawable.time_detail_audio_play_red_selector),
                        adapter.context.getResources().getDrawable(R.drawable.time_detail_audio_play_purple_selector),
                        adapter.context.getResources().getDrawable(R.drawable.time_detail_audio_play_blue_selector),
                        adapter.context.getResources().getDrawable(R.drawable.time_detail_audio_play_green_selector));
                adapter.playingView.setTag(R.id.tag_second, false);
            }
            adapter.playingView = (ImageView) view;
            if (adapter.callback != null) {
                // Only on start, and before onPlayToggle, so the host sees the item selected
                // before the play request.
                adapter.callback.onItemClick(item, position);
            }
        }

        if (adapter.callback != null) {
            adapter.callback.onPlayToggle(item, !isPlaying);
        }

        return true;
    }
}
