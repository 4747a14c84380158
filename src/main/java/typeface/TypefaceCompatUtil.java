/*
 * File helpers for font loading. createCacheFile reserves a uniquely named empty file in the app
 * cache. copyToFile and copyResourceToFile fill that file from a stream. mapUriToBuffer maps a
 * content URI's file read-only into memory. Failures come back as null or false rather than
 * exceptions, and closeQuietly swallows close errors.
 */
package typeface;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Process;
import android.os.StrictMode;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public final class TypefaceCompatUtil {
    public static File createCacheFile(Context context) {
        var dir = context.getCacheDir();
        if (dir == null) return null;
        // Process and thread ids in the prefix keep concurrent callers from choosing the same
        // names.
        var prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-";
        // Tries suffixes 0 through 99; createNewFile returns false when the name is taken, so null
        // means the cache dir is missing or all 100 names exist.
        for (var i = 0; i < 100; ++i) {
            var file = new File(dir, prefix + i);
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException ignored) {}
        }
        return null;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {}
        }
    }

    public static boolean copyResourceToFile(File file, Resources resources, int id) {
        InputStream stream = null;
        try {
            // A missing id throws Resources.NotFoundException out of this method, while the
            // finally still closes whatever was opened.
            stream = resources.openRawResource(id);
            return copyToFile(file, stream);
        } finally {
            closeQuietly(stream);
        }
    }

    public static boolean copyToFile(File file, InputStream inputStream) {
        // Relaxes StrictMode disk-write checks for this thread only; the finally restores the
        // previous policy even when the copy fails.
        final var oldPolicy = StrictMode.allowThreadDiskWrites();
        FileOutputStream stream = null;
        try {
            // false truncates the file, so earlier contents never survive.
            stream = new FileOutputStream(file, false);
            final var buffer = new byte[1024];
            int readLen;
            // Copies in 1 KB chunks until read returns -1; the input stream is left open for its
            // owner.
            while ((readLen = inputStream.read(buffer)) != -1) {
                stream.write(buffer, 0, readLen);
            }
            return true;
        } catch (IOException e) {
            Log.e("TypefaceCompatUtil",
                    "Error copying resource contents to temp file: " + e.getMessage());
            return false;
        } finally {
            closeQuietly(stream);
            StrictMode.setThreadPolicy(oldPolicy);
        }
    }

    public static ByteBuffer mapUriToBuffer(Context context, Uri uri) {
        var resolver = context.getContentResolver();

        try (var parcelFileDescriptor = resolver.openFileDescriptor(uri, "r", null)) {
            if (parcelFileDescriptor == null) {
                return null;
            }
            try (var inputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor())) {

                FileChannel channel = inputStream.getChannel();
                long size = channel.size();

                // Maps the whole file from offset 0; a MappedByteBuffer stays valid after its
                // channel and descriptor are closed. Null is returned on a null descriptor or any
                // IOException.
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
            }
        } catch (IOException e) {
            return null;
        }
    }
}
