// Stand-in for the app's backend server: HTTPS on 127.0.0.1:443 for every host name,
// JSON POSTs and multipart uploads to /pub/..., files under /upload/, plain pages under /static/. The paths are in Api.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Uploaded and seeded files, by the name that /upload/<name> serves. */
    static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();

    record Part(String name, String filename, String type, byte[] data) {}

    /** Args (or system properties stubserver.keystore / stubserver.password): the PKCS12 keystore and its password. */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        String store = args.length > 0 ? args[0] : System.getProperty("stubserver.keystore", "target/stub-server/keystore.p12");
        char[] pass = (args.length > 1 ? args[1] : System.getProperty("stubserver.password", "changeit")).toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) { ks.load(in, pass); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        Api.seed();
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", StubServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("stub server listening on https://127.0.0.1:443");
    }

    static void handle(HttpExchange x) {
        try (x) {
            String path = x.getRequestURI().getPath(), host = String.valueOf(x.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
            byte[] body = x.getRequestBody().readAllBytes();
            System.out.println(x.getRequestMethod() + " " + host + path);
            if (path.startsWith("/upload/")) { file(x, path.substring(8)); return; }
            if (path.startsWith("/static/")) {
                String html;
                synchronized (Api.class) { html = Api.page(path, query(x.getRequestURI().getRawQuery())); }
                send(x, html == null ? 404 : 200, "text/html;charset=utf-8", html == null ? new byte[0] : html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
            List<Part> parts = type.startsWith("multipart/") ? multipart(body, type) : List.of();
            String json = new String(body, StandardCharsets.UTF_8);
            List<Part> files = new ArrayList<>();
            for (Part p : parts) if (p.filename() != null) files.add(p); else if (p.name().equals("data")) json = new String(p.data(), StandardCharsets.UTF_8);
            JsonObject j;
            try { JsonElement e = new JsonParser().parse(json); j = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject(); } catch (RuntimeException e) { j = new JsonObject(); }
            String out;
            synchronized (Api.class) { out = GSON.toJson(Api.call(path, new Api.Req(host, j, files))); }
            send(x, 200, "application/json;charset=utf-8", out.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void send(HttpExchange x, int code, String type, byte[] b) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        boolean head = x.getRequestMethod().equals("HEAD");
        x.sendResponseHeaders(code, head || b.length == 0 ? -1 : b.length);
        if (!head) x.getResponseBody().write(b);
    }

    /** Serves a stored file, with single byte ranges for the video player. */
    static void file(HttpExchange x, String name) throws IOException {
        byte[] f = FILES.get(name);
        if (f == null) { send(x, 404, "text/plain", new byte[0]); return; }
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = Map.of("png", "image/png", "jpg", "image/jpeg", "jpeg", "image/jpeg", "gif", "image/gif", "webp", "image/webp", "mp4", "video/mp4")
                .getOrDefault(ext, "application/octet-stream");
        int from = 0, to = f.length - 1, code = 200;
        Matcher m = Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(String.valueOf(x.getRequestHeaders().getFirst("Range")));
        if (m.find()) {
            if (m.group(1).isEmpty()) from = Math.max(0, f.length - Integer.parseInt(m.group(2)));
            else { from = Integer.parseInt(m.group(1)); if (!m.group(2).isEmpty()) to = Math.min(to, Integer.parseInt(m.group(2))); }
            if (from > to) { x.getResponseHeaders().set("Content-Range", "bytes */" + f.length); send(x, 416, type, new byte[0]); return; }
            code = 206;
            x.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + f.length);
        }
        x.getResponseHeaders().set("Accept-Ranges", "bytes");
        send(x, code, type, Arrays.copyOfRange(f, from, to + 1));
    }

    static Map<String, String> query(String q) {
        Map<String, String> m = new HashMap<>();
        if (q != null) for (String kv : q.split("&")) {
            String[] p = kv.split("=", 2);
            m.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8), p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
        }
        return m;
    }

    /** Splits a multipart/form-data body into its parts (name, filename, Content-Type or null, bytes). */
    static List<Part> multipart(byte[] body, String type) {
        byte[] delim = ("\r\n--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] all = new byte[body.length + 2];
        all[0] = '\r'; all[1] = '\n';
        System.arraycopy(body, 0, all, 2, body.length);
        List<Part> parts = new ArrayList<>();
        for (int i = find(all, delim, 0); i >= 0; ) {
            int s = i + delim.length;
            if (s >= all.length || all[s] == '-') break;
            int h = find(all, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), s), e = h < 0 ? -1 : find(all, delim, h + 4);
            if (e < 0) break;
            String head = new String(all, s, h - s, StandardCharsets.UTF_8);
            Matcher t = Pattern.compile("(?im)^content-type:\\s*(\\S+)").matcher(head);
            parts.add(new Part(attr(head, "name"), attr(head, "filename"), t.find() ? t.group(1) : null, Arrays.copyOfRange(all, h + 4, e)));
            i = e;
        }
        return parts;
    }

    static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    static int find(byte[] a, byte[] n, int from) {
        outer:
        for (int i = from; i <= a.length - n.length; i++) {
            for (int k = 0; k < n.length; k++) if (a[i + k] != n[k]) continue outer;
            return i;
        }
        return -1;
    }

    /** Makes a tiny one-colour PNG or JPEG under the given name (for the seeded pictures) and returns the name. */
    static String image(String name) {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int y = 0; y < 48; y++) for (int x = 0; x < 48; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, name.endsWith(".png") ? "png" : "jpg", out); } catch (IOException e) { throw new IllegalStateException(e); }
        FILES.put(name, out.toByteArray());
        return name;
    }
}
