/*
 * Stores diary entries in a SQLite table named Diary and moves deleted ones to a TrashMemory table
 * of the same shape. Each public method except copyRow opens a writable database from the helper
 * at its start and closes it in finally, so the shared database field is only usable between those
 * two calls. Rows are read by column position: 0 id, 1 date, 2 title, 3 description, 4 images, 5
 * time, 6 tag, 7 music. Deleting copies a row to TrashMemory and then removes it from Diary;
 * restoring does the reverse, and purging a trashed row also deletes the files named in its image
 * column. Exceptions are caught and printed, so callers get an empty list, an id of 0 or a default
 * entry instead of an error, and the two Boolean methods report failure as false.
 */
package com.IxviLin.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import com.IxviLin.R;
import com.IxviLin.model.DiaryEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DiaryDao {

	private DiaryDatabaseHelper helper;
	/**
	 * Reassigned by every open() call and stays null until the first one.
	 */
	private SQLiteDatabase database;
	private Context context;

	public DiaryDao(Context context) {
		this.context = context;
		helper = new DiaryDatabaseHelper(this.context);
	}

	/**
	 * A failure here is only printed, so the calling method goes on and throws inside its own try
	 * when it touches the database.
	 */
	private void open() {
		try {
			database = helper.getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void close() {
		try {
			database.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The images argument is stored as one string; deleteTrashedNote later splits it on single
	 * spaces, so paths are expected to be space-separated.
	 */
	public void insertNote(String date, String title, String note,
			String images, String time, String tag, String music) {
		open();
		try {
			ContentValues values = new ContentValues();
			values.put("note_date", date);
			values.put("note_title", title);
			values.put("note_des", note);
			values.put("note_all_image", images);
			values.put("note_time", time);
			values.put("tag", tag);
			values.put("music", music);
			database.insert("Diary", null, values);
			Toast.makeText(
					context,
					context.getResources().getString(R.string.note_saved),
					Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
	}

	public void updateNote(int id, String date, String title, String note,
			String images, String time, String tag, String music) {
		open();
		Log.e("des value", note);
		try {
			ContentValues values = new ContentValues();
			values.put("note_date", date);
			values.put("note_title", title);
			values.put("note_des", note);
			values.put("note_all_image", images);
			values.put("note_time", time);
			values.put("tag", tag);
			values.put("music", music);
			// The id is joined into the where clause, so an id of 5 becomes id=5 and updates at
			// most that one row.
			database.update("Diary", values, "id" + "=" + id, null);
			Toast.makeText(
					context,
					context.getResources().getString(R.string.note_updated),
					Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}

	}

	public List<DiaryEntry> getAllNotes() {
		open();
		List<DiaryEntry> list = new ArrayList<DiaryEntry>();
		try {
			String query = "select * from Diary";
			Cursor cursor = database.rawQuery(query, null);
			// The loop runs on getCount() rather than on the result of moveToNext(); with zero
			// rows moveToFirst() fails and the loop body never runs.
			cursor.moveToFirst();
			int i = 0;
			while (i < cursor.getCount()) {
				DiaryEntry entry = new DiaryEntry();
				entry.setId(cursor.getInt(0));
				entry.setDate(cursor.getString(1));
				entry.setTitle(cursor.getString(2));
				entry.setDescription(cursor.getString(3));
				entry.setImages(cursor.getString(4));
				entry.setTime(cursor.getString(5));
				entry.setTag(cursor.getString(6));
				entry.setMusic(cursor.getString(7));
				list.add(entry);
				cursor.moveToNext();
				i++;
			}
			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
		return list;
	}

	public void deleteNote(int id) {
		open();
		try {
			// move the note to the trash before removing it
			Cursor cursor = database.rawQuery("Select * from Diary where id="
					+ id, null);
			cursor.moveToFirst();
			copyRow(cursor, "TrashMemory");
			cursor.close();
			database.delete("Diary", "id=" + id, null);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}

	}

	/**
	 * Copies columns 1 to 7 of the cursor's current row into the given table and leaves the id to
	 * the table's autoincrement. The cursor must already be on a row and the database must already
	 * be open, because this method opens nothing itself; an empty cursor throws, and the throw
	 * reaches the caller's catch.
	 */
	public void copyRow(Cursor cursor, String table) throws Exception {

		ContentValues values = new ContentValues();
		values.put("note_date", cursor.getString(1));
		values.put("note_title", cursor.getString(2));
		values.put("note_des", cursor.getString(3));
		values.put("note_all_image", cursor.getString(4));
		values.put("note_time", cursor.getString(5));
		values.put("tag", cursor.getString(6));
		values.put("music", cursor.getString(7));

		database.insert(table, null, values);

	}

	/**
	 * When no row has this id, getInt throws on the empty cursor and the entry returned keeps its
	 * defaults: id 0 and null fields.
	 */
	public DiaryEntry getNote(int id) {
		open();
		DiaryEntry entry = new DiaryEntry();
		try {
			String query = "select * from Diary where id=" + id;
			Cursor cursor = database.rawQuery(query, null);
			cursor.moveToFirst();

			entry.setId(cursor.getInt(0));
			// Appending "" turns a SQL NULL into the text null, so these fields are never Java
			// null once a row is found.
			entry.setDate(cursor.getString(1) + "");
			entry.setTitle(cursor.getString(2) + "");
			entry.setDescription(cursor.getString(3) + "");
			entry.setImages(cursor.getString(4) + "");
			entry.setTime(cursor.getString(5) + "");
			entry.setTag(cursor.getString(6) + "");
			entry.setMusic(cursor.getString(7) + "");
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
		return entry;

	}

	public List<DiaryEntry> getNotesByDate(String date) {
		open();
		List<DiaryEntry> list = new ArrayList<DiaryEntry>();
		try {
			// The date is bound as a parameter and must match the stored note_date text exactly.
			String query = "select * from Diary where note_date=?";
			Cursor cursor = database.rawQuery(query, new String[] { date });
			cursor.moveToFirst();
			int i = 0;
			while (i < cursor.getCount()) {
				DiaryEntry entry = new DiaryEntry();
				entry.setId(cursor.getInt(0));
				entry.setDate(cursor.getString(1));
				entry.setTitle(cursor.getString(2));
				entry.setDescription(cursor.getString(3));
				entry.setImages(cursor.getString(4));
				entry.setTime(cursor.getString(5));
				entry.setTag(cursor.getString(6));
				entry.setMusic(cursor.getString(7));
				list.add(entry);
				cursor.moveToNext();
				i++;
			}
			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
		return list;
	}

	/**
	 * Returns the stored date of every entry whose month part equals month, scanning all rows in
	 * Java; the year is not checked, and a date is added once for each entry that has it.
	 */
	public List<String> getDatesByMonth(int month) {
		open();
		List<String> list = new ArrayList<String>();
		try {
			String query = "select * from Diary";
			Cursor cursor = database.rawQuery(query, null);
			cursor.moveToFirst();
			int i = 0;
			while (i < cursor.getCount()) {
				String date = cursor.getString(1);
				// The month is the text between the first and the last hyphen: for aa-07-bb,
				// indexOf gives 2, so the start is 3, lastIndexOf gives 5, and substring(3, 5) is
				// 07, which parses to 7. A date without two hyphens or with a non-numeric middle
				// throws, which ends the scan and returns the dates already gathered.
				int lastIndex = date.lastIndexOf("-");
				int startIndex = date.indexOf("-") + 1;
				String dateString = date.substring(startIndex, lastIndex);
				int dateInt = Integer.parseInt(dateString);
				if (dateInt == month) {
					list.add(date);
				}
				cursor.moveToNext();
				i++;
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
		return list;

	}

	/**
	 * Returns the id of the first entry whose image column contains imagePath as a substring, or 0
	 * when none does; autoincrement ids start at 1, so 0 means no match. A row whose image column
	 * is NULL throws here, which ends the scan through the catch.
	 */
	public int getIdByImage(String imagePath) {
		open();
		int id = 0;
		try {
			String query = "select * from Diary";
			Cursor cursor = database.rawQuery(query, null);
			cursor.moveToFirst();
			int i = 0;
			while (i < cursor.getCount()) {
				String path = cursor.getString(4);
				if (path.contains(imagePath)) {
					id = cursor.getInt(0);
					break;
				}
				cursor.moveToNext();
				i++;
			}
			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}

		return id;
	}

	public List<DiaryEntry> getNotesByTag(String value) {
		open();
		List<DiaryEntry> list = new ArrayList<DiaryEntry>();
		try {
			// The tag is matched exactly as text; AllMemoriesFragment passes an emoji index such
			// as 2 as the string 2.
			String query = "select * from Diary where tag=?";
			Cursor cursor = database.rawQuery(query, new String[] { value });
			cursor.moveToFirst();
			int i = 0;
			while (i < cursor.getCount()) {
				DiaryEntry entry = new DiaryEntry();
				entry.setId(cursor.getInt(0));
				entry.setDate(cursor.getString(1));
				entry.setTitle(cursor.getString(2));
				entry.setDescription(cursor.getString(3));
				entry.setImages(cursor.getString(4));
				entry.setTime(cursor.getString(5));
				entry.setTag(cursor.getString(6));
				entry.setMusic(cursor.getString(7));
				list.add(entry);
				cursor.moveToNext();
				i++;
			}
			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
		return list;

	}

	public List<DiaryEntry> getTrashedNotes() {
		open();
		List<DiaryEntry> list = new ArrayList<DiaryEntry>();
		try {
			String query = "select * from TrashMemory";
			Cursor cursor = database.rawQuery(query, null);
			cursor.moveToFirst();
			int i = 0;
			while (i < cursor.getCount()) {
				DiaryEntry entry = new DiaryEntry();
				entry.setId(cursor.getInt(0));
				entry.setDate(cursor.getString(1));
				entry.setTitle(cursor.getString(2));
				entry.setDescription(cursor.getString(3));
				entry.setImages(cursor.getString(4));
				entry.setTime(cursor.getString(5));
				entry.setTag(cursor.getString(6));
				entry.setMusic(cursor.getString(7));
				list.add(entry);
				cursor.moveToNext();
				i++;
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
		return list;

	}

	/**
	 * Returns false only when an exception is thrown, for example when no trashed row has this id
	 * and copyRow reads an empty cursor. The restored entry gets a new Diary id.
	 */
	public Boolean restoreNote(int id) {
		Boolean isRestore = true;
		open();
		try {
			Cursor cursor = database.rawQuery(
					"Select * from TrashMemory where id=" + id, null);
			cursor.moveToFirst();
			copyRow(cursor, "Diary");
			cursor.close();
			database.delete("TrashMemory", "id=" + id, null);
		} catch (Exception e) {
			Log.e("exception", e.getMessage());
			isRestore = false;

		} finally {
			close();
		}
		return isRestore;
	}

	public Boolean deleteTrashedNote(int id) {
		Boolean isDeleted = true;
		open();
		try {
			Cursor cursor = database.rawQuery(
					"select * from TrashMemory where id=" + id, null);
			cursor.moveToFirst();
			String imagePaths = cursor.getString(4);
			cursor.close();
			// File deletion has its own try, so a failure here, including a NULL image column, is
			// logged and the row below is still removed.
			try {
				String[] imagePathArray = imagePaths.split(" ");
				for (int i = 0; i < imagePathArray.length; i++) {
					File file = new File(imagePathArray[i]);
					if (file.exists())
						file.delete();
				}
			} catch (Exception exc) {
				Log.e("image delete", exc.getMessage());
			}
			database.delete("TrashMemory", "id=" + id, null);
		} catch (Exception e) {
			e.printStackTrace();
			isDeleted = false;
		} finally {
			close();
		}
		return isDeleted;
	}
}
