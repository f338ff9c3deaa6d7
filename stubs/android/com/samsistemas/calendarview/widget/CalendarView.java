// Stand-in for the samsistemas CalendarView library (not served in the form called): a month grid
// (header with previous/next, weekday row, six weeks of day cells) reporting clicked dates.
package com.samsistemas.calendarview.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Draws a month grid as nested LinearLayouts: init builds a header with previous and next buttons
 * around a title, plus an empty grid, and every setter and month change calls render, which
 * rebuilds the grid from scratch. render writes a weekday row starting at firstDayOfWeek, then 42
 * day cells beginning on the first column on or before the 1st. Each cell is tagged with its date,
 * and clicks reach the listener only for in-month cells or when overflow dates are visible.
 */
public class CalendarView extends LinearLayout {

    /** Told the date (midnight, local time) of a clicked day cell. */
    public interface OnDateClickListener {
        void onDateClick(Date date);
    }

    private int firstDayOfWeek = Calendar.SUNDAY;
    private boolean overflowDateVisible = true;
    private Calendar currentDay;
    private Calendar month = startOfMonth(Calendar.getInstance());
    private OnDateClickListener listener;
    private TextView title;
    private LinearLayout grid;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(getContext());
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        Button previous = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
        previous.setText("<");
        previous.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                month.add(Calendar.MONTH, -1);
                render();
            }
        });
        Button next = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
        next.setText(">");
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                month.add(Calendar.MONTH, 1);
                render();
            }
        });
        title = new TextView(getContext());
        title.setGravity(Gravity.CENTER);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        header.addView(previous);
        header.addView(title, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        header.addView(next);
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        grid = new LinearLayout(getContext());
        grid.setOrientation(VERTICAL);
        addView(grid, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        render();
    }

    /** First column of each week, a Calendar.SUNDAY..SATURDAY constant. */
    public void setFirstDayOfWeek(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
        render();
    }

    /** Whether cells of the previous and next month that fill the grid show their dates. */
    public void setIsOverflowDateVisible(boolean visible) {
        this.overflowDateVisible = visible;
        render();
    }

    /** The day drawn as today (highlighted). */
    public void setCurrentDay(Date date) {
        currentDay = Calendar.getInstance();
        currentDay.setTime(date);
        render();
    }

    /** Shows the month that contains the given calendar's date. */
    public void a(Calendar calendar) {
        Calendar shown = (Calendar) calendar.clone();
        month = startOfMonth(shown);
        render();
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        this.listener = listener;
    }

    private static Calendar startOfMonth(Calendar c) {
        Calendar m = Calendar.getInstance();
        m.clear();
        m.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
        return m;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a != null && b != null && a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    private void render() {
        if (grid == null) {
            return;
        }
        title.setText(new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(month.getTime()));
        grid.removeAllViews();

        String[] names = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        LinearLayout weekdays = row();
        for (int col = 0; col < 7; col++) {
            int dow = (firstDayOfWeek - 1 + col) % 7 + 1;
            TextView name = cell(names[dow]);
            name.setTextColor(Color.GRAY);
            weekdays.addView(name, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        grid.addView(weekdays);

        Calendar day = (Calendar) month.clone();
        int lead = (day.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        day.add(Calendar.DAY_OF_MONTH, -lead);
        for (int week = 0; week < 6; week++) {
            LinearLayout row = row();
            for (int col = 0; col < 7; col++) {
                final Date date = day.getTime();
                boolean inMonth = day.get(Calendar.MONTH) == month.get(Calendar.MONTH);
                TextView cell = cell(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
                cell.setTag(date);
                if (!inMonth) {
                    cell.setTextColor(Color.LTGRAY);
                    if (!overflowDateVisible) {
                        cell.setText("");
                    }
                }
                if (sameDay(day, currentDay)) {
                    cell.setTypeface(Typeface.DEFAULT_BOLD);
                    cell.setTextColor(Color.WHITE);
                    cell.setBackgroundColor(0xFF0288CE);
                }
                if (inMonth || overflowDateVisible) {
                    cell.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onDateClick(date);
                            }
                        }
                    });
                }
                row.addView(cell, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            grid.addView(row);
        }
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        return row;
    }

    private TextView cell(String text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        cell.setPadding(0, pad, 0, pad);
        return cell;
    }
}
