package com.IxviLin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ListView;

import com.IxviLin.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensTheMemoriesList() throws Exception {
        MainActivity main = App.start();
        ListView list = (ListView) main.findViewById(R.id.list_view);
        assertNotNull(list);
        assertEquals(0, list.getAdapter().getCount());
    }
}
