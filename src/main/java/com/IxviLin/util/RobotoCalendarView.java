package com.IxviLin.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A month of days, Sunday first, with buttons to the previous and the next month. Today is bold,
 * the chosen day is filled, and the listed days (memories) are marked.
 */
public class RobotoCalendarView extends LinearLayout {

    public interface CalendarListener {
        void onDateSelected(Date date);

        void onNextMonth();

        void onPreviousMonth();
    }

    private static final int SELECTED_COLOR = 0xFF3F51B5, MARKED_COLOR = 0xFFFFE082;

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("d-M-yyyy");
    private final TextView monthText;
    private final TextView[] dayViews = new TextView[42];
    private CalendarListener listener;
    private Calendar month;
    private Date currentDay, selectedDay;
    private List<String> markedDates = new ArrayList<String>();

    public RobotoCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        Button previous = new Button(context);
        previous.setText("<");
        previous.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPreviousMonth();
            }
        });
        Button next = new Button(context);
        next.setText(">");
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNextMonth();
            }
        });
        monthText = new TextView(context);
        monthText.setGravity(Gravity.CENTER);
        header.addView(previous);
        header.addView(monthText, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        header.addView(next);
        addView(header);
        for (int week = 0; week < 6; week++) {
            LinearLayout row = new LinearLayout(context);
            for (int day = 0; day < 7; day++) {
                final TextView dayView = new TextView(context);
                dayView.setGravity(Gravity.CENTER);
                dayView.setPadding(0, 16, 0, 16);
                dayView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Calendar date = (Calendar) month.clone();
                        date.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dayView.getText().toString()));
                        listener.onDateSelected(date.getTime());
                    }
                });
                dayViews[week * 7 + day] = dayView;
                row.addView(dayView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(row);
        }
    }

    public void setRobotoCalendarListener(CalendarListener listener) {
        this.listener = listener;
    }

    public void markCurrentDay(Date date) {
        currentDay = date;
        showDays();
    }

    public void markSelectedDay(Date date) {
        selectedDay = date;
        showDays();
    }

    /**
     * Shows the month of calendar, marking each day whose d-M-yyyy date is in dates.
     */
    public void showMonth(Calendar calendar, List<String> dates) {
        month = (Calendar) calendar.clone();
        markedDates = dates;
        showDays();
    }

    private void showDays() {
        if (month == null) {
            return;
        }
        monthText.setText(new SimpleDateFormat("MMMM yyyy").format(month.getTime()));
        String current = currentDay == null ? "" : dateFormat.format(currentDay);
        String selected = selectedDay == null ? "" : dateFormat.format(selectedDay);
        Calendar day = (Calendar) month.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        int offset = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < dayViews.length; i++) {
            int dayOfMonth = i - offset + 1;
            if (dayOfMonth < 1 || dayOfMonth > days) {
                dayViews[i].setVisibility(INVISIBLE);
                continue;
            }
            day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            String date = dateFormat.format(day.getTime());
            dayViews[i].setVisibility(VISIBLE);
            dayViews[i].setText("" + dayOfMonth);
            dayViews[i].setTypeface(null, date.equals(current) ? Typeface.BOLD : Typeface.NORMAL);
            dayViews[i].setTextColor(date.equals(selected) ? Color.WHITE : Color.BLACK);
            dayViews[i].setBackgroundColor(date.equals(selected) ? SELECTED_COLOR
                    : markedDates.contains(date) ? MARKED_COLOR : Color.TRANSPARENT);
        }
    }
}
