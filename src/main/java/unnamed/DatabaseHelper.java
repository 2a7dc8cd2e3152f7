/*
 * Creates the app database on first open from DbSchema. For each table index i, names[i] and
 * types[i] pair up column by column into one create statement.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One helper per application; the tables come from DbSchema's three parallel arrays.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "love_manager.db";

	private static final int DB_VERSION = 1;

	private static DatabaseHelper instance = null;

	private final Context context;

	private DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}

	public static synchronized DatabaseHelper getInstance(Context context) {
		Context app = context.getApplicationContext();
		// Rebuilt if the application context ever differs from the stored one; storing the
		// application context keeps no activity alive.
		if (instance == null || instance.context != app) {
			instance = new DatabaseHelper(app);
		}
		return instance;
	}

	/**
	 * Runs only when the database file does not exist yet.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		String[] tables = DbSchema.getTableNames();
		String[][] names = DbSchema.getColumnNames();
		String[][] types = DbSchema.getColumnTypes();
		for (int i = 0; i < tables.length; i++) {
			// E.g. table t with names {id, note} and types {integer, text} gives "create table
			// t(id integer, note text);".
			StringBuilder sql = new StringBuilder("create table " + tables[i] + "(");
			// types[i] needs at least as many entries as names[i], or the indexing throws.
			for (int j = 0; j < names[i].length; j++) {
				sql.append(j == 0 ? "" : ", ").append(names[i][j]).append(" ").append(types[i][j]);
			}
			db.execSQL(sql.append(");").toString());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public synchronized void closeDatabase() {
		close();
	}
}
