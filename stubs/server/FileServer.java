// Stand-in for the app's file server: serves the catalogue's files (APK, OBB, pictures) from a folder on 127.0.0.1.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * GET /name answers the file root/name with its Content-Length, 404 when missing. A client that
 * hangs up mid-way ends the transfer. hold (when set) pauses every transfer after its first KB until
 * released; cutAt (when 0 or more) breaks transfers off after that many bytes, as a lost connection;
 * chunked sends the files with no Content-Length.
 */
public final class FileServer {
    private final File root;
    private final HttpServer http;
    public volatile CountDownLatch hold;
    public volatile long cutAt = -1;
    public volatile boolean chunked;

    public FileServer(File root) throws IOException {
        this.root = root;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    public String url(String name) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/" + name;
    }

    public void stop() {
        http.stop(0);
        ((ExecutorService) http.getExecutor()).shutdownNow();
    }

    private void serve(HttpExchange exchange) throws IOException {
        File file = new File(root, exchange.getRequestURI().getPath());
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, chunked ? 0 : file.length());
        OutputStream out = exchange.getResponseBody();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[1024];
            long sent = 0;
            int read;
            while ((read = in.read(buffer)) > 0 && (cutAt < 0 || sent < cutAt)) {
                out.write(buffer, 0, read);
                out.flush();
                sent += read;
                CountDownLatch gate = hold;
                if (gate != null) gate.await();
            }
        } catch (IOException | InterruptedException gone) {
            // the client hung up: the transfer ends here
        } finally {
            // closes the connection too when fewer bytes went out than announced
            exchange.close();
        }
    }
}
