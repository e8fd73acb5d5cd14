package com.IxviLin.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class ThemeColors {

    /** The themes' colours, in the order of ThemeDialog's swatches. */
    private static final int[] COLORS = { 0xFF3F51B5, 0xFFE91E63, 0xFF009688, 0xFFFF5722, 0xFF673AB7, 0xFF4CAF50 };

    /**
     * The colour of the saved theme; the first when none is saved.
     */
    public static int getThemeColor(Context context) {
        return COLORS[PreferenceManager.getDefaultSharedPreferences(context).getInt("theme", 0)];
    }
}
