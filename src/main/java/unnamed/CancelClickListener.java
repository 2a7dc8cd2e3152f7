/*
 * Leaves note editing for the tapped row. This happens only if that row is the one being edited
 * and no save is in flight; it drops the picked bitmap, makes the note field unfocusable, hides
 * the keyboard and clears editingPosition.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CancelClickListener implements View.OnClickListener {

    private final ItemViewHolder holder;

    final TimeDetailAdapter adapter;

    CancelClickListener(TimeDetailAdapter adapter, ItemViewHolder holder) {

        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        int position = (int) view.getTag();
        if (adapter.editingPosition >= 0 && adapter.editingPosition == position && !adapter.editing) {
            adapter.pendingBitmap = null;
            holder.noteEdit.setFocusable(false);
            holder.noteEdit.setFocusableInTouchMode(false);

            InputMethodManager  imm = (InputMethodManager)adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            adapter.editingPosition = -1;
        }

        // Refreshes even when the checks fail, so the rows are redrawn either way.
        adapter.notifyDataSetChanged();
    }
}
