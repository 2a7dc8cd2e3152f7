/*
 * Displays a single stored day. The record arrives as a Serializable intent extra, and its totals
 * fill five text views. Its time segments are read from the local database through LoveDao and
 * listed one per row. Everything happens once in onCreate; nothing is refreshed later.
 */
package com.hy.lovemanager.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hy.lovemanager.R;

import java.util.ArrayList;

import unnamed.DateUtils;
import unnamed.LoveDao;
import unnamed.LoveRecord;
import unnamed.LoveTimeSlot;

/**
 * Shows one past record, the extra "loveData" the history chart passes, with its stored time
 * segments.
 */
public class DotDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dot_detail_activity);
		// The cast requires the sender to put a LoveRecord under "loveData"; the same object is
		// then handed to LoveDao to find its segments.
		LoveRecord record = (LoveRecord) getIntent().getSerializableExtra("loveData");
		((TextView) findViewById(R.id.detail_date)).setText(DateUtils.formatChineseDate(record.getDate()));
		((TextView) findViewById(R.id.detail_to_time)).setText("在一起 " + DateUtils.formatDuration(record.getToTime()));
		((TextView) findViewById(R.id.detail_beat_cnt)).setText("心跳 " + record.getBeatCnt() + "次");
		((TextView) findViewById(R.id.detail_love_ratio)).setText("恋爱指数 " + record.getLoveRatio());
		((TextView) findViewById(R.id.detail_rank)).setText("排名 " + record.getRank());
		ArrayList<String> segs = new ArrayList<String>();
		for (LoveTimeSlot slot : new LoveDao(this).loadTimeSegsOf(record)) {
			// A missing note becomes an empty string, so the row does not end in the text "null"
			// after concatenation.
			String log = slot.getLog() == null ? "" : slot.getLog();
			// Each row reads start, " - ", end, two spaces, then the note.
			segs.add(DateUtils.formatTime(slot.getStart()) + " - " + DateUtils.formatTime(slot.getEnd()) + "  " + log);
		}
		((ListView) findViewById(R.id.detail_time_segs)).setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, segs));
	}
}
