/*
 * Builds a DatePickerCalendarView in an AppCompatActivity showing April 2020 and checks several
 * behaviours: event markers, day picks, month navigation bounded by limit dates, and rebuilding
 * after a colour change. build applies the configuration provider and colours, adds a listener,
 * sets event dates and limit dates, then makes the view the activity's content and idles the main
 * looper. Tests find day cells as Buttons by their text. They read a marker's colour from the
 * cell's bottom compound drawable and a background colour from a drawn pixel. The listener records
 * picks and month changes in two lists that the assertions compare whole.
 */
package com.allevan.android.goevent.view.calendar

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.allevan.android.calendar.R
import com.allevan.android.goevent.view.calendar.DatePickerCalendarView.EventDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DatePickerCalendarViewTest {

    /**
     * Supplies a fixed US locale, colours and sizes. dayLabelColour can be changed, so a test can
     * recolour the weekday header and call updateColors.
     */
    private class Provider : MonthCalendarView.ConfigurationProvider {
        var dayLabelColour = Color.GRAY
        override fun getLocale() = Locale.US
        override fun getDrawableNext(): Drawable = ColorDrawable(Color.BLACK)
        override fun getDrawablePrevious(): Drawable = ColorDrawable(Color.BLACK)
        override fun getArrowPadding() = 4
        override fun getTitleTextColor() = Color.BLACK
        override fun getTitleTextSize() = 18f
        override fun getHeaderDayTextColor() = dayLabelColour
        override fun getHeaderDayTextSize() = 12f
        override fun getHeaderWeekTextColor() = Color.GRAY
        override fun getMarkerColor() = Color.RED
        override fun getCellTextNormalColor() = Color.BLACK
        override fun getCellTextPressedColor() = Color.WHITE
        override fun getCellTextSelectedColor() = Color.WHITE
        override fun getCellTextSize() = 14f
        override fun getCellBottomPadding() = 2
        override fun getCellBackgroundNormalColor() = Color.WHITE
        override fun getCellBackgroundPressedColor() = Color.BLUE
        override fun getCellBackgroundSelectedColor() = Color.BLUE
        override fun getCellOffTextColor() = Color.LTGRAY
        override fun getDividerColor() = Color.LTGRAY
        override fun getShouldDisplayOffDay() = true
        override fun getShouldCapitalizeMonth() = false
    }

    /**
     * Each pick is recorded with the events the calendar reported for that day.
     */
    private val picks = mutableListOf<Pair<Date, List<String>?>>()
    private val monthChanges = mutableListOf<Date>()
    private val provider = Provider()

    /** In an activity under the app's theme, with an oval marker under each day, as a layout would set it. */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * The attributes are given as strings, as XML layout values would be.
     */
    private val calendar = DatePickerCalendarView<String>(activity,
        Robolectric.buildAttributeSet().addAttribute(R.attr.markerShape, "1").addAttribute(R.attr.markerPosition, "0").build())

    /**
     * Month 3 is April because GregorianCalendar months count from zero. Times fall at half past
     * the hour with seconds set, so matching by day must ignore the time.
     */
    private fun day(day: Int, hour: Int = 0) = GregorianCalendar(2020, 3, day, hour, 30, 15).time

    /** The day cell of the shown month whose text is the day (days from 10 on appear once in the grid). */
    private fun cell(day: Int): Button {
        val table = calendar.findViewById<ViewGroup>(R.id.calendar_table)
        // Starting at row 1 skips the weekday header row. Each later row is flattened into its
        // cells.
        return (1 until table.childCount).flatMap { row -> (table.getChildAt(row) as ViewGroup).let { r -> (0 until r.childCount).map { r.getChildAt(it) } } }
            .first { it is Button && it.text == day.toString() } as Button
    }

    /**
     * Index 3 of compoundDrawables is the bottom drawable, where the marker is drawn.
     */
    private fun markerColour(day: Int) = (cell(day).compoundDrawables[3] as ShapeDrawable).paint.color

    /** The colour a day cell shows at its top left corner. */
    private fun shownColour(day: Int) = cell(day).let { view ->
        Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }.getPixel(1, 1)
    }

    private fun build() {
        calendar.setConfigurationProvider(provider)
        calendar.updateColors()
        calendar.addListener(object : DatePickerCalendarView.OnCalendarClickListener<String> {
            override fun onDatePick(date: Date, events: List<String>?) { picks.add(date to events) }
            override fun onMonthChange(date: Date) { monthChanges.add(date) }
        })
        // Event times carry milliseconds, as dates read from data do.
        calendar.setEventDates(listOf(EventDate("show", Date(day(12, 21).time + 123)), EventDate("camp", day(17, 9), day(19, 9))))
        // The limits run from 10 April to 20 May, so only April and May can be shown.
        calendar.setLimitDates(day(10, 10), GregorianCalendar(2020, 4, 20).time)
        activity.setContentView(calendar)
        // Idling lets the posted layout and drawing work finish before cells are read.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun eventsAreMarkedOnTheirDaysAndAPickIsReported() {
        build()
        assertEquals("April", calendar.findViewById<TextView>(R.id.calendar_title).text.toString())
        // Day 12 holds the show. Day 19 is the last day of the camp range from the 17th, so it is
        // marked too. Day 13 has no event, so its marker is transparent.
        assertEquals(Color.RED, markerColour(12))
        assertEquals(Color.RED, markerColour(19))
        assertEquals(Color.TRANSPARENT, markerColour(13))

        // Picking a day inside the camp range reports that day at midnight with the events
        // covering it.
        cell(18).performClick()

        // The picked day is drawn with the selected background, and other days keep the normal
        // one.
        assertEquals(listOf(Color.WHITE, Color.BLUE), listOf(shownColour(13), shownColour(18)))
        assertEquals(listOf(GregorianCalendar(2020, 3, 18).time to listOf("camp")), picks)
        // setSelectedDate returns the day's events whatever the time of day: 00:30 on the 12th
        // matches the show at 21:30. A day with no event gives null.
        assertEquals(listOf("show"), calendar.setSelectedDate(day(12)))
        assertNull(calendar.setSelectedDate(day(13)))
    }

    @Test
    fun monthNavigationStopsAtTheLimits() {
        build()
        val previous = calendar.findViewById<View>(R.id.buttonPrevious)
        val next = calendar.findViewById<View>(R.id.buttonNext)
        // April holds the lower limit, so there is no earlier month to go back to.
        assertEquals(View.INVISIBLE, previous.visibility)
        assertEquals(View.VISIBLE, next.visibility)

        next.performClick()

        assertEquals("May", calendar.findViewById<TextView>(R.id.calendar_title).text.toString())
        // A month change reports the first day of the new month at midnight.
        assertEquals(listOf(GregorianCalendar(2020, 4, 1).time), monthChanges)
        assertEquals(View.VISIBLE, previous.visibility)
        assertEquals(View.INVISIBLE, next.visibility)
    }

    @Test
    fun aSingleLimitBoundsOnlyItsSide() {
        build()
        val previous = calendar.findViewById<View>(R.id.buttonPrevious)
        val next = calendar.findViewById<View>(R.id.buttonNext)
        // With no upper limit set, moving to May leaves next visible.
        calendar.setLimitDates(day(10, 10), null)
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE), listOf(previous.visibility, next.visibility))
        next.performClick()
        assertEquals(View.VISIBLE, next.visibility)
        // Setting an upper limit that falls in the shown month keeps May shown, hides next, and
        // shows previous because no lower limit is set.
        calendar.setLimitDates(null, GregorianCalendar(2020, 4, 20).time)
        assertEquals("May", calendar.findViewById<TextView>(R.id.calendar_title).text.toString())
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE), listOf(previous.visibility, next.visibility))
        previous.performClick()
        cell(18).performClick()
        // single() proves that navigation and limit changes recorded no picks, only the tap on the
        // 18th.
        assertEquals(listOf("camp"), picks.single().second)
    }

    @Test
    fun newColoursKeepOneWeekdayRowAndTheListenersAndEvents() {
        build()
        calendar.findViewById<View>(R.id.buttonNext).performClick()
        provider.dayLabelColour = Color.GREEN
        // updateColors rebuilds the grid while the shown month, listeners and events carry over.
        calendar.updateColors()
        assertEquals("May", calendar.findViewById<TextView>(R.id.calendar_title).text.toString())
        calendar.setLimitDates(day(10, 10), GregorianCalendar(2020, 4, 20).time)

        val table = calendar.findViewById<ViewGroup>(R.id.calendar_table)
        // Seven rows, with only row 0 as the weekday header, so rebuilding did not add a second
        // header row.
        assertEquals(7, table.childCount)
        assertEquals(Color.GREEN, ((table.getChildAt(0) as ViewGroup).getChildAt(1) as TextView).currentTextColor)
        assertEquals(Color.RED, markerColour(12))
        cell(12).performClick()
        // Exactly one pick is recorded, so rebuilding did not register the listener twice.
        assertEquals(listOf("show"), picks.single().second)
    }
}
