/*
 * Pages through an array of background drawables and, when a page's on/off button is tapped, saves
 * that choice to the default shared preferences. instantiateItem inflates a page, adds it to the
 * container and returns that same view as the page key; isViewFromObject matches it by identity
 * and destroyItem removes it. A tap writes the choice, finishes the host activity and shows a
 * toast.
 */
package com.IxviLin.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.IxviLin.R;
import com.IxviLin.activity.SelectBackgroundActivity;

public class BackgroundPagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Drawable ids. The array length is the page count and each index is a page position.
     */
    private int []backgroundResources;
    private SharedPreferences preferences;
    public BackgroundPagerAdapter(Context context, int []backgroundResources) {
        this.context = context;
        this.backgroundResources = backgroundResources;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public int getCount() {
        return backgroundResources.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // True only for the same view instance instantiateItem returned.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View currentView = inflater.inflate(R.layout.select_bg_item, container, false);
        ImageView imageView = (ImageView) currentView.findViewById(R.id.imageView_slect_bg);
        final ImageView onOffButton = (ImageView) currentView.findViewById(R.id.on_off);
        // The context given to the constructor must be a SelectBackgroundActivity, or the cast in
        // this handler throws ClassCastException on tap.
        onOffButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOffButton.setBackgroundResource(R.drawable.tick_blue_on);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("bg_available", true);
                // Stored 1-based, so page 0 saves 1 and page 2 saves 3.
                editor.putInt("background", position + 1);
                editor.putBoolean("drawable", true);
                // commit writes synchronously, so the values are persisted before the activity is
                // finished.
                editor.commit();
                ((SelectBackgroundActivity) context).finish();
                Toast.makeText(context, R.string.diary_background_changed, Toast.LENGTH_LONG).show();
            }
        });

        imageView.setBackgroundResource(backgroundResources[position]);

        container.addView(currentView);
        return currentView;
    }

    /**
     * The object is the view instantiateItem returned, and the container is cast to ViewPager to
     * remove it.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View)object);
    }
}
