/*
 * Plain holder for one settings row: the constructor sets all three fields, nothing else writes
 * them, and each getter returns its field unchanged.
 */
package unnamed;

/**
 * One row of the setting list: a leading icon, a title and a trailing icon.
 */
public class SettingItem {
	private int iconResId;
	private String title;
	private int tailResId;

	public SettingItem(int iconResId, String title, int tailResId) {
		this.iconResId = iconResId;
		this.title = title;
		this.tailResId = tailResId;
	}

	public int getIconResId() {
		return iconResId;
	}

	public String getTitle() {
		return title;
	}

	public int getTailResId() {
		return tailResId;
	}
}
