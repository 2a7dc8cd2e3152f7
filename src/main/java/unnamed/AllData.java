/*
 * Holds the couple's totals as one value object. It is filled either by the constructor or by Gson
 * from the server's JSON, where the annotations map snake_case keys onto the camelCase fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * The couple's totals (table all_data). partner_name comes only from the server.
 */
public class AllData {

	/**
	 * No annotation: Gson matches the key "id" by field name, as it does for rank.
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

	@SerializedName("day_cnt")
	private int dayCnt;

	@SerializedName("partner_name")
	private String partnerName;

	/**
	 * Sets every field except partnerName, which stays null on this path.
	 */
	public AllData(int id, int serverId, int toTime, int beatCnt, int loveRatio, int rank, int dayCnt) {
		this.id = id;
		this.serverId = serverId;
		this.toTime = toTime;
		this.beatCnt = beatCnt;
		this.loveRatio = loveRatio;
		this.rank = rank;
		this.dayCnt = dayCnt;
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

	public int getDayCnt() {
		return dayCnt;
	}

	public void setDayCnt(int dayCnt) {
		this.dayCnt = dayCnt;
	}

	public String getPartnerName() {
		return partnerName;
	}
}
