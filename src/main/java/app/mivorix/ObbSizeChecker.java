/*
 * Checks whether a local file's length equals the size the server reports for a link, on whatever
 * thread runs it. The answer goes into a shared BooleanRef that the caller reads afterwards.
 */
package app.mivorix;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import kotlin.jvm.internal.Ref;

public final class ObbSizeChecker implements Runnable {
    public final String obbLink;
    public final File file;
    public final Ref.BooleanRef result;

    public ObbSizeChecker(String obbLink, File file, Ref.BooleanRef result) {
        super();
        this.obbLink = obbLink;
        this.file = file;
        this.result = result;
    }

    @Override
    public final void run() {
        try {
            URLConnection connection = new URL(obbLink).openConnection();
            // Identity encoding keeps the reported length equal to the uncompressed byte count the
            // file would hold.
            connection.setRequestProperty("Accept-Encoding", "identity");
            connection.connect();
            long length = connection.getContentLengthLong();
            // with no length from the server (-1), the file in place is taken as whole
            result.element = length == -1 || length == file.length();
            if (connection instanceof HttpURLConnection) ((HttpURLConnection) connection).disconnect();
        } catch (Throwable thrown) {
            // On failure, result keeps its prior value and the exception leaves run unchecked.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
