/*
 * Immutable span whose constructors fold hours, minutes and seconds into seconds of the day; no
 * range is checked, so negative or out-of-order parts pass through unchanged.
 */
package unnamed;

/**
 * A span of the day for the clock pie, kept in seconds of the day; the end may pass 24:00. Minutes
 * above 59 carry into the hour, e.g. (9, 75, 0) is 10:15. A color of 0 means the pie's own color.
 */
public class TimeRange {
    private final int startSeconds;
    private final int endSeconds;
    private final int color;

    public TimeRange(int h1, int m1, int s1, int h2, int m2, int s2) {
        this(h1, m1, s1, h2, m2, s2, 0);
    }

    public TimeRange(int h1, int m1, int s1, int h2, int m2, int s2, int color) {
        // E.g. (23, 30, 0) gives 84600 and (25, 0, 0) gives 90000, past the 86400 of a full day.
        this.startSeconds = h1 * 3600 + m1 * 60 + s1;
        this.endSeconds = h2 * 3600 + m2 * 60 + s2;
        this.color = color;
    }

    public int getStartSeconds() {
        return startSeconds;
    }

    public int getEndSeconds() {
        return endSeconds;
    }

    public int getColor() {
        return color;
    }
}
