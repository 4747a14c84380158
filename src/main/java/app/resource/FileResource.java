package app.resource;

import java.io.File;
import java.util.Objects;

import engine.LoadedResource;

public final class FileResource implements LoadedResource {
    public final Object file;

    @Override
    public final Class getDataClass() {
        return file.getClass();
    }

    @Override
    public final int getType() {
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
