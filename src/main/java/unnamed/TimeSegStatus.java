/*
 * Read-only status row for one segment, filled from JSON by field name; snake_case keys map
 * through @SerializedName, while log matches its key directly.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * The status columns of one time segment, as get_time_seg_status.php sends them.
 */
public class TimeSegStatus {

	@SerializedName("server_id")
	private int serverId;

	private String log;

	/**
	 * Unlike the two flags below, has_photo is an int, so its getter returns the raw number.
	 */
	@SerializedName("has_photo")
	private int hasPhoto;

	@SerializedName("has_audio")
	private boolean hasAudio;

	@SerializedName("has_listen")
	private boolean hasListen;

	public int getServerId() {
		return serverId;
	}

	public String getLog() {
		return log;
	}

	public int getHasPhoto() {
		return hasPhoto;
	}

	public boolean isHasAudio() {
		return hasAudio;
	}

	public boolean isHasListen() {
		return hasListen;
	}
}
