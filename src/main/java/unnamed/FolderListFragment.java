/*
 * Inflates the folder list layout and wires its controls. A row tap opens FolderActivity with that
 * folder's id, and the add button opens it in create mode. The fragment switches between the list
 * and a loading view. setListAdapter and setListShown act on the views found in onCreateView, so
 * they need that to have run first.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.github.catfriend1.syncthingfork.R;
import com.quanerix.syncthingandroid.activities.FolderActivity;
import com.quanerix.syncthingandroid.model.Folder;
import com.quanerix.syncthingandroid.service.SyncthingService;

/**
 * The main screen's folder list (refreshed by TaggedRunnable 11 when shown and when the service
 * becomes active); a folder opens its editor, "add folder" a new one.
 */
public class FolderListFragment extends Fragment implements StateListener {

    public TaggedWrapper configHelper;
    public FolderAdapter adapter;
    public ListView listView;
    public View loadingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_folder_list, container, false);
        listView = view.findViewById(R.id.folderList);
        loadingView = view.findViewById(R.id.folderListLoading);
        // The tapped row's folder comes from adapter, which must be set by the time a row is
        // tapped.
        listView.setOnItemClickListener((parent, item, position, id) -> {
            Intent intent = new Intent(getActivity(), FolderActivity.class);
            intent.putExtra(FolderActivity.FOLDER_ID, ((Folder) adapter.getItem(position)).id);
            startActivity(intent);
        });
        view.findViewById(R.id.addFolder).setOnClickListener(v ->
                startActivity(new Intent(getActivity(), FolderActivity.class).putExtra(FolderActivity.IS_CREATE, true)));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        new TaggedRunnable(this, (byte) 11).run();
    }

    @Override
    public void onStateChanged(int state) {
        // Every other state is ignored, so the list keeps what it last showed.
        if (state == SyncthingService.STATE_ACTIVE) {
            new TaggedRunnable(this, (byte) 11).run();
        }
    }

    public void setListAdapter(ListAdapter listAdapter) {
        listView.setAdapter(listAdapter);
    }

    /** Shows the list instead of the loading text (animate is not used). */
    public void setListShown(boolean shown, boolean animate) {
        // The two views are always opposite, with one visible and the other gone.
        listView.setVisibility(shown ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(shown ? View.GONE : View.VISIBLE);
    }
}
