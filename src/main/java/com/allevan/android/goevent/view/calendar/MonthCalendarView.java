/*
 * Renders a one-month calendar inside a LinearLayout: a header with the month title and
 * previous/next arrows, a weekday header row, then six week rows of day buttons, each optionally
 * led by a week number. All colors, sizes, drawables, the locale and the display flags come from
 * the ConfigurationProvider, so it must be set before initView, updateCalendar or setDate run.
 * initView inflates the layout, wires the arrows, builds the weekday row and hands off to
 * updateCalendar. updateCalendar rebuilds the title, the arrow visibility and every week row from
 * the shared MonthDisplayHelper. setDate and the arrows only replace or advance that helper and
 * call updateCalendar again, which needs the views inflated by initView.
 */
package com.allevan.android.goevent.view.calendar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.MonthDisplayHelper;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.android.calendar.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class MonthCalendarView extends LinearLayout {
	/**
	 * Used for mShowWeeks when the view is built without XML attributes.
	 */
	public static final boolean SHOW_WEEKS = true;

	public interface ConfigurationProvider {
		Locale getLocale();

		Drawable getDrawableNext();

		Drawable getDrawablePrevious();

		int getArrowPadding();

		int getTitleTextColor();

		Float getTitleTextSize();

		int getHeaderDayTextColor();

		Float getHeaderDayTextSize();

		int getHeaderWeekTextColor();

		int getMarkerColor();

		int getCellTextNormalColor();

		int getCellTextPressedColor();

		int getCellTextSelectedColor();

		Float getCellTextSize();

		int getCellBottomPadding();

		int getCellBackgroundNormalColor();

		int getCellBackgroundPressedColor();

		int getCellBackgroundSelectedColor();

		int getCellOffTextColor();

		int getDividerColor();

		boolean getShouldDisplayOffDay();

		boolean getShouldCapitalizeMonth();
	}

	/**
	 * Holds the displayed year and month and the grid position of each day; every rebuild and
	 * every cell date reads it.
	 */
	protected MonthDisplayHelper mMonthHelper;
	protected LayoutInflater mLayoutInflater;
	protected ViewGroup mLayout;
	protected ViewGroup mTable;
	protected Context mContext;
	/**
	 * Holds the six week rows built by the last updateCalendar, in grid order.
	 */
	private ArrayList<ViewGroup> rows = new ArrayList<ViewGroup>();
	protected boolean mShowWeeks;
	protected ConfigurationProvider mConfigurationProvider;
	/**
	 * Set once in the constructor, so the highlighted current-day cell stays on that day for the
	 * life of this view.
	 */
	private Date today;
	// Min and max dates; the month navigation buttons are hidden at these
	// limits.
	private Date minDate;
	private Date maxDate;

	public MonthCalendarView(Context context) {
		this(context, null);
	}

	/**
	 * Returns the 1st of the current month at midnight; initView uses it only when no month helper
	 * exists yet.
	 */
	private static Calendar getFirstDayOfMonthDate() {
		Calendar now = new GregorianCalendar();
		return new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), 1);
	}

	/**
	 * Week numbers and week starts depend on the country, so a language-only locale borrows the
	 * device country; a provider locale of French with a device country of Canada gives
	 * French-Canadian formatting.
	 */
	private Locale getProvidedLocaleWithCountry() {
		Locale locale = mConfigurationProvider.getLocale();
		if (locale.getCountry() == null || locale.getCountry().length() == 0) {
			return new Locale(locale.getLanguage(), getResources().getConfiguration().locale.getCountry());
		} else {
			return locale;
		}
	}

	/**
	 * A limit that is not set bounds nothing.
	 */
	protected boolean dateIsInsideLimits(Date date) {
		if (minDate == null && maxDate == null) {
			return true;
		} else if ((minDate != null && date.before(minDate)) || (maxDate != null && date.after(maxDate))) {
			// Both bounds are inclusive, since only a date strictly before minDate or strictly
			// after maxDate is rejected.
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Picks one of three cell layouts: today, another day of the shown month, or an adjacent-month
	 * day that fills the grid edges. In-month cells get a text color per touch state, while
	 * off-month cells get one flat color and may be hidden.
	 */
	protected View getCell(int row, int col, ViewGroup parent) {
		Button resultCell;
		if (mMonthHelper.isWithinCurrentMonth(row, col)) {
			// Date.getMonth is zero-based like the helper's month, but Date.getYear counts from
			// 1900, so 2024 is stored as 124 and needs the +1900.
			if (mMonthHelper.getMonth() == today.getMonth() && mMonthHelper.getDayAt(row, col) == today.getDate()
					&& mMonthHelper.getYear() == today.getYear() + 1900) {
				resultCell = (Button) mLayoutInflater.inflate(R.layout.month_calendar_cell_current, parent, false);

			} else {
				resultCell = (Button) mLayoutInflater.inflate(R.layout.month_calendar_cell_on, parent, false);
			}
			// A ColorStateList uses the first matching entry, so pressed wins over selected, and
			// the wildcard must come last as the fallback.
			resultCell.setTextColor(new ColorStateList(new int[][] { { android.R.attr.state_pressed },
					{ android.R.attr.state_selected }, StateSet.WILD_CARD }, new int[] {
					mConfigurationProvider.getCellTextPressedColor(), mConfigurationProvider.getCellTextSelectedColor(),
					mConfigurationProvider.getCellTextNormalColor() }));
		} else {
			resultCell = (Button) mLayoutInflater.inflate(R.layout.month_calendar_cell_off, parent, false);
			// TODO: rework on that (resource)
			resultCell.setTextColor(mConfigurationProvider.getCellOffTextColor());
			if (!mConfigurationProvider.getShouldDisplayOffDay()) {
				// INVISIBLE rather than GONE keeps the cell's space, so the remaining days stay in
				// their weekday columns.
				resultCell.setVisibility(INVISIBLE);
			}
		}

		// TODO "selector" en cellBackgroundNormalColor
		StateListDrawable stateListDrawable = new StateListDrawable();
		// Same first-match order as the text colors: pressed, then selected, then the wildcard
		// default.
		stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(
				mConfigurationProvider.getCellBackgroundPressedColor()));
		stateListDrawable.addState(new int[] { android.R.attr.state_selected }, new ColorDrawable(
				mConfigurationProvider.getCellBackgroundSelectedColor()));
		stateListDrawable.addState(StateSet.WILD_CARD,
				new ColorDrawable(mConfigurationProvider.getCellBackgroundNormalColor()));
		resultCell.setBackgroundDrawable(stateListDrawable);

		// Labels come from the cell's real date, so off-month cells show the adjacent month's day
		// numbers.
		resultCell.setText(new SimpleDateFormat("d", getProvidedLocaleWithCountry()).format(getDateForCell(row, col)));
		resultCell.setTextSize(TypedValue.COMPLEX_UNIT_SP, mConfigurationProvider.getCellTextSize().floatValue());

		return resultCell;
	}

	/**
	 * Finds the cell's offset in days from the cell holding day 1 and adds it to the 1st. If day 1
	 * sits at row 0, col 3, then cell (0,0) gives 0-3 = -3, three days before the 1st, and cell
	 * (1,0) gives 7-3 = 4, the 5th.
	 */
	protected Date getDateForCell(int row, int col) {
		Calendar cal = new GregorianCalendar(mMonthHelper.getYear(), mMonthHelper.getMonth(), 1);
		int colOfOne = mMonthHelper.getColumnOf(1);
		int rowOfOne = mMonthHelper.getRowOf(1);
		int offset = col + row * 7;
		cal.add(Calendar.DATE, offset - (colOfOne + rowOfOne * 7));
		return cal.getTime();
	}

	/**
	 * Midnight of the 1st of the month currently shown.
	 */
	public Date getFirstDayOfCurrentMonthDate() {
		return new GregorianCalendar(mMonthHelper.getYear(), mMonthHelper.getMonth(), 1).getTime();
	}

	protected ViewGroup getRowForIndex(int index) {
		return rows.get(index);
	}

	protected ArrayList<ViewGroup> getRows() {
		return rows;
	}

	/**
	 * The date argument is not read; the arrow buttons pass null.
	 */
	protected void goToNextMonth(Date date) {
		mMonthHelper.nextMonth();
		updateCalendar();
	}

	protected void goToPreviousMonth(Date date) {
		mMonthHelper.previousMonth();
		updateCalendar();
	}

	/**
	 * Inflates the layout only on the first call. Later calls, such as through updateColors,
	 * reapply the provider's styling and keep the month shown.
	 */
	protected void initView() {
		if (mLayout == null) {
			mLayout = (ViewGroup) mLayoutInflater.inflate(R.layout.month_calendar, this);
		}

		// Set button callback
		View header = findViewById(R.id.calendar_header);
		ImageButton buttonPrevious = header.findViewById(R.id.buttonPrevious);
		buttonPrevious.setImageDrawable(mConfigurationProvider.getDrawablePrevious());
		buttonPrevious.setPadding(mConfigurationProvider.getArrowPadding(), mConfigurationProvider.getArrowPadding(), 0,
				mConfigurationProvider.getArrowPadding());
		buttonPrevious.setOnClickListener(new ImageButton.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToPreviousMonth(null);
			}
		});

		ImageButton buttonNext = header.findViewById(R.id.buttonNext);
		buttonNext.setImageDrawable(mConfigurationProvider.getDrawableNext());
		buttonNext.setPadding(0, mConfigurationProvider.getArrowPadding(),
				mConfigurationProvider.getArrowPadding(), mConfigurationProvider.getArrowPadding());
		buttonNext.setOnClickListener(new ImageButton.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToNextMonth(null);
			}
		});

		// The calandar starts with the first of the month AND starts at the
		// right day of the week; a later call keeps the month shown
		Calendar current = mMonthHelper == null ? getFirstDayOfMonthDate()
				: new GregorianCalendar(mMonthHelper.getYear(), mMonthHelper.getMonth(), 1);
		// The week start comes from a calendar built with the default locale, not from the
		// provider's locale.
		mMonthHelper = new MonthDisplayHelper(current.get(Calendar.YEAR), current.get(Calendar.MONTH),
				current.getFirstDayOfWeek());

		// Go to first weekday if needed.
		int weekday = mMonthHelper.getFirstDayOfMonth();
		// Steps back to the weekday that opens the grid. With Sunday-first weeks and a month
		// starting on Wednesday this is -(4-1) = -3 days. With Monday-first weeks and a month
		// starting on Sunday it is +1, but only the weekday names are used, so the labels still
		// run from Monday.
		current.add(Calendar.DATE, -(weekday - current.getFirstDayOfWeek()));

		// Create rows
		mTable = findViewById(R.id.calendar_table);

		// Add a row with the weekdays
		ViewGroup newRow = (ViewGroup) mLayoutInflater.inflate(R.layout.month_calendar_row, mTable, false);
		// Index 0 is kept for the weekday row, and updateCalendar removes only the children after
		// it.
		mTable.addView(newRow, 0);
		// Add the first mock button
		if (mShowWeeks) {
			// Fills the week-number column so the weekday labels line up with the day columns
			// below.
			newRow.addView(mLayoutInflater.inflate(R.layout.month_calendar_corner, newRow, false));
		}
		// For each days in week
		for (int i = 0; i < 7; ++i) {
			TextView dayOfWeekTextView = (TextView) mLayoutInflater.inflate(R.layout.month_calendar_day_header,
					newRow, false);
			SimpleDateFormat format = new SimpleDateFormat("EEEEE", getProvidedLocaleWithCountry());
			dayOfWeekTextView.setText(format.format(current.getTime()));
			dayOfWeekTextView.setTextColor(mConfigurationProvider.getHeaderDayTextColor());
			// The one-argument setTextSize takes the value in sp, matching the explicit sp used
			// for the title and the cells.
			dayOfWeekTextView.setTextSize(mConfigurationProvider.getHeaderDayTextSize().floatValue());
			newRow.addView(dayOfWeekTextView);
			current.add(Calendar.DAY_OF_MONTH, 1);
		}

		updateCalendar();
	}

	public void setConfigurationProvider(ConfigurationProvider configurationProvider) {
		mConfigurationProvider = configurationProvider;
	}

	public void setDate(Date date) {
		Calendar cal = new GregorianCalendar();
		cal.setTime(date);
		mMonthHelper = new MonthDisplayHelper(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.getFirstDayOfWeek());

		updateCalendar();
	}

	public void setLimitDates(Date min, Date max) {
		minDate = min;
		maxDate = max;
		// Opens the view on the month of min, or of max when only max is set.
		setDate(min != null ? min : max);
	}

	protected void updateCalendar() {
		View calendar = findViewById(R.id.calendar_table);
		// The cast needs calendar_divider to load as a GradientDrawable so its color can be set.
		GradientDrawable divider = (GradientDrawable) getResources().getDrawable(R.drawable.calendar_divider);
		divider.setColor(mConfigurationProvider.getDividerColor());
		((LinearLayout) calendar).setDividerDrawable(divider);

		// Starts on the 1st of the shown month for the title and limit checks, then moves on one
		// week per row to give the week numbers.
		Calendar cal = new GregorianCalendar(mMonthHelper.getYear(), mMonthHelper.getMonth(), 1);
		// Update title
		View header = findViewById(R.id.calendar_header);
		TextView title = header.findViewById(R.id.calendar_title);
		title.setTextColor(mConfigurationProvider.getTitleTextColor());
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mConfigurationProvider.getTitleTextSize().floatValue());
		String titleText = new SimpleDateFormat("MMMM", getProvidedLocaleWithCountry()).format(cal.getTime());
		if (mConfigurationProvider.getShouldCapitalizeMonth()) {
			title.setText(titleText.toUpperCase());
		} else {
			title.setText(titleText);
		}

		if (minDate != null || maxDate != null) {
			// Day count + 1 rolls over to midnight on the 1st of the next month; for a 30-day
			// month, day 31 becomes the next month's 1st.
			Calendar max = new GregorianCalendar(mMonthHelper.getYear(), mMonthHelper.getMonth(),
					mMonthHelper.getNumberOfDaysInMonth() + 1);
			// Previous shows only when the shown month's 1st is strictly after minDate. With
			// minDate on 15 March, it is hidden in March and shown in April.
			if (minDate == null || (!(cal.getTime().equals(minDate)) && !(cal.getTime().before(minDate)))) {
				header.findViewById(R.id.buttonPrevious).setVisibility(View.VISIBLE);
			} else {
				header.findViewById(R.id.buttonPrevious).setVisibility(View.INVISIBLE);
			}

			// The next button shows only while maxDate falls in a later month, on or after the 1st of
			// the next month, whatever its time of day.
			if (maxDate == null || !(max.getTime().after(maxDate))) {
				header.findViewById(R.id.buttonNext).setVisibility(View.VISIBLE);
			} else {
				header.findViewById(R.id.buttonNext).setVisibility(View.INVISIBLE);
			}
		}

		ViewGroup viewGroup = (ViewGroup) calendar;
		// Remove all rows except the days in week
		while (viewGroup.getChildAt(1) != null) {
			// Each removal moves the next row into slot 1, so the loop clears everything after the
			// weekday row.
			viewGroup.removeViewAt(1);
		}

		rows.clear();
		// Six rows cover every month: a 31-day month whose 1st falls in the last column spans six
		// weeks.
		for (int i = 0; i < 6; ++i) {
			ViewGroup newRow = (ViewGroup) mLayoutInflater.inflate(R.layout.month_calendar_row, viewGroup, false);
			// TODO Rework: Use Resources instead
			newRow.setPadding(0, 0, 0, mConfigurationProvider.getCellBottomPadding());
			viewGroup.addView(newRow);

			// Add the first week number
			if (mShowWeeks) {
				TextView weekNumberTextView = (TextView) mLayoutInflater.inflate(R.layout.month_calendar_week_header, newRow, false);
				SimpleDateFormat format = new SimpleDateFormat("w", getProvidedLocaleWithCountry());
				// Row k formats the 1st plus k weeks, a date that falls inside row k, so the
				// number matches that row's week under the provider locale's week rules.
				weekNumberTextView.setText(format.format(cal.getTime()));
				weekNumberTextView.setTextColor(mConfigurationProvider.getHeaderWeekTextColor());
				newRow.addView(weekNumberTextView);
			}
			// Add all days in that week
			for (int x = 0; x < 7; ++x) {
				// When week numbers are shown, the day cells follow that view, so column x sits at
				// child index x+1.
				newRow.addView(getCell(i, x, newRow));
			}

			// Indices 0 to 5 hold the rows just built.
			rows.add(i, newRow);

			// To handle n-Week long months, set date to next week
			cal.add(Calendar.WEEK_OF_MONTH, 1);
		}
	}

	/**
	 * Goes through initView so that the arrows, header and rows all pick up the provider's current
	 * values without changing the month.
	 */
	public void updateColors() {
		initView();
	}

	/**
	 * Only reads the showWeeks attribute (default true) and caches the inflater; nothing is
	 * inflated until initView is called after a provider is set.
	 */
	public MonthCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;

		today = new Date();

		mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (attrs == null) {
			mShowWeeks = SHOW_WEEKS;
		} else {
			TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.MonthCalendarView);
			mShowWeeks = array.getBoolean(R.styleable.MonthCalendarView_showWeeks, true);
			array.recycle();
		}
	}
}
