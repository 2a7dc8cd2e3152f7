/*
 * Copies the note field into adapter.noteTexts under a fixed row position after every edit, which
 * is where SubmitClickListener reads the text to save. The other two TextWatcher callbacks are
 * empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

class TextChangeWatcher implements TextWatcher {

    final TimeDetailAdapter adapter;

    private int position;

    public TextChangeWatcher(TimeDetailAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {

        if (s != null) {
            adapter.noteTexts.put(position, s.toString());
        }
    }
}
