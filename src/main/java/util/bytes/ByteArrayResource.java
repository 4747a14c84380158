/*
 * Wraps a non-null byte array as a Resource whose size is the array length.
 */
package util.bytes;

import java.util.Objects;

import resource.Resource;

public final class ByteArrayResource implements Resource<byte[]> {
    public final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
        // A null array is rejected here with the given message.
        Objects.requireNonNull(bytes, "Argument must not be null");
        this.bytes = bytes;
    }

    @Override
    public final Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public final int getSize() {
        return this.bytes.length;
    }

    @Override
    public final void recycle() {
    }

    @Override
    public final Object get() {
        // Returns the stored array itself, not a copy.
        return this.bytes;
    }
}
