/*
 * Holds one message row's title, header, time and body views for MessageAdapter's reuse.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class MessageViewHolder {
	TextView title;
	ImageView head;
	TextView time;
	TextView message;
}
