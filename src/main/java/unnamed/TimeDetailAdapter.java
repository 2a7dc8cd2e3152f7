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
	final String token;

	// Time length thresholds in seconds
	private final int lengthZero = 0;
	private final int tenMinutes = 600;
	private final int oneHour = 3600;
	private final int twoHours = 7200;

	Map<String, String> params = null;
	LoveDao noteApi;
	HashMap<Integer, String> noteTexts;
	boolean editing = false;
	Bitmap pendingBitmap = null;

	ImageView photoView = null;
	int editingPosition = -1;
	int playingPosition = -1;
	int uploadingPosition = -1;
	ImageView playingView = null;

	Handler uiHandler = new NoteUpdateHandler(this);
	private Handler uploadHandler = new AudioUploadHandler(this);
	ItemActionListener callback;

	public TimeDetailAdapter(List<LoveTimeSlot> items, Context context,
			ItemActionListener callback, String token) {
		super();
		this.items = items;
		this.context = context;
		this.callback = callback;
		this.token = token;
		this.noteApi = new LoveDao(context);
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
			holder.titleView = (TextView) convertView
					.findViewById(R.id.time_start);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.time_length);
			holder.noteEdit = (EditText) convertView
					.findViewById(R.id.time_detail_log_content);
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.play_audio_content);
			holder.playButton = (ImageView) convertView
					.findViewById(R.id.play_audio);
			holder.editButton = (ImageView) convertView
					.findViewById(R.id.time_detail_header);
			holder.stateIcon = (ImageView) convertView
					.findViewById(R.id.time_detail_op_ok);
			holder.saveButton = (ImageView) convertView
					.findViewById(R.id.time_detail_op_cancel);
			holder.cancelButton = (ImageView) convertView
					.findViewById(R.id.time_detail_add_photo);
			holder.audioIcon = (ImageView) convertView
					.findViewById(R.id.time_detail_add_audio);
			holder.audioView = (ImageView) convertView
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
		
		holder.editButton.setTag(position);
		holder.audioView.setTag(position);
		holder.audioIcon.setTag(position);
		holder.stateIcon.setTag(position);
		holder.saveButton.setTag(position);
		holder.playButton.setTag(R.id.tag_first, position);
		holder.playButton.setTag(R.id.tag_second, false);

		holder.titleView.setText(item.getStartText());
		holder.contentView.setText(item.getLengthText());
		setLengthBackground(position,
				holder.contentView,
				context.getResources().getDrawable(
						R.drawable.time_detail_time_length_red),
				context.getResources().getDrawable(
						R.drawable.time_detail_time_length_purple),
				context.getResources().getDrawable(
						R.drawable.time_detail_time_length_blue),
				context.getResources().getDrawable(
						R.drawable.time_detail_time_length_green));
		setLengthTextColor(position, holder.titleView);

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
			holder.actionPanel.setVisibility(View.GONE);
			if (item.getLog() != null && !item.getLog().isEmpty()) {
				hasNote = true;
				holder.noteEdit.setText(item.getLog());
			}
			if (item.getHasPhoto() != 0) {
				hasPhoto = true;
				ImageLoaderHelper.displayImage(item.getPhotoPath(),
						holder.audioView);
			}
			if (item.isHasAudio()) {
				hasAudio = true;
			}
		} else {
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
			if ((existing != null && !existing.isEmpty()) || !(editing)) {
				// Restore the text being edited.
				holder.noteEdit.setText(noteTexts.get(position));
				if (!editing) {
					holder.noteEdit.setFocusable(true);
					holder.noteEdit.setFocusableInTouchMode(true);
					holder.noteEdit.requestFocus();
					holder.noteEdit.setSelection(holder.noteEdit.getText()
							.length());
				}
				hasNote = true;
			}

			if (item.getHasPhoto() == 0 && pendingBitmap == null) {
			} else if (pendingBitmap != null) {
				hasPhoto = true;
				holder.audioView.setImageBitmap(pendingBitmap);
			} else {
				hasPhoto = true;
				ImageLoaderHelper.displayImage(item.getPhotoPath(),
						holder.audioView);
			}
			if (item.isHasAudio()) {
				hasAudio = true;
			}
		}

		if (!hasNote && !hasPhoto) {
			holder.noteEdit.setVisibility(View.GONE);
			holder.audioView.setVisibility(View.GONE);
			holder.editPanel.setVisibility(View.GONE);
		} else {
			holder.editPanel.setVisibility(View.VISIBLE);
			if (hasNote) {
				holder.noteEdit.setVisibility(View.VISIBLE);
			} else {
				holder.noteEdit.setVisibility(View.GONE);
			}
			if (hasPhoto) {
				holder.audioView.setVisibility(View.VISIBLE);
			} else {
				holder.audioView.setVisibility(View.GONE);
			}
		}

		if (hasAudio) {
			holder.container.setVisibility(View.VISIBLE);
			if (position != playingPosition) {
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

		holder.editButton.setOnClickListener(new EditClickListener(this,
		        holder));
		holder.cancelButton.setOnClickListener(new SaveClickListener(this,
		        holder));
		holder.audioIcon.setOnClickListener(new ItemClickListener(this));
		holder.playButton.setOnClickListener(new PlayClickListener(this));
		holder.playButton.setOnLongClickListener(new PlayLongClickListener(this,
		        position));
		holder.saveButton
		        .setOnClickListener(new CancelClickListener(this, holder));
		holder.stateIcon
		        .setOnClickListener(new SubmitClickListener(this, holder));
		holder.noteWatcher = new TextChangeWatcher(this, position);
		holder.noteEdit.addTextChangedListener(holder.noteWatcher);
		holder.audioView.setOnClickListener(new PhotoOpenListener(this));

		return convertView;
	}

	/**
	 * set time block background
	 * 
	 * @param position
	 * @param view
	 * @param drawable1
	 * @param drawable2
	 * @param drawable3
	 * @param drawable4
	 */
	@SuppressLint("NewApi") public void setLengthBackground(int position, TextView view,
	        Drawable drawable1, Drawable drawable2, Drawable drawable3,
	        Drawable drawable4) {
		LoveTimeSlot item = items.get(position);
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		int length = item.getEndSeconds() - item.getStartSeconds();
		if (length > 2 * 3600) {
			if (currentapiVersion < 16) {
				view.setBackgroundDrawable(drawable1);
			} else {
				view.setBackground(drawable1);
			}
		} else if (length > 3600) {
			if (currentapiVersion < 16) {
				view.setBackgroundDrawable(drawable2);
			} else {
				view.setBackground(drawable2);
			}
		} else if (length > 10 * 60) {
			if (currentapiVersion < 16) {
				view.setBackgroundDrawable(drawable3);
			} else {
				view.setBackground(drawable3);
			}
		} else {
			if (currentapiVersion < 16) {
				view.setBackgroundDrawable(drawable4);
			} else {
				view.setBackground(drawable4);
			}
		}
	}

	/**
	 * Set time block icon
	 * 
	 * @param position
	 * @param imageView
	 * @param drawable1
	 * @param drawable2
	 * @param drawable3
	 * @param drawable4
	 */
	@SuppressLint({ "NewApi", "InlinedApi" }) public void setLengthIcon(int position,
	        ImageView imageView, Drawable drawable1, Drawable drawable2,
	        Drawable drawable3, Drawable drawable4) {
		LoveTimeSlot item = items.get(position);
		int length = item.getEndSeconds() - item.getStartSeconds();
		if (length > 2 * 3600) {
			imageView.setImageDrawable(drawable1);
		} else if (length > 3600) {
			imageView.setImageDrawable(drawable2);
		} else if (length > 10 * 60) {
			imageView.setImageDrawable(drawable3);
		} else {
			imageView.setImageDrawable(drawable4);
		}
	}

	/**
	 * Set time block text color
	 * 
	 * @param position
	 * @param timeView
	 */
	public void setLengthTextColor(int position, TextView timeView) {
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
		if (uploadingPosition < 0) {
			LoveData user = noteApi.loadUser();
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
						callback.onNoteSaved("更新录音");
					}
					uploadingPosition = position;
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

			LoveTimeSlot item = items
					.get(playingPosition);
			if (!item.isHasListen()) {
				item.setHasListen(true);
				noteApi.saveTimeSeg(item);
				this.notifyDataSetChanged();
			}
		}
	}

	public void stopPlayback() {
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

	final Callback<JSONObject> createJsonCallback() {
		return new UpdateLogCallback(this);
	}

	final ErrorCallback createErrorCallback() {
		return new NetErrorCallback(this);
	}
}
