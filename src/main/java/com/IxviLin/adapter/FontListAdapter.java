/*
 * Lists font choices as rows that all show the same sample text, each in the typeface for its row
 * index. The NoteRef list only sets the row count and what getItem returns; its contents never
 * affect the rendering. Rows are recycled through a ViewHolder tag holding the label.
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
import com.IxviLin.model.NoteRef;

import java.util.List;

public class FontListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Only its size and its items returned by getItem are used; getView never reads an entry.
     */
    private List<NoteRef> fontItems;
    private LayoutInflater inflater;
    private View currentView;

    public FontListAdapter(List<NoteRef> fontItems, Context context) {
        this.fontItems = fontItems;
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return fontItems.size();
    }

    @Override
    public Object getItem(int i) {
        return fontItems.get(i);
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
            currentView = inflater.inflate(R.layout.font_item, null);
            viewHolder.label = (TextView) currentView.findViewById(R.id.txt_name);
            currentView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) currentView.getTag();
        }

        // Index 0 to 3 use built-in system typefaces and 4 to 9 load files from the app's
        // assets/fonts folder. The names mix .ttf and .TTF and must match the asset file names
        // exactly.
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
                // createFromAsset reads the font file again each time a row at this index is
                // bound.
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
        // Every row gets this same text whatever its item is; only the typeface differs.
        viewHolder.label.setText("My Romantic Dairy");
        return currentView;
    }

    private class ViewHolder {
        TextView label;
    }
}
