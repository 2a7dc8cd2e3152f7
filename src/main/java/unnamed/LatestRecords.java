/*
 * Holds the parsed record list. getRecords returns the field as it is, which may be null.
 */
package unnamed;

import java.util.List;

/**
 * The array get_love_data.php sends, wrapped by GenericRequest as {"results":[...]}.
 */
public class LatestRecords {

	private List<LoveRecord> results;

	public List<LoveRecord> getRecords() {
		return results;
	}
}
