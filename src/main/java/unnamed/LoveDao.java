/*
 * Keeps a local SQLite copy of records keyed by server ids, in the tables that DbSchema names.
 * Writers share one upsert pattern: count the rows that already carry the incoming server_id (or
 * _id for messages), then run an insert or an update through execSQL with bound arguments. Readers
 * run a raw query and copy the first or every row into a model object, falling back to zero-filled
 * objects or empty lists when nothing matches. Each method that touches the database gets it from
 * the helper and closes it before returning, and time segments are tied to love records through
 * time_seg.love_data, which holds the record's server_id.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class LoveDao {
	/**
	 * Source of every SQLiteDatabase this class uses; close() also hands shutdown to it.
	 */
	private DatabaseHelper helper;
	/**
	 * Reassigned at the start of most methods and closed at their end, so it carries nothing from
	 * one call to the next; saveTimeSegList and updateTimeSegStatuses use a local variable
	 * instead.
	 */
	private SQLiteDatabase database;
	
	public LoveDao(Context context){
		helper = DatabaseHelper.getInstance(context);
	}
	
	/**
	 * Upserts every slot inside one transaction: a slot whose server_id already has a row is
	 * updated in place, the others are inserted. A null list does nothing and opens no database.
	 */
	public void saveTimeSegList(List<LoveTimeSlot> list, int data_id){
		if(list != null){
			SQLiteDatabase db = helper.getWritableDatabase();
			db.beginTransaction();
			try {
				for(LoveTimeSlot s : list){
					String sql = null;
					Object[] arr = null;
					// The count only decides insert versus update; e.g. server_id 42 with no row
					// gives c = 0 and takes the insert branch, and a second save of 42 then
					// updates that row.
					Cursor cursor = db.rawQuery("select  * from time_seg where server_id=?;", new String[]{String.valueOf(s.getServerId())});
					int c = cursor.getCount();
					cursor.close();
					if(c < 1){
						sql = "insert into time_seg(server_id, love_data, start, end, log, has_photo, has_audio, has_listen) values(?,?,?,?,?,?,?,?);";
						// Argument order must match the column list above; booleans are bound as 1
						// or 0, which the loaders turn back into flags with == 1.
						arr = new Object[]{s.getServerId(), s.getLoveData(), s.getStart(), s.getEnd(), s.getLog(), s.getHasPhoto(), s.isHasAudio(), s.isHasListen()};
					}else{
						sql = "update time_seg set love_data=?, start=?, end=?, log=?, has_photo=?, has_audio=?, has_listen=? where server_id=?;";
						// Here server_id moves to the end so it fills the where clause.
						arr = new Object[]{s.getLoveData(), s.getStart(), s.getEnd(), s.getLog(), s.getHasPhoto(), s.isHasAudio(), s.isHasListen(), s.getServerId()};
					}
					db.execSQL(sql, arr);
				}
				// Reached only if every statement ran, so an exception in any slot leaves the
				// transaction unmarked.
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs on both paths: it commits when setTransactionSuccessful was reached and rolls
			// back the whole batch otherwise, so no partial list is kept.
			db.endTransaction();
			db.close();
		}
	}
	
	/**
	 * Same transactional upsert as saveTimeSegList, keyed on love_data.server_id; one failing
	 * record discards the whole list.
	 */
	public void saveLoveDataList(List<LoveRecord> list, int data_id){
		if(list != null){
			database = helper.getWritableDatabase();
			database.beginTransaction();
			try {
				for(LoveRecord r : list){
					String sql = null;
					Object[] arr = null;
					Cursor cursor = database.rawQuery("select  * from love_data where server_id=?;", new String[]{String.valueOf(r.getServerId())});
					int c = cursor.getCount();
					cursor.close();
					if(c < 1){
						sql = "insert into love_data(server_id, to_time, beat_cnt, love_ratio, rank, date) values(?,?,?,?,?,?);";
						arr = new Object[]{r.getServerId(), r.getToTime(), r.getBeatCnt(), r.getLoveRatio(), r.getRank(), r.getDate()};
					}else{
						sql = "update love_data set to_time=?,beat_cnt=?,love_ratio=?,rank=?,date=? where server_id=?;";
						arr = new Object[]{r.getToTime(), r.getBeatCnt(), r.getLoveRatio(), r.getRank(), r.getDate(), r.getServerId()};
					}
					database.execSQL(sql, arr);
				}
				database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			}
			database.endTransaction();
			database.close();
		}
	}
	
	/**
	 * Upserts the single user row by server_id; the lookup runs before the transaction begins, and
	 * only the chosen statement runs inside it.
	 */
	public void saveUser(LoveData data){
		String sql = null;
		Object[] arr = null;
		if(data != null){
			database = helper.getWritableDatabase();
			Cursor cursor = database.rawQuery("select  * from user where server_id=?;", new String[]{String.valueOf(data.getServerId())});
			int c = cursor.getCount();
			cursor.close();
			if(c < 1){
				sql = "insert into user(server_id, in_love, loved, token) values(?,?,?,?);";
				arr = new Object[]{data.getServerId(), data.isInLove(), data.isLoved(), data.getToken()};
			}else{
				sql = "update user set in_love=?,loved=?,token=? where server_id=?;";
				arr = new Object[]{data.isInLove(), data.isLoved(), data.getToken(), data.getServerId()};
			}
			database.beginTransaction();
			try {
				database.execSQL(sql, arr);
			} catch (Exception e) {
				e.printStackTrace();
			}
			database.setTransactionSuccessful();
			database.endTransaction();
			database.close();
		}
	}
	
	/**
	 * Upserts the all_data row by server_id the same way saveUser does; day_cnt takes the place
	 * that date has in love_data.
	 */
	public void saveAllData(AllData d){
		String sql = null;
		Object[] arr = null;
		if(d != null){
			database = helper.getWritableDatabase();
			Cursor cursor = database.rawQuery("select  * from all_data where server_id=?;", new String[]{String.valueOf(d.getServerId())});
			int c = cursor.getCount();
			cursor.close();
			if(c < 1){
				sql = "insert into all_data(server_id, to_time, beat_cnt, love_ratio, rank, day_cnt) values(?,?,?,?,?,?);";
				arr = new Object[]{d.getServerId(), d.getToTime(), d.getBeatCnt(), d.getLoveRatio(), d.getRank(), d.getDayCnt()};
			}else{
				sql = "update all_data set to_time=?,beat_cnt=?,love_ratio=?,rank=?,day_cnt=? where server_id=?;";
				arr = new Object[]{d.getToTime(), d.getBeatCnt(), d.getLoveRatio(), d.getRank(), d.getDayCnt(), d.getServerId()};
			}
			database.beginTransaction();
			try {
				database.execSQL(sql, arr);
			} catch (Exception e) {
				e.printStackTrace();
			}
			database.setTransactionSuccessful();
			database.endTransaction();
			database.close();
		}
	}
	
	/**
	 * Single-slot form of the upsert in saveTimeSegList, with its own open, transaction and close.
	 */
	public void saveTimeSeg(LoveTimeSlot s){
		String sql = null;
		Object[] arr = null;
		if(s != null){
			database = helper.getWritableDatabase();
			Cursor cursor = database.rawQuery("select  * from time_seg where server_id=?;", new String[]{String.valueOf(s.getServerId())});
			int c = cursor.getCount();
			cursor.close();
			if(c < 1){
				sql = "insert into time_seg(server_id, love_data, start, end, log, has_photo, has_audio, has_listen) values(?,?,?,?,?,?,?,?);";
				arr = new Object[]{s.getServerId(), s.getLoveData(), s.getStart(), s.getEnd(), s.getLog(), s.getHasPhoto(), s.isHasAudio(), s.isHasListen()};
			}else{
				sql = "update time_seg set love_data=?, start=?, end=?, log=?, has_photo=?, has_audio=?, has_listen=? where server_id=?;";
				arr = new Object[]{s.getLoveData(), s.getStart(), s.getEnd(), s.getLog(), s.getHasPhoto(), s.isHasAudio(), s.isHasListen(), s.getServerId()};
			}
			database.beginTransaction();
			try {
				database.execSQL(sql, arr);
			} catch (Exception e) {
				e.printStackTrace();
			}
			database.setTransactionSuccessful();
			database.endTransaction();
			database.close();
		}
	}
	
	/**
	 * Rewrites only the status columns (log and the three media flags) of existing time_seg rows
	 * matched by server_id, leaving love_data, start and end untouched. A status whose server_id
	 * has no row matches nothing and adds no row. All updates share one transaction, so an
	 * exception rolls every one of them back.
	 */
	public void updateTimeSegStatuses(List<TimeSegStatus> list){
		if(list != null){
			SQLiteDatabase db = helper.getWritableDatabase();
			db.beginTransaction();
			try {
				for(TimeSegStatus s : list){
					db.execSQL("update time_seg set log=?, has_photo=?, has_audio=?, has_listen=? where server_id=?;", new Object[]{
						s.getLog(),
						s.getHasPhoto(),
						s.isHasAudio(),
						s.isHasListen(),
						s.getServerId()
					});
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			}
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * Returns the first user row, or a placeholder with zero ids, false flags and an empty token
	 * when the table is empty, so callers never get null.
	 */
	public LoveData loadUser() {
		database = helper.getWritableDatabase();
		LoveData data = new LoveData(0, 0, false, false, "");
		Cursor cursor = database.rawQuery("select * from user;", null);
		if(cursor.getCount() >= 1){
			cursor.moveToFirst();
			// Columns are looked up by name through getColumnIndex, so the order of select * does
			// not matter.
			data.setId(cursor.getInt(cursor.getColumnIndex("_id")));
			data.setServerId(cursor.getInt(cursor.getColumnIndex("server_id")));
			data.setInLove(cursor.getInt(cursor.getColumnIndex("in_love")) == 1);
			data.setLoved(cursor.getInt(cursor.getColumnIndex("loved")) == 1);
			data.setToken(cursor.getString(cursor.getColumnIndex("token")));
		}
		database.close();
		cursor.close();
		return data;
	}
	
	/**
	 * Reads the first all_data row into an AllData, keeping the zero-filled default when the table
	 * is empty.
	 */
	public AllData loadAllData(){
		database = helper.getReadableDatabase();
		AllData data =  new AllData(0, 0, 0, 0, 0, 0, 0);
		Cursor cursor = database.rawQuery("select * from all_data;", null);
		if(cursor.getCount() >= 1){
			cursor.moveToFirst();
			data.setId(cursor.getInt(cursor.getColumnIndex("_id")));
			data.setServerId(cursor.getInt(cursor.getColumnIndex("server_id")));
			data.setToTime(cursor.getInt(cursor.getColumnIndex("to_time")));
			data.setBeatCnt(cursor.getInt(cursor.getColumnIndex("beat_cnt")));
			data.setLoveRatio(cursor.getInt(cursor.getColumnIndex("love_ratio")));
			data.setRank(cursor.getInt(cursor.getColumnIndex("rank")));
			data.setDayCnt(cursor.getInt(cursor.getColumnIndex("day_cnt")));
		}
		database.close();
		cursor.close();
		return data;
	}
	
	/**
	 * The record with the highest server_id; "limit 0,1" means offset 0 and one row. An empty
	 * table yields the all-zero record.
	 */
	public LoveRecord loadLatestLoveData(){
		database = helper.getReadableDatabase();
		LoveRecord record = new LoveRecord(0, 0, 0, 0, 0, 0, 0);
		Cursor cursor = database.rawQuery("select * from love_data order by server_id desc limit 0,1;", null);
		if(cursor.getCount() >= 1){
			cursor.moveToFirst();
			record.setId(cursor.getInt(cursor.getColumnIndex("_id")));
			record.setServerId(cursor.getInt(cursor.getColumnIndex("server_id")));
			record.setToTime(cursor.getInt(cursor.getColumnIndex("to_time")));
			record.setBeatCnt(cursor.getInt(cursor.getColumnIndex("beat_cnt")));
			record.setLoveRatio(cursor.getInt(cursor.getColumnIndex("love_ratio")));
			record.setRank(cursor.getInt(cursor.getColumnIndex("rank")));
			record.setDate(cursor.getInt(cursor.getColumnIndex("date")));
		}
		database.close();
		cursor.close();
		return record;
	}
	
	/**
	 * Same as loadLatestLoveData for time_seg: the highest server_id, or a zeroed slot with an
	 * empty log and false flags.
	 */
	public LoveTimeSlot loadLatestTimeSeg(){
		database = helper.getReadableDatabase();
		LoveTimeSlot segment = new LoveTimeSlot(0, 0, 0, 0, 0, "", 0, false, false);
		Cursor cursor = database.rawQuery("select * from time_seg order by server_id desc limit 0,1;", null);
		if(cursor.getCount() >= 1){
			cursor.moveToFirst();
			segment.setId(cursor.getInt(cursor.getColumnIndex("_id")));
			segment.setServerId(cursor.getInt(cursor.getColumnIndex("server_id")));
			segment.setLoveData(cursor.getInt(cursor.getColumnIndex("love_data")));
			segment.setStart(cursor.getInt(cursor.getColumnIndex("start")));
			segment.setEnd(cursor.getInt(cursor.getColumnIndex("end")));
			segment.setLog(cursor.getString(cursor.getColumnIndex("log")));
			segment.setHasPhoto(cursor.getInt(cursor.getColumnIndex("has_photo")));
			segment.setHasAudio(cursor.getInt(cursor.getColumnIndex("has_audio")) == 1);
			segment.setHasListen(cursor.getInt(cursor.getColumnIndex("has_listen")) == 1);
		}
		database.close();
		cursor.close();
		return segment;
	}
	
	/**
	 * Matches on server_id, not the local _id; no match returns the all-zero record.
	 */
	public LoveRecord loadLoveData(int id){
		database = helper.getReadableDatabase();
		LoveRecord record = new LoveRecord(0, 0, 0, 0, 0, 0, 0);
		Cursor cursor = database.rawQuery("select * from love_data where server_id=?;", new String[]{String.valueOf(id)});
		if(cursor.getCount() >= 1){
			cursor.moveToFirst();
			record.setId(cursor.getInt(cursor.getColumnIndex("_id")));
			record.setServerId(cursor.getInt(cursor.getColumnIndex("server_id")));
			record.setToTime(cursor.getInt(cursor.getColumnIndex("to_time")));
			record.setBeatCnt(cursor.getInt(cursor.getColumnIndex("beat_cnt")));
			record.setLoveRatio(cursor.getInt(cursor.getColumnIndex("love_ratio")));
			record.setRank(cursor.getInt(cursor.getColumnIndex("rank")));
			record.setDate(cursor.getInt(cursor.getColumnIndex("date")));
		}
		database.close();
		cursor.close();
		return record;
	}

	/**
	 * Collects the slots whose love_data column equals r's server_id, in ascending server_id
	 * order. A null record gives an empty list without opening the database.
	 */
	public List<LoveTimeSlot> loadTimeSegsOf(LoveRecord r) {
		List<LoveTimeSlot> list = new ArrayList<LoveTimeSlot>();
		if(r != null){
			database = helper.getReadableDatabase();
			Cursor cursor = database.rawQuery("select * from time_seg where love_data=? order by server_id asc;", new String[]{String.valueOf(r.getServerId())});
			// On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop
			// body never runs and the list stays empty.
			cursor.moveToFirst();
			for(;!cursor.isAfterLast();cursor.moveToNext()){
				LoveTimeSlot slot = new LoveTimeSlot();
				slot.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				slot.setServerId(cursor.getInt(cursor.getColumnIndex("server_id")));
				slot.setLoveData(cursor.getInt(cursor.getColumnIndex("love_data")));
				slot.setStart(cursor.getInt(cursor.getColumnIndex("start")));
				slot.setEnd(cursor.getInt(cursor.getColumnIndex("end")));
				slot.setLog(cursor.getString(cursor.getColumnIndex("log")));
				slot.setHasPhoto(cursor.getInt(cursor.getColumnIndex("has_photo")));
				slot.setHasAudio(cursor.getInt(cursor.getColumnIndex("has_audio")) == 1);
				slot.setHasListen(cursor.getInt(cursor.getColumnIndex("has_listen")) == 1);
				list.add(slot);
			}
			database.close();
			cursor.close();
		}
		return list;
	}

	/**
	 * Returns every record with server_id strictly below start_id, newest first, with no limit;
	 * e.g. stored ids 7, 9 and 12 with start_id 10 give [9, 7].
	 */
	public List<LoveRecord> loadLoveDataBefore(int start_id) {
		List<LoveRecord> list = new ArrayList<LoveRecord>();
		database = helper.getReadableDatabase();
		Cursor cursor = database.rawQuery("select * from love_data where server_id<? order by server_id desc;", new String[]{String.valueOf(start_id)});
		cursor.moveToFirst();
		for(;!cursor.isAfterLast();cursor.moveToNext()){
			LoveRecord record = new LoveRecord();
			record.setId(cursor.getInt(cursor.getColumnIndex("_id")));
			record.setServerId(cursor.getInt(cursor.getColumnIndex("server_id")));
			record.setToTime(cursor.getInt(cursor.getColumnIndex("to_time")));
			record.setBeatCnt(cursor.getInt(cursor.getColumnIndex("beat_cnt")));
			record.setRank(cursor.getInt(cursor.getColumnIndex("rank")));
			record.setLoveRatio(cursor.getInt(cursor.getColumnIndex("love_ratio")));
			record.setDate(cursor.getInt(cursor.getColumnIndex("date")));
			list.add(record);
		}
		database.close();
		cursor.close();
		return list;
	}

	/**
	 * Shutdown is left to the helper's closeDatabase.
	 */
	public void close() {
		helper.closeDatabase();
	}

	/**
	 * Returns only the highest love_data.server_id, read through the alias id, or 0 when the table
	 * is empty; e.g. stored ids 3 and 8 give 8.
	 */
	public int loadLatestLoveDataId() {
		database = helper.getReadableDatabase();
		int max_id = 0;
		Cursor cursor = database.rawQuery("select love_data.server_id as id from love_data order by server_id desc limit 0,1;", null);
		if(cursor.getCount() >= 1){
			cursor.moveToFirst();
			max_id = cursor.getInt(cursor.getColumnIndex("id"));
		}
		database.close();
		cursor.close();
		return max_id;
	}

	/**
	 * Same as loadLatestLoveDataId, for time_seg.
	 */
	public int loadLatestTimeSegId() {
		database = helper.getReadableDatabase();
		int max_id = 0;
		Cursor cursor = database.rawQuery("select time_seg.server_id as id from time_seg order by server_id desc limit 0,1;", null);
		if(cursor.getCount() >= 1){
			cursor.moveToFirst();
			max_id = cursor.getInt(cursor.getColumnIndex("id"));
		}
		database.close();
		cursor.close();
		return max_id;
	}

	/**
	 * Reads state from the first lover_state row, or 0 when there is none.
	 */
	public int loadLoverState() {
		database = helper.getReadableDatabase();
		int state = 0;
		Cursor cursor = database.rawQuery("select lover_state.state as state from lover_state limit 0,1;", null);
		if(cursor.getCount() >= 1){
			cursor.moveToFirst();
			state = cursor.getInt(cursor.getColumnIndex("state"));
		}
		database.close();
		cursor.close();
		return state;
	}

	/**
	 * Uses lover_state as a single-value store: the first call inserts a row, later calls run an
	 * update with no where clause, which sets state on every row. The return value is always 0.
	 */
	public int saveLoverState(int state) {
		String sql = null;
		Object[] arr = null;
		database = helper.getWritableDatabase();
		Cursor cursor = database.rawQuery("select  * from lover_state", null);
		int c = cursor.getCount();
		cursor.close();
		if(c < 1){
			sql = "insert into lover_state(state) values(?);";
			arr = new Object[]{state};
		}else{
			sql = "update lover_state set state=?;";
			arr = new Object[]{state};
		}
		database.beginTransaction();
		try {
			database.execSQL(sql, arr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		database.setTransactionSuccessful();
		database.endTransaction();
		database.close();
		return 0;
	}
	
	/**
	 * Messages are matched by their local _id rather than a server id. An unknown id inserts the
	 * full message, while a known one only updates its read flag, leaving title, time and body as
	 * stored. Returns the message's id after the save, or 0 for a null message.
	 */
	public int saveMessage(LoveMessageItem message){
		String sql = null;
		Object[] arr = null;
		if(message != null){
			database = helper.getWritableDatabase();
			// An id of 0 never matches, since AUTOINCREMENT ids start at 1, so a fresh message
			// always takes the insert branch.
			Cursor cursor = database.rawQuery("select  * from message where _id=?;", new String[]{String.valueOf(message.getId())});
			int c = cursor.getCount();
			cursor.close();
			if(c < 1){
				sql = "insert into message(message_type, love_data, read, title, time, message) values(?,?,?,?,?,?);";
				arr = new Object[]{message.getMessageType(), message.getLoveData(), message.isRead(), message.getTitle(), message.getTime(), message.getMessage()};
			}else{
				sql = "update message set read=? where _id=?;";
				arr = new Object[]{message.isRead(), message.getId()};
			}
			database.beginTransaction();
			try {
				database.execSQL(sql, arr);
				// a new message takes the row id SQLite assigned, once its insert has succeeded
				if(message.getId() == 0){
					// last_insert_rowid() reports this connection's latest insert; e.g. if the
					// insert created row 5, setId(5) runs and 5 is returned below.
					cursor = database.rawQuery("select last_insert_rowid() from message", null);
					if(cursor.moveToFirst()) message.setId(cursor.getInt(0));
					cursor.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			database.setTransactionSuccessful();
			database.endTransaction();
			database.close();
			return message.getId();
		}
		return 0;
	}
	
	/**
	 * All messages, newest first by _id; an empty table gives an empty list.
	 */
	public List<LoveMessageItem> loadMessages(){
		List<LoveMessageItem> list = new ArrayList<LoveMessageItem>();
		database = helper.getReadableDatabase();
		Cursor cursor = database.rawQuery("select * from message order by _id desc;", null);
		cursor.moveToFirst();
		for(;!cursor.isAfterLast();cursor.moveToNext()){
			LoveMessageItem item = new LoveMessageItem();
			item.setId(cursor.getInt(cursor.getColumnIndex("_id")));
			// Any nonzero read value counts as read.
			item.setRead(cursor.getInt(cursor.getColumnIndex("read")) == 0 ? false : true);
			item.setTime(cursor.getInt(cursor.getColumnIndex("time")));
			item.setLoveData(cursor.getInt(cursor.getColumnIndex("love_data")));
			item.setMessageType(cursor.getInt(cursor.getColumnIndex("message_type")));
			item.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			item.setMessage(cursor.getString(cursor.getColumnIndex("message")));
			list.add(item);
		}
		database.close();
		cursor.close();
		return list;
	}
	
	/**
	 * Unlike the other single-row loaders, returns null when no message has this _id.
	 */
	public LoveMessageItem loadMessage(int id){
		database = helper.getReadableDatabase();
		LoveMessageItem message = null;
		Cursor cursor = database.rawQuery("select * from message where _id=?;", new String[]{String.valueOf(id)});
		if(cursor.getCount() >= 1){
			cursor.moveToFirst();
			message = new LoveMessageItem();
			message.setId(cursor.getInt(cursor.getColumnIndex("_id")));
			message.setRead(cursor.getInt(cursor.getColumnIndex("read")) == 0 ? false : true);
			message.setTime(cursor.getInt(cursor.getColumnIndex("time")));
			message.setLoveData(cursor.getInt(cursor.getColumnIndex("love_data")));
			message.setMessageType(cursor.getInt(cursor.getColumnIndex("message_type")));
			message.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			message.setMessage(cursor.getString(cursor.getColumnIndex("message")));
		}
		database.close();
		cursor.close();
		return message;
	}
	
	/**
	 * True only when no row has read = 0; a single unread message makes the count positive and the
	 * result false.
	 */
	public boolean hasNoUnreadMessages(){
		database = helper.getReadableDatabase();
		Cursor cursor = database.rawQuery("select * from message where read=?;", new String[]{String.valueOf(0)});
		boolean noUnread = (cursor.getCount() > 0 ? false : true);
		database.close();
		cursor.close();
		return noUnread;
	}

}
