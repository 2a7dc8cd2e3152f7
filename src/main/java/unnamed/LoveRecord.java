/*
 * One day's data, built by Gson or the full constructor, with getters that turn fields into
 * display text.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One day's record (table love_data); it travels as the Intent extra "loveData". to_time is in
 * seconds, date in Unix seconds.
 */
public class LoveRecord implements Serializable {

	/**
	 * An explicit serialVersionUID stops Java from deriving one from the class shape when records
	 * are passed in an Intent.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * id and serverId are kept apart: LoveTimeSlot and LoveMessageItem point to a record through
	 * its serverId in their love_data.
	 */
	private int id;

	@SerializedName("server_id")
	private int serverId;

	@SerializedName("to_time")
	private int toTime;

	@SerializedName("beat_cnt")
	private int beatCnt;

	@SerializedName("love_ratio")
	private int loveRatio;

	private int rank;

	private int date;

	/**
	 * Leaves every field at 0 until setters or Gson fill it in.
	 */
	public LoveRecord() {
	}

	public LoveRecord(int id, int serverId, int toTime, int beatCnt, int loveRatio, int rank, int date) {
		this.id = id;
		this.serverId = serverId;
		this.toTime = toTime;
		this.beatCnt = beatCnt;
		this.loveRatio = loveRatio;
		this.rank = rank;
		this.date = date;
	}

	/** to_time as text, e.g. "2时05分". */
	public String getTotime() {
		// Formatting is left to DateUtils.formatDuration, applied to the raw seconds.
		return DateUtils.formatDuration(toTime);
	}

	public String getHeartbeat() {
		// Counts are returned as plain decimal text; for example, beatCnt 42 gives "42".
		return String.valueOf(beatCnt);
	}

	public String getRatio() {
		// loveRatio becomes text as it is, with no symbol or scaling added.
		return String.valueOf(loveRatio);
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

	public int getToTime() {
		return toTime;
	}

	public void setToTime(int toTime) {
		this.toTime = toTime;
	}

	public int getBeatCnt() {
		return beatCnt;
	}

	public void setBeatCnt(int beatCnt) {
		this.beatCnt = beatCnt;
	}

	public int getLoveRatio() {
		return loveRatio;
	}

	public void setLoveRatio(int loveRatio) {
		this.loveRatio = loveRatio;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getDate() {
		return date;
	}

	public void setDate(int date) {
		this.date = date;
	}
}
