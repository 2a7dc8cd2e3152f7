/*
 * Forwards a row tap to the adapter's callback, with the item looked up by the integer position
 * stored as the view's tag; if no callback is set, nothing happens.
 */
package unnamed;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final TimeDetailAdapter adapter;

    ItemClickListener(TimeDetailAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

        int position = (Integer) view.getTag();
        LoveTimeSlot item = adapter.items.get(position);

        if (adapter.callback != null) {
            adapter.callback.onItemClick(item, position);
        }
    }

}
