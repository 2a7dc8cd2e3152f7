/*
 * Passes photo picking to the host: it records this row's photo view as adapter.photoView, then
 * calls onPickPhoto; without a callback nothing is recorded.
 */
package unnamed;

import android.view.View;

class SaveClickListener implements View.OnClickListener {

    private final ItemViewHolder holder;

    final TimeDetailAdapter adapter;

    SaveClickListener(TimeDetailAdapter adapter, ItemViewHolder holder) {

        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        if (adapter.callback != null) {
            adapter.photoView = holder.photoView;
            adapter.callback.onPickPhoto();
        }
    }
}
