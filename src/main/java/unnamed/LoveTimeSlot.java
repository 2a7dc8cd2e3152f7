/*
 * Data for one time segment, filled by Gson or the full constructor. Display text, pie placement
 * and clock seconds are computed from start and end on every call, not stored. The audio and photo
 * addresses are built from ConfigManager's base URL and serverId.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A time segment (table time_seg); love_data is the server_id of its record. start and end are
 * Unix seconds.
 */
public class LoveTimeSlot {

	private int id;

	@SerializedName("server_id")
	private int serverId;

	/**
	 * Links the segment to its day record through that record's serverId, not its local id.
	 */
	@SerializedName("love_data")
	private int loveData;

	private int start;

	private int end;

	private String log;

	@SerializedName("has_photo")
	private int hasPhoto;

	@SerializedName("has_audio")
	private boolean hasAudio;

	@SerializedName("has_listen")
	private boolean hasListen;

	public LoveTimeSlot() {
	}

	public LoveTimeSlot(int id, int serverId, int loveData, int start, int end, String log, int hasPhoto,
			boolean hasAudio, boolean hasListen) {
		this.id = id;
		this.serverId = serverId;
		this.loveData = loveData;
		this.start = start;
		this.end = end;
		this.log = log;
		this.hasPhoto = hasPhoto;
		this.hasAudio = hasAudio;
		this.hasListen = hasListen;
	}

	/** Start as "HH:mm". */
	public String getStartText() {
		return DateUtils.formatTime(start);
	}

	/** Length as "H时mm分". */
	public String getLengthText() {
		// Passes the raw difference in seconds; for example, start 1000 and end 6400 give 5400.
		return DateUtils.formatDuration(end - start);
	}

	/** Pie position: the start hour. */
	public int getStartX() {
		// Takes the hour of start; a start at 14:05 gives 14 here and 5 from getStartY.
		return DateUtils.getHour(start);
	}

	/** Pie position: the start minute. */
	public int getStartY() {
		return DateUtils.getMinute(start);
	}

	/** Length in minutes. */
	public int getLength() {
		// Counted by DateUtils from the two instants rather than from end minus start.
		return DateUtils.minutesBetween(start, end);
	}

	/** Start in seconds of its day (whole minutes). */
	public int getStartSeconds() {
		// Minute of day times 60: minute 510 (08:30) gives 30600, and any seconds past that minute
		// are lost.
		return DateUtils.getMinuteOfDay(start) * 60;
	}

	/** End in seconds from the start's day, so it may pass midnight. */
	public int getEndSeconds() {
		// Adds the raw length to the rounded start. A segment starting at 23:00 and lasting 2
		// hours gives 82800 + 7200 = 90000, past 86400.
		return getStartSeconds() + end - start;
	}

	public String getAudioName() {
		// Named by serverId; serverId 57 gives "57.mp3".
		return serverId + ".mp3";
	}

	public String getAudioUrl() {
		// Asks get_file.php for this segment's audio, selected by serverId.
		return ConfigManager.getInstance().getServerUrl() + "get_file.php?action=getAudio&time_seg_id=" + serverId;
	}

	/** has_photo counts the segment's photos, so a replaced photo gets a new address (not the cached picture). */
	public String getPhotoPath() {
		return ConfigManager.getInstance().getServerUrl() + "get_file.php?action=getPhoto&time_seg_id=" + serverId + "&has_photo=" + hasPhoto;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getServerId() {
		return serverId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public int getLoveData() {
		return loveData;
	}

	public void setLoveData(int loveData) {
		this.loveData = loveData;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getEnd() {
		return end;
	}

	public void setEnd(int end) {
		this.end = end;
	}

	public String getLog() {
		return log;
	}

	public void setLog(String log) {
		this.log = log;
	}

	public int getHasPhoto() {
		return hasPhoto;
	}

	public void setHasPhoto(int hasPhoto) {
		this.hasPhoto = hasPhoto;
	}

	public boolean isHasAudio() {
		return hasAudio;
	}

	public void setHasAudio(boolean hasAudio) {
		this.hasAudio = hasAudio;
	}

	public boolean isHasListen() {
		return hasListen;
	}

	public void setHasListen(boolean hasListen) {
		this.hasListen = hasListen;
	}
}
