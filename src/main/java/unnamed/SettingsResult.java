/*
 * Parsed from the reply's "results" array; getStatuses hands back that same list, so its order is
 * the server's.
 */
package unnamed;

import java.util.List;

/**
 * The array get_time_seg_status.php sends, wrapped by GenericRequest as {"results":[...]}.
 */
public class SettingsResult {

	private List<TimeSegStatus> results;

	public List<TimeSegStatus> getStatuses() {
		return results;
	}
}
