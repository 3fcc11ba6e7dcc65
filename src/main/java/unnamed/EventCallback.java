package unnamed;

import com.google.gson.JsonElement;
import com.quanerix.syncthingandroid.model.Event;

/** Told each event of a /rest/events reply, then the highest id seen. */
public interface EventCallback {
    void onEvent(Event event, JsonElement json);

    void onEventsDone(long lastId);
}
