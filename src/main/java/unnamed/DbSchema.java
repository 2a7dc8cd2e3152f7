/*
 * Describes the local database layout as three parallel static arrays. Index i of tableNames,
 * columnNames and columnTypes describes one table, and within that table the j-th column name
 * pairs with the j-th SQL type.
 */
package unnamed;

public class DbSchema {

	/**
	 * Six tables; their order fixes the row index used in the two arrays below.
	 */
	private static String tableNames[] = new String[] { "love_data", "all_data", "time_seg", "user", "message", "lover_state" };

	/**
	 * Every table but lover_state starts with an _id column, while lover_state holds the single
	 * column state.
	 */
	private static String columnNames[][] = new String[][] {
																new String[] { "_id", "server_id", "to_time", "beat_cnt", "love_ratio", "rank", "date" }, 
																new String[] { "_id", "server_id", "to_time", "beat_cnt", "love_ratio", "rank", "day_cnt" }, 
																new String[] { "_id", "server_id", "love_data", "start", "end", "log", "has_photo", "has_audio", "has_listen" },
																new String[] { "_id", "server_id", "in_love", "loved", "token" }, 
																new String[] { "_id", "message_type", "love_data", "read", "title", "time", "message" }, 
																new String[] { "state" } 
															 };

	/**
	 * Each row has exactly as many entries as the matching row of columnNames, e.g. time_seg's
	 * nine names meet nine types with TEXT only at log, so a new column must be added to both
	 * arrays at the same position.
	 */
	private static String columnTypes[][] = new String[][] { new String[] { "INTEGER PRIMARY KEY AUTOINCREMENT", "INTEGER", "INTEGER", "INTEGER", "INTEGER", "INTEGER", "INTEGER" },
																new String[] { "INTEGER PRIMARY KEY AUTOINCREMENT", "INTEGER", "INTEGER", "INTEGER", "INTEGER", "INTEGER", "INTEGER" },
																new String[] { "INTEGER PRIMARY KEY AUTOINCREMENT", "INTEGER", "INTEGER", "INTEGER", "INTEGER", "TEXT", "INTEGER", "INTEGER", "INTEGER" }, 
																new String[] { "INTEGER PRIMARY KEY AUTOINCREMENT", "INTEGER", "INTEGER", "INTEGER", "TEXT"}, 
																new String[] { "INTEGER PRIMARY KEY AUTOINCREMENT", "INTEGER", "INTEGER", "INTEGER", "TEXT", "INTEGER", "TEXT" }, 
																new String[]{ "INTEGER"}, 
															 };

	/**
	 * The getters return the static arrays themselves, not copies, so an element written through a
	 * returned array changes it for every caller.
	 */
	public static String[] getTableNames() {
		return tableNames;
	}

	public static String[][] getColumnNames() {
		return columnNames;
	}

	public static String[][] getColumnTypes() {
		return columnTypes;
	}

}
