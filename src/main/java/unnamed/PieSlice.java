/*
 * An immutable pair of a whole-number share, for example 25 for a quarter, and the colour that
 * slice is drawn in.
 */
package unnamed;

/**
 * One slice of a pie chart: its share in percent and its colour.
 */
public class PieSlice {
	private final int percent;
	private final int color;

	public PieSlice(int percent, int color) {
		this.percent = percent;
		this.color = color;
	}

	public int getPercent() {
		return percent;
	}

	public int getColor() {
		return color;
	}
}
