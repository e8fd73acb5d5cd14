/*
 * Binds diary entries to list rows showing date, description, title, the first attached image and
 * an emoji tag. getView recycles rows through a ViewHolder and takes every value from the entry at
 * that position. Images go through the shared asynchronous loader with fallback drawables, and the
 * tag string picks an emoji drawable from the library's full emoji array.
 */
package com.IxviLin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.IxviLin.R;
import com.IxviLin.model.DiaryEntry;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.rockerhieu.emojicon.emoji.EmojiDrawables;

import java.util.List;

public class MemoryListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Each entry is bound by its list position; getItemId is that position.
     */
    private List<DiaryEntry> entries;
    private View currentView;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    /**
     * The library's full emoji drawable list; an entry's tag holds an index into it.
     */
    private int []emojiResources;
    private DisplayImageOptions displayOptions;

    public MemoryListAdapter(Context context, List<DiaryEntry> entries) {

        this.context = context;
        this.entries = entries;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        // An empty URI or a failed load shows no_image_place; loaded images are cached in memory
        // and on disk.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.no_image_place)
                .showImageOnFail(R.drawable.no_image_place)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        emojiResources = EmojiDrawables.all();
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int i) {
        return entries.get(i);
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
            currentView = inflater.inflate(R.layout.list_item, null);
            viewHolder.dateView = (TextView) currentView.findViewById(R.id.txt_date);
            // An EmojiconTextView, so emoji in the description text are drawn by the emojicon
            // library.
            viewHolder.descriptionView = (EmojiconTextView) currentView.findViewById(R.id.txt_des);
            viewHolder.timeView = (TextView) currentView.findViewById(R.id.txt_time);
            viewHolder.imageView = (ImageView) currentView.findViewById(R.id.imag);
            viewHolder.tagView = (ImageView) currentView.findViewById(R.id.tag_image_adapter);
            currentView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) currentView.getTag();
        }

        viewHolder.dateView.setText(entries.get(i).getDate());
        viewHolder.descriptionView.setText(entries.get(i).getDescription());
        // The view with id txt_time receives the entry's title.
        viewHolder.timeView.setText(entries.get(i).getTitle());

        // Several image paths are space separated; only the first one is shown
        if (!entries.get(i).getImages().contains(" ")) {
            imageLoader.displayImage("file://" + entries.get(i).getImages(), viewHolder.imageView, displayOptions);
        } else {
            // For "p1.jpg p2.jpg", indexOf gives 6 and substring yields "p1.jpg".
            String imagePath = entries.get(i).getImages().substring(0, entries.get(i).getImages().indexOf(" "));
            imageLoader.displayImage("file://" + imagePath, viewHolder.imageView, displayOptions);
        }


        // The tag is parsed as a decimal index, so "3" shows emojiResources[3]. A non-numeric tag
        // throws NumberFormatException and an index past the array end throws
        // ArrayIndexOutOfBoundsException.
        if(entries.get(i).getTag().length() != 0){
            viewHolder.tagView.setBackgroundResource(emojiResources[Integer.parseInt(entries.get(i).getTag())]);
        }else{
            // Both branches set the background so a recycled row never keeps the previous entry's
            // emoji; an empty tag gets the default ic_emogi.
            viewHolder.tagView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_emogi));
        }

        return currentView;
    }


    private class ViewHolder {
        TextView dateView;
        EmojiconTextView descriptionView;
        TextView timeView;
        ImageView imageView;
        ImageView tagView;
    }
}
