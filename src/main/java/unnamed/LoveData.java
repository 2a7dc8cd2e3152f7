/*
 * Data holder for a user, built either by the constructor or by Gson through the SerializedName
 * keys. isBound and isInLove read the same field.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * The user row (table user) and the login reply. partner_name comes only from the server.
 */
public class LoveData {

	private int id;

	@SerializedName("server_id")
	private int serverId;

	@SerializedName("in_love")
	private boolean inLove;

	private boolean loved;

	private String token;

	@SerializedName("partner_name")
	private String partnerName;

	/**
	 * partnerName is neither a parameter nor settable, so an object built here returns null from
	 * getPartnerName until Gson fills it.
	 */
	public LoveData(int id, int serverId, boolean inLove, boolean loved, String token) {
		this.id = id;
		this.serverId = serverId;
		this.inLove = inLove;
		this.loved = loved;
		this.token = token;
	}

	/**
	 * A user is bound while in love with a partner.
	 */
	public boolean isBound() {
		return inLove;
	}

	/**
	 * No getter for id is defined, so the id can be set here but not read back through this class.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public int getServerId() {
		return serverId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public boolean isInLove() {
		return inLove;
	}

	public void setInLove(boolean inLove) {
		this.inLove = inLove;
	}

	public boolean isLoved() {
		return loved;
	}

	public void setLoved(boolean loved) {
		this.loved = loved;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getPartnerName() {
		return partnerName;
	}
}
