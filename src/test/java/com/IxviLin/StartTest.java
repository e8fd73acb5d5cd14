package com.IxviLin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.c.a.DrawerArrowDrawable;
import android.view.Menu;
import android.widget.ListView;

import com.IxviLin.activity.MainActivity;
import com.IxviLin.fragment.PersonalizationFragment;
import com.IxviLin.fragment.SecurityFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensTheMemoriesList() throws Exception {
        MainActivity main = App.start();
        assertTrue(main.getApplication() instanceof HandyDiary);
        ListView list = (ListView) main.findViewById(R.id.list_view);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void drawerOpensTheSixScreens() throws Exception {
        MainActivity main = App.start();
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertEquals(6, drawer.size());
        App.menu(main, android.R.id.home);
        Canvas frame = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            main.getWindow().getDecorView().draw(frame);
        }
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        App.drawer(main, R.id.nav_calendar);
        assertNotNull(main.findViewById(R.id.robotoCalendarPicker));
        App.drawer(main, R.id.nav_images);
        assertNotNull(main.findViewById(R.id.grid_all_image));
        App.drawer(main, R.id.nav_trash);
        assertNotNull(main.findViewById(R.id.list_view_trash));
        App.drawer(main, R.id.nav_personalization);
        assertNull(main.findViewById(R.id.list_view_trash));
        assertTrue(main.getFragmentManager().findFragmentById(R.id.content_frame) instanceof PersonalizationFragment);
        App.drawer(main, R.id.nav_security);
        assertTrue(main.getFragmentManager().findFragmentById(R.id.content_frame) instanceof SecurityFragment);
        App.drawer(main, R.id.nav_memories);
        assertNull(main.getFragmentManager().findFragmentById(R.id.content_frame));
        assertNotNull(main.findViewById(R.id.list_view));
    }

    @Test
    public void drawerArrowMorphsFromBarsToArrow() throws Exception {
        DrawerArrowDrawable arrow = new DrawerArrowDrawable(App.start());
        int size = arrow.getIntrinsicWidth();
        assertTrue(size > 0);
        arrow.setBounds(0, 0, size, size);
        Bitmap bars = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        arrow.setProgress(0);
        arrow.draw(new Canvas(bars));
        Bitmap arrowHead = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        arrow.setProgress(1);
        arrow.draw(new Canvas(arrowHead));
        assertTrue(bars.getPixel(size / 2, size / 2) != 0);
        assertTrue(!bars.sameAs(arrowHead));
    }
}
