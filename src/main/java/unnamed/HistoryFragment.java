/*
 * Shows a history screen that plots one value per stored record on a line chart and summarizes the
 * same records in one of three pie charts, chosen by the arc menu mode. onActivityCreated binds
 * views and listeners. It then calls refreshChart, which runs reloadData to reload records from
 * LoveDao and fill the shared label and value lists through the mode's bind method, and then hands
 * those lists to the line chart. refreshHistory redraws only when a newer record id appears, then
 * requests all data from the server. HistorySuccessCallback stores the reply, and
 * HistoryErrorCallback redraws from local data.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dacer.charts.ClockPieView;
import com.dacer.charts.LineView;
import com.dacer.charts.PieView;
import com.hy.lovemanager.MainApplication;
import com.hy.lovemanager.R;
import com.hy.lovemanager.activity.DotDetailActivity;
import com.hy.lovemanager.widget.ArcMenu;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryFragment extends Fragment implements DotClickListener, OnArcMenuModeListener {

	private ScrollView contentScroll;
	private LineView lineView;
	private HorizontalScrollView hScroll;
	private ArcMenu dataMenu;

	private TextView redText;
	private TextView purpleText;
	private TextView blueText;
	private TextView greenText;

	/**
	 * Decides which bind method and pie reloadData uses; starts from the menu's initial selection
	 * and changes in onModeSelected.
	 */
	private ArcMenuMode viewMode;

	private ClockPieView clockPie;
	private PieView heartBeatPie;
	private PieView loveRatioPie;
	/**
	 * Built in the same order as the line chart points, so the dot index passed to onDotClick
	 * indexes this list directly.
	 */
	private List<LoveRecord> records;
	private Map<String, String> params;
	private AllData report;
	LoveDao dataStore;
	MainApplication app;
	/**
	 * Handed to lineView on every refreshChart; reloadData clears these lists and a bind method
	 * refills them before they are passed again.
	 */
	private ArrayList<String> labels;
	private ArrayList<Integer> values;
	private ArrayList<String> extraLabels;
	private ArrayList<Integer> extraValues;
	/**
	 * Latest record id seen so far; it bounds loadLoveDataBefore and is raised by refreshHistory
	 * when the store reports a newer id.
	 */
	private int totalCount;

	/**
	 * Tags every request sent from here so trackPageEnd can cancel all of them at once.
	 */
	private final String tag = getClass().getSimpleName();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.history_fragment, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		app = (MainApplication) getActivity().getApplication();
		dataStore = new LoveDao(getActivity());
		params = new HashMap<String, String>();
		contentScroll = (ScrollView) getView().findViewById(R.id.history_content);
		lineView = (LineView) getView().findViewById(R.id.line_view);
		hScroll = (HorizontalScrollView) getView().findViewById(R.id.h_line_view);
		dataMenu = (ArcMenu) getView().findViewById(R.id.data_menu);
		redText = (TextView) getView().findViewById(R.id.red_text);
		purpleText = (TextView) getView().findViewById(R.id.purple_text);
		blueText = (TextView) getView().findViewById(R.id.blue_text);
		greenText = (TextView) getView().findViewById(R.id.green_text);
		clockPie = (ClockPieView) getView().findViewById(R.id.to_time_view);
		heartBeatPie = (PieView) getView().findViewById(R.id.heart_beat_view);
		loveRatioPie = (PieView) getView().findViewById(R.id.love_ratio_view);
		lineView.setShowYCoordinate(false);
		lineView.setDotClickListener(this);
		dataMenu.setmMenuItemClickListener(this);
		labels = new ArrayList<String>();
		values = new ArrayList<Integer>();
		extraLabels = new ArrayList<String>();
		extraValues = new ArrayList<Integer>();
		// The lists and viewMode must be set before the first refreshChart, which clears and
		// refills the lists.
		viewMode = dataMenu.getmSelected();
		totalCount = dataStore.loadLatestLoveDataId();
		refreshChart();
	}

	final void refreshChart() {
		reloadData();
		if (viewMode == ArcMenuMode.TO_TIME)
			lineView.setShowTime(true);
		else
			lineView.setShowTime(false);
		lineView.setBottomTextList(labels);
		lineView.setDataList(values);
	}

	/**
	 * All three pies are hidden first so exactly one is visible afterward; any mode other than
	 * TO_TIME and HEART_BEAT falls through to the love ratio view.
	 */
	private void reloadData() {
		labels.clear();
		values.clear();
		extraLabels.clear();
		extraValues.clear();
		records = dataStore.loadLoveDataBefore(totalCount);
		report = dataStore.loadAllData();
		clockPie.setVisibility(View.INVISIBLE);
		heartBeatPie.setVisibility(View.INVISIBLE);
		loveRatioPie.setVisibility(View.INVISIBLE);
		if (viewMode == ArcMenuMode.TO_TIME) {
			clockPie.setVisibility(View.VISIBLE);
			bindTimeView();
		} else if (viewMode == ArcMenuMode.HEART_BEAT) {
			heartBeatPie.setVisibility(View.VISIBLE);
			bindHeartBeatView();
		} else {
			loveRatioPie.setVisibility(View.VISIBLE);
			bindLoveRatioView();
		}
	}

	final void reloadReport() {
		report = dataStore.loadAllData();
	}

	/**
	 * Builds a 24-hour clock chart of how often each minute was covered by recorded time slots;
	 * segs holds minutes 0 to 1440 plus a sentinel at 1441.
	 */
	private void bindTimeView() {
		int segs[] = new int[1500];
		int recordCount = records.size();
		int size = recordCount;
		for (int i = 0; i <= 24 * 60; i++) {
			segs[i] = 0;
		}
		// Coverage cutoffs as fractions of the record count; with 8 records they are 1, 2 and 4.
		int segpoint4 = recordCount / 8;
		int segpoint3 = recordCount / 4;
		int segpoint2 = recordCount / 2;
		for (int i = 0; i < recordCount; i++) {
			// Labels count down from recordCount, so the first record is labeled with the total
			// and the last with 1.
			labels.add(String.valueOf(size--));
			values.add(records.get(i).getToTime() / 60);

			// 差分累计每一分钟被时间段覆盖的次数
			List<LoveTimeSlot> segs_i = dataStore.loadTimeSegsOf(records.get(i));
			for (int j = 0, num = segs_i.size(); j < num; j++) {
				int begin = DateUtils.getMinuteOfDay(segs_i.get(j).getStart());
				int end = DateUtils.getMinuteOfDay(segs_i.get(j).getEnd());
				// An end at minute 0 is read as midnight at the end of the day, index 1440, so the
				// slot still closes after its start.
				if (end == 0)
					end = 24 * 60;
				// Difference array: +1 at the start minute and -1 at the end minute, so after the
				// prefix sum each minute holds the number of slots covering it, end minute
				// excluded.
				segs[begin]++;
				segs[end]--;
			}
		}
		// 按覆盖次数划分为四个等级
		for (int i = 1; i <= 24 * 60; i++) {
			// segs[i] must add the raw count at i-1 before i-1 is overwritten with its level.
			// Levels run 0 for no coverage, 4 up to n/8, 3 up to n/4, 2 up to n/2 and 1 up to n;
			// with 8 records a count of 3 gives level 2 and a count of 6 gives level 1.
			segs[i] += segs[i - 1];
			if (segs[i - 1] <= 0)
				segs[i - 1] = 0;
			else if (segs[i - 1] <= segpoint4)
				segs[i - 1] = 4;
			else if (segs[i - 1] <= segpoint3)
				segs[i - 1] = 3;
			else if (segs[i - 1] <= segpoint2)
				segs[i - 1] = 2;
			else if (segs[i - 1] <= recordCount)
				segs[i - 1] = 1;
		}
		// 合并过短的区段
		int pre = 0, next = 0;
		// A run pre..i shorter than 3 minutes that starts at minute 0 or sits between equal levels
		// takes the following level, so 2,2,3,3,2 becomes all 2s. If fewer than 3 minutes remain
		// after i, the rest of the day takes level segs[i]; segs[1441] is still 0 here from array
		// creation.
		for (int i = 0; i <= 24 * 60; i++) {
			if (segs[i + 1] != segs[i]) {
				if ((i - pre + 1) < 3 && ((pre == 0) || (segs[i + 1] == segs[pre - 1]))) {
					while (pre <= i) {
						segs[pre++] = segs[i + 1];
					}
				} else if ((24 * 60 - i) < 3) {
					next = i + 1;
					while (next <= 24 * 60) {
						segs[next++] = segs[i];
					}
				}
				pre = i + 1;
			}
		}
		// The sentinel -1 differs from every level 0 to 4, so the final run ending at minute 1440
		// is always closed and emitted.
		segs[24 * 60 + 1] = -1;
		int[] toTimeColors = new int[] { Color.parseColor("#fff796a9"), Color.parseColor("#ff5e66ae"), Color.parseColor("#ff59b0ce"),
				Color.parseColor("#ff41cebd") };
		ArrayList<TimeRange> timeRanges = new ArrayList<TimeRange>();
		int runStart = 0;
		// Each run of equal nonzero level becomes one TimeRange from runStart to i, colored by
		// entry L-1 for level L; level 0 minutes produce no range.
		for (int i = 0; i <= 24 * 60; i++) {
			if (segs[i + 1] != segs[i]) {
				if (segs[i] != 0) {
					TimeRange timeRange = new TimeRange(runStart / 60, runStart % 60, 0, i / 60, i % 60, 0, toTimeColors[(segs[i] - 1) % 4]);
					timeRanges.add(timeRange);
				}
				runStart = i + 1;
			}
		}
		clockPie.setDate(timeRanges);

		// Legend shows the day-count range behind each level; with 8 records the rows read 5-8,
		// 3-4, 2-2 and 1-1, and with no records every row reads 0-0.
		redText.setText(String.valueOf(recordCount > segpoint2 ? segpoint2 + 1 : segpoint2) + "-" + recordCount + "天");
		purpleText.setText(String.valueOf(segpoint2 > segpoint3 ? segpoint3 + 1 : segpoint3) + "-" + segpoint2 + "天");
		blueText.setText(String.valueOf(segpoint3 > segpoint4 ? segpoint4 + 1 : segpoint4) + "-" + segpoint3 + "天");
		greenText.setText(((segpoint4 > 0 ? 1 : 0) + "-" + segpoint4 + "天"));
	}

	/**
	 * Plots each record's beat count and buckets records as above 48, 25-48, 13-24 and 0-12 for
	 * the red, purple, blue and green slices.
	 */
	private void bindHeartBeatView() {
		int c1 = 0, c2 = 0, c3 = 0, c4 = 0;
		int recordCount = records.size();
		int size = recordCount;
		int p1, p2, p3, p4;
		for (int i = 0; i < recordCount; i++) {
			labels.add(String.valueOf(size--));
			values.add(records.get(i).getBeatCnt());
			if (records.get(i).getBeatCnt() <= 12) {
				c4++;
			} else if (records.get(i).getBeatCnt() <= 24) {
				c3++;
			} else if (records.get(i).getBeatCnt() <= 48) {
				c2++;
			} else {
				c1++;
			}
		}
		// Percentages are rounded half up and green takes the remainder so the slices sum to 100;
		// with no records each slice gets 1, giving four equal parts.
		if (recordCount != 0) {
			p1 = new BigDecimal(c1 * 100.0 / recordCount).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
			p2 = new BigDecimal(c2 * 100.0 / recordCount).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
			p3 = new BigDecimal(c3 * 100.0 / recordCount).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
			p4 = 100 - p1 - p2 - p3;
		} else {
			p1 = p2 = p3 = p4 = 1;
		}
		ArrayList<PieSlice> pieData = new ArrayList<PieSlice>();
		pieData.add(new PieSlice(p1, getResources().getColor(R.color.love_red)));
		pieData.add(new PieSlice(p2, getResources().getColor(R.color.love_purple)));
		pieData.add(new PieSlice(p3, getResources().getColor(R.color.love_blue)));
		pieData.add(new PieSlice(p4, getResources().getColor(R.color.love_green)));
		heartBeatPie.selectedPie(0);
		heartBeatPie.setDate(pieData);
		heartBeatPie.showPercentLabel(true);
		redText.setText("48次以上");
		purpleText.setText("25-48次");
		blueText.setText("13-24次");
		greenText.setText("0-12次");
	}

	/**
	 * Same flow as bindHeartBeatView, using love ratio cutoffs of 25, 50 and 75.
	 */
	private void bindLoveRatioView() {
		int c1 = 0, c2 = 0, c3 = 0, c4 = 0;
		int recordCount = records.size();
		int size = recordCount;
		int p1, p2, p3, p4;
		for (int i = 0; i < recordCount; i++) {
			labels.add(String.valueOf(size--));
			values.add(records.get(i).getLoveRatio());
			if (records.get(i).getLoveRatio() <= 25) {
				c4++;
			} else if (records.get(i).getLoveRatio() <= 50) {
				c3++;
			} else if (records.get(i).getLoveRatio() <= 75) {
				c2++;
			} else {
				c1++;
			}
		}
		if (recordCount != 0) {
			p1 = new BigDecimal(c1 * 100.0 / recordCount).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
			p2 = new BigDecimal(c2 * 100.0 / recordCount).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
			p3 = new BigDecimal(c3 * 100.0 / recordCount).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
			p4 = 100 - p1 - p2 - p3;
		} else {
			p1 = p2 = p3 = p4 = 1;
		}
		ArrayList<PieSlice> pieData = new ArrayList<PieSlice>();
		pieData.add(new PieSlice(p1, getResources().getColor(R.color.love_red)));
		pieData.add(new PieSlice(p2, getResources().getColor(R.color.love_purple)));
		pieData.add(new PieSlice(p3, getResources().getColor(R.color.love_blue)));
		pieData.add(new PieSlice(p4, getResources().getColor(R.color.love_green)));
		loveRatioPie.selectedPie(0);
		loveRatioPie.setDate(pieData);
		loveRatioPie.showPercentLabel(true);
		redText.setText("76-100");
		purpleText.setText("51-75");
		blueText.setText("26-50");
		greenText.setText("0-25");
	}

	/**
	 * Redraws only when the store has a newer record id than totalCount. The server request is
	 * sent either way, and its success path only stores data and reloads the report, so the chart
	 * is not redrawn there.
	 */
	public void refreshHistory() {
		int latest = dataStore.loadLatestLoveDataId();
		if (totalCount < latest) {
			totalCount = latest;
			refreshChart();
		}
		ApiClient.sendAllDataRequest(successCallback(), errorCallback(), params, tag);
	}

	@Override
	public void onDotClick(int index) {
		Intent intent = new Intent(getActivity(), DotDetailActivity.class);
		intent.putExtra("loveData", records.get(index));
		startActivity(intent);
	}

	@Override
	public void onInterceptDisallowed(boolean disallowed) {
		contentScroll.requestDisallowInterceptTouchEvent(disallowed);
		hScroll.requestDisallowInterceptTouchEvent(disallowed);
	}

	public void trackPageEnd() {
		ApiClient.cancelAll(tag);
	}

	private Callback<AllData> successCallback() {
		return new HistorySuccessCallback(this);
	}

	private ErrorCallback errorCallback() {
		return new HistoryErrorCallback(this);
	}

	@Override
	public void onModeSelected(ArcMenuMode mode) {
		viewMode = mode;
		refreshChart();
	}
}
