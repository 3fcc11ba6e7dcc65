package unnamed;

import java.io.File;
import java.io.FileFilter;

/** The folder scripts in a folder's .stfolder: its plain files named *.sh. */
public final class ScriptFileFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().endsWith(".sh");
    }
}
