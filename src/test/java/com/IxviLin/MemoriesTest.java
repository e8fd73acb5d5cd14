package com.IxviLin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.view.menu.ActionMenuItemView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.IxviLin.activity.AddMemoryActivity;
import com.IxviLin.activity.DisplayMemory;
import com.IxviLin.activity.MainActivity;
import com.IxviLin.activity.ShowAllImageViewPager;
import com.IxviLin.database.DiaryDao;
import com.IxviLin.model.DiaryEntry;
import com.IxviLin.util.RobotoCalendarView;
import com.rockerhieu.emojicon.emoji.EmojiDrawables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MemoriesTest {

    private final DiaryDao dao = new DiaryDao(RuntimeEnvironment.getApplication());
    private final String today = new SimpleDateFormat("d-M-yyyy").format(new Date());

    private ListView memories(MainActivity main) {
        return (ListView) main.findViewById(R.id.list_view);
    }

    private View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private int resourceOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void writeAMemoryWithATag() throws Exception {
        MainActivity main = App.start();
        App.menu(main, R.id.action_add);
        AddMemoryActivity add = App.next(main, AddMemoryActivity.class);
        ((EditText) add.findViewById(R.id.edt_title)).setText("Beach");
        ((EditText) add.findViewById(R.id.edt_memory)).setText("Sun and sea");
        add.findViewById(R.id.img_tag).performClick();
        App.tap(App.views(App.dialog().getWindow().getDecorView(), GridView.class).get(0), 3);
        App.menu(add, R.id.action_save_memory);
        assertEquals("Note saved", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());

        DiaryEntry note = dao.getAllNotes().get(0);
        assertEquals(today, note.getDate());
        assertEquals("3", note.getTag());
        App.back(add, main);
        assertEquals(1, memories(main).getAdapter().getCount());
        View row = row(memories(main), 0);
        assertEquals("Beach", ((TextView) row.findViewById(R.id.txt_time)).getText().toString());
        assertEquals(EmojiDrawables.all()[3], resourceOf(row.findViewById(R.id.tag_image_adapter)));
    }

    @Test
    public void showAMemoryAndAllItsPictures() throws Exception {
        dao.insertNote(today, "Party", "Cake", App.picture() + " " + App.picture(), "8:00 PM", "0", "");
        MainActivity main = App.start();
        App.tap(memories(main), 0);
        DisplayMemory display = App.next(main, DisplayMemory.class);
        assertEquals(today, ((TextView) display.findViewById(R.id.txt_display_date)).getText().toString());
        assertEquals("Party", ((TextView) display.findViewById(R.id.txt_display_title)).getText().toString());
        assertEquals("Cake", ((TextView) display.findViewById(R.id.txt_display_memory)).getText().toString());
        assertEquals(EmojiDrawables.all()[0], resourceOf(display.findViewById(R.id.img_display_tag)));
        ViewPager pager = (ViewPager) display.findViewById(R.id.pager_images);
        assertEquals(2, pager.getAdapter().getCount());

        App.views(pager, ImageView.class).get(0).performClick();
        ShowAllImageViewPager pictures = App.next(display, ShowAllImageViewPager.class);
        assertEquals(2, App.views(pictures.getWindow().getDecorView(), ViewPager.class).get(0).getAdapter().getCount());
    }

    @Test
    public void aMemoryWithoutTagOrPicturesShowsTheDefaultEmojiAndNoPager() throws Exception {
        dao.insertNote(today, "Plain", "Text", "", "9:00 AM", "", "");
        MainActivity main = App.start();
        assertEquals(R.drawable.ic_emogi, resourceOf(row(memories(main), 0).findViewById(R.id.tag_image_adapter)));
        App.tap(memories(main), 0);
        DisplayMemory display = App.next(main, DisplayMemory.class);
        assertEquals(View.GONE, display.findViewById(R.id.pager_images).getVisibility());
        assertEquals(R.drawable.ic_emogi, resourceOf(display.findViewById(R.id.img_display_tag)));
    }

    @Test
    public void editAMemory() throws Exception {
        dao.insertNote("1-2-2026", "Old", "Text", "", "9:00 AM", "1", "");
        MainActivity main = App.start();
        App.tap(memories(main), 0);
        DisplayMemory display = App.next(main, DisplayMemory.class);
        App.menu(display, R.id.action_edit);
        AddMemoryActivity edit = App.next(display, AddMemoryActivity.class);
        EditText title = (EditText) edit.findViewById(R.id.edt_title);
        assertEquals("Old", title.getText().toString());
        title.setText("New");
        App.menu(edit, R.id.action_save_memory);
        assertEquals("Note updated", ShadowToast.getTextOfLatestToast());
        List<DiaryEntry> notes = dao.getAllNotes();
        assertEquals(1, notes.size());
        assertEquals("New", notes.get(0).getTitle());
        assertEquals("1-2-2026", notes.get(0).getDate());
        assertEquals("1", notes.get(0).getTag());
    }

    @Test
    public void deleteAMemoryMovesItToTheTrash() throws Exception {
        dao.insertNote(today, "Gone", "Text", "", "9:00 AM", "", "");
        MainActivity main = App.start();
        App.tap(memories(main), 0);
        DisplayMemory display = App.next(main, DisplayMemory.class);
        App.menu(display, R.id.action_delete);
        assertTrue(display.isFinishing());
        App.back(display, main);
        assertEquals(0, memories(main).getAdapter().getCount());
        assertEquals("Gone", dao.getTrashedNotes().get(0).getTitle());
    }

    @Test
    public void reverseAndFilterTheList() throws Exception {
        dao.insertNote(today, "First", "a", "", "9:00 AM", "2", "");
        dao.insertNote(today, "Second", "b", "", "9:00 AM", "", "");
        MainActivity main = App.start();
        App.menu(main, R.id.menu_up_down);
        assertNotNull(App.text(row(memories(main), 0), "Second"));

        App.menu(main, R.id.menu_allNote);
        App.tap(App.views(App.dialog().getWindow().getDecorView(), GridView.class).get(0), 2);
        assertEquals(1, memories(main).getAdapter().getCount());
        assertNotNull(App.text(row(memories(main), 0), "First"));
        for (ActionMenuItemView item : App.views(main.getWindow().getDecorView(), ActionMenuItemView.class)) {
            if (item.getItemData().getItemId() == R.id.menu_allNote) {
                assertEquals(EmojiDrawables.all()[2], shadowOf(item.getItemData().getIcon()).getCreatedFromResId());
            }
        }
    }

    @Test
    public void calendarMarksListsAndChoosesDays() throws Exception {
        Calendar day = Calendar.getInstance();
        int mid = day.get(Calendar.DAY_OF_MONTH) == 15 ? 16 : 15;
        day.set(Calendar.DAY_OF_MONTH, mid);
        String date = new SimpleDateFormat("d-M-yyyy").format(day.getTime());
        dao.insertNote(date, "Mid", "month", "", "9:00 AM", "", "");
        dao.insertNote(today, "Now", "day", "", "9:00 AM", "", "");
        MainActivity main = App.start();
        App.drawer(main, R.id.nav_calendar);
        ListView list = (ListView) main.findViewById(R.id.list_view_calendar);
        assertEquals("Now", ((DiaryEntry) list.getAdapter().getItem(0)).getTitle());
        RobotoCalendarView calendar = (RobotoCalendarView) main.findViewById(R.id.robotoCalendarPicker);
        TextView midDay = App.text(calendar, "" + mid);
        assertEquals(0xFFFFE082, ((ColorDrawable) midDay.getBackground()).getColor());

        midDay.performClick();
        assertEquals(1, list.getAdapter().getCount());
        App.menu(main, R.id.action_add);
        assertEquals(date, shadowOf(main).getNextStartedActivity().getStringExtra("date"));

        String month = new SimpleDateFormat("MMMM yyyy").format(day.getTime());
        App.text(calendar, ">").performClick();
        day.add(Calendar.MONTH, 1);
        assertNotNull(App.text(calendar, new SimpleDateFormat("MMMM yyyy").format(day.getTime())));
        App.text(calendar, "<").performClick();
        assertNotNull(App.text(calendar, month));

        App.menu(main, R.id.hide_calendar);
        assertEquals(View.GONE, calendar.getVisibility());
        App.menu(main, R.id.hide_calendar);
        assertEquals(View.VISIBLE, calendar.getVisibility());
    }

    @Test
    public void allPicturesOpenTheirMemoryOrZoom() throws Exception {
        String used = App.picture();
        String unused = App.picture();
        dao.insertNote(today, "Pic", "t", used, "9:00 AM", "", "");
        MainActivity main = App.start();
        App.drawer(main, R.id.nav_images);
        GridView grid = (GridView) main.findViewById(R.id.grid_all_image);
        assertEquals(2, grid.getAdapter().getCount());
        int usedAt = new File(used).getName().equals(grid.getAdapter().getItem(0)) ? 0 : 1;

        App.tap(grid, usedAt);
        assertEquals(dao.getAllNotes().get(0).getId(), App.next(main, DisplayMemory.class).getIntent().getIntExtra("id", 0));
        App.tap(grid, 1 - usedAt);
        assertEquals(View.VISIBLE, main.findViewById(R.id.expanded_image).getVisibility());
    }

    @Test
    public void trashRestoresOrDeletesForever() throws Exception {
        String picture = App.picture();
        dao.insertNote(today, "Keep", "a", "", "9:00 AM", "", "");
        dao.insertNote(today, "Drop", "b", picture, "9:00 AM", "", "");
        for (DiaryEntry note : dao.getAllNotes()) {
            dao.deleteNote(note.getId());
        }
        MainActivity main = App.start();
        App.drawer(main, R.id.nav_trash);
        ListView trash = (ListView) main.findViewById(R.id.list_view_trash);
        App.tap(trash, 0);
        App.button(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Memory has been restored", ShadowToast.getTextOfLatestToast());
        App.tap(trash, 0);
        App.button(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Memory deleted permanently", ShadowToast.getTextOfLatestToast());
        assertEquals(0, trash.getAdapter().getCount());
        assertFalse(new File(picture).exists());

        App.drawer(main, R.id.nav_memories);
        assertEquals(1, memories(main).getAdapter().getCount());
        assertNotNull(App.text(row(memories(main), 0), "Keep"));
    }
}
