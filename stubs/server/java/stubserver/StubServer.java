// Stand-in for the app's backend (the real server cannot be had): a small HTTP/1.1 server on this machine that
// answers the app's form-urlencoded POSTs from in-memory data loaded at start from stubs/server/seed.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The backend stand-in. {@link #start(int)} (0 = a free port) binds 127.0.0.1; each instance holds its own data.
 * Command line, from the project root: {@code java -cp <classes>:<gson jar> stubserver.StubServer [port]} (default 8686);
 * the seed file is the system property stub.seed or stubs/server/seed.json. It prints each SMS code it issues.
 * <p>
 * A plain socket server rather than com.sun.net.httpserver: that one reads the app's "//register" and
 * "//forgetPassword" as a host name with an empty path and finds no handler for them.
 */
public final class StubServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Store store;
    private final Api api;
    private final ServerSocket socket = new ServerSocket();
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });

    private StubServer(int port) throws IOException {
        store = Store.load();
        api = new Api(store);
        socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
    }

    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.pool.execute(s::accept);
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        for (Socket c : open) close(c);
        pool.shutdownNow();
    }

    /** The SMS code last sent to the phone and not used yet, or null (what the log line shows). */
    public String smsCode(String telephone) {
        synchronized (store) {
            return store.smsCodes.get(telephone);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8686);
        System.out.println("Stub server listening on http://127.0.0.1:" + s.port());
        Thread.currentThread().join();
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                final Socket c = socket.accept();
                open.add(c);
                pool.execute(() -> serve(c));
            } catch (Exception e) { // closed by stop()
                return;
            }
        }
    }

    /** Answers the requests of one keep-alive connection. */
    private void serve(Socket c) {
        try {
            c.setSoTimeout(60000);
            InputStream in = new BufferedInputStream(c.getInputStream());
            OutputStream out = new BufferedOutputStream(c.getOutputStream());
            for (String line; (line = readLine(in)) != null; ) {
                if (line.isEmpty()) continue;
                String[] request = line.split(" ");
                Map<String, String> headers = new HashMap<>();
                for (String h; (h = readLine(in)) != null && !h.isEmpty(); ) {
                    int i = h.indexOf(':');
                    if (i > 0) headers.put(h.substring(0, i).trim().toLowerCase(Locale.ROOT), h.substring(i + 1).trim());
                }
                byte[] body = new byte[Math.max(Store.num(headers.get("content-length"), 0), 0)];
                for (int n = 0, r; n < body.length; n += r) if ((r = in.read(body, n, body.length - n)) < 0) throw new EOFException();
                boolean close = "close".equalsIgnoreCase(headers.get("connection")) || line.endsWith("HTTP/1.0");
                respond(out, request.length > 1 ? request[1] : "/", headers, new String(body, StandardCharsets.UTF_8), close);
                if (close) break;
            }
        } catch (IOException ignored) { // peer gone, idle timeout or stop()
        } finally {
            close(c);
            open.remove(c);
        }
    }

    private void respond(OutputStream out, String target, Map<String, String> headers, String body, boolean close) throws IOException {
        int q = target.indexOf('?');
        String path = (q < 0 ? target : target.substring(0, q)).replaceFirst("^(?i)https?://[^/]*", "");
        path = ("/" + path).replaceAll("/+", "/");
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        Map<String, String> params = new HashMap<>();
        if (q >= 0) parseForm(target.substring(q + 1), params);
        parseForm(body, params);

        Api.Reply reply;
        try {
            synchronized (store) {
                String auth = headers.get("authorization");
                JsonObject me = auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) ? api.user(auth.substring(7).trim()) : null;
                reply = api.handle(path, params, me != null ? me : api.user(params.get("access_token")));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Api.Reply(500, Api.envelope(500, "服务器内部错误", null, String.valueOf(System.currentTimeMillis())));
        }
        byte[] bytes = GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        String head = "HTTP/1.1 " + reply.status + (reply.status == 200 ? " OK" : " Error") + "\r\nContent-Type: application/json;charset=UTF-8"
                + "\r\nContent-Length: " + bytes.length + (close ? "\r\nConnection: close" : "") + "\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(bytes);
        out.flush();
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) params.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    /** One header line without its CRLF, or null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') if (c != '\r') b.write(c);
        return c < 0 && b.size() == 0 ? null : new String(b.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static void close(Socket c) {
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
