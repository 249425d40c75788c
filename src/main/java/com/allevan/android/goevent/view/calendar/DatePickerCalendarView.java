/*
 * Extends the month grid view with per-day event lists, day markers and click callbacks.
 * setEventDates spreads each EventDate over every day it covers into a map keyed by local
 * midnight, then redraws. getCell looks up each cell's list, stores it in the cell's tag,
 * optionally draws a small marker, and wires clicks. A click selects the day or moves to the
 * adjacent month. Registered listeners get the picked date with its tagged list, or the new
 * month's date.
 */
package com.allevan.android.goevent.view.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.allevan.android.calendar.R;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DatePickerCalendarView<T> extends MonthCalendarView {

	/**
	 * Keys are midnight Dates built by EventDate, so a lookup only hits with a Date of exactly
	 * that millisecond value; otherwise it yields null.
	 */
	private Map<Date, List<T>> eventsByDate = new HashMap<Date, List<T>>();
	private List<OnCalendarClickListener<T>> calendarListeners = new LinkedList<OnCalendarClickListener<T>>();
	/**
	 * 0 draws no marker, 1 a circle, and any other value a rectangle; set only by the attribute
	 * constructor.
	 */
	private int markerShape = 0 /*None*/;
	/**
	 * 0 bottom, 1 left, 2 top, 3 right; any other value attaches no marker.
	 */
	private int markerPosition;

	/**
	 * One item spanning whole days. Start and end are truncated to midnight.
	 */
	public static class EventDate<T> {

		private T info;
		private Calendar startCalendar;
		private Calendar endCalendar;

		public EventDate(T eventInfo, Date eventDate) {
			this(eventInfo, eventDate, null);
		}

		public EventDate(T eventInfo, Date startDate, Date endDate) {
			if(startDate == null) {
				// A start date is required; the end may be null, which makes a single-day item.
				throw new IllegalArgumentException();
			}

			this.info = eventInfo;
			this.startCalendar = new GregorianCalendar();
			this.endCalendar = new GregorianCalendar();
			this.startCalendar.setTime(startDate);
			startCalendar.set(Calendar.HOUR_OF_DAY, 0);
			startCalendar.set(Calendar.MINUTE, 0);
			startCalendar.set(Calendar.SECOND, 0);
			startCalendar.set(Calendar.MILLISECOND, 0);

			this.endCalendar.setTime(endDate != null ? endDate : startDate);
			endCalendar.set(Calendar.HOUR_OF_DAY, 0);
			endCalendar.set(Calendar.MINUTE, 0);
			endCalendar.set(Calendar.SECOND, 0);
			endCalendar.set(Calendar.MILLISECOND, 0);

			// Compared after truncation, so an end later on the same day as the start is accepted
			// and gives a one-day item.
			if(startCalendar.after(endCalendar)) {
				throw new IllegalArgumentException();
			}
		}

		public Date getDate() {
			return startCalendar.getTime();
		}

		public Date getEndDate() {
			return endCalendar.getTime();
		}

		public T getInfo() {
			return this.info;
		}

		public Date getStartDate() {
			return startCalendar.getTime();
		}

		public boolean isOneDay() {
			// Equal start and end calendars mean the item covers exactly one day.
			return startCalendar.equals(endCalendar);
		}

		@Override
		public String toString() {
			return this.info.toString();
		}
	}

	public interface OnCalendarClickListener<T> {
		void onDatePick(Date date, List<T> events);

		void onMonthChange(Date date);
	}

	public DatePickerCalendarView(Context context) {
		super(context);
	}

	public DatePickerCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.MonthCalendarView);
		markerShape = array.getInteger(R.styleable.MonthCalendarView_markerShape, 0 /* None */);
		markerPosition = array.getInteger(R.styleable.MonthCalendarView_markerPosition,0);
		// The TypedArray must be recycled once the two attributes are read.
		array.recycle();
	}

	public void addListener(OnCalendarClickListener<T> listener) {
		calendarListeners.add(listener);
	}

	@Override
	protected View getCell(int row, int column, ViewGroup container) {
		final Button cell = (Button) super.getCell(row, column, container);
		final Date date = getDateForCell(row, column);
		List<T> events = getEventsForDate(date);

		// The day's event list travels with the cell as its tag, so click handlers and
		// setSelectedDate read it from the view; it is null for days with no events.
		cell.setTag(events);

		ShapeDrawable marker = null;
		if (markerShape != 0 /* None */) {
			int width = 10;
			int height = 10;
			marker = new ShapeDrawable(markerShape == 1 /* Circle */ ? new OvalShape()
					: new RectShape());
			// Fixed 10 by 10 pixel bounds; setCompoundDrawables uses these bounds as given.
			marker.setBounds(0, 0, width, height);
		}

		if (mMonthHelper.isWithinCurrentMonth(row, column) || !dateIsInsideLimits(date)) {
			cell.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					unselectAll();
					v.setSelected(true);
					// Listeners are called in registration order, each receiving the list tagged
					// on the clicked cell, which may be null.
					for (OnCalendarClickListener<T> listener : calendarListeners) {
						listener.onDatePick(date, (List<T>) v.getTag());
					}
				}
			});
		} else {
			// Cells from an adjacent month navigate rather than select: a cell before the first of
			// the shown month goes back, any other goes forward.
			if (getDateForCell(row, column).before(getFirstDayOfCurrentMonthDate())) {
				cell.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						goToPreviousMonth(date);
					}
				});
			} else {
				cell.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						goToNextMonth(date);
					}
				});
			}
		}

		if (marker != null) {
			if (events != null && !events.isEmpty()) {
				marker.getPaint().setColor(mConfigurationProvider.getMarkerColor());
			} else {
				// Days without events still get a transparent marker, so every cell reserves the
				// same drawable space and the day numbers stay aligned.
				marker.getPaint().setColor(0x00000000);
			}
			switch (markerPosition) {
			case 0 /*Bottom */:
				cell.setCompoundDrawables(null, null, null, marker);
				break;
			case 1 /*Left*/:
				cell.setCompoundDrawables(marker, null, null, null);
				break;
			case 2 /*Top*/:
				cell.setCompoundDrawables(null, marker, null, null);
				break;
			case 3 /*Right*/:
				cell.setCompoundDrawables(null, null, marker, null);
				break;
			}
		}

		return cell;
	}

	@Override
	protected void goToNextMonth(Date date) {
		super.goToNextMonth(date);
		for (OnCalendarClickListener<T> listener : calendarListeners) {
			// Runs after the superclass call, so with a null date listeners get the first day of
			// the month then current.
			listener.onMonthChange(date == null ? getFirstDayOfCurrentMonthDate() : date);
		}
	}

	@Override
	protected void goToPreviousMonth(Date date) {
		super.goToPreviousMonth(date);
		for (OnCalendarClickListener<T> listener : calendarListeners) {
			listener.onMonthChange(date == null ? getFirstDayOfCurrentMonthDate() : date);
		}
	}

	public void setEventDates(List<EventDate<T>> dates) {
		// Adds to whatever is already mapped; nothing is cleared, so passing the same item again
		// lists it twice for each of its days.
		for (EventDate<T> eventDate : dates) {
			Calendar cal = (Calendar) eventDate.startCalendar.clone();
			// Inclusive of the end day: an item from the 1st to the 3rd is added under three keys.
			while (!cal.after(eventDate.endCalendar)) {
				List<T> eventsForDate;
				if (!eventsByDate.containsKey(cal.getTime())) {
					eventsForDate = new LinkedList<T>();
					eventsByDate.put(cal.getTime(), eventsForDate);
				} else {
					eventsForDate = eventsByDate.get(cal.getTime());
				}
				eventsForDate.add(eventDate.info);
				cal.add(Calendar.DAY_OF_MONTH, 1);
			}
		}
		// Redraws so getCell rebuilds cell tags and markers from the updated map.
		updateCalendar();
	}

	public List<T> setSelectedDate(Date date) {
		unselectAll();
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		// Only the day of month is used, so the date is assumed to fall in the month being shown.
		int index = calendar.get(Calendar.DAY_OF_MONTH);
		int row = mMonthHelper.getRowOf(index);
		int column = mMonthHelper.getColumnOf(index);
		ViewGroup dateRow = getRowForIndex(row);
		// When week numbers are shown, each row's first child is the week cell, so day cells are
		// shifted by one.
		View dateView = dateRow.getChildAt(column + (mShowWeeks ? 1 : 0));
		dateView.setSelected(true);
		// Returns the day's event list from the cell tag, or null when that day has none.
		return (List<T>) dateView.getTag();
	}

	public void unselectAll() {
		// Clears selection on every child of every row, week cells included.
		for (ViewGroup row : getRows()) {
			int n = row.getChildCount();
			for (int i = 0; i < n; i++) {
				row.getChildAt(i).setSelected(false);
			}
		}

	}

	private List<T> getEventsForDate(Date date) {
		return eventsByDate.get(date);
	}

	public void setMarkerColor(int markerColor) {
	}

}
