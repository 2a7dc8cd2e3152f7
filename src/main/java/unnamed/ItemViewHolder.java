/*
 * Caches the views of one list row, plus the watcher attached to its note field, for the adapter
 * and its click listeners to reach.
 */
package unnamed;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemViewHolder {

    RelativeLayout container;
    TextView startView;
    ImageView submitButton;
    ImageView audioIcon;
    ImageView playButton;
    TextView lengthView;
    LinearLayout actionPanel;
    ImageView editButton;
    LinearLayout editPanel;
    ImageView cancelButton;
    EditText noteEdit;
    TextChangeWatcher noteWatcher;
    ImageView photoButton;

    ImageView photoView;
}
