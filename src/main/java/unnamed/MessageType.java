/*
 * Declaration order plays no part in the mapping; LoveMessageItem.getType chooses the constant by
 * value.
 */
package unnamed;

/**
 * The kind of a message, from its message_type: 1 love (love_data names a record), 2 notice, any
 * other value a system message.
 */
public enum MessageType {
	LoveMessage, NoticeMessage, SystemMessage
}
