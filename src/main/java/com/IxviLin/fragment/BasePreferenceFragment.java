package com.IxviLin.fragment;

import android.preference.PreferenceFragment;

/**
 * Base of the preference screens; MainActivity shows them with getFragmentManager().
 */
public class BasePreferenceFragment extends PreferenceFragment {
}
