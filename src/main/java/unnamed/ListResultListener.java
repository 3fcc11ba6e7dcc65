package unnamed;

import java.util.List;

/** Told a list once it is ready. */
public interface ListResultListener {
    void onResult(List list);
}
