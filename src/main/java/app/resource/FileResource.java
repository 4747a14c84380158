/*
 * Wraps one non-null File as a Resource: get returns that file, getResourceClass reports the
 * runtime class of the stored object, and getSize counts it as one unit whatever the file's
 * length.
 */
package app.resource;

import java.io.File;
import java.util.Objects;

import resource.Resource;

public final class FileResource implements Resource {
    public final Object file;

    @Override
    public final Class getResourceClass() {
        return file.getClass();
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public final void recycle() {
    }

    public FileResource(File file) {
        Objects.requireNonNull(file, "Argument must not be null");
        this.file = file;
    }

    @Override
    public final Object get() {
        return this.file;
    }
}
