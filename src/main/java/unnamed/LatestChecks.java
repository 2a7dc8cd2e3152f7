/*
 * Holds the parsed time-segment list. getChecks returns the field as it is, which may be null.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The array get_time_seg.php sends, wrapped by GenericRequest as {"results":[...]}.
 */
public class LatestChecks {

	private ArrayList<LoveTimeSlot> results;

	public ArrayList<LoveTimeSlot> getChecks() {
		return results;
	}
}
