/*
 * Acts as one callback object for several REST API and dialog paths, where kind selects what owner
 * and payload hold and how a result is handled. handleResult parses a JSON body with the owning
 * RestApi's Gson. Kind 3 handles system status, kind 4 stores folder status by folder id, kind 5
 * walks an event list keeping the largest id, and any other kind reads disk events.
 * onErrorResponse logs a failed request and forwards the error, and onResult shows a dialog on the
 * owning MainActivity.
 */
package unnamed;

import android.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.github.catfriend1.syncthingfork.R;
import com.quanerix.syncthingandroid.activities.MainActivity;
import com.quanerix.syncthingandroid.model.DiskEvent;
import com.quanerix.syncthingandroid.model.Event;
import com.quanerix.syncthingandroid.model.Folder;
import com.quanerix.syncthingandroid.model.FolderStatus;
import com.quanerix.syncthingandroid.model.SystemStatus;
import com.quanerix.syncthingandroid.service.RestApi;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public final class UsageReportingCallback implements RestCallback, ResultListener, Response.ErrorListener {

    /**
     * owner and payload are cast to the types each kind expects, so a kind paired with other types
     * ends in a ClassCastException at the first cast.
     */
    public final byte kind;
    public final Object owner;
    public final Object payload;

    public UsageReportingCallback(Object owner, Object payload, byte discriminator) {
        this.kind = discriminator;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void handleResult(String str) {
        switch (kind) {
            case 3:
                RestApi svc = (RestApi) owner;
                ResultListener callback = (ResultListener) payload;
                try {
                    // A parse failure is only logged and the callback is not called, so the caller
                    // receives no result for this request.
                    callback.onResult((SystemStatus) svc.gson.fromJson(str, TypeToken.get(SystemStatus.class)));
                } catch (Exception e) {
                    Log.e("RestApi", "getSystemStatus: Parsing REST API result failed. result=" + str);
                }
                break;
            case 4:
                RestApi svc4 = (RestApi) owner;
                String folderId = (String) payload;
                Folder folder = svc4.getFolderById(folderId);
                if (folder == null) {
                    Log.e("RestApi", "getFolderStatus#GetRequest#onResult: folderId == null");
                    break;
                }
                // The paused flag is read from the folder, so an unknown id stops before anything
                // is parsed or stored. Parsing here is not guarded, so a malformed body throws out
                // of handleResult.
                svc4.folderStatusStore.setFolderStatus(
                        folderId,
                        Boolean.valueOf(folder.paused),
                        (FolderStatus) svc4.gson.fromJson(str, TypeToken.get(FolderStatus.class)));
                break;
            case 5:
                RestApi svc5 = (RestApi) owner;
                EventCallback cursor = (EventCallback) payload;
                // The array is parsed outside any try, so a body that is not a JSON array throws.
                // Only each element's conversion is guarded.
                List<JsonElement> entries = JsonParser.parseString(str).getAsJsonArray().asList();
                long lastId = 0;
                int idx = 0;
                while (idx < entries.size()) {
                    JsonElement entry = (JsonElement) entries.get(idx);
                    try {
                        Event event = (Event) svc5.gson.fromJson(entry, Event.class);
                        // lastId is the largest id among parsed events, not the last one: ids 7,
                        // 9, 5 give 9. An empty or wholly unparsable list leaves it at 0.
                        lastId = Math.max(lastId, event.id);
                        cursor.onEvent(event, entry);
                    } catch (JsonSyntaxException e2) {
                        Log.e("RestApi", "getEvents: Skipping event due to JsonSyntaxException, raw=[" + entry.toString() + "]");
                    }
                    idx++;
                }
                // Called once after the loop, even when no event was delivered.
                cursor.onEventsDone(lastId);
                break;
            default:
                RestApi svc0 = (RestApi) owner;
                ListResultListener channel = (ListResultListener) payload;
                ArrayList eventsOut = new ArrayList();
                try {
                    List<JsonElement> elements = JsonParser.parseString(str).getAsJsonArray().asList();
                    // Elements are read from last to first, so [a, b, c] is delivered as [c, b,
                    // a].
                    int idx2 = elements.size() - 1;
                    while (idx2 >= 0) {
                        eventsOut.add((DiskEvent) svc0.gson.fromJson((JsonElement) elements.get(idx2), DiskEvent.class));
                        idx2--;
                    }
                    channel.onResult(eventsOut);
                } catch (Exception e3) {
                    Log.e("RestApi", "getDiskEvents: Parsing REST API result failed. result=" + str);
                }
                break;
        }
    }

    /**
     * Kind 0, ApiRequest's error wrapper: owner is the request's error listener and payload the
     * URI; the failure is logged with the URI and handed on.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        // Logged at warning level before forwarding; kind is not consulted here.
        Log.w("ApiRequest", "Request to " + payload + " failed: " + error);
        ((ErrorListener) owner).onErrorResponse(error);
    }

    @Override
    public void onResult(Object o) {
        // owner is the activity and payload the listener for all three buttons; the result is the
        // example text placed in the inflated layout.
        MainActivity activity = (MainActivity) owner;
        DownloadClickListener listener = (DownloadClickListener) payload;
        String example = (String) o;
        int i = MainActivity.dialogState;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_usage_reporting, null);
        ((TextView) view.findViewById(R.id.example)).setText(example);
        // Any earlier usage reporting dialog is dismissed first. The new one is stored back on the
        // activity so the next call can dismiss it in turn.
        UiUtils.dismissDialog(activity.usageReportingDialog, activity);

        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(R.string.usage_reporting_dialog_title);
        dialog.setView(view);
        // One listener receives clicks from the positive, negative and neutral buttons.
        dialog.setPositiveButton(R.string.yes, listener);
        dialog.setNegativeButton(R.string.no, listener);
        dialog.setNeutralButton(R.string.open_website, listener);
        activity.usageReportingDialog = dialog.show();
    }
}
