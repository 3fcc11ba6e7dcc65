package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.github.catfriend1.syncthingfork.R;
import com.quanerix.syncthingandroid.model.Folder;
import com.quanerix.syncthingandroid.model.FolderStatus;
import com.quanerix.syncthingandroid.service.RestApi;

/** The rows of the folder list: label (or id), path, and the state the API last reported. */
public class FolderAdapter extends ArrayAdapter<Folder> {

    /** The REST client the states come from; null while the API is down. */
    public RestApi api;

    public FolderAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.item_folder_list, parent, false);
        Folder folder = getItem(position);
        ((TextView) view.findViewById(R.id.folderLabel)).setText(TextUtils.isEmpty(folder.label) ? folder.id : folder.label);
        ((TextView) view.findViewById(R.id.folderPath)).setText(folder.path);
        FolderStatus status = api == null ? null : api.folderStatusStore.statuses.get(folder.id);
        ((TextView) view.findViewById(R.id.folderState)).setText(status == null ? "" : status.state);
        return view;
    }
}
