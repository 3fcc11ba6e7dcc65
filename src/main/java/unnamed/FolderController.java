package unnamed;

import com.quanerix.syncthingandroid.model.Folder;

/** Folders to write into config.xml while the daemon's API is not up: clear, add, then save. */
public interface FolderController {
    void clear();

    void add(Folder folder);

    void save();
}
