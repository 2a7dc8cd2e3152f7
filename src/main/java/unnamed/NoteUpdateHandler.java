/*
 * Applies the answer to a note update on the thread the handler was created on, reading and
 * resetting the owning TimeDetailAdapter's editing fields. It first tells the callback the request
 * is done and clears the editing flag. A negative what means failure; otherwise obj is a JSON
 * string, and code 10000 makes the slot at editingPosition take has_photo from data and its log
 * from noteTexts, and saves it. Any other code or bad JSON shows a toast. The list is always
 * redrawn at the end.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class NoteUpdateHandler extends Handler {

	final TimeDetailAdapter owner;

	NoteUpdateHandler(TimeDetailAdapter owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (owner.callback != null) {
			owner.callback.onRequestDone();
		}
		owner.editing = false;
		if (msg.what < 0) {
			Toast.makeText(owner.context, "笔记更新失败", Toast.LENGTH_LONG).show();
			owner.notifyDataSetChanged();
		} else {
			String jsonString = (String) msg.obj;
			try {
				JSONObject object = new JSONObject(jsonString);
				if (object.getInt("code") == 10000) {
					// editingPosition must still point at the edited row here. It is reset to -1
					// only after a successful save, so a failed update leaves the row in edit mode
					// with its typed text.
					LoveTimeSlot timeSeg = owner.items
							.get(owner.editingPosition);
					JSONObject data = object.getJSONObject("data");
					timeSeg.setHasPhoto(data.getInt("has_photo"));
					timeSeg.setLog(owner.noteTexts.get(owner.editingPosition));
					owner.dataStore.saveTimeSeg(timeSeg);
					owner.pendingBitmap = null;
					owner.editingPosition = -1;
			    } else {
			    	Toast.makeText(owner.context, "笔记更新失败", Toast.LENGTH_SHORT).show();
			    }
			} catch (JSONException ex) {
				ex.printStackTrace();
				Toast.makeText(owner.context, "笔记更新失败", Toast.LENGTH_SHORT).show();
			}
		}
		owner.notifyDataSetChanged();
	}
}
