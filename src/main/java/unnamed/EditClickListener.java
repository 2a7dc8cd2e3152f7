/*
 * Toggles edit mode for a row. While a save is running it only shows a toast. When no row is in
 * edit mode, it opens this row's edit panel and note field, focuses it, seeds noteTexts with the
 * saved log and raises the keyboard. If some row is already being edited, it clicks this holder's
 * cancel button instead, which closes edit mode only when that row is this one.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.hy.lovemanager.R;

class EditClickListener implements View.OnClickListener {

    private final ItemViewHolder holder;

    final TimeDetailAdapter adapter;

    EditClickListener(TimeDetailAdapter adapter, ItemViewHolder holder) {

        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        if (adapter.editing) {
            Toast.makeText(adapter.context, "正在更新时光详情，请稍后...", Toast.LENGTH_SHORT).show();
        } else {
            int position = (int) view.getTag();
            LoveTimeSlot item = adapter.items.get(position);

            if (adapter.editingPosition < 0) {
                adapter.setLengthIcon(position, holder.editButton,
                        adapter.context.getResources().getDrawable(R.drawable.time_detail_op_back_red_selected),
                        adapter.context.getResources().getDrawable(R.drawable.time_detail_op_back_purple_selected),
                        adapter.context.getResources().getDrawable(R.drawable.time_detail_op_back_blue_selected),
                        adapter.context.getResources().getDrawable(R.drawable.time_detail_op_back_green_selected));
                holder.actionPanel.setVisibility(View.VISIBLE);
                holder.editPanel.setVisibility(View.VISIBLE);
                holder.noteEdit.setVisibility(View.VISIBLE);
                holder.noteEdit.setFocusable(true);
                holder.noteEdit.setFocusableInTouchMode(true);
                holder.noteEdit.requestFocus();

                // Reads the same tag as position again; from here on, SubmitClickListener and
                // CancelClickListener act only on this row.
                adapter.editingPosition = ((Integer) view.getTag()).intValue();
                // Seeding with the current log makes an untouched note compare equal to the saved
                // log on submit, so nothing is sent.
                adapter.noteTexts.put(position, item.getLog());
                InputMethodManager imm = (InputMethodManager) adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                holder.cancelButton.performClick();
            }
        }
    }
}
