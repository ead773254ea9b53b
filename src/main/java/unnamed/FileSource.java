/*
 * Adds no behaviour; each constructor passes its arguments unchanged to FileBase.
 */
package unnamed;

import java.io.File;

public class FileSource extends FileBase {
    public FileSource(File file) {
        super(file);
    }

    public FileSource(File file, File tmp) {
        super(file, tmp);
    }

    public FileSource(File file, File tmp, FileOptions options) {
        super(file, tmp, options);
    }
}
