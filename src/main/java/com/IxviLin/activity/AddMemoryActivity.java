package com.IxviLin.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.IxviLin.R;
import com.IxviLin.adapter.EmojiAdapter;
import com.IxviLin.database.DiaryDao;
import com.IxviLin.model.DiaryEntry;
import com.IxviLin.paint.BackgroundHolder;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.emoji.EmojiDrawables;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes a memory, or edits the one whose "id" it was started with.
 */
public class AddMemoryActivity extends AppCompatActivity {

    /** Font styles 0–3, in FontListAdapter's order; 4–9 are the asset fonts below. */
    private static final Typeface[] TYPEFACES = { Typeface.DEFAULT, Typeface.SERIF, Typeface.SANS_SERIF, Typeface.MONOSPACE };
    private static final String[] FONTS = { "fonts/1.ttf", "fonts/2.TTF", "fonts/3.ttf", "fonts/4.TTF", "fonts/5.ttf", "fonts/6.ttf" };

    private EditText titleText;
    private EmojiconEditText memoryText;
    private ImageView tagImage;
    private LinearLayout imagesLayout;
    private DiaryDao dao;
    /** 0 for a new memory. */
    private int id;
    private String date, time;
    /** The emoji's index in EmojiDrawables.all(), or "" for none. */
    private String tag = "";
    /** Picture paths joined by single spaces. */
    private String images = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_memory);
        titleText = (EditText) findViewById(R.id.edt_title);
        memoryText = (EmojiconEditText) findViewById(R.id.edt_memory);
        tagImage = (ImageView) findViewById(R.id.img_tag);
        imagesLayout = (LinearLayout) findViewById(R.id.layout_images);
        dao = new DiaryDao(this);
        id = getIntent().getIntExtra("id", 0);
        date = getIntent().getStringExtra("date");
        time = new SimpleDateFormat("hh:mm a").format(new Date());
        if (id != 0) {
            DiaryEntry note = dao.getNote(id);
            date = note.getDate();
            time = note.getTime();
            titleText.setText(note.getTitle());
            memoryText.setText(note.getDescription());
            if (note.getTag().length() != 0) {
                setTag(Integer.parseInt(note.getTag()));
            }
            for (String path : note.getImages().split(" ")) {
                if (path.length() != 0) {
                    addImageView(path, BitmapFactory.decodeFile(path));
                }
            }
        }
        tagImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEmojiPicker();
            }
        });
        applyDiaryPage(this, findViewById(R.id.memory_page), titleText, memoryText);
    }

    private void setTag(int position) {
        tag = "" + position;
        tagImage.setBackgroundResource(EmojiDrawables.all()[position]);
    }

    private void showEmojiPicker() {
        GridView emojiGrid = new GridView(this);
        emojiGrid.setNumColumns(6);
        emojiGrid.setAdapter(new EmojiAdapter(this, EmojiDrawables.all()));
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(emojiGrid).show();
        emojiGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
                setTag(position);
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows a picture on the page and adds its path to the memory's pictures.
     */
    public void addImageView(String path, Bitmap bitmap) {
        ImageView imageView = new ImageView(this);
        imageView.setAdjustViewBounds(true);
        imageView.setImageBitmap(bitmap);
        imagesLayout.addView(imageView);
        images = images.length() == 0 ? path : images + " " + path;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_memory, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_draw) {
            new BackgroundHolder(this).show();
            return true;
        }
        if (item.getItemId() == R.id.action_save_memory) {
            String title = titleText.getText().toString();
            String text = memoryText.getText().toString();
            if (id == 0) {
                dao.insertNote(date, title, text, images, time, tag, "");
            } else {
                dao.updateNote(id, date, title, text, images, time, tag, "");
            }
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the diary page as Personalization saved it: the font style, size and colour of the
     * texts, and the page's background.
     */
    public static void applyDiaryPage(Context context, View page, TextView... texts) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int style = preferences.getInt("font_style", 0);
        Typeface typeface = style < 4 ? TYPEFACES[style] : Typeface.createFromAsset(context.getAssets(), FONTS[style - 4]);
        for (TextView text : texts) {
            text.setTypeface(typeface);
            text.setTextSize(preferences.getInt("font_size", 18));
            text.setTextColor(preferences.getInt("color", Color.BLACK));
        }
        if (preferences.getBoolean("bg_available", false)) {
            if (preferences.getBoolean("drawable", false)) {
                page.setBackgroundResource(SelectBackgroundActivity.backgrounds[preferences.getInt("background", 1) - 1]);
            } else {
                // null, so no background, when the picture is gone
                page.setBackgroundDrawable(Drawable.createFromPath(preferences.getString("background_path", "")));
            }
        }
    }
}
