/*
 * Gives the stroke width in dp; Indicator multiplies it by the screen density.
 */
package unnamed;

/**
 * How thick the drawer indicator's strokes are drawn, in dp.
 */
public enum DrawerToggleStyle {
	THIN(2f);

	final float strokeDp;

	DrawerToggleStyle(float strokeDp) {
		this.strokeDp = strokeDp;
	}
}
