package com.IxviLin.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.IxviLin.R;
import com.IxviLin.adapter.BackgroundPagerAdapter;

/**
 * Pages of the diary page backgrounds; a page's tick saves it.
 */
public class SelectBackgroundActivity extends AppCompatActivity {

    /** The saved "background" is 1-based into this. */
    public static final int[] backgrounds = { R.drawable.background_1, R.drawable.background_2, R.drawable.background_3 };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new BackgroundPagerAdapter(this, backgrounds));
        setContentView(pager);
    }
}
