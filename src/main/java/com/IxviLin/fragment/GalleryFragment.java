/*
 * Shows a month calendar above a list of the diary entries for the selected day. Picking a date
 * formats it with dateFormat, asks DiaryDao for that day's entries, rebuilds the list adapter and
 * passes the date to the host MainActivity. The month on screen is the current month shifted by
 * diff, which the next and previous month callbacks change before refreshCalendar redraws it with
 * that month's marked days. Tapping an entry opens DisplayMemory under request code 1, and the
 * list is reloaded when that screen reports a deletion.
 */
package com.IxviLin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.IxviLin.R;
import com.IxviLin.adapter.MemoryListAdapter;
import com.IxviLin.activity.DisplayMemory;
import com.IxviLin.activity.MainActivity;
import com.IxviLin.database.DiaryDao;
import com.IxviLin.model.DiaryEntry;
import com.IxviLin.util.RobotoCalendarView;
import com.IxviLin.util.RobotoCalendarView.CalendarListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GalleryFragment extends Fragment implements CalendarListener {

    private View rootView;
    private RobotoCalendarView calendarView;
    private Calendar calendar;
    /**
     * Month offset from the current month, where 0 is this month; two onNextMonth calls and then
     * one onPreviousMonth leave it at 1.
     */
    private int diff;
    /**
     * Day and month carry no leading zeros, so day 5 of month 3 becomes "5-3-" followed by the
     * four-digit year; this string is the key passed to getNotesByDate.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("d-M-yyyy");
    private List<DiaryEntry> diaries;
    private ListView listView;
    private MemoryListAdapter adapter;
    /**
     * Starts as today and is kept in step with the calendar, so a reload after a deletion queries
     * the same day the user is viewing.
     */
    private String seletedDate = "";
    private MainActivity mainActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frament_calendar, null);

        calendarView = (RobotoCalendarView) rootView.findViewById(R.id.robotoCalendarPicker);
        calendarView.setRobotoCalendarListener(this);
        // Reset on every view creation, so the calendar always reopens on the current month.
        diff = 0;
        calendar = Calendar.getInstance(Locale.getDefault());
        calendarView.markCurrentDay(calendar.getTime());
        calendarView.markSelectedDay(calendar.getTime());
        seletedDate = dateFormat.format(calendar.getTime());

        listView = (ListView) rootView.findViewById(R.id.list_view_calendar);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), DisplayMemory.class);
                // The position indexes diaries, so diaries and the adapter must always be replaced
                // together or a tap would open the wrong entry.
                intent.putExtra("id", diaries.get(position).getId());
                startActivityForResult(intent, 1);
            }
        });
        diaries = new DiaryDao(getActivity()).getNotesByDate(seletedDate);
        adapter = new MemoryListAdapter(getActivity(), diaries);
        listView.setAdapter(adapter);

        // The cast requires the host activity to be a MainActivity; onDateSelected relies on it.
        mainActivity = (MainActivity) getActivity();
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == getActivity().RESULT_OK && data != null) {
                String delete = data.getStringExtra("delete");
                // The list is reloaded only when the viewer returns "delete" set to "yes"; any
                // other result leaves it as it was.
                if (delete != null && delete.equals("yes")) {
                    diaries = new DiaryDao(getActivity()).getNotesByDate(seletedDate);
                    adapter = new MemoryListAdapter(getActivity(), diaries);
                    listView.setAdapter(adapter);
                }
            }
        }

    }

    @Override
    public void onResume() {
        // Redraws the month on every resume, so days that gained entries in other screens get
        // their marks.
        refreshCalendar();
        super.onResume();
    }

    @Override
    public void onDateSelected(Date date) {
        calendarView.markSelectedDay(date);
        seletedDate = dateFormat.format(date);
        diaries = new DiaryDao(getActivity()).getNotesByDate(seletedDate);
        adapter = new MemoryListAdapter(getActivity(), diaries);
        listView.setAdapter(adapter);
        mainActivity.setReportDate(seletedDate);
    }

    @Override
    public void onNextMonth() {
        diff++;
        refreshCalendar();
    }

    @Override
    public void onPreviousMonth() {
        diff--;
        refreshCalendar();
    }

    private void refreshCalendar() {
        // Rebuilt from now rather than stepping the stored calendar, so diff is always the total
        // offset: with diff -1 in January this yields December of the previous year.
        calendar = Calendar.getInstance(Locale.getDefault());
        calendar.add(Calendar.MONTH, diff);
        int month = calendar.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, so December (11) is requested as 12; only the month number
        // is passed, not the year.
        List<String> events = new DiaryDao(getActivity()).getDatesByMonth(month + 1);
        calendarView.showMonth(calendar, events);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_calendar, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = false;
        switch (item.getItemId()) {

            case R.id.hide_calendar:
                if (calendarView.getVisibility() == View.VISIBLE) {
                    calendarView.setVisibility(View.GONE);
                } else {
                    calendarView.setVisibility(View.VISIBLE);
                }
                consumed = true;
                break;

            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }

        return consumed;
    }
}
