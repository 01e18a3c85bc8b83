// Stand-in for the shop backend that can't be had here: a small HTTP server on 127.0.0.1 serving
// POST /api/<path> (form fields in, {"code","msg","data"} out) and GET /img/<name> (images; the QR
// codes it names encode their links, made with ZXing).
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public class ShopServer {
    private static final byte[] TINY_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public long shortTokenTtlMillis = 2 * 60 * 60 * 1000;
    public final Store store;

    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Boolean> needsUser = new HashMap<>();

    private ShopServer(int port) throws IOException {
        InputStream data = ShopServer.class.getResourceAsStream("/shop-data.json");
        if (data == null) throw new IOException("shop-data.json is not on the class path");
        try {
            store = new Store(data);
        } finally {
            data.close();
        }
        AccountRoutes.register(this);
        HomeRoutes.register(this);
        MineRoutes.register(this);
        RedPacketRoutes.register(this);
        CommerceRoutes.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Port 0 = any free loopback port. */
    public static ShopServer start(int port) {
        try {
            return new ShopServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getHost() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public void route(String path, boolean needsUser, Route r) {
        routes.put(path, r);
        this.needsUser.put(path, needsUser);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/img/")) {
                byte[] png = image(path.substring("/img/".length()));
                ex.getResponseHeaders().set("Content-Type", "image/png");
                send(ex, 200, png);
            } else if ("POST".equals(ex.getRequestMethod()) && path.startsWith("/api/")
                    && routes.containsKey(path.substring("/api/".length()))) {
                String name = path.substring("/api/".length());
                Map<String, String> fields = form(readAll(ex.getRequestBody()));
                ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
                send(ex, 200, GSON.toJson(answer(name, new Call(fields, ex.getRequestHeaders()))).getBytes(StandardCharsets.UTF_8));
            } else {
                ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
                send(ex, 404, GSON.toJson(envelope(404, "接口不存在", null)).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private Map<String, Object> answer(String name, Call c) {
        synchronized (store) {
            try {
                Map<String, Object> token = store.find("tokens", "short_token", c.header("apitoken"));
                if (token != null && System.currentTimeMillis() < Long.parseLong((String) token.get("expires"))) {
                    c.user = store.find("users", "user_id", (String) token.get("user_id"));
                }
                if (needsUser.get(name) && c.user == null) {
                    if (token != null) throw new ShopError(401, "token已过期");
                    throw new ShopError("请先登录");
                }
                Object data = routes.get(name).handle(c);
                return envelope(200, c.msg, data);
            } catch (ShopError e) {
                return envelope(e.code, e.getMessage(), null);
            } catch (Exception e) {
                e.printStackTrace();
                return envelope(500, "服务器错误：" + e, null);
            }
        }
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    /** Names a PNG of a QR code that encodes text, kept among the images under that name. */
    String qrImage(String name, String text) {
        if (store.find("images", "name", name) == null) {
            try {
                BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
                BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < m.getWidth(); x++) {
                    for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(img, "png", png);
                store.table("images").add(Store.row("name", name, "data", Base64.getEncoder().encodeToString(png.toByteArray())));
            } catch (WriterException | IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return "/img/" + name;
    }

    /** An uploaded image by its name, else a tiny PNG. */
    private byte[] image(String name) {
        synchronized (store) {
            Map<String, Object> img = store.find("images", "name", name);
            return img == null ? TINY_PNG : Base64.getMimeDecoder().decode((String) img.get("data"));
        }
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> out = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return out;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    public static void main(String[] args) throws InterruptedException {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Shop server stand-in at " + s.getHost());
        Thread.currentThread().join();
    }
}
