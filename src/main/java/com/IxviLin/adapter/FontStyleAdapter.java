/*
 * Lists font style names, each row showing its string from items in the typeface chosen by row
 * index. The index-to-typeface mapping is the same as in FontListAdapter: system typefaces first,
 * then six asset font files. Rows are recycled through a ViewHolder tag holding the label.
 */
package com.IxviLin.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.IxviLin.R;

import java.util.List;

public class FontStyleAdapter extends BaseAdapter {

    private Context context;
    /**
     * Supplies both the row count and the label text. Item i is drawn in the typeface for index i,
     * so the list order must line up with the switch below.
     */
    private List<String> items;
    private LayoutInflater inflater;
    private View currentView;

    public FontStyleAdapter(List<String> items, Context context) {
        this.items = items;
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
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
            currentView = inflater.inflate(R.layout.select_font_style_for_paint_item, null);
            viewHolder.label = (TextView) currentView.findViewById(R.id.txt_style);
            currentView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) currentView.getTag();
        }

        // Only the position picks the typeface; the item's text plays no part in the choice.
        switch (i){

            case 0:
                viewHolder.label.setTypeface(Typeface.DEFAULT);
                break;
            case 1:
                viewHolder.label.setTypeface(Typeface.SERIF);
                break;
            case 2:
                viewHolder.label.setTypeface(Typeface.SANS_SERIF);
                break;
            case 3:
                viewHolder.label.setTypeface(Typeface.MONOSPACE);
                break;
            case 4:
                // The font file is loaded again on each bind of this row, through the context's
                // AssetManager.
                Typeface typeface1 = Typeface.createFromAsset(context.getAssets(),"fonts/1.ttf");
                viewHolder.label.setTypeface(typeface1);
                break;
            case 5:
                Typeface typeface2 = Typeface.createFromAsset(context.getAssets(),"fonts/2.TTF");
                viewHolder.label.setTypeface(typeface2);
                break;
            case 6:
                Typeface typeface3 = Typeface.createFromAsset(context.getAssets(),"fonts/3.ttf");
                viewHolder.label.setTypeface(typeface3);
                break;
            case 7:
                Typeface typeface4 = Typeface.createFromAsset(context.getAssets(),"fonts/4.TTF");
                viewHolder.label.setTypeface(typeface4);
                break;
            case 8:
                Typeface typeface5 = Typeface.createFromAsset(context.getAssets(),"fonts/5.ttf");
                viewHolder.label.setTypeface(typeface5);
                break;
            case 9:
                Typeface typeface6 = Typeface.createFromAsset(context.getAssets(),"fonts/6.ttf");
                viewHolder.label.setTypeface(typeface6);
                break;

        }
        // Set after the typeface so the label shows the style name in its own font.
        viewHolder.label.setText(items.get(i));
        return currentView;
    }

    private class ViewHolder {
        TextView label;
    }
}
