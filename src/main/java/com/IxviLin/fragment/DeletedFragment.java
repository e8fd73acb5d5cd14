package com.IxviLin.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.IxviLin.R;
import com.IxviLin.adapter.MemoryListAdapter;
import com.IxviLin.database.DiaryDao;
import com.IxviLin.model.DiaryEntry;

import java.util.List;

/**
 * Fragment to display notes in trashbox
 */
public class DeletedFragment extends Fragment {

    private ListView listView;
    private View view;
    private DiaryDao trashManager;
    private List<DiaryEntry> items;
    private MemoryListAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_trash, null);
        listView = (ListView) view.findViewById(R.id.list_view_trash);
        trashManager = new DiaryDao(getActivity());
        // Loaded once per view creation. Restore and delete then edit this list in place rather
        // than reloading it.
        items = trashManager.getTrashedNotes();
        adapter = new MemoryListAdapter(getActivity(), items);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                showRestoreOptions(position);
            }
        });
        return view;
    }
    
    /**
     * Offers restore or permanent delete for the tapped row. position indexes items, so items must
     * stay in step with what the adapter shows.
     */
    private void showRestoreOptions(final int position){
    	
    	new AlertDialog.Builder(getActivity())
    	.setMessage(R.string.choose_option)
    	.setPositiveButton(R.string.restore, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				int noteId = items.get(position).getId();
	            boolean result = trashManager.restoreNote(noteId);
	            // The row is removed only when the DAO reports success. On failure the list is
	            // unchanged and no message appears.
	            if (result) {
	                items.remove(position);
	                // A new adapter over the same list makes the ListView redraw without the
	                // removed row.
	                adapter = new MemoryListAdapter(getActivity(), items);
	                listView.setAdapter(adapter);
	                Toast.makeText(getActivity(), getResources().getString(R.string.memory_has_been_restored),
	                        Toast.LENGTH_LONG).show();
				}
			}
		})
		.setNegativeButton(R.string.delete_forever, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				int noteId = items.get(position).getId();
	            boolean result = trashManager.deleteTrashedNote(noteId);
	            if (result) {
	                items.remove(position);
	                adapter = new MemoryListAdapter(getActivity(), items);
	                listView.setAdapter(adapter);
	                Toast.makeText(getActivity(), getResources().getString(R.string.memory_deleted_permanently),
	                        Toast.LENGTH_LONG).show();
	            }
			}
		}).show();
    	
    }

}
