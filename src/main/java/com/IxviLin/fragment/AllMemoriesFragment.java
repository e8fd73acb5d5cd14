/*
 * Lists all diary entries from DiaryDao and opens the tapped one in DisplayMemory by its id; when
 * that screen returns OK with a delete extra of yes, the list is reloaded. The options menu can
 * reverse the list order or open an emoji grid dialog, and picking emoji n replaces the list with
 * entries whose tag is the text of n and sets that emoji as the menu icon. notes is shared state:
 * the adapter, the item click handler and the reverse action all act on whichever list was loaded
 * last.
 */
package com.IxviLin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ListView;

import com.IxviLin.R;
import com.IxviLin.activity.DisplayMemory;
import com.IxviLin.adapter.EmojiAdapter;
import com.IxviLin.adapter.MemoryListAdapter;
import com.IxviLin.database.DiaryDao;
import com.IxviLin.model.DiaryEntry;
import com.rockerhieu.emojicon.emoji.EmojiDrawables;

import java.util.Collections;
import java.util.List;

public class AllMemoriesFragment extends Fragment implements OnItemClickListener {

	private ListView listView;
	private View rootView;
	private MemoryListAdapter adapter;
	private List<DiaryEntry> notes;
	private DiaryDao dao;
	/**
	 * Set in onCreateOptionsMenu; the emoji picker is reached only from this menu item, so it is
	 * set before the picker uses it.
	 */
	MenuItem menuAllNote;

	public AllMemoriesFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_all_memories, null);
		listView = (ListView) rootView.findViewById(R.id.list_view);
		listView.setOnItemClickListener(this);

		setHasOptionsMenu(true);
		loadNotes();
		return rootView;
	}

	private void loadNotes() {
		dao = new DiaryDao(getActivity());
		notes = dao.getAllNotes();
		adapter = new MemoryListAdapter(getActivity(), notes);
		listView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// show the selected memory
		Intent displayMemory = new Intent(getActivity(), DisplayMemory.class);
		displayMemory.putExtra("id", notes.get(position).getId());
		// Request code 1 is the value onActivityResult checks before reloading.
		startActivityForResult(displayMemory, 1);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			if (resultCode == getActivity().RESULT_OK) {
				if (data != null) {
					String delete = data.getStringExtra("delete");
					if (delete != null && delete.equals("yes"))
						loadNotes();
				}
			}
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		inflater.inflate(R.menu.menu_all_fragment, menu);
		menuAllNote = menu.findItem(R.id.menu_allNote);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.menu_allNote:
			showEmojiPicker();
			return true;
		case R.id.menu_up_down:
			// Reverses notes in place and rebuilds the adapter on it, so list position i still
			// maps to notes.get(i) in the click handler.
			Collections.reverse(notes);
			adapter = new MemoryListAdapter(getActivity(), notes);
			listView.setAdapter(adapter);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}

	}

	private void showEmojiPicker() {
		final int[] emoji = EmojiDrawables.all();
		final GridView emojiGrid = new GridView(getActivity());
		emojiGrid.setVerticalSpacing(8);
		emojiGrid.setHorizontalSpacing(4);
		emojiGrid.setNumColumns(6);
		emojiGrid.setPadding(5, 5, 5, 5);
		emojiGrid
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {
						// show only the notes tagged with the chosen emoji
						menuAllNote.setIcon(emoji[position]);
						dao = new DiaryDao(getActivity());
						// Tags are the emoji's index in EmojiDrawables.all() as text, so the third
						// emoji filters on the tag 2.
						notes = dao.getNotesByTag(""
								+ position);
						adapter = new MemoryListAdapter(getActivity(), notes);
						listView.setAdapter(adapter);
					}

				});

		EmojiAdapter emojiAdapter = new EmojiAdapter(getActivity(), emoji);
		emojiGrid.setAdapter(emojiAdapter);

		new android.support.v7.app.AlertDialog.Builder(getActivity())
				.setView(emojiGrid).show();

	}

}
