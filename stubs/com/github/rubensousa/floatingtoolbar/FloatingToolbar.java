// Stand-in for the floating toolbar library, which no registry serves: a row with a button for
// each item of the menu that its layout names (app:floatingMenu), shown and hidden by its FAB.
package com.github.rubensousa.floatingtoolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

public class FloatingToolbar extends LinearLayout {

    public interface ItemClickListener {
        void onItemClick(MenuItem item);

        void onItemLongClick(MenuItem item);
    }

    private ItemClickListener listener;

    public FloatingToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        int attr = context.getResources().getIdentifier("floatingMenu", "attr", context.getPackageName());
        TypedArray array = context.obtainStyledAttributes(attrs, new int[] { attr });
        PopupMenu popup = new PopupMenu(context, this);
        popup.inflate(array.getResourceId(0, 0));
        array.recycle();
        Menu menu = popup.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            Button button = new Button(context);
            button.setText(item.getTitle());
            button.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });
            button.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemLongClick(item);
                    return true;
                }
            });
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void attachFab(FloatingActionButton fab) {
        fab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
    }
}
