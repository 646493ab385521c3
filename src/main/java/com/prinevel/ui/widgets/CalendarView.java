/*
 * Shows a month as six Monday-first week rows in a list, lets the user step between months and tap
 * a day, and marks days that have orders with small indicators. The outer view holds the shared
 * calendars. minCalendar and maxCalendar bound the range, 1900 to 2100 by default. focusedCalendar
 * is the day the adapter pages around, selectedCalendar is the chosen day, and inputCalendar is a
 * working value that many methods overwrite. WeekAdapter turns each of its six positions into a
 * week index counted from minCalendar, and WeekViewHolder fills that row's seven labels and then
 * styles each cell as selected, today or with orders. The month buttons move the focus through
 * focusDate, refresh the title with setMonthDisplayed, notify the month listener, then clamp and
 * scroll within the range.
 */
package com.prinevel.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prinevel.R;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.Locale;
import java.util.Map;

import unnamed.CalendarLocale;

public class CalendarView extends FrameLayout {

    /**
     * Cell states combined in an EnumSet for styleDayCell: selected-and-current, selected and
     * current each pick a different background, and DAY_WITH_ORDER adds the order indicators on
     * top of any of them.
     */
    public enum DayState {
        DAY_DEFAULT,
        DAY_CURRENT,
        DAY_SELECTED,
        DAY_WITH_ORDER;

        /**
         * Returns a new array on each call, in declaration order.
         */
        public static DayState[] getAllStates() {
            return new DayState[]{
                    DAY_DEFAULT,
                    DAY_CURRENT,
                    DAY_SELECTED,
                    DAY_WITH_ORDER
            };
        }
    }


    /**
     * Text color for day numbers that belong to a neighbouring month, applied in bindDayLabel.
     */
    public static final int outsideMonthColor = Color.parseColor("#c6bec3");  // гарний сірий колір
    /**
     * Text color for day numbers inside the displayed month.
     */
    public static final int inMonthColor = Color.parseColor("#161315"); // гарний напівчорний колір

    /**
     * Indexed by Calendar.MONTH (0 to 11); used for the title and, through getMonthLabel, for the
     * neighbour-month buttons.
     */
    public final String[] monthNames = DateFormatSymbols.getInstance(CalendarLocale.getLocale()).getMonths();
    /**
     * Indexed by Calendar.DAY_OF_WEEK constants, reached through weekdayOrder in setupDayNames.
     */
    public final String[] weekdayNames = CalendarLocale.getWeekdayNames();

    /**
     * Header column order, Monday first, which matches the Monday start used by bindWeek.
     */
    public final int[] weekdayOrder = {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
            Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY};

    /**
     * Numeric month/day/year pattern with the US locale, so the default range strings in the
     * constructor parse the same way whatever the device locale.
     */
    public final DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

    /**
     * Used to inflate week rows and to create indicator views; WeekAdapter's constructor sets it
     * again through setHostContext.
     */
    public Context hostContext;

    /**
     * Inclusive range bounds: days outside them get empty labels, and scrollToDate rejects them.
     */
    public Calendar minCalendar;
    public Calendar maxCalendar;

    /**
     * Working value: setDate, setMinDate, setMaxDate, the month buttons and bindWeek all overwrite
     * it, so read it only right after the call that set it.
     */
    public Calendar inputCalendar; // вхідений дата
    /**
     * Compared with each cell's date through Calendar.equals when rows are styled.
     */
    public Calendar selectedCalendar = Calendar.getInstance(); // дата яю обрав користувач
    public Calendar scratchCalendar; // first day of the month being scrolled to

    // date the adapter is focused on
    public Calendar focusedCalendar = Calendar.getInstance();

    /**
     * Calendar.MONTH value last shown in the title; setMonthDisplayed compares against it to skip
     * refreshes that change nothing.
     */
    public int displayedMonth;
    public UnscrollableListView listView;
    public ViewGroup dayNamesRow;
    public TextView monthTitleView;
    public TextView nextMonthView;
    public TextView prevMonthView;
    /**
     * Day-to-order-count map; bindDayCells looks it up with Calendar keys built by clear() and
     * set(year, month, day), and Calendar.equals compares the instant as well as settings such as
     * time zone and first day of week.
     */
    public Map datesWithOrders;
    public OnDateChangeListener dateChangeListener;
    public OnMonthChangeListener monthChangeListener;
    public WeekAdapter adapter;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);

        hostContext = context;

        // Must run before the parses below, because it creates minCalendar and maxCalendar, which
        // tryParseDate writes into.
        refreshLocale();

        // If a parse fails, that bound keeps the current time that refreshLocale gave it.
        tryParseDate("01/01/1900", minCalendar);
        tryParseDate("01/01/2100", maxCalendar);
        if (maxCalendar.before(minCalendar)) {
            throw new IllegalArgumentException("Max date cannot be before min date.");
        }

        // Attaching to this view means the findViewById calls below search the inflated layout.
        View v = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.calendar_view, this, true);
        listView = (UnscrollableListView) findViewById(R.id.list);
        nextMonthView = (TextView) findViewById(R.id.tvNextMonth);
        prevMonthView = (TextView) findViewById(R.id.tvPrevMonth);
        findViewById(R.id.previous_month).setOnClickListener(this::onPreviousClicked);
        findViewById(R.id.next_month).setOnClickListener(this::onNextClicked);
        dayNamesRow = (ViewGroup) v.findViewById(R.id.day_names);
        monthTitleView = (TextView) v.findViewById(R.id.month_name);

        // focusedCalendar was created with Calendar.getInstance(), so the focus starts on the
        // first of the current month.
        focusedCalendar.set(Calendar.DAY_OF_MONTH, 1);
        // Order matters: setupAdapter builds WeekAdapter, whose constructor calls computeWeekIndex
        // on the focus, so minCalendar and listView must already be set.
        setupDayNames();
        setupListView();
        setupAdapter();

        // Copies the focus into inputCalendar so that clampToRange scrolls to the first of this
        // month, or to a bound if that day lies outside the range.
        inputCalendar.setTimeInMillis(focusedCalendar.getTimeInMillis());
        clampToRange();

        invalidate();
    }

    /**
     * Replaces the four calendars with US-locale copies of the same instant; a null field, as on
     * the constructor's call, becomes the current time.
     */
    public final void refreshLocale() {
        Locale usLocale = Locale.US;
        inputCalendar = copyWithLocale(inputCalendar, usLocale);
        scratchCalendar = copyWithLocale(scratchCalendar, usLocale);
        minCalendar = copyWithLocale(minCalendar, usLocale);
        maxCalendar = copyWithLocale(maxCalendar, usLocale);
    }

    /**
     * Creates and attaches the adapter only once; later calls only ask the list to rebind its
     * rows.
     */
    public final void setupAdapter() {
        if (adapter == null) {
            adapter = new WeekAdapter(getContext());
            listView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Expects the day_names row to have at least seven TextView children in column order.
     */
    public final void setupDayNames() {
        for (int i = 0; i < weekdayOrder.length; ++i) {
            TextView label = (TextView) dayNamesRow.getChildAt(i);
            // weekdayOrder holds Calendar constants (MONDAY is 2, SUNDAY is 1), so column 0 gets
            // weekdayNames[2].
            label.setText(weekdayNames[weekdayOrder[i]]);
            label.setVisibility(View.VISIBLE);
        }
        dayNamesRow.invalidate();
    }

    public final void setupListView() {
        listView.setDivider(null);
        listView.setItemsCanFocus(true);
        listView.setVerticalScrollBarEnabled(false);
    }

    public int getCurrentMonthDisplayed() { return displayedMonth; }

    public long getDate() {
        return selectedCalendar.getTimeInMillis();
    }

    /**
     * Returns the live focus calendar, not a copy; changing it moves the adapter's focus without
     * rebinding any rows.
     */
    public Calendar getFocusedDate() {
        return focusedCalendar;
    }

    public long getMaxDate() {
        return maxCalendar.getTimeInMillis();
    }

    public long getMinDate() {
        return minCalendar.getTimeInMillis();
    }

    public Calendar getSelectedDay() {
        return selectedCalendar;
    }

    @Override
    public boolean isEnabled() {
        return listView.isEnabled();
    }

    /**
     * Keeps only the instant; the time zone and first day of week come from the new instance.
     */
    public final Calendar copyWithLocale(Calendar oldCalendar, Locale locale) {
        if (oldCalendar == null) {
            return Calendar.getInstance(locale);
        }
        long timeInMillis = oldCalendar.getTimeInMillis();
        Calendar calendar = Calendar.getInstance(locale);
        calendar.setTimeInMillis(timeInMillis);
        return calendar;
    }

    public final String getMonthLabel(int month) {

        String name = monthNames[month];
        if (CalendarLocale.useFullMonthNames()) {
            return name;
        } else {
            // Short labels take the first three characters, e.g. a name of "January" gives "Jan".
            return name.substring(0, 3);
        }
    }

    /**
     * Does nothing when the new date falls on the day already selected; otherwise it selects the
     * date and scrolls there with focus, and scrollToDate throws IllegalArgumentException if the
     * date is outside the range.
     */
    public void setDate(long date) {
        inputCalendar.setTimeInMillis(date);
        if (isSameDay(inputCalendar, selectedCalendar)) {
            return;
        }

        setSelectedDate(date);
        scrollToDate(inputCalendar, true);
    }

    /**
     * Keeps the given map itself and rebinds the rows so the indicators update.
     */
    public void setDatesWithOrders(Map<Calendar, Integer> datesWithOrders) {
        this.datesWithOrders = datesWithOrders;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setEnabled(boolean enabled) {
        listView.setEnabled(enabled);
    }

    /**
     * Ignores a bound on the same day as the current maximum. Otherwise it moves the bound,
     * recomputes the adapter's base week, and then either pulls the selection back to the new
     * maximum when the focus lies past it or re-scrolls to the focus.
     */
    public void setMaxDate(long maxDate) {
        inputCalendar.setTimeInMillis(maxDate);
        if (isSameDay(inputCalendar, maxCalendar)) {
            return;
        }
        maxCalendar.setTimeInMillis(maxDate);

        adapter.updateWeekBounds();

        if (focusedCalendar.after(maxCalendar)) {
            setDate(maxCalendar.getTimeInMillis());
        } else {
            scrollToDate(focusedCalendar, true);
        }
    }

    /**
     * Week indexes are counted from minCalendar, so changing it means updateWeekBounds has to run
     * before any row is rebuilt.
     */
    public void setMinDate(long minDate) {
        inputCalendar.setTimeInMillis(minDate);
        if (isSameDay(inputCalendar, minCalendar)) {
            return;
        }

        minCalendar.setTimeInMillis(minDate);

        // A copy of focusedCalendar, so focusDate below does not change what both checks read.
        Calendar focusCalendar = (Calendar) focusedCalendar.clone();

        // A focus before the new minimum moves to the minimum first; otherwise updateWeekBounds
        // would pass computeWeekIndex a date it rejects.
        if (focusCalendar.before(minCalendar)) {
            adapter.focusDate(minCalendar);
        }

        adapter.updateWeekBounds();

        if (focusCalendar.before(minCalendar)) {
            // inputCalendar still holds minDate here, so this selects the new minimum.
            setDate(inputCalendar.getTimeInMillis());
        } else {
            scrollToDate(focusCalendar, true);
        }
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        dateChangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    /**
     * Only stores the value; the rows keep their old styling until the adapter is notified.
     */
    public void setSelectedDate(long selectedDate) {
        selectedCalendar.setTimeInMillis(selectedDate);
    }

    /**
     * Returns false and leaves outDate unchanged when the text does not match MM/dd/yyyy.
     */
    public final boolean tryParseDate(String date, Calendar outDate) {
        try {
            outDate.setTime(dateFormat.parse(date));
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * @return the first day of the week used by this view, {@link Calendar#MONDAY}
     */
    public int getFirstDayOfWeek() {
        return Calendar.MONDAY;
    }

    /**
     * Refreshes when the month number or the shown title (month and year) changes.
     */
    private void setMonthDisplayed(Calendar calendar) {
        int iMonth = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        String month = new StringBuilder(monthNames[iMonth]).append(" ").append(year).toString();
        if(displayedMonth != iMonth || !month.contentEquals(monthTitleView.getText())) {
            displayedMonth = iMonth;
            // Rebinding the adapter changes which days are colored as inside the month.
            adapter.setDisplayedMonth(iMonth);
            monthTitleView.setText(month);
            monthTitleView.invalidate();
            // Works on a clone so that the caller's calendar, which may be focusedCalendar, is not
            // moved.
            calendar = (Calendar) calendar.clone();
            // Adding -1 and then 2 months lands on the month after the shown one, and Calendar.add
            // rolls the year: a shown month 0 gives 11 for the previous label and 1 for the next.
            calendar.add(Calendar.MONTH, -1);
            int prevMonth = calendar.get(Calendar.MONTH);
            if(prevMonthView != null) {
                prevMonthView.setText(getMonthLabel(prevMonth));
            }
            calendar.add(Calendar.MONTH, 2);
            int monthAfterNext = calendar.get(Calendar.MONTH);
            if(nextMonthView != null) {
                nextMonthView.setText(getMonthLabel(monthAfterNext));
            }
        }
    }

    /**
     * Counts whole weeks from minCalendar to the date. Both instants are shifted by their zone
     * offsets so the day difference follows local wall time. Then minCalendar's DAY_OF_WEEK minus
     * MONDAY is added in days before dividing by a week (604800000 ms). Example: a minimum on a
     * Wednesday (4) adds 2 days, so the Monday 5 days later gives (5+2) days / 7 days = 1.
     */
    public final int computeWeekIndex(Calendar calendar) {
        if (calendar.before(minCalendar)) {
            throw new IllegalArgumentException("fromDate: "
                    + minCalendar.getTime() + " does not precede toDate: "
                    + calendar.getTime());
        } else {
            long endTimeMillis = calendar.getTimeInMillis()
                    + (long)calendar.getTimeZone().getOffset(calendar.getTimeInMillis());
            long startTimeMillis = minCalendar.getTimeInMillis()
                    + (long)minCalendar.getTimeZone().getOffset(minCalendar.getTimeInMillis());
            long dayOffsetMillis = (long)(minCalendar.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY)
                    * 86400000L;
            long totalDaysMillis = endTimeMillis - startTimeMillis + dayOffsetMillis;
            return (int)(totalDaysMillis / 604800000L);
        }
    }

    /**
     * Rejects dates outside the range and, if selectDay is set, moves the adapter focus to the
     * date. It then updates the title: to the date's month when its week index falls outside the
     * estimated visible rows, or to the date itself when that week is visible and selectDay is
     * set.
     */
    public final void scrollToDate(Calendar calendar, boolean selectDay) {
        // If either bound is violated, throw an exception.
        if (calendar.before(minCalendar) || calendar.after(maxCalendar)) {
            throw new IllegalArgumentException("Time not between "
                    + minCalendar.getTime() + " and " + maxCalendar.getTime());
        } else {

            int firstWeekVisible = listView.getFirstVisiblePosition();
            View weekView = listView.getChildAt(0);
            // A first row that is partly scrolled off the top does not count as visible.
            if (weekView != null && weekView.getTop() < 0) {
                ++firstWeekVisible;
            }
            // Assumes five visible rows; once a first row is laid out, the last visible index is
            // the first plus 4.
            int weekVisibleCount = 5;
            int lastWeekVisible = firstWeekVisible + weekVisibleCount;
            if (weekView != null) {
                lastWeekVisible -= 1;
            }

            if (selectDay) {
                adapter.focusDate(calendar);
            }
            int weeksFromMinToDate = computeWeekIndex(calendar);
            // Outside the visible weeks: show the month of the date.
            if (weeksFromMinToDate < firstWeekVisible || weeksFromMinToDate > lastWeekVisible) {
                scratchCalendar.setTimeInMillis(calendar.getTimeInMillis());
                scratchCalendar.set(Calendar.DAY_OF_MONTH, 1);
                setMonthDisplayed(scratchCalendar);
                if (!scratchCalendar.before(minCalendar)) {
                    computeWeekIndex(scratchCalendar);
                }
            } else if (selectDay) {
                setMonthDisplayed(calendar);
            }
        }
    }

    /**
     * Every branch passes selectDay true, so the adapter focus ends on whichever day was chosen.
     */
    public final void clampToRange() {
        // Scroll to the input date, clamped to the min/max range.
        if (inputCalendar.before(minCalendar)) {
            scrollToDate(minCalendar, true);
        } else if (maxCalendar.before(inputCalendar)) {
            scrollToDate(maxCalendar, true);
        } else {
            scrollToDate(inputCalendar, true);
        }
    }

    public final void onNextClicked(View v) {
        showNextMonth();
    }

    public final void onPreviousClicked(View v) {
        showPreviousMonth();
    }

    /**
     * Moves to the first day of the month after the adapter's focus, then refreshes the title, the
     * listener, the rows and the scroll position.
     */
    public void showNextMonth() {
        int aMonth = adapter.getFocusedDate().get(Calendar.MONTH);
        int aYear = adapter.getFocusedDate().get(Calendar.YEAR);
        int newMonth = aMonth + 1;
        // A focus in month 11 gives month 0 of the next year.
        if (aMonth == 11) {
            newMonth = 0;
            ++aYear;
        }
        inputCalendar.set(Calendar.YEAR, aYear);
        inputCalendar.set(Calendar.MONTH, newMonth);
        inputCalendar.set(Calendar.DAY_OF_MONTH, 1);
        adapter.focusDate(inputCalendar);

        setMonthDisplayed(adapter.getFocusedDate());
        // The month listener is optional.
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChanged();
        }

        invalidateVisibleChildren();

        // Scrolls to inputCalendar, which still holds the first of the new month, or to
        // maxCalendar if that day lies past the range.
        clampToRange();
    }

    /**
     * Works like showNextMonth but clamps to minCalendar before focusing, because focusDate
     * computes a week index that computeWeekIndex rejects for days before the minimum.
     */
    public void showPreviousMonth() {
        int aMonth = adapter.getFocusedDate().get(Calendar.MONTH);
        int aYear = adapter.getFocusedDate().get(Calendar.YEAR);
        int newMonth = aMonth - 1;
        // Month 0 wraps to month 11 of the previous year.
        if (aMonth == 0) {
            newMonth = 11;
            --aYear;
        }
        inputCalendar.set(Calendar.YEAR, aYear);
        inputCalendar.set(Calendar.MONTH, newMonth);
        inputCalendar.set(Calendar.DAY_OF_MONTH, 1);
        if (inputCalendar.before(minCalendar)) {
            inputCalendar.setTimeInMillis(minCalendar.getTimeInMillis());
        }
        adapter.focusDate(inputCalendar);

        setMonthDisplayed(adapter.getFocusedDate());
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChanged();
        }

        invalidateVisibleChildren();

        clampToRange();
    }

    /**
     * Only redraws the rows that are laid out; it does not rebind them.
     */
    public final void invalidateVisibleChildren() {
        for (int i = 0, count = listView.getChildCount(); i < count; ++i) {
            listView.getChildAt(i).invalidate();
        }
    }

    /**
     * Compares each calendar's own day-of-year and year fields, so two calendars in different
     * zones can match at different instants.
     */
    public final boolean isSameDay(Calendar first, Calendar second) {
        return (first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR)
                && (first.get(Calendar.YEAR) == second.get(Calendar.YEAR)));
    }

    public static int getOutsideMonthColor() {
        return outsideMonthColor;
    }

    public static int getInMonthColor() {
        return inMonthColor;
    }

    // Holds and binds the day cells of one week row.
    public class WeekViewHolder {

        /**
         * Month and year of the adapter focus, copied by bindWeek; the click handler resolves a
         * tapped number against them.
         */
        public int month, year;
        /**
         * One entry per column: whether the day lies in the displayed month, and its number, or an
         * empty string when it is outside the range.
         */
        public boolean[] inMonth;
        public String[] dayLabels;

        public View weekRow;

        /**
         * Must follow bindWeek, which fills dayLabels, inMonth, month and year. Each
         * ConstraintLayout child gets its label and a click handler, and then days that are
         * selected, today or have orders get extra styling; other children of the row are skipped.
         */
        public final void bindDayCells(final int weekPosition) {
            Calendar cal = Calendar.getInstance();
            Calendar today = Calendar.getInstance();
            // today is midnight of the current day and cal is cleared, so that set(year, month,
            // day) builds values with no time of day that Calendar.equals can match.
            today.clear();
            today.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            cal.clear();

            for (int i = 0; i < 7; i++) {
                if (((ViewGroup) weekRow).getChildAt(i) instanceof ConstraintLayout) {

                    final View v = ((ViewGroup) weekRow).getChildAt(i);

                    bindDayLabel(v, dayLabels[i], inMonth[i]);

                    v.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Taps do nothing while no date listener is set.
                            if (dateChangeListener != null) {
                                Calendar calDay = Calendar.getInstance();

                                calDay.clear();

                                // Cells outside the min/max range carry an empty label and are
                                // not selectable.
                                String dayLabel = ((TextView) v.findViewById(R.id.tvDayNumber)).getText().toString();
                                if (dayLabel.isEmpty()) {
                                    return;
                                }
                                int day = Integer.valueOf(dayLabel);

                                // days of the neighbouring months shown in the first or last rows
                                if (weekPosition < 2 && day > 15)
                                    month -= 1;
                                else if (weekPosition > 3 && day < 15)
                                    month += 1;

                                // For neighbouring-month days the month was shifted: a number
                                // above 15 in the first two rows counts as the previous month, and
                                // one below 15 after the fourth row as the next. Calendar.set
                                // rolls a month of -1 or 12 into the adjacent year.
                                calDay.set(year, month, day);

                                setSelectedDate(calDay.getTimeInMillis());

                                dateChangeListener.onDateChanged(calDay);

                                // Moves the focus to the first of the tapped day's month, so
                                // tapping a neighbour-month day pages to that month.
                                Calendar newFocus = Calendar.getInstance();

                                newFocus.set(Calendar.YEAR, calDay.get(Calendar.YEAR));
                                newFocus.set(Calendar.MONTH, calDay.get(Calendar.MONTH));
                                newFocus.set(Calendar.DAY_OF_MONTH, 1);

                                adapter.focusDate(newFocus);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });

                    // Out-of-range cells keep their blank label and get no styling.
                    if (dayLabels[i].isEmpty()) {
                        continue;
                    }
                    if (inMonth[i]) {
                        cal.set(year, month, Integer.parseInt(dayLabels[i]));

                        // All styled branches need a non-null map. A day with orders shows its
                        // count, and selected takes precedence over today; a day without orders is
                        // styled only when it is selected or today, and those two states then
                        // combine.
                        if (datesWithOrders != null && datesWithOrders.containsKey(cal)) {

                            if (cal.equals(selectedCalendar)) {
                                styleDayCell(v, ((Integer) datesWithOrders.get(cal)),
                                        EnumSet.of(DayState.DAY_WITH_ORDER, DayState.DAY_SELECTED));
                            } else if (cal.equals(today)) {
                                styleDayCell(v, ((Integer) datesWithOrders.get(cal)),
                                        EnumSet.of(DayState.DAY_WITH_ORDER, DayState.DAY_CURRENT));
                            } else {
                                styleDayCell(v, ((Integer) datesWithOrders.get(cal)),
                                        EnumSet.of(DayState.DAY_WITH_ORDER));
                            }
                        } else if (datesWithOrders != null && cal.equals(selectedCalendar)) {
                            if (cal.equals(today)) {
                                styleDayCell(v, (Integer) datesWithOrders.get(cal),
                                        EnumSet.of(DayState.DAY_SELECTED, DayState.DAY_CURRENT));
                            } else {
                                styleDayCell(v, ((Integer) datesWithOrders.get(cal)),
                                        EnumSet.of(DayState.DAY_SELECTED));
                            }
                        } else if (cal.equals(today) && datesWithOrders != null) {
                            styleDayCell(v, ((Integer) datesWithOrders.get(cal)),
                                    EnumSet.of(DayState.DAY_CURRENT));
                        }
                    } else {
                        // A neighbour-month number above 15 means the previous month, otherwise
                        // the next, with the year wrapping at December and January. For example,
                        // 30 shown while month is 0 resolves to month 11 of year - 1. These cells
                        // only get the order indicator.
                        int day = Integer.parseInt(dayLabels[i]);
                        if (day > 15) {
                            if (month == 0)
                                cal.set((year - 1), 11, day);
                            else
                                cal.set(year, (month - 1), day);
                        } else {
                            if (month == 11)
                                cal.set((year + 1), 0, day);
                            else
                                cal.set(year, (month + 1), day);
                        }

                        if (datesWithOrders != null && datesWithOrders.containsKey(cal)) {
                            styleDayCell(v, ((Integer) datesWithOrders.get(cal)), EnumSet.of(DayState.DAY_WITH_ORDER));
                        }
                    }
                }
            }
        }

        /**
         * Creates a square view sized from calendar_order_indicator_size, with LinearLayout params
         * because it goes into the llNumberOfOrders row.
         */
        public final View createOrderIndicator(int resIdBackground) {
            int dimension = (int) hostContext.getResources().getDimension(R.dimen.calendar_order_indicator_size);
            View view = new View(hostContext);
            view.setLayoutParams(new LinearLayout.LayoutParams(dimension, dimension));
            view.setBackgroundResource(resIdBackground);

            return view;
        }

        public WeekViewHolder(View weekRow) {
            this.weekRow = weekRow;
        }

        /**
         * Starts from minCalendar plus weekIndex weeks and backs up to Monday. It then walks seven
         * days, marking each as inside iMonth or not and leaving blank any day outside the range.
         * inputCalendar serves as the cursor and is overwritten.
         */
        public void bindWeek(int weekPosition, int weekIndex, int iMonth, Calendar focusedCalendar) {
            month = focusedCalendar.get(Calendar.MONTH);
            year = focusedCalendar.get(Calendar.YEAR);
            inputCalendar.setTimeInMillis(minCalendar.getTimeInMillis());
            inputCalendar.add(Calendar.WEEK_OF_YEAR, weekIndex);
            inputCalendar.setFirstDayOfWeek(Calendar.MONDAY);
            this.dayLabels = new String[7];
            this.inMonth = new boolean[7];
            // For example, a Thursday (5) gives a diff of -3, which lands on that week's Monday.
            int diff = Calendar.MONDAY - inputCalendar.get(Calendar.DAY_OF_WEEK);
            inputCalendar.add(Calendar.DAY_OF_MONTH, diff);

            for (int i = 0; i < 7; i++) {
                boolean monthUnchanged = (inputCalendar.get(Calendar.MONTH) == iMonth);
                this.inMonth[i] = monthUnchanged;
                if (!inputCalendar.before(minCalendar) && !inputCalendar.after(maxCalendar)) {
                    this.dayLabels[i] = Integer.toString(inputCalendar.get(Calendar.DAY_OF_MONTH));
                } else {
                    this.dayLabels[i] = "";
                }

                inputCalendar.add(Calendar.DAY_OF_MONTH, 1);
            }

            // Step back into the week when it ended on the last day of a month.
            if (inputCalendar.get(Calendar.DAY_OF_MONTH) == 1) {
                inputCalendar.add(Calendar.DAY_OF_MONTH, -1);
            }
        }

        /**
         * Resets a reused cell to its plain state: sets the number, hides the order row, picks the
         * in- or out-of-month color and clears any background, so styleDayCell only has to add
         * states.
         */
        public final void bindDayLabel(View v, String label, boolean inMonth) {
            TextView tvDayNumber = (TextView) v.findViewById(R.id.tvDayNumber);
            tvDayNumber.setText(label);
            v.findViewById(R.id.llNumberOfOrders).setVisibility(View.INVISIBLE);
            if (inMonth) {
                tvDayNumber.setTextColor(getInMonthColor());
            } else {
                tvDayNumber.setTextColor(getOutsideMonthColor());
            }
            tvDayNumber.setBackground(null);
        }

        /**
         * Applies at most one background, chosen in the order selected-and-today, selected, today,
         * and turns the text white for any of them. numberOfOrders is unboxed only when
         * DAY_WITH_ORDER is present, and there it must be non-null.
         */
        public final void styleDayCell(View v, Integer numberOfOrders, EnumSet<DayState> states) {
            TextView tvDayNumber = (TextView) v.findViewById(R.id.tvDayNumber);
            LinearLayout llNumberOfOrders = (LinearLayout) v.findViewById(R.id.llNumberOfOrders);
            llNumberOfOrders.setVisibility(View.INVISIBLE);
            // clear out previous state bindings
            tvDayNumber.setBackground(null);

            if (states.containsAll(EnumSet.of(DayState.DAY_SELECTED, DayState.DAY_CURRENT))) {
                tvDayNumber.setBackgroundResource(R.drawable.calendar_cell_back_current_day_selected);
                tvDayNumber.setTextColor(Color.WHITE);
            } else if (states.containsAll(EnumSet.of(DayState.DAY_SELECTED))) {
                tvDayNumber.setBackgroundResource(R.drawable.calendar_cell_back_day_selected);
                tvDayNumber.setTextColor(Color.WHITE);
            } else if (states.containsAll(EnumSet.of(DayState.DAY_CURRENT))) { // звичайний сьогоднішній день
                tvDayNumber.setBackgroundResource(R.drawable.calendar_cell_back_current_day);
                tvDayNumber.setTextColor(Color.WHITE);
            }

            if (states.containsAll(EnumSet.of(DayState.DAY_WITH_ORDER))) {
                llNumberOfOrders.setVisibility(View.VISIBLE);
                addOrderIndicators(llNumberOfOrders, numberOfOrders);
            }
        }

        /**
         * More than three orders draw two dots and a "more" marker; otherwise there is one dot per
         * order, so 5 gives three views and 2 gives two, and zero adds none. Old indicators are
         * removed first because cells are reused.
         */
        public final void addOrderIndicators(LinearLayout llNumberOfOrders, int numberOfOrders) {

            llNumberOfOrders.removeAllViews();

            if (numberOfOrders > 3) {
                for (int i = 0; i < 2; i++) {
                    llNumberOfOrders.addView(createOrderIndicator(R.drawable.calendar_orders_item));
                }
                llNumberOfOrders.addView(createOrderIndicator(R.drawable.ic_6dp_calendar_order_more));
            } else {
                for (int i = 0; i < numberOfOrders; i++) {
                    llNumberOfOrders.addView(createOrderIndicator(R.drawable.calendar_orders_item));
                }
            }
        }

    }

    /**
     * Serves six week rows around focusedCalendar. baseWeek is the focus's week index from
     * minCalendar and baseWeekOfYear its WEEK_OF_MONTH, and getWeekForPosition offsets from them.
     * Its own displayedMonth, separate from the outer field, decides which days are colored as
     * inside the month.
     */
    public class WeekAdapter extends BaseAdapter implements OnTouchListener {

        public int baseWeek;
        public GestureDetector gestureDetector;
        public int baseWeekOfYear;
        public int displayedMonth;

        public WeekAdapter(Context context) {
            setHostContext(CalendarView.this, context);
            gestureDetector = new GestureDetector(context, new SingleTapListener());
            updateWeekBounds();
        }

        // updates bounds around the current 'page'
        public final void updateWeekBounds() {
            // computeWeekIndex throws for a focus before minCalendar, so the focus must already be
            // in range.
            baseWeek = computeWeekIndex(getFocusedDate());
            baseWeekOfYear = getFocusedDate().get(Calendar.WEEK_OF_MONTH);
        }

        @Override
        public int getCount() {
            return 6; // 1-6 week(s)
        }

        @Override
        public Object getItem(int position) {
            return null; // we only return views
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Rows are recycled: a reused row keeps its holder in the tag and is rebound, and a
            // new row gets a new holder.
            WeekViewHolder weekViewHolder = null;
            if (convertView != null) {
                weekViewHolder = (WeekViewHolder) convertView.getTag();
                weekViewHolder.bindWeek(position, getWeekForPosition(position), displayedMonth, this.getFocusedDate());
            } else {
                convertView = View.inflate(hostContext, R.layout.calendar_week, null);
                weekViewHolder = new WeekViewHolder(convertView);
                weekViewHolder.bindWeek(position, getWeekForPosition(position), displayedMonth, this.getFocusedDate());
                convertView.setTag(weekViewHolder);
            }

            weekViewHolder.bindDayCells(position);

            return convertView;
        }

        public Calendar getFocusedDate() {
            return focusedCalendar;
        }

        // maps a list position to a week index counted from the min date
        public final int getWeekForPosition(int position) {
            // The focus's row returns baseWeek, and each other row differs by one week per
            // position; a Sunday focus skips the +1 shift. Example: a focus on a Wednesday with
            // WEEK_OF_MONTH 1 and baseWeek 10 turns position 0 into 1 and returns 10, and position
            // 1 returns 11.
            int firstDayOfWeek = getFocusedDate().get(Calendar.DAY_OF_WEEK);
            if (firstDayOfWeek != Calendar.SUNDAY) {
                position += 1;
            }
            if (position == baseWeekOfYear) {
                return baseWeek;
            }
            return baseWeek - baseWeekOfYear + position;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Consumes the touch only when the list is enabled and the detector reports a single
            // tap; inputCalendar is then selected if it lies within the range.
            if (listView.isEnabled() && gestureDetector.onTouchEvent(event)) {
                if (inputCalendar.before(minCalendar)
                        || inputCalendar.after(maxCalendar)) {

                } else {
                    selectDate(inputCalendar);
                }
                return true;
            }
            return false;
        }

        /**
         * Stores the selection, then moves the adapter focus, which throws for days before
         * minCalendar, and then updates the title.
         */
        public void selectDate(Calendar date) {
            setSelectedDate(date.getTimeInMillis());
            focusDate(date);
            setMonthDisplayed(date);
        }

        /**
         * Rebinds the rows only when the month actually changes.
         */
        public void setDisplayedMonth(int month) {
            if (this.displayedMonth == month) {
                return;
            }
            this.displayedMonth = month;
            notifyDataSetChanged();
        }

        public class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                return true;
            }
        }

        /**
         * Moves the focus to the given day and refreshes the week rows.
         * @param date The new calendar.
         */
        public void focusDate(Calendar date) {
            // The same day of the same year returns early without rebinding, even if the time of
            // day differs.
            if (date.get(Calendar.DAY_OF_YEAR) == getFocusedDate().get(Calendar.DAY_OF_YEAR)
                    && date.get(Calendar.YEAR) == getFocusedDate().get(Calendar.YEAR)) {
                return;
            }
            // Writes into the shared focusedCalendar instance, so the outer view's focus moves as
            // well.
            getFocusedDate().setTimeInMillis(date.getTimeInMillis());
            baseWeek = computeWeekIndex(getFocusedDate());
            baseWeekOfYear = getFocusedDate().get(Calendar.WEEK_OF_MONTH);
            int newMonth = getFocusedDate().get(Calendar.MONTH);
            // Sets the field directly; the single notifyDataSetChanged call below rebinds the
            // rows.
            this.displayedMonth = newMonth;
            // weeks start on Monday, so a Sunday belongs to the previous week
            if (getFocusedDate().get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                --baseWeekOfYear;
            }
            notifyDataSetChanged();
        }
    }

    public interface OnDateChangeListener {
        void onDateChanged(Calendar date);
    } // onDateChangeListener

    public interface OnMonthChangeListener {
        void onMonthChanged();
    } // onMonthChangeListener

    /**
     * Called from WeekAdapter's constructor; it replaces the context stored by CalendarView's
     * constructor.
     */
    public static void setHostContext(CalendarView calendarView, Context hostContext) {
        calendarView.hostContext = hostContext;
    }

    public static WeekAdapter getAdapter(CalendarView cal) {
        return cal.adapter;
    }

    /**
     * Lets callers run the private setMonthDisplayed.
     */
    public static void showMonth(CalendarView cal, Calendar calendar) {
        cal.setMonthDisplayed(calendar);
    }

    public static Calendar getFocusedCalendar(CalendarView cal) {
        return cal.focusedCalendar;
    }

    public static Context getHostContext(CalendarView cal) {
        return cal.hostContext;
    }

    public static Map getDatesWithOrders(CalendarView cal) {
        return cal.datesWithOrders;
    }

    /**
     * Throws IllegalArgumentException for dates before the minimum, as computeWeekIndex does.
     */
    public static int weekIndexOf(CalendarView calendarView, Calendar aHost) {
        return calendarView.computeWeekIndex(aHost);
    }

    public static Calendar getInputCalendar(CalendarView aHost) {
        return aHost.inputCalendar;
    }

    public static Calendar getSelectedCalendar(CalendarView aHost) {
        return aHost.selectedCalendar;
    }

    public static Calendar getMinCalendar(CalendarView aHost) {
        return aHost.minCalendar;
    }

    public static Calendar getMaxCalendar(CalendarView aHost) {
        return aHost.maxCalendar;
    }

    public static UnscrollableListView getListView(CalendarView aHost) {
        return aHost.listView;
    }

    public static OnDateChangeListener getDateChangeListener(CalendarView aHost) {
        return aHost.dateChangeListener;
    }
}
