package unnamed;

import android.content.Context;

/** Holds the daemon's config.xml (target, a ConfigXml) for screens that edit it while the API is down. */
public final class TaggedWrapper {

    public final Object target;

    public TaggedWrapper(Context context) {
        this.target = new ConfigXml(context);
    }
}
