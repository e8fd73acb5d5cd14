/*
 * Feeds an adapter view with one image cell per theme drawable resource id, set as the cell's
 * background. Cells are inflated from theme_item only when no recycled view is given, and the
 * ImageView is cached in a ViewHolder tag.
 */
package com.IxviLin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.IxviLin.R;

public class ThemeAdapter extends BaseAdapter {

    private Context context;
    /**
     * Drawable ids. The array length is the cell count and each index is a cell position.
     */
    private int[] themeResources;
    private LayoutInflater inflater;
    private View currentView;

    public ThemeAdapter(Context context, int []themeResources) {
        this.context = context;
        this.themeResources = themeResources;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return themeResources.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns the drawable resource id boxed as an Integer, which callers can use to find the
        // chosen theme.
        return themeResources[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        currentView = convertView;
        ViewHolder viewHolder;
        if (convertView == null) {

            viewHolder = new ViewHolder();
            currentView = inflater.inflate(R.layout.theme_item, null);
            viewHolder.imageView = (ImageView) currentView.findViewById(R.id.image_theme);
            currentView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) currentView.getTag();
        }

        // Set on every bind, so a recycled cell always shows the drawable for its current
        // position.
        viewHolder.imageView.setBackgroundResource(themeResources[i]);

        return currentView;
    }
    private class ViewHolder {
        ImageView imageView;
    }
}
