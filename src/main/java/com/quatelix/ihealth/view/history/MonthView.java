/*
 * Draws one week row of a step-history calendar: a day-of-month label per cell, an optional
 * leading week-number cell, vertical dividers, an underline under the selected day, a red label
 * for today, and above each day with a step record an icon chosen by its step count. setWeekParams
 * must be called before drawing; it reads the week index and layout settings from the adapter's
 * map, keeps that map as the view tag, and precomputes labels, month flags, the first Julian day
 * and the today index. onSizeChanged supplies the width and recomputes the selection bounds. Step
 * records are matched by yyyyMMdd strings, and each match leaves that day's count in currentSteps
 * for the drawing code.
 */
package com.quatelix.ihealth.view.history;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import com.quatelix.ihealth.model.StepData;
import com.quatelix.ihealth.utils.AppPreferences;
import com.theme.assist.R;

import java.security.InvalidParameterException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MonthView extends View {
	private static final String TAG = "MonthView";

	protected static final int LEFT_PADDING = 0;

	public static final String VIEW_PARAMS_HEIGHT = "height";
	public static final String VIEW_PARAMS_SELECTED_DAY = "selected_day";
	public static final String VIEW_PARAMS_SHOW_WK_NUM = "show_wk_num";
	public static final String VIEW_PARAMS_WEEK_START = "week_start";
	public static final String VIEW_PARAMS_NUM_DAYS = "num_days";
	public static final String VIEW_PARAMS_WEEK = "week";
	public static final String VIEW_PARAMS_FOCUS_MONTH = "focus_month";

	/**
	 * Three days before the Julian day the comments give for 1 January 1970, so week 0 starts on
	 * this Monday and each further week adds 7.
	 */
	public static final int MONDAY_BEFORE_JULIAN_EPOCH = 2440585;

	protected static final int DEFAULT_SELECTED_DAY = -1;

	protected static final int DEFAULT_NUM_DAYS = 7;

	protected static final int DEFAULT_SHOW_WK_NUM = 0;

	protected static final int DEFAULT_FOCUS_MONTH = -1;

	/**
	 * One label per cell; with week numbers cell 0 holds the week number and the day labels start
	 * at cell 1.
	 */
	protected String[] dayLabels;

	protected boolean[] isFocusMonth;

	protected boolean[] isOddMonth;

	protected static int DEFAULT_HEIGHT = 32;

	protected static int MIN_HEIGHT = 10;

	protected static int STROKE_WIDTH = 1;

	protected Paint headerPaint;

	protected static int TEXT_SIZE = 12;

	protected static int LABEL_TEXT_SIZE = 12;

	protected static int TEXT_PADDING = 18;

	protected static int LINE_PADDING = 2;

	protected static int CELL_PADDING = 4;

	protected static float DENSITY = 0.0F;

	protected int selectedColor;

	protected int viewWidth;

	protected int horizontalPadding = LEFT_PADDING;

	protected Rect textBounds = new Rect();

	protected Paint linePaint = new Paint();

	/**
	 * Julian day of the first day cell after stepping back to weekStart; getDayFromLocation and
	 * drawMonth count days forward from it.
	 */
	protected int firstJulianDay = -1;

	protected int firstMonth = -1;

	protected int lastMonth = -1;

	protected int weekOfEpoch = -1;

	protected int headerColor;

	protected int emptyColor;

	protected int lineColor;

	protected int height = DEFAULT_HEIGHT;

	protected boolean showWeekNumber = false;

	protected boolean hasSelectedDay = false;

	protected boolean containsToday = false;

	/**
	 * Weekday (0 Sunday to 6) of the selected day, or DEFAULT_SELECTED_DAY when this row has no
	 * selection.
	 */
	protected int selectedDayIndex = -1;

	/** The cell of the selected day, as computeSelectionBounds finds it. */
	protected int selectedColumn = -1;

	protected int todayIndex = -1;

	protected int weekStart = 0;

	protected int numDays = DEFAULT_NUM_DAYS;

	protected int numCells = numDays;

	/**
	 * Pixel edges of the selected cell, valid once viewWidth is known; drawMonth centres the
	 * underline between them.
	 */
	protected int selectedLeft = -1;

	protected int selectedRight = -1;

	protected String timezone = Time.getCurrentTimezone();

	private List<StepData> stepRecords;

	/**
	 * Step count of the last record hasStepRecord matched; drawMonth reads it right after a
	 * successful lookup to choose the icon.
	 */
	private int currentSteps;
	/**
	 * Divisor for the shortened label, e.g. 4500 steps is shown as 4k.
	 */
	private final int STEPS_PER_UNIT = 1000;

	/**
	 * E.g. week 2 gives 2440585 + 14 = 2440599.
	 */
	public static int getJulianMondayFromWeeksSinceEpoch(int week) {
		return MONDAY_BEFORE_JULIAN_EPOCH + week * 7;
	}

	public MonthView(Context context) {
		super(context);
		Resources resources = context.getResources();
		
		selectedColor = resources
				.getColor(com.theme.assist.R.color.checknumber);
		
		headerColor = resources
				.getColor(com.theme.assist.R.color.disco_news_title);

		emptyColor = resources.getColor(com.theme.assist.R.color.datenone);

		lineColor = resources.getColor(com.theme.assist.R.color.linegray);

		// DENSITY is static, so the size constants are scaled only once per process, by the first
		// view constructed.
		if (DENSITY == 0.0F) {
			DENSITY = context.getResources().getDisplayMetrics().density;

			if (DENSITY != 1.0D) {
				DEFAULT_HEIGHT = (int) (DEFAULT_HEIGHT * DENSITY);
				MIN_HEIGHT = (int) (MIN_HEIGHT * DENSITY);
				TEXT_SIZE = (int) (TEXT_SIZE * DENSITY);
				TEXT_PADDING = (int) (TEXT_PADDING * DENSITY);
				LINE_PADDING = (int) (LINE_PADDING * DENSITY);
				CELL_PADDING = (int) (CELL_PADDING * DENSITY);
				STROKE_WIDTH = (int) (STROKE_WIDTH * DENSITY);
				LABEL_TEXT_SIZE = (int) (LABEL_TEXT_SIZE * DENSITY);

			}

		}

		initPaints();
	}

	public void setWeekParams(HashMap<String, Integer> weekParams,
			String timezone, List<StepData> records) {
		// The week index is the one required key; every other setting keeps its previous or
		// default value when absent.
		if (!weekParams.containsKey(VIEW_PARAMS_WEEK)) {
			throw new InvalidParameterException(
					"You must specify the week number for this view");
		}

		// Kept as the tag so the adapter can refill this same map when the view is recycled.
		setTag(weekParams);

		this.timezone = timezone;

		this.stepRecords = records;

		if (weekParams.containsKey(VIEW_PARAMS_HEIGHT)) {
			this.height = weekParams.get(VIEW_PARAMS_HEIGHT).intValue();

			if (this.height < MIN_HEIGHT) {
				this.height = MIN_HEIGHT;
			}
		}

		if (weekParams.containsKey(VIEW_PARAMS_SELECTED_DAY)) {
			this.selectedDayIndex = weekParams.get(VIEW_PARAMS_SELECTED_DAY)
					.intValue();
		}

		// Recomputed on each call, so a recycled row that lost the selection stops drawing it.
		this.hasSelectedDay = (this.selectedDayIndex != DEFAULT_SELECTED_DAY);

		if (weekParams.containsKey(VIEW_PARAMS_NUM_DAYS)) {
			this.numDays = weekParams.get(VIEW_PARAMS_NUM_DAYS).intValue();
		}

		if (weekParams.containsKey(VIEW_PARAMS_SHOW_WK_NUM)) {
			int showWkNum = weekParams.get(VIEW_PARAMS_SHOW_WK_NUM).intValue();

			if (showWkNum != 0) {
				this.showWeekNumber = true;
			} else {
				this.showWeekNumber = false;
			}
		}

		// The arrays are sized by cell count, which includes the week-number cell when it is
		// shown.
		this.numCells = (this.showWeekNumber ? 1 + this.numDays : this.numDays);

		this.dayLabels = new String[this.numCells];

		this.isFocusMonth = new boolean[this.numCells];

		this.isOddMonth = new boolean[this.numCells];

		this.weekOfEpoch = weekParams.get(VIEW_PARAMS_WEEK).intValue();

		int julianMonday = getJulianMondayFromWeeksSinceEpoch(this.weekOfEpoch);

		Time time = new Time(timezone);

		int firstDayIndex = 0;

		time.setJulianDay(julianMonday);

		if (this.showWeekNumber) {
			// The week number comes from the Monday, before the shift to weekStart.
			int weekNumber = time.getWeekNumber();

			this.dayLabels[0] = Integer.toString(weekNumber);

			firstDayIndex = 1;
		}

		if (weekParams.containsKey(VIEW_PARAMS_WEEK_START)) {
			this.weekStart = weekParams.get(VIEW_PARAMS_WEEK_START)
					.intValue();
		}

		// Steps back to the week start; e.g. weekStart 0 and a Monday give daysBack 1, and
		// weekStart 6 gives 1 - 6 + 7 = 2, landing on the Saturday before.
		if (time.weekDay != this.weekStart) {

			int daysBack = time.weekDay - this.weekStart;

			if (daysBack < 0) {
				daysBack += 7;
			}

			time.monthDay -= daysBack;

			time.normalize(true);
		}

		// Taken after normalizing, so the Julian day matches the shifted date.
		this.firstJulianDay = Time.getJulianDay(time.toMillis(true),
				time.gmtoff);

		this.firstMonth = time.month;

		Time today = new Time(timezone);
		today.setToNow();
		this.containsToday = false;
		this.todayIndex = -1;

		int focusMonth;
		if (weekParams.containsKey(VIEW_PARAMS_FOCUS_MONTH)) {
			focusMonth = weekParams.get(VIEW_PARAMS_FOCUS_MONTH).intValue();

		} else {
			focusMonth = DEFAULT_FOCUS_MONTH;
		}
		// Filling starts at firstDayIndex, so the week-number label in cell 0 is kept. A 1st inside the row
		// makes firstMonth the later month.
		for (int index = firstDayIndex; index < this.numCells; index++) {
			if (time.monthDay == 1) {
				this.firstMonth = time.month;
			}

			this.isOddMonth[index] = (1 == time.month % 2);

			if (time.month == focusMonth) {
				this.isFocusMonth[index] = true;
			} else {
				this.isFocusMonth[index] = false;
			}
			if ((time.year == today.year)
					&& (time.yearDay == today.yearDay)) {
				this.containsToday = true;
				this.todayIndex = index;
			}

			this.dayLabels[index] = Integer.toString(time.monthDay);

			time.monthDay += 1;

			time.normalize(true);
		}

		// The loop leaves time one day past the last cell; if that is a 1st, stepping back makes
		// lastMonth the month of the last shown day.
		if (time.monthDay == 1) {
			time.monthDay -= 1;

			time.normalize(true);
		}

		this.lastMonth = time.month;

		// viewWidth may still be 0 here; onSizeChanged runs this again with the real width.
		computeSelectionBounds();
		return;
	}

	protected void initPaints() {
		this.linePaint.setFakeBoldText(false);
		this.linePaint.setAntiAlias(true);
		this.linePaint.setTextSize(TEXT_SIZE);
		this.linePaint.setStyle(Style.FILL);

		this.headerPaint = new Paint();
		this.headerPaint.setFakeBoldText(true);
		this.headerPaint.setAntiAlias(true);
		this.headerPaint.setTextSize(TEXT_SIZE);
		this.headerPaint.setColor(this.headerColor);
		this.headerPaint.setStyle(Style.FILL);
		this.headerPaint.setTextAlign(Align.CENTER);
		return;
	}

	public int getFirstMonth() {
		return this.firstMonth;
	}

	public int getLastMonth() {
		return this.lastMonth;
	}

	public int getFirstJulianDay() {
		return this.firstJulianDay;
	}

	public Time getDayFromLocation(float x) {
		// Day cells start after the week-number column when it is shown.
		int left = this.horizontalPadding;

		if (this.showWeekNumber) {
			left = this.horizontalPadding + (viewWidth - this.horizontalPadding
					* 2)
					/ this.numCells;
		}

		if (x < left || x > (viewWidth - this.horizontalPadding))
			return null;

		int julianDay;

		Time time = null;

		// Maps x linearly over the day area to a day offset; e.g. width 700, no padding and 8
		// cells give left 87, and x 400 gives 313 * 7 / 613 = 3, the fourth day.
		julianDay = (int) ((x - left) * this.numDays / (viewWidth - left - this.horizontalPadding));

		julianDay += firstJulianDay;

		time = new Time(this.timezone);
		// Julian day 2440588 is 1 January 1970
		if (this.weekOfEpoch == 0) {
			// In week 0, days before the epoch day move one day forward, and the epoch day itself
			// is returned without a step-record check.
			if (julianDay < 2440588) {
				julianDay += 1;
			} else if (julianDay == 2440588) {
				time.set(1, 0, 1970);
				time.normalize(true);
				return time;
			}
		}

		time.setJulianDay(julianDay);

		Date date = new Date(time.toMillis(true));

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");

		// Only days with a step record are returned; the lookup also updates currentSteps.
		if (hasStepRecord(simpleDateFormat.format(date))) {
			return time;
		} else {
			return null;
		}

	}

	protected void onDraw(Canvas canvas) {
		drawMonth(canvas);
		return;
	}

	protected void drawMonth(Canvas canvas) {
		int targetSteps = AppPreferences.getTargetSteps();
		// The underline spans the width of "00" plus 3 pixels left and 5 right, centred between
		// selectedLeft and selectedRight on the bottom pixel row.
		if (this.hasSelectedDay) {
			this.linePaint.setColor(this.selectedColor);
			this.linePaint.setStyle(Style.FILL);
			canvas.drawLine((selectedRight + selectedLeft) / 2
					- getTextWidth(headerPaint, "00") / 2 - 3, height - 1,
					(selectedRight + selectedLeft) / 2 + getTextWidth(headerPaint, "00") / 2 + 5,
					height - 1, linePaint);
		}

		// Shared text baseline for every label, 8 pixels above the bottom edge.
		int y = this.height - 8;

		int cellsPerSide = 2 * this.numCells;

		boolean isFirstWeekOfMonth = this.isFocusMonth[0];

		int julianDay = getFirstJulianDay();

		Time day = new Time();

		headerPaint.setFakeBoldText(false);

		for (int dayIndex = 0; dayIndex < this.numCells; dayIndex++) {
			// The week-number cell takes no day: no icon, no today colour, and the days start after it.
			boolean isDayCell = !this.showWeekNumber || dayIndex > 0;
			// julianDay advances only on day cells, so with week numbers the first day cell still
			// gets firstJulianDay.
			day.setJulianDay(julianDay);
			Date date = new Date(day.toMillis(true));
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyyMMdd");
			// Centre of cell i at (2i + 1) / (2 * numCells) of the width, e.g. 50 and 150 pixels
			// for the first two of 7 cells across 700.
			int x = dayIndex * 2 + 1;
			x = x * (this.viewWidth - this.horizontalPadding * 2) / cellsPerSide;
			x += this.horizontalPadding;

			// On a match hasStepRecord sets currentSteps, which the tiers below read.
			if (isDayCell && hasStepRecord(simpleDateFormat.format(date))) {
				headerPaint.setColor(headerColor);
				headerPaint.setFakeBoldText(true);
				
				Paint paint = new Paint();
				paint.setTextSize(TEXT_SIZE);
				paint.setStyle(Style.FILL);
				paint.setTextAlign(Align.CENTER);
				paint.setAntiAlias(true);
				paint.setColor(getResources().getColor(R.color.step_history_weekday));
				
				// Below 1000 steps an icon is drawn without text; from 1000 up to the target, and
				// at or above it, two other icons carry the count in whole thousands, e.g. 4500
				// shows 4k.
				if(currentSteps>=0)
				{
					if(currentSteps<1000)
					{
						Bitmap stepBitmap = BitmapFactory.decodeResource(getResources(),
								R.drawable.sport_note_icon03);
						// Icons sit above the label, their bottom one headerPaint line height over
						// the baseline.
						canvas.drawBitmap(stepBitmap,
								x - stepBitmap.getWidth() / 2,
								y - stepBitmap.getHeight() - getFontHeight(headerPaint), headerPaint);
					}
					else if(currentSteps>=1000&&currentSteps<targetSteps)
					{
						Bitmap stepBitmap = BitmapFactory.decodeResource(getResources(),
								R.drawable.sport_note_icon01);
						int xBegin = x - stepBitmap.getWidth() / 2;
						float yBegin = y - stepBitmap.getHeight() - getFontHeight(headerPaint);
						canvas.drawBitmap(stepBitmap, xBegin,yBegin, headerPaint);
						canvas.drawText(String.valueOf(currentSteps/ STEPS_PER_UNIT)+"k", x, y-stepBitmap.getHeight()/2-getFontHeight(headerPaint)+getFontHeight(paint)/4.0F, paint);
					}
					else if(currentSteps>= targetSteps)
					{
						Bitmap stepBitmap = BitmapFactory.decodeResource(getResources(),
								R.drawable.sport_note_icon02);
						int xBegin = x - stepBitmap.getWidth() / 2;
						float yBegin = y - stepBitmap.getHeight() - getFontHeight(headerPaint);
						canvas.drawBitmap(stepBitmap, xBegin,yBegin, headerPaint);
						canvas.drawText(String.valueOf(currentSteps/ STEPS_PER_UNIT)+"k", x, y-stepBitmap.getHeight()/2-getFontHeight(headerPaint)+getFontHeight(paint)/4.0F, paint);
					}
				}
			} else

			{
				// Cells without a record reset the shared count and take the empty colour.
				currentSteps = 0;
				headerPaint.setColor(emptyColor);
				headerPaint.setFakeBoldText(false);
			}

			// The selection colour overrides both the record and the empty colour.
			if (this.hasSelectedDay) {
				if (this.selectedColumn == dayIndex) {
					headerPaint.setColor(selectedColor);
					headerPaint.setFakeBoldText(true);
				}
			}
			
			Date todayDate = new Date(System.currentTimeMillis());
			
			// Today, matched as a yyyyMMdd string against the clock, overrides the selection
			// colour; if today is also selected, its underline is drawn again in red.
			if (isDayCell && simpleDateFormat.format(date).equals(simpleDateFormat.format(todayDate))) {
				// today is drawn in red
				headerPaint.setColor(Color.RED);
				headerPaint.setFakeBoldText(true);

				if (this.hasSelectedDay) {
					if (this.selectedColumn == dayIndex) {
						this.linePaint.setColor(Color.RED);
						this.linePaint.setStyle(Style.FILL);
						canvas.drawLine((selectedRight + selectedLeft) / 2
								- getTextWidth(headerPaint, "00") / 2 - 3, height - 1,
								(selectedRight + selectedLeft) / 2 + getTextWidth(headerPaint, "00") / 2 + 5,
								height - 1, linePaint);
						this.linePaint.setColor(this.selectedColor);
					}

				}

			}

			if (isDayCell) {
				julianDay++;
			}

			// Single-digit labels, the week number included, are padded to two digits, e.g. 5
			// draws as 05.
			if (1 == this.dayLabels[dayIndex].length()) {

				canvas.drawText("0" + this.dayLabels[dayIndex], x, y,
						this.headerPaint);

			} else {
				canvas.drawText(this.dayLabels[dayIndex], x, y,
						this.headerPaint);
			}

			if (this.containsToday) {
				if (this.todayIndex == dayIndex) {
					this.headerPaint.setTextSize(TEXT_SIZE);
					this.headerPaint.setFakeBoldText(false);
				}
			}

			this.linePaint.setColor(this.lineColor);
			this.linePaint.setStrokeWidth(STROKE_WIDTH);

			// Divider at each cell's right edge, e.g. x 100 after the first of 7 cells across 700
			// pixels.
			int span = (this.viewWidth - this.horizontalPadding * 2)
					* (dayIndex + 1) / this.numCells;

			span += this.horizontalPadding;

			canvas.drawLine(span, 0.0F, span, this.height, this.linePaint);
		}
	}

	/**
	 * Full line height of the paint's current font, from ascent to descent.
	 */
	public static float getFontHeight(Paint paint) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		return fm.descent - fm.ascent;
	}

	/**
	 * Sums each character's width rounded up, so the result can exceed the measured string width;
	 * 0 for null or empty text.
	 */
	public static int getTextWidth(Paint paint, String str) {
		int width = 0;
		if (str != null && str.length() > 0) {
			int len = str.length();
			float[] widths = new float[len];
			paint.getTextWidths(str, widths);
			for (int j = 0; j < len; j++) {
				width += (int) Math.ceil(widths[j]);
			}
		}
		return width;
	}

	/**
	 * Linear scan where the first record with an equal date string wins and its count goes to
	 * currentSteps; without a match currentSteps keeps its earlier value.
	 */
	private boolean hasStepRecord(String date) {
		boolean hasRecord = false;

		if (null != stepRecords && stepRecords.size() > 0) {
			for (int i = 0; i < stepRecords.size(); i++) {
				StepData stepData = stepRecords.get(i);

				String recordDate = stepData.getDate();

				if (date.equals(recordDate)) {
					hasRecord = true;

					currentSteps = stepData.getStepValue();

					break;
				}

			}
		}

		return hasRecord;
	}

	/**
	 * Divider at the right edge of the first cell, the boundary after the week-number column.
	 */
	protected void drawDividerLine(Canvas canvas) {
		this.linePaint.setColor(this.lineColor);
		this.linePaint.setStrokeWidth(STROKE_WIDTH);
		int startX = (this.viewWidth - this.horizontalPadding * 2) / this.numCells
				+ this.horizontalPadding;
		canvas.drawLine(startX, 0, startX, this.height, this.linePaint);
	}

	/**
	 * Selection bounds depend on the width, so they are recomputed whenever it changes.
	 */
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		this.viewWidth = w;

		computeSelectionBounds();
		return;
	}

	protected void computeSelectionBounds() {
		if (this.hasSelectedDay) {
			// Turns the weekday into a column relative to weekStart, e.g. weekStart 1 and Sunday
			// give -1 + 7 = 6; with 7 cells across 700 pixels that spans 600 to 700.
			int column = this.selectedDayIndex - this.weekStart;

			if (column < 0) {
				column += 7;
			}

			if (this.showWeekNumber) {
				column++;
			}

			this.selectedColumn = column;

			this.selectedLeft = ((this.viewWidth - this.horizontalPadding * 2)
					* column / this.numCells + this.horizontalPadding);

			this.selectedRight = ((this.viewWidth - this.horizontalPadding * 2)
					* (column + 1) / this.numCells + this.horizontalPadding);
		}

		return;
	}

	/**
	 * Takes the width the spec offers and the row height set by setWeekParams.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);

		setMeasuredDimension(width, this.height);
		return;
	}

	/**
	 * Shared by all views; formatDateRange locks on mSB because the formatter writes into it.
	 */
	private static StringBuilder mSB = new StringBuilder(50);
	private static Formatter mF = new Formatter(mSB, Locale.getDefault());

	Time lastHoverTime = null;

	@Override
	public boolean onHoverEvent(MotionEvent event) {
		Context context = getContext();
		AccessibilityManager accessibilityManager = (AccessibilityManager) context
				.getSystemService(Context.ACCESSIBILITY_SERVICE);
		boolean accessibilityEnabled = accessibilityManager.isEnabled();
		boolean exploreByTouchEnabled = accessibilityManager
				.isTouchExplorationEnabled();

		boolean handled = false;

		// Under touch exploration every hover is consumed and a day is announced once each time
		// the hovered day changes; otherwise the default handling applies.
		if (accessibilityEnabled && exploreByTouchEnabled) {
			boolean hoverExit = event.getAction() == MotionEvent.ACTION_HOVER_EXIT;

			if (!hoverExit) {
				Time hoverTime = getDayFromLocation(event.getX());
				// Days without a step record give null and are not announced.
				if (hoverTime != null) {
					if ((lastHoverTime == null)
							|| (Time.compare(hoverTime, lastHoverTime) != 0)) {
						long millis = hoverTime.toMillis(true);
						String date = formatDateRange(context, millis, millis,
								DateUtils.FORMAT_SHOW_DATE);
						AccessibilityEvent announcement = AccessibilityEvent
								.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
						announcement.getText().add(date);
						sendAccessibilityEventUnchecked(announcement);

						lastHoverTime = hoverTime;
					}
				}
			}
			handled = true;
		} else {
			handled = super.onHoverEvent(event);
		}
		return handled;
	}

	/**
	 * Uses UTC when FORMAT_UTC is set, otherwise the device's current zone rather than this view's
	 * timezone field.
	 */
	public String formatDateRange(Context context, long millisStart,
			long millisEnd, int flags) {
		String date;
		String tz;
		if ((flags & DateUtils.FORMAT_UTC) != 0) {
			tz = Time.TIMEZONE_UTC;
		} else {
			tz = Time.getCurrentTimezone();
		}

		// Clearing the builder first keeps text from an earlier call out of the result.
		synchronized (mSB) {
			mSB.setLength(0);
			date = DateUtils.formatDateRange(context, mF, millisStart,
					millisEnd, flags, tz).toString();
		}
		return date;
	}

}
