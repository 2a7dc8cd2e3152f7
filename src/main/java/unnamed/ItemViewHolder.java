package unnamed;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemViewHolder {

    RelativeLayout container;
    TextView titleView;
    ImageView stateIcon;
    ImageView audioIcon;
    ImageView playButton;
    TextView contentView;
    LinearLayout actionPanel;
    ImageView editButton;
    LinearLayout editPanel;
    ImageView saveButton;
    EditText noteEdit;
    TextChangeWatcher noteWatcher;
    ImageView cancelButton;

    ImageView audioView;
}
