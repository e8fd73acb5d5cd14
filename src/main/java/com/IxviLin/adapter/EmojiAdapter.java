/*
 * Feeds an adapter view with one image cell per drawable resource id, set as the cell's
 * background. getView inflates item_emoji only when no recycled view is given, and caches its
 * ImageView in a ViewHolder tag so reused cells skip the lookup.
 */
package com.IxviLin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.IxviLin.R;

public class EmojiAdapter extends BaseAdapter {

    private Context context;
    private int[] emojiResources;
    private LayoutInflater inflater;
    /**
     * Kept as a field but only meaningful within one getView call; each call overwrites it.
     */
    private View currentView;

    public EmojiAdapter(Context context, int []emojiResources) {
        this.context = context;
        this.emojiResources = emojiResources;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return emojiResources.length;
    }

    @Override
    public Object getItem(int i) {

        // Returns the resource id boxed as an Integer, not a view or drawable.
        return emojiResources[i];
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
            currentView = inflater.inflate(R.layout.item_emoji, null);
            viewHolder.imageView = (ImageView) currentView.findViewById(R.id.item_view);
            currentView.setTag(viewHolder);

        } else {
            // A recycled view always carries the ViewHolder tag set when it was first inflated.
            viewHolder = (ViewHolder) currentView.getTag();
        }

        viewHolder.imageView.setBackgroundResource(emojiResources[i]);

        return currentView;
    }

    private class ViewHolder {
        ImageView imageView;
    }
}
