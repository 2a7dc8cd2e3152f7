/*
 * Callbacks from the line chart: a tapped dot's index, and its touch-interception request.
 */
package unnamed;

/**
 * Told by the line chart when a dot is tapped, and whether the chart wants its touches kept from
 * the scrolling parents.
 */
public interface DotClickListener {
	void onDotClick(int index);

	void onInterceptDisallowed(boolean disallowed);
}
