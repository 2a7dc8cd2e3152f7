/*
 * Shows LoveTimeSlot rows with a start time, a length badge, an optional note and photo, and an
 * optional audio player. It also holds the edit, photo, upload and playback state that its
 * listener and handler classes read and change. The duration, end minus start seconds, picks one
 * of four colours for badge, text and icons: over 7200 red, over 3600 purple, over 600 blue, else
 * green. At most one row is edited (editingPosition), one plays (playingPosition) and one uploads
 * (uploadingPosition), and -1 means none. getView redraws rows from these fields, so changes show
 * after notifyDataSetChanged.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hy.lovemanager.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TimeDetailAdapter extends BaseAdapter {

	List<LoveTimeSlot> items;
	Context context;
	final String requestTag;

	// Time length thresholds in seconds
	private final int lengthZero = 0;
	/**
	 * Every check uses a strict greater-than, so exactly 600 seconds is still green and 601 is
	 * blue.
	 */
	private final int tenMinutes = 600;
	private final int oneHour = 3600;
	private final int twoHours = 7200;

	/**
	 * One map serves every upload; uploadAudio clears it before filling, so it holds a single
	 * request's parameters.
	 */
	Map<String, String> params = null;
	LoveDao dataStore;
	/**
	 * Note text typed per row, keyed by position. getView restores the edited row's text from
	 * here, and NoteUpdateHandler saves it as the slot's log.
	 */
	HashMap<Integer, String> noteTexts;
	/**
	 * While set, the edited row hides its action panel and shows its normal icon.
	 * NoteUpdateHandler clears it when the update answer arrives.
	 */
	boolean editing = false;
	/**
	 * Photo chosen for the edited row but not yet saved. It is drawn instead of the stored photo
	 * and cleared after a successful note update.
	 */
	Bitmap pendingBitmap = null;

	/**
	 * Target view for showPhoto; showPhoto does nothing while this is null.
	 */
	ImageView photoView = null;
	int editingPosition = -1;
	int playingPosition = -1;
	int uploadingPosition = -1;
	/**
	 * Play button of the playing row. getView sets it when drawing playingPosition, and its
	 * tag_second tells whether the stop icon and animation are on.
	 */
	ImageView playingView = null;

	/**
	 * Both handlers bind to the looper of the thread that builds the adapter, so their messages
	 * are handled on that thread.
	 */
	Handler uiHandler = new NoteUpdateHandler(this);
	private Handler uploadHandler = new AudioUploadHandler(this);
	ItemActionListener callback;

	public TimeDetailAdapter(List<LoveTimeSlot> items, Context context,
			ItemActionListener callback, String requestTag) {
		super();
		this.items = items;
		this.context = context;
		this.callback = callback;
		this.requestTag = requestTag;
		// The adapter builds its own LoveDao from the context for loading the user and saving
		// slots.
		this.dataStore = new LoveDao(context);
		noteTexts = new HashMap<Integer, String>();
		params = new HashMap<String, String>();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	/**
	 * Every row reports as disabled, so the list itself takes no row clicks or selection; all
	 * interaction goes through the listeners set on each row's own views.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.time_detial_item, null);

			holder = new ItemViewHolder();
			holder.startView = (TextView) convertView
					.findViewById(R.id.time_start);
			holder.lengthView = (TextView) convertView
					.findViewById(R.id.time_length);
			holder.noteEdit = (EditText) convertView
					.findViewById(R.id.time_detail_log_content);
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.play_audio_content);
			holder.playButton = (ImageView) convertView
					.findViewById(R.id.play_audio);
			holder.editButton = (ImageView) convertView
					.findViewById(R.id.time_detail_header);
			holder.submitButton = (ImageView) convertView
					.findViewById(R.id.time_detail_op_ok);
			holder.cancelButton = (ImageView) convertView
					.findViewById(R.id.time_detail_op_cancel);
			holder.photoButton = (ImageView) convertView
					.findViewById(R.id.time_detail_add_photo);
			holder.audioIcon = (ImageView) convertView
					.findViewById(R.id.time_detail_add_audio);
			holder.photoView = (ImageView) convertView
					.findViewById(R.id.time_detail_log_photo);
			holder.actionPanel = (LinearLayout) convertView
					.findViewById(R.id.time_detail_op_view);
			holder.editPanel = (LinearLayout) convertView
					.findViewById(R.id.time_detail_log_view);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		// the reused view's watcher belongs to the row it showed before
		holder.noteEdit.removeTextChangedListener(holder.noteWatcher);

		LoveTimeSlot item = items.get(position);
		
		// Each clickable view carries its row position as a tag so the shared listener classes can
		// find the row. The play button uses keyed tags: tag_first for the position and tag_second
		// for the playing state, reset to false here.
		holder.editButton.setTag(position);
		holder.photoView.setTag(position);
		holder.audioIcon.setTag(position);
		holder.submitButton.setTag(position);
		holder.cancelButton.setTag(position);
		holder.playButton.setTag(R.id.tag_first, position);
		holder.playButton.setTag(R.id.tag_second, false);

		holder.startView.setText(item.getStartText());
		holder.lengthView.setText(item.getLengthText());
		// Badge background, start-text colour and the icons below all derive from the same
		// duration through items.get(position).
		setLengthBackground(position,
				holder.lengthView,
				context.getResources().getDrawable(
						R.drawable.time_detail_time_length_red),
				context.getResources().getDrawable(
						R.drawable.time_detail_time_length_purple),
				context.getResources().getDrawable(
						R.drawable.time_detail_time_length_blue),
				context.getResources().getDrawable(
						R.drawable.time_detail_time_length_green));
		setLengthTextColor(position, holder.startView);

		boolean hasNote = false;
		boolean hasPhoto = false;
		boolean hasAudio = false;
		if (position != editingPosition) {
			// Not the item being edited: show the normal icon.
			setLengthIcon(position,
					holder.editButton,
					context.getResources().getDrawable(
							R.drawable.time_detail_op_red_selector),
					context.getResources().getDrawable(
							R.drawable.time_detail_op_purple_selector),
					context.getResources().getDrawable(
							R.drawable.time_detail_op_blue_selector),
					context.getResources().getDrawable(
							R.drawable.time_detail_op_green_selector));
			// The action panel appears only on the edited row.
			holder.actionPanel.setVisibility(View.GONE);
			// A null or empty log counts as no note, so the note field is hidden for this row.
			if (item.getLog() != null && !item.getLog().isEmpty()) {
				hasNote = true;
				holder.noteEdit.setText(item.getLog());
			}
			if (item.getHasPhoto() != 0) {
				hasPhoto = true;
				ImageLoaderHelper.displayImage(item.getPhotoPath(),
						holder.photoView);
			}
			if (item.isHasAudio()) {
				hasAudio = true;
			}
		} else {
			// While a request is running, the edited row looks like a normal row. Otherwise it
			// shows the action panel and the back icon in the row's colour.
			if (editing) {
				holder.actionPanel.setVisibility(View.GONE);
				setLengthIcon(position,
						holder.editButton,
						context.getResources().getDrawable(
								R.drawable.time_detail_op_red_selector),
						context.getResources().getDrawable(
								R.drawable.time_detail_op_purple_selector),
						context.getResources().getDrawable(
								R.drawable.time_detail_op_blue_selector),
						context.getResources().getDrawable(
								R.drawable.time_detail_op_green_selector));
			} else {
				holder.actionPanel.setVisibility(View.VISIBLE);
				setLengthIcon(position,
						holder.editButton,
						context.getResources().getDrawable(
								R.drawable.time_detail_op_back_red_selected),
						context.getResources()
								.getDrawable(
										R.drawable.time_detail_op_back_purple_selected),
						context.getResources()
								.getDrawable(
										R.drawable.time_detail_op_back_blue_selected),
						context.getResources()
								.getDrawable(
										R.drawable.time_detail_op_back_green_selected));
			}

			// Show edit note panel
			String existing = noteTexts.get(position);
			// The edited row shows its note field when text has been typed, and always while
			// editing is false even with nothing typed, so there is a field to write in. Example:
			// editing false and no entry in noteTexts gives setText(null), which leaves an empty
			// field that takes focus.
			if ((existing != null && !existing.isEmpty()) || !(editing)) {
				// Restore the text being edited.
				holder.noteEdit.setText(noteTexts.get(position));
				if (!editing) {
					holder.noteEdit.setFocusable(true);
					holder.noteEdit.setFocusableInTouchMode(true);
					holder.noteEdit.requestFocus();
					// The caret goes after the restored text, so typing continues at the end.
					holder.noteEdit.setSelection(holder.noteEdit.getText()
							.length());
				}
				hasNote = true;
			}

			// No stored photo and no pending one shows nothing. A pending bitmap wins over the
			// stored photo, and otherwise the stored photo is loaded from its path.
			if (item.getHasPhoto() == 0 && pendingBitmap == null) {
			} else if (pendingBitmap != null) {
				hasPhoto = true;
				holder.photoView.setImageBitmap(pendingBitmap);
			} else {
				hasPhoto = true;
				ImageLoaderHelper.displayImage(item.getPhotoPath(),
						holder.photoView);
			}
			if (item.isHasAudio()) {
				hasAudio = true;
			}
		}

		// The edit panel hides when there is neither note nor photo; otherwise each of the two
		// shows only if present.
		if (!hasNote && !hasPhoto) {
			holder.noteEdit.setVisibility(View.GONE);
			holder.photoView.setVisibility(View.GONE);
			holder.editPanel.setVisibility(View.GONE);
		} else {
			holder.editPanel.setVisibility(View.VISIBLE);
			if (hasNote) {
				holder.noteEdit.setVisibility(View.VISIBLE);
			} else {
				holder.noteEdit.setVisibility(View.GONE);
			}
			if (hasPhoto) {
				holder.photoView.setVisibility(View.VISIBLE);
			} else {
				holder.photoView.setVisibility(View.GONE);
			}
		}

		if (hasAudio) {
			holder.container.setVisibility(View.VISIBLE);
			if (position != playingPosition) {
				// Clearing the animation stops any rotation left on a recycled view from a row
				// that was playing. The icon is then play if the audio was heard, else new.
				holder.playButton.clearAnimation();
				if (item.isHasListen()) {
					setLengthIcon(position,
							holder.playButton,
							context.getResources().getDrawable(
									R.drawable.time_detail_audio_play_red_selector),
							context.getResources()
									.getDrawable(
											R.drawable.time_detail_audio_play_purple_selector),
							context.getResources()
									.getDrawable(
											R.drawable.time_detail_audio_play_blue_selector),
							context.getResources()
									.getDrawable(
											R.drawable.time_detail_audio_play_green_selector));
				} else {
					setLengthIcon(position,
							holder.playButton,
							context.getResources().getDrawable(
									R.drawable.time_detail_audio_new_red_selector),
							context.getResources()
									.getDrawable(
											R.drawable.time_detail_audio_new_purple_selector),
							context.getResources()
									.getDrawable(
											R.drawable.time_detail_audio_new_blue_selector),
							context.getResources()
									.getDrawable(
											R.drawable.time_detail_audio_new_green_selector));
				}
				holder.playButton.setTag(R.id.tag_second, false);
			} else {
				// The playing row gets the stop icon and the rotation and becomes playingView.
				// Each redraw therefore re-attaches the playback state to whichever view now shows
				// that row.
				setLengthIcon(position,
						holder.playButton,
						context.getResources().getDrawable(
								R.drawable.time_detail_audio_stop_red),
						context.getResources().getDrawable(
								R.drawable.time_detail_audio_stop_purple),
						context.getResources().getDrawable(
								R.drawable.time_detail_audio_stop_blue),
						context.getResources().getDrawable(
								R.drawable.time_detail_audio_stop_green));
				Animation rotate = AnimationUtils.loadAnimation(context,
						R.anim.audio_play_animation);
				holder.playButton.startAnimation(rotate);
				holder.playButton.setTag(R.id.tag_second, true);
				playingView = holder.playButton;
			}
		} else {
			holder.container.setVisibility(View.GONE);
		}

		// Listeners are built fresh on each bind so they refer to this row's holder and position,
		// not those of an earlier row the view showed.
		holder.editButton.setOnClickListener(new EditClickListener(this,
		        holder));
		holder.photoButton.setOnClickListener(new SaveClickListener(this,
		        holder));
		holder.audioIcon.setOnClickListener(new ItemClickListener(this));
		holder.playButton.setOnClickListener(new PlayClickListener(this));
		holder.playButton.setOnLongClickListener(new PlayLongClickListener(this,
		        position));
		holder.cancelButton
		        .setOnClickListener(new CancelClickListener(this, holder));
		holder.submitButton
		        .setOnClickListener(new SubmitClickListener(this, holder));
		// The watcher is attached only after every setText above, so the text restored into the
		// field is not reported as typing.
		holder.noteWatcher = new TextChangeWatcher(this, position);
		holder.noteEdit.addTextChangedListener(holder.noteWatcher);
		holder.photoView.setOnClickListener(new PhotoOpenListener(this));

		return convertView;
	}

	/**
	 * set time block background
	 * 
	 * @param position
	 * @param view
	 * @param redDrawable
	 * @param purpleDrawable
	 * @param blueDrawable
	 * @param greenDrawable
	 */
	@SuppressLint("NewApi") public void setLengthBackground(int position, TextView view,
	        Drawable redDrawable, Drawable purpleDrawable, Drawable blueDrawable,
	        Drawable greenDrawable) {
		// Example: start 1000 and end 5000 give 4000 seconds, which is over 3600 but not 7200, so
		// the purple drawable is used.
		LoveTimeSlot item = items.get(position);
		// setBackground exists only from API 16, so each colour branch falls back to
		// setBackgroundDrawable on older devices.
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		int length = item.getEndSeconds() - item.getStartSeconds();
		if (length > twoHours) {
			if (currentapiVersion < android.os.Build.VERSION_CODES.JELLY_BEAN) {
				view.setBackgroundDrawable(redDrawable);
			} else {
				view.setBackground(redDrawable);
			}
		} else if (length > oneHour) {
			if (currentapiVersion < android.os.Build.VERSION_CODES.JELLY_BEAN) {
				view.setBackgroundDrawable(purpleDrawable);
			} else {
				view.setBackground(purpleDrawable);
			}
		} else if (length > tenMinutes) {
			if (currentapiVersion < android.os.Build.VERSION_CODES.JELLY_BEAN) {
				view.setBackgroundDrawable(blueDrawable);
			} else {
				view.setBackground(blueDrawable);
			}
		} else {
			if (currentapiVersion < android.os.Build.VERSION_CODES.JELLY_BEAN) {
				view.setBackgroundDrawable(greenDrawable);
			} else {
				view.setBackground(greenDrawable);
			}
		}
	}

	/**
	 * Set time block icon
	 * 
	 * @param position
	 * @param imageView
	 * @param redDrawable
	 * @param purpleDrawable
	 * @param blueDrawable
	 * @param greenDrawable
	 */
	@SuppressLint({ "NewApi", "InlinedApi" }) public void setLengthIcon(int position,
	        ImageView imageView, Drawable redDrawable, Drawable purpleDrawable,
	        Drawable blueDrawable, Drawable greenDrawable) {
		// Same thresholds as setLengthBackground, but it sets the image instead of the background,
		// so no API check is needed.
		LoveTimeSlot item = items.get(position);
		int length = item.getEndSeconds() - item.getStartSeconds();
		if (length > twoHours) {
			imageView.setImageDrawable(redDrawable);
		} else if (length > oneHour) {
			imageView.setImageDrawable(purpleDrawable);
		} else if (length > tenMinutes) {
			imageView.setImageDrawable(blueDrawable);
		} else {
			imageView.setImageDrawable(greenDrawable);
		}
	}

	/**
	 * Set time block text color
	 * 
	 * @param position
	 * @param timeView
	 */
	public void setLengthTextColor(int position, TextView timeView) {
		// The same thresholds map to the love_red, love_purple, love_blue and love_green colours.
		LoveTimeSlot item = items.get(position);
		int length = item.getEndSeconds() - item.getStartSeconds();
		if (length > twoHours) {
			timeView.setTextColor(context.getResources().getColor(
					R.color.love_red));
		} else if (length > oneHour) {
			timeView.setTextColor(context.getResources().getColor(
					R.color.love_purple));
		} else if (length > tenMinutes) {
			timeView.setTextColor(context.getResources().getColor(
					R.color.love_blue));
		} else {
			timeView.setTextColor(context.getResources().getColor(
					R.color.love_green));
		}
	}

	public void showPhoto(Bitmap bitmap) {
		if (photoView != null) {
			// Storing the bitmap as pendingBitmap lets later redraws of the edited row show it
			// too, not only this direct update.
			pendingBitmap = bitmap;
			photoView.setVisibility(View.VISIBLE);
			photoView.setImageBitmap(pendingBitmap);
		}
	}

	/**
	 * Upload record audio
	 * 
	 * @param position
	 * @param timeSegId
	 * @param audioPath
	 * @param mixPosition
	 */
	public void uploadAudio(int position, int timeSegId, String audioPath,
	        int mixPosition) {
		// Only one upload runs at a time: a uploadingPosition of 0 or more means one is in flight,
		// and a new call only shows a toast. The position is claimed only after the file is found,
		// so a missing file leaves no upload pending.
		if (uploadingPosition < 0) {
			LoveData user = dataStore.loadUser();
			// prepare parameters
			params.clear();
			params.put("user_id", String.valueOf(user.getServerId()));
			params.put("token", user.getToken());
			params.put("action", "logTimeSegAudio");
			params.put("time_seg_id", String.valueOf(timeSegId));
			params.put("mix_position", String.valueOf(mixPosition));
			try {
				File audio = new File(audioPath);
				if (audio.exists()) {
					if (callback != null) {
						callback.showLoading("更新录音");
					}
					uploadingPosition = position;
					// The result is delivered to uploadHandler. The target is the configured
					// server URL with log_time_seg.php appended.
					FileUploader.uploadFile(audio, params,
					        ConfigManager.getInstance().getServerUrl() + "log_time_seg.php",
					        uploadHandler);
				} else {
					Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			Toast.makeText(context, "其他录音文件正在上传，请稍后", Toast.LENGTH_SHORT).show();
		}
	}

	public void startPlayback() {
		// Acts only when a play view is set and not already playing (tag_second false). It
		// switches the view to the stop icon in its row's colour, starts the rotation and marks it
		// playing.
		if (playingView != null && !((Boolean) playingView.getTag(R.id.tag_second))) {
			setLengthIcon(((Integer) playingView.getTag(R.id.tag_first)).intValue(), 
					playingView,
					context.getResources().getDrawable(
							R.drawable.time_detail_audio_stop_red),
							context.getResources().getDrawable(
									R.drawable.time_detail_audio_stop_purple),
									context.getResources().getDrawable(
											R.drawable.time_detail_audio_stop_blue),
											context.getResources().getDrawable(
													R.drawable.time_detail_audio_stop_green));
			Animation rotate = AnimationUtils.loadAnimation(context,
					R.anim.audio_play_animation);
			playingView.startAnimation(rotate);
			playingView.setTag(R.id.tag_second, true);

			// playingPosition must name a valid row here, since the slot is read from it.
			LoveTimeSlot item = items
					.get(playingPosition);
			// The first play of an unheard slot marks it heard, saves it and redraws, so its idle
			// icon changes from new to play.
			if (!item.isHasListen()) {
				item.setHasListen(true);
				dataStore.saveTimeSeg(item);
				this.notifyDataSetChanged();
			}
		}
	}

	public void stopPlayback() {
		// Acts only when the play view is in the playing state, undoing startPlayback's icon,
		// animation and tag. playingView and playingPosition are then cleared so no row is drawn
		// as playing.
		if (playingView != null && ((Boolean) playingView.getTag(R.id.tag_second))) {
			playingView.clearAnimation();
			setLengthIcon(((Integer) playingView.getTag(R.id.tag_first)).intValue(),
					playingView,
					context.getResources().getDrawable(
							R.drawable.time_detail_audio_play_red_selector),
							context.getResources().getDrawable(
									R.drawable.time_detail_audio_play_purple_selector),
									context.getResources().getDrawable(
											R.drawable.time_detail_audio_play_blue_selector),
											context.getResources().getDrawable(
													R.drawable.time_detail_audio_play_green_selector));
			playingView.setTag(R.id.tag_second, false);
			playingView = null;
			playingPosition = -1;
		}
	}

	/**
	 * Both factories hand the network callbacks a reference to this adapter so they can update its
	 * state.
	 */
	final Callback<JSONObject> createJsonCallback() {
		return new UpdateLogCallback(this);
	}

	final ErrorCallback createErrorCallback() {
		return new NetErrorCallback(this);
	}
}
