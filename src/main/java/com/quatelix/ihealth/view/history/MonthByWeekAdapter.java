/*
 * Feeds a ListView with one MonthView row per week, where a row's position is its week count since
 * the epoch in the numbering of getWeeksSinceEpochFromJulianDay. Settings arrive as a
 * string-to-integer map through the constructor or updateParams, are held in fields, and getView
 * copies them into a drawing map for each row. Touches on a row go through a GestureDetector; a
 * tap is resolved to a day by MonthView.getDayFromLocation, which yields a day only when that day
 * has a step record, and that day is then selected and passed to the DateSelectedListener. The
 * selection is kept both as a Time and as its week index, and getView compares that index with
 * position.
 */
package com.quatelix.ihealth.view.history;

import android.content.Context;
import android.text.format.Time;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.quatelix.ihealth.model.StepData;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MonthByWeekAdapter extends BaseAdapter implements View.OnTouchListener {
	private static final String TAG = "MonthByWeek";

	public static final String WEEK_PARAMS_NUM_WEEKS = "num_weeks";
	public static final String WEEK_PARAMS_SHOW_WEEK = "week_numbers";
	public static final String WEEK_PARAMS_WEEK_START = "week_start";
	public static final String WEEK_PARAMS_JULIAN_DAY = "selected_day";
	public static final String WEEK_PARAMS_DAYS_PER_WEEK = "days_per_week";
	public static final String WEEK_PARAMS_FOCUS_MONTH = "focus_month";
	public static final String WEEK_COUNTS = "week_count";

	protected static int DEFAULT_NUM_WEEKS = 5;

	protected static int DEFAULT_FOCUS_MONTH = 0;

	protected static int DEFAULT_DAYS_PER_WEEK = 7;

	protected static int DEFAULT_WEEK_GAP = 32;

	protected static int ROW_GAP = 1;

	protected static float DENSITY = 0.0F;

	protected Time selectedTime;

	/**
	 * Week index of selectedTime in the same week-since-epoch numbering as adapter positions;
	 * updateParams and setSelectedDay keep it in step.
	 */
	protected int selectedWeek;

	protected GestureDetector gestureDetector;

	protected Context context;

	protected DateSelectedListener dateListener;

	protected List<StepData> records;

	ListView listView;

	/**
	 * Row count returned by getCount; since positions are week indexes, the default 120 covers
	 * weeks 0 to 119 unless WEEK_COUNTS overrides it.
	 */
	private int weekCount = 120;

	protected boolean showWeekNumbers = false;

	protected int numWeeks = DEFAULT_NUM_WEEKS;

	protected int daysPerWeek = DEFAULT_DAYS_PER_WEEK;

	protected int focusMonth = DEFAULT_FOCUS_MONTH;

	protected int weekStart;

	public MonthByWeekAdapter(Context context,
			HashMap<String, Integer> parameters, List<StepData> records) {
		this.context = context;
		// Calendar numbers days 1 (Sunday) to 7, so subtracting 1 gives Time's 0-based weekday,
		// e.g. a Monday-first locale yields 1.
		this.weekStart = Calendar.getInstance(Locale.getDefault())
				.getFirstDayOfWeek() - 1;

		// DENSITY is static, so ROW_GAP is scaled only by the first adapter created in the process
		// and later instances reuse the scaled gap.
		if (DENSITY == 0.0F) {
			DENSITY = context.getResources().getDisplayMetrics().density;

			if (DENSITY != 1.0D) {
				ROW_GAP = (int) (ROW_GAP * DENSITY);
			}

		}

		// Must run before updateParams, which writes into selectedTime when a selected Julian day
		// is passed.
		initGestureDetector();

		updateParams(parameters, records);
	}

	protected void initGestureDetector() {
		this.gestureDetector = new GestureDetector(this.context,
				new WeekGestureListener());

		this.selectedTime = new Time();
		this.selectedTime.setToNow();
	}

	public void updateParams(HashMap<String, Integer> params,
			List<StepData> records) {
		// On null the adapter keeps its earlier settings and records and is not refreshed.
		if (params == null) {
			Log.e(TAG, "WeekParameters are null! Cannot update adapter.");
			return;
		}

		if (params.containsKey(WEEK_PARAMS_FOCUS_MONTH)) {
			this.focusMonth = params.get(WEEK_PARAMS_FOCUS_MONTH).intValue();
		}

		if (params.containsKey(WEEK_PARAMS_NUM_WEEKS)) {
			this.numWeeks = params.get(WEEK_PARAMS_NUM_WEEKS).intValue();
		}

		if (params.containsKey(WEEK_PARAMS_SHOW_WEEK)) {
			this.showWeekNumbers = (params.get(WEEK_PARAMS_SHOW_WEEK)
					.intValue() != 0);
		}

		if (params.containsKey(WEEK_PARAMS_WEEK_START)) {
			this.weekStart = params.get(WEEK_PARAMS_WEEK_START).intValue();
		}

		if (params.containsKey(WEEK_COUNTS)) {
			this.weekCount = params.get(WEEK_COUNTS).intValue();
		}

		// Read after WEEK_PARAMS_WEEK_START so the selected week is computed with the new week
		// start.
		if (params.containsKey(WEEK_PARAMS_JULIAN_DAY)) {
			int julianDay = params.get(WEEK_PARAMS_JULIAN_DAY).intValue();

			this.selectedTime.setJulianDay(julianDay);
			this.selectedWeek = getWeeksSinceEpochFromJulianDay(julianDay,
					this.weekStart);
		}

		if (params.containsKey(WEEK_PARAMS_DAYS_PER_WEEK)) {
			this.daysPerWeek = params.get(WEEK_PARAMS_DAYS_PER_WEEK)
					.intValue();
		}
		this.records = records;

		refresh();
	}

	public void setSelectedDay(Time selectedTime) {
		this.selectedTime.set(selectedTime);
		// normalize(true) returns the millis that getJulianDay needs together with the zone
		// offset.
		this.selectedWeek = getWeeksSinceEpochFromJulianDay(
				Time.getJulianDay(this.selectedTime.normalize(true),
						this.selectedTime.gmtoff), this.weekStart);

		notifyDataSetChanged();
	}

	public static int getWeeksSinceEpochFromJulianDay(int julianDay,
			int firstDayOfWeek) {
		// Moves the reference day back to the week start on or before the Thursday epoch day; e.g.
		// start 0 gives diff 4 and refDay 2440584, so Julian day 2440588 is week 0, while start 1
		// gives refDay 2440585 and day 2440592 is week 1. Integer division truncates toward zero,
		// so the six days just before refDay also map to 0.
		int diff = Time.THURSDAY - firstDayOfWeek;

		if (diff < 0) {
			diff += 7;
		}

		// 2440588 is the Julian day of 1 January 1970
		int refDay = 2440588 - diff;
		return (julianDay - refDay) / 7;
	}

	public Time getSelectedDay() {
		return this.selectedTime;
	}

	protected void refresh() {
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.weekCount;
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	protected class WeekGestureListener extends
			GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapUp(MotionEvent ev) {
			return true;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MonthView v;
		HashMap<String, Integer> drawingParams = null;

		// A recycled row carries its previous drawing map as its tag, so that map is cleared and
		// refilled instead of reallocated.
		if (convertView != null) {
			v = (MonthView) convertView;

			drawingParams = (HashMap<String, Integer>) v.getTag();
		} else {
			v = new MonthView(this.context);

			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			v.setLayoutParams(params);
			v.setClickable(true);
			v.setOnTouchListener(this);
		}

		if (drawingParams == null) {
			drawingParams = new HashMap<String, Integer>();
		}

		drawingParams.clear();

		int selectedDay = MonthView.DEFAULT_SELECTED_DAY;

		// Only the row whose position equals the selected week gets a weekday; other rows get
		// DEFAULT_SELECTED_DAY, meaning no selection.
		if (this.selectedWeek == position) {
			selectedDay = this.selectedTime.weekDay;
		}

		// Splits the list height among numWeeks rows after one row gap, e.g. a 501-pixel list, a
		// 1-pixel gap and 5 weeks give rows of 100.
		drawingParams.put(MonthView.VIEW_PARAMS_HEIGHT,
				(parent.getHeight() - ROW_GAP) / this.numWeeks);
		drawingParams.put(MonthView.VIEW_PARAMS_SELECTED_DAY, Integer.valueOf(selectedDay));
		drawingParams.put(MonthView.VIEW_PARAMS_SHOW_WK_NUM,
				Integer.valueOf(this.showWeekNumbers ? 1 : 0));
		drawingParams.put(MonthView.VIEW_PARAMS_WEEK_START, Integer.valueOf(this.weekStart));
		drawingParams.put(MonthView.VIEW_PARAMS_NUM_DAYS, Integer.valueOf(this.daysPerWeek));
		drawingParams.put(MonthView.VIEW_PARAMS_WEEK, Integer.valueOf(position));
		drawingParams.put(MonthView.VIEW_PARAMS_FOCUS_MONTH, Integer.valueOf(this.focusMonth));

		v.setWeekParams(drawingParams, this.selectedTime.timezone, this.records);

		v.invalidate();

		return v;
	}

	public void updateFocusMonth(int month) {
		this.focusMonth = month;

		notifyDataSetChanged();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only a gesture the detector reports as handled leads to a day lookup, and that same
		// result is what this touch handler returns.
		boolean gestureResult = this.gestureDetector.onTouchEvent(event);

		if (gestureResult) {
			MonthView view = (MonthView) v;
			Time day = view.getDayFromLocation(event.getX());

			// null means the tap fell outside the day cells or on a day without a step record, so
			// nothing is selected.
			if (day != null) {
				selectTime(day);

				if (this.dateListener != null) {
					this.dateListener.dateSelected(day);
				}
			}
		}
		return gestureResult;
	}

	public void initDateSelectedListener(DateSelectedListener listener) {
		this.dateListener = listener;
	}

	public static abstract interface DateSelectedListener {
		public abstract void dateSelected(Time date);

	}

	/**
	 * Writes the previous selection's time of day into the passed Time, then setSelectedDay
	 * recomputes the week and redraws the rows.
	 */
	protected void selectTime(Time time) {
		time.hour = this.selectedTime.hour;
		time.minute = this.selectedTime.minute;
		time.second = this.selectedTime.second;

		setSelectedDay(time);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}
}
