package com.IxviLin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.IxviLin.R;
import com.IxviLin.adapter.ImagePagerAdapter2;
import com.IxviLin.database.DiaryDao;
import com.IxviLin.model.DiaryEntry;
import com.rockerhieu.emojicon.emoji.EmojiDrawables;

/**
 * Shows the memory whose "id" it was started with; it can be edited or moved to the trash.
 */
public class DisplayMemory extends AppCompatActivity {

    private int id;
    private TextView dateText, titleText, memoryText;
    private ImageView tagImage;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_memory);
        id = getIntent().getIntExtra("id", 0);
        dateText = (TextView) findViewById(R.id.txt_display_date);
        titleText = (TextView) findViewById(R.id.txt_display_title);
        memoryText = (TextView) findViewById(R.id.txt_display_memory);
        tagImage = (ImageView) findViewById(R.id.img_display_tag);
        pager = (ViewPager) findViewById(R.id.pager_images);
        AddMemoryActivity.applyDiaryPage(this, findViewById(R.id.memory_page), dateText, titleText, memoryText);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // read again, so an edit shows
        DiaryEntry note = new DiaryDao(this).getNote(id);
        dateText.setText(note.getDate());
        titleText.setText(note.getTitle());
        memoryText.setText(note.getDescription());
        if (note.getTag().length() != 0) {
            tagImage.setBackgroundResource(EmojiDrawables.all()[Integer.parseInt(note.getTag())]);
        } else {
            tagImage.setBackgroundResource(R.drawable.ic_emogi);
        }
        String[] paths = note.getImages().length() == 0 ? new String[0] : note.getImages().split(" ");
        pager.setAdapter(new ImagePagerAdapter2(this, paths));
        pager.setVisibility(paths.length == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_display_memory, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_edit) {
            Intent intent = new Intent(this, AddMemoryActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
            return true;
        }
        if (item.getItemId() == R.id.action_delete) {
            new DiaryDao(this).deleteNote(id);
            Intent result = new Intent();
            result.putExtra("delete", "yes");
            setResult(RESULT_OK, result);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
