package com.IxviLin.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.c.a.DrawerArrowDrawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.IxviLin.R;
import com.IxviLin.fragment.AllImagesFragment;
import com.IxviLin.fragment.AllMemoriesFragment;
import com.IxviLin.fragment.DeletedFragment;
import com.IxviLin.fragment.GalleryFragment;
import com.IxviLin.fragment.PersonalizationFragment;
import com.IxviLin.fragment.SecurityFragment;
import com.IxviLin.locks.PasswordDialog;
import com.IxviLin.locks.PatternDialog;
import com.IxviLin.locks.PinLockDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Reaches the six screens from the navigation drawer, and shows the saved lock at start.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private DrawerLayout drawerLayout;
    /** The drawer entry of the screen shown. */
    private MenuItem screen;
    /** The calendar's chosen date (d-M-yyyy), or null for today. */
    private String reportDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        final DrawerArrowDrawable drawerArrow = new DrawerArrowDrawable(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(drawerArrow);
        drawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                drawerArrow.setProgress(slideOffset);
            }
        });
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        onNavigationItemSelected(navigationView.getMenu().getItem(0).setChecked(true));
        showLock();
    }

    private void showLock() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String password = preferences.getString("password", null);
        String lockType = preferences.getString("Lock_type", "");
        if (lockType.equals("Pattern")) {
            new PatternDialog(this, password, 0).show();
        } else if (lockType.equals("Password")) {
            new PasswordDialog(this, password, 0).show();
        } else if (lockType.equals("Number")) {
            new PinLockDialog(this, password, getString(R.string.enter_pin), getString(R.string.wrong_pin), 0).show();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        screen = item;
        switch (item.getItemId()) {
            case R.id.nav_memories:
                showScreen(new AllMemoriesFragment());
                break;
            case R.id.nav_calendar:
                showScreen(new GalleryFragment());
                break;
            case R.id.nav_images:
                showScreen(new AllImagesFragment());
                break;
            case R.id.nav_trash:
                showScreen(new DeletedFragment());
                break;
            case R.id.nav_personalization:
                showScreen(new PersonalizationFragment());
                break;
            case R.id.nav_security:
                showScreen(new SecurityFragment());
                break;
        }
        setTitle(item.getTitle());
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    private void showScreen(Fragment fragment) {
        android.app.Fragment preferences = getFragmentManager().findFragmentById(R.id.content_frame);
        if (preferences != null) {
            getFragmentManager().beginTransaction().remove(preferences).commit();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    private void showScreen(android.app.Fragment preferences) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
        getFragmentManager().beginTransaction().replace(R.id.content_frame, preferences).commit();
    }

    public void setReportDate(String date) {
        reportDate = date;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            drawerLayout.openDrawer(GravityCompat.START);
            return true;
        }
        if (item.getItemId() == R.id.action_add) {
            Intent intent = new Intent(this, AddMemoryActivity.class);
            intent.putExtra("date", reportDate != null ? reportDate : new SimpleDateFormat("d-M-yyyy").format(new Date()));
            startActivityForResult(intent, 1);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // shows the screen again, read from the database with the new memory
            onNavigationItemSelected(screen);
        }
    }
}
