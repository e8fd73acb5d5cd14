package com.IxviLin.util;

import android.app.Dialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.IxviLin.R;
import com.IxviLin.adapter.ThemeAdapter;

/**
 * A grid of the theme swatches; a tap saves that theme and closes.
 */
public class ThemeDialog extends Dialog {

    /** In the order of ThemeColors.COLORS. */
    private static final int[] SWATCHES = { R.drawable.theme_1, R.drawable.theme_2, R.drawable.theme_3,
            R.drawable.theme_4, R.drawable.theme_5, R.drawable.theme_6 };

    public ThemeDialog(final Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        GridView grid = new GridView(context);
        grid.setNumColumns(3);
        grid.setAdapter(new ThemeAdapter(context, SWATCHES));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("theme", position).commit();
                dismiss();
            }
        });
        setContentView(grid);
    }
}
