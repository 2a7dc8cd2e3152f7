/*
 * A message as parsed by Gson in MessageNotificationCallback. getType turns the raw message_type
 * number into a MessageType.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A message (table message), keyed by the local _id. love_data is the server_id of a record.
 */
public class LoveMessageItem {

	/**
	 * Gson leaves this at 0 unless the JSON has an id. The notification uses the id returned by
	 * saveMessage instead.
	 */
	private int id;

	@SerializedName("message_type")
	private int messageType;

	@SerializedName("love_data")
	private int loveData;

	private boolean read;

	private String title;

	private int time;

	private String message;

	public MessageType getType() {
		// 1 maps to LoveMessage and 2 to NoticeMessage. 0, 3 or any other value, including a
		// missing field left at 0, becomes SystemMessage.
		if (messageType == 1) {
			return MessageType.LoveMessage;
		}
		return messageType == 2 ? MessageType.NoticeMessage : MessageType.SystemMessage;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public int getLoveData() {
		return loveData;
	}

	public void setLoveData(int loveData) {
		this.loveData = loveData;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
