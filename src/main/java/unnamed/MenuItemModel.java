/*
 * Holds a drawer entry's icon resource id and title. Only the icon can be changed after
 * construction, through setIcon.
 */
package unnamed;

/**
 * One drawer entry: its icon and its title.
 */
public class MenuItemModel {

	private int iconResId;

	private String title;

	public MenuItemModel(int iconResId, String title) {
		this.iconResId = iconResId;
		this.title = title;
	}

	public int getIconResId() {
		return iconResId;
	}

	public void setIcon(int iconResId) {
		this.iconResId = iconResId;
	}

	public String getTitle() {
		return title;
	}
}
