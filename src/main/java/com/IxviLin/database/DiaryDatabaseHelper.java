/*
 * Creates the SQLite database file for the diary with two tables of identical columns, Diary for
 * live entries and TrashMemory for trashed ones, in the column order that DiaryDao reads by
 * position. onUpgrade drops both tables and calls onCreate again, so raising the version passed to
 * super above 1 throws away every stored entry.
 */
package com.IxviLin.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DiaryDatabaseHelper extends SQLiteOpenHelper {

	public DiaryDatabaseHelper(Context context) {
		super(context, "HandyDiary.db", null, 1);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String createQuery = "create table Diary ( id integer primary key autoincrement, note_date text, note_title text, note_des text, note_all_image text, note_time text, tag text, music text );";
		db.execSQL(createQuery);
		String createTrashQuery = "create table TrashMemory ( id integer primary key autoincrement, note_date text, note_title text, note_des text, note_all_image text, note_time text, tag text, music text );";
		db.execSQL(createTrashQuery);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String dropQuery = "drop table Diary";
		db.execSQL(dropQuery);
		String dropTrashQuery = "drop table TrashMemory";
		db.execSQL(dropTrashQuery);
		onCreate(db);

	}

}
