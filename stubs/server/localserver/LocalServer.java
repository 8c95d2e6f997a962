package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stands in for every server the app names by host (the *.example hosts, the SMS API host api.kavenegar.com and
 * the online references), on 127.0.0.1:80 and :443. Surefire maps the host names to 127.0.0.1 through
 * -Djdk.net.hosts.file=stubs/hosts and trusts the certificate in stubs/server/localserver.p12.
 *
 * Every answer is computed from the request and the data in stubs/server/data: videos, categories, banners,
 * comments (posted ones are kept), users (saved and updated ones are kept), courses, prices, settings, the
 * leaderboard, the book library's books, and the files under data/files (served by their path on any host).
 * Billing, payment, licence and activation endpoints never grant: login.php answers "no",
 * checkphone/code_use/addphone/loginvideo/loginbook/buy/buyvideo/usecode/activation answer success "0", payment
 * result pages answer CANCELL, pay pages take no payment, and no expiry it sends lies in the future. State lives
 * in memory, one server per JVM.
 *
 * Tests: {@code LocalServer.start()} (idempotent) in @BeforeClass; {@code LocalServer.smsCode(phone)} is the code
 * the SMS API was last asked to send to that phone. From a shell: {@code java stubs/server/localserver/LocalServer.java}.
 */
public final class LocalServer {

    private static final String LOCK = "localserver.LocalServer.lock"; // a literal: one object for every class loader
    private static final String RUNNING = "localserver.running";
    private static final String SMS = "localserver.sms.";

    private LocalServer() {
    }

    /**
     * Starts the server once per JVM (Robolectric loads this class again in each sandbox: the state that must be
     * shared lives in system properties). If another process holds the ports, waits for them (-Dlocalserver.wait
     * seconds, 300 by default).
     */
    public static void start() {
        synchronized (LOCK) {
            if (System.getProperty(RUNNING) != null) {
                return;
            }
            Path home = home();
            long waitUntil = System.currentTimeMillis() + 1000L * Long.getLong("localserver.wait", 300);
            final Object[] result = new Object[1];
            while (true) {
                // started from a daemon thread, so the server's threads are daemons and never keep a JVM alive
                Thread t = new Thread(() -> {
                    try {
                        result[0] = bind(home);
                    } catch (Exception e) {
                        result[0] = e;
                    }
                }, "localserver-start");
                t.setDaemon(true);
                t.start();
                try {
                    t.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new IllegalStateException(e);
                }
                if (!(result[0] instanceof BindException)) {
                    break;
                }
                if (System.currentTimeMillis() > waitUntil) {
                    throw new IllegalStateException("localserver: ports 80/443 stay in use by another process", (Exception) result[0]);
                }
                System.err.println("localserver: ports 80/443 in use by another process, waiting");
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new IllegalStateException(e);
                }
            }
            if (result[0] instanceof Exception) {
                throw new IllegalStateException("localserver: cannot start", (Exception) result[0]);
            }
            System.setProperty(RUNNING, home.toString());
        }
    }

    /** The last code the SMS API was asked to send to this receptor (phone number), or null. */
    public static String smsCode(String receptor) {
        return System.getProperty(SMS + receptor);
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("localserver: serving " + System.getProperty(RUNNING) + " on 127.0.0.1:80 and :443");
        Thread.currentThread().join();
    }

    /** stubs/server: -Dlocalserver.home, else ./stubs/server, else found from target/test-classes. */
    private static Path home() {
        String prop = System.getProperty("localserver.home");
        if (prop != null) {
            return Paths.get(prop).toAbsolutePath();
        }
        Path cwd = Paths.get("stubs", "server").toAbsolutePath();
        if (Files.isDirectory(cwd.resolve("data"))) {
            return cwd;
        }
        try {
            Path classes = Paths.get(LocalServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            Path fromClasses = classes.getParent().getParent().resolve("stubs").resolve("server");
            if (Files.isDirectory(fromClasses.resolve("data"))) {
                return fromClasses;
            }
        } catch (Exception ignored) {
            // no code source (e.g. started as a single source file)
        }
        throw new IllegalStateException("localserver: no stubs/server/data here; set -Dlocalserver.home");
    }

    private static Object bind(Path home) throws Exception {
        Handler handler = new Handler(home);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "localserver");
            t.setDaemon(true);
            return t;
        });
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 80), 50);
        HttpsServer https;
        try {
            https = HttpsServer.create(new InetSocketAddress(loopback, 443), 50);
        } catch (IOException e) {
            http.stop(0);
            throw e;
        }
        http.createContext("/", handler::handle);
        https.createContext("/", handler::handle);
        http.setExecutor(pool);
        https.setExecutor(pool);
        http.start();

        // Robolectric puts Conscrypt first among the JVM's security providers before each test; the JDK's TLS
        // classes cannot initialize then (Conscrypt refuses some of the JDK's named curves). So the JDK's TLS is
        // made ready without it: the server's context, one handshake, and the default HttpsURLConnection factory
        // (which trusts stubs/server/localserver.p12 through -Djavax.net.ssl.trustStore).
        Provider[] providers = Security.getProviders();
        int position = 0;
        for (int i = 0; i < providers.length; i++) {
            if (providers[i].getName().equals("Conscrypt")) {
                position = i + 1;
                Security.removeProvider("Conscrypt");
            }
        }
        try {
            char[] password = "localserver".toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12", "SUN");
            try (InputStream in = Files.newInputStream(home.resolve("localserver.p12"))) {
                ks.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(ks, password);
            SSLContext server = SSLContext.getInstance("TLS", "SunJSSE");
            server.init(kmf.getKeyManagers(), null, null);
            https.setHttpsConfigurator(new HttpsConfigurator(server));
            https.start();

            TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
            tmf.init(ks);
            SSLContext client = SSLContext.getInstance("TLS", "SunJSSE");
            client.init(null, tmf.getTrustManagers(), null);
            try (SSLSocket s = (SSLSocket) client.getSocketFactory().createSocket(loopback, 443)) {
                s.startHandshake();
            }
            HttpsURLConnection.getDefaultSSLSocketFactory();
        } catch (Exception e) {
            http.stop(0);
            https.stop(0);
            throw e;
        } finally {
            if (position > 0) {
                Security.insertProviderAt(providers[position - 1], position);
            }
        }
        return http;
    }

    // ------------------------------------------------------------------------------------------------------------

    /** An answer: status, content type, body. */
    private static final class Answer {
        final int status;
        final String type;
        final byte[] body;

        Answer(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Answer text(String s) {
            return new Answer(200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }

        static Answer html(String s) {
            return new Answer(200, "text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }

        static Answer json(Object o) {
            return new Answer(200, "application/json; charset=utf-8", Json.write(o).getBytes(StandardCharsets.UTF_8));
        }

        static Answer notFound(String path) {
            return new Answer(404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final class Handler {
        private static final Pattern COURSE_API = Pattern.compile("^/videos/(?:[^/]+/)?api\\.php$");
        private static final Pattern SMS_API = Pattern.compile("^/v1/[^/]+/verify/lookup\\.json$");
        private static final String[] REFERENCE_HOSTS = {"mhmedical.com", "searchbox.science", "di-iranpaper.ir"};

        private final Path files;
        private final Path pages;
        private final Data data;

        Handler(Path home) throws IOException {
            Path dataDir = home.resolve("data");
            this.files = dataDir.resolve("files").toRealPath();
            this.pages = dataDir.resolve("pages");
            this.data = new Data(dataDir);
        }

        void handle(HttpExchange ex) throws IOException {
            try {
                String method = ex.getRequestMethod();
                String path = ex.getRequestURI().getPath();
                String host = ex.getRequestHeaders().getFirst("Host");
                host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
                Map<String, String> params = Query.parse(ex.getRequestURI().getRawQuery());
                if ("POST".equals(method)) {
                    params.putAll(Query.parse(new String(readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1)));
                }
                Answer a = route(host, path, params, ex);
                byte[] body = a.body;
                int status = a.status;
                ex.getResponseHeaders().set("Content-Type", a.type);
                ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(body);
                }
            } catch (Exception e) {
                byte[] msg = ("error: " + e).getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(500, msg.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(msg);
                }
            } finally {
                ex.close();
            }
        }

        private Answer route(String host, String path, Map<String, String> p, HttpExchange ex) throws IOException {
            // third-party sites: the online references get one neutral page, the connectivity probe a plain "ok"
            for (String h : REFERENCE_HOSTS) {
                if (host.equals(h) || host.endsWith("." + h)) {
                    return referencePage();
                }
            }
            if (host.equals("www.google.com")) {
                return Answer.text("ok");
            }
            if (SMS_API.matcher(path).matches()) {
                return sms(p);
            }
            Answer file = file(path, ex);
            if (file != null) {
                return file;
            }
            if (COURSE_API.matcher(path).matches()) {
                Object list = data.courseApi(p);
                return list == null ? Answer.text("") : Answer.json(Map.of("ALL_IN_ONE_VIDEO", list));
            }
            if (path.startsWith("/reference/")) {
                return referencePage();
            }

            String dir = path.substring(0, path.lastIndexOf('/') + 1);
            String name = path.substring(dir.length()).replaceFirst("\\.php$", "");
            if (dir.endsWith("/charge/") && name.equals("buy")) {
                return payPage(p);
            }
            if (dir.endsWith("/liberary/buy/") && name.equals("code_use")) {
                return Answer.text("no"); // book activation code (POST code=): never "success"
            }
            if (dir.endsWith("/prices/")) {
                String price = data.prices.getProperty(name);
                return Answer.text(price == null ? "no" : price);
            }
            if (name.matches("send\\d*|sendbook.*|taki|single")) {
                return Answer.text("CANCELL"); // payment result pages: no payment was made
            }
            if (name.matches("pay|pay_all|pay_single|buy\\d|buyall")) {
                return payPage(p);
            }
            switch (name) {
                case "login":
                case "insert":
                    return Answer.text("no"); // device licence: never "ok"
                case "checkphone":
                case "code_use":
                case "addphone":
                case "loginvideo":
                case "loginbook":
                case "buy":
                case "buyvideo":
                case "usecode":
                case "activation":
                case "buy_update_lecturio2":
                    return ebook(Data.refuse());
                case "dbversion":
                    return ebook(data.dbversion());
                case "booklist":
                    return Answer.json(Map.of("EBOOK_APP", data.books()));
                case "readphone1":
                    return ebook(data.readUser("Phone", p.get("Phone"), true));
                case "readphoneimei":
                    return ebook(data.readUser("PhoneImei", p.get("PhoneImei"), true));
                case "readimei":
                    return ebook(data.readImei(p.get("Imei")));
                case "save":
                    return ebook(data.save(p));
                case "profile_update":
                    return ebook(data.profileUpdate(p));
                case "enter0":
                    return ebook(data.enter(p));
                case "download_update_lecturio1":
                    return ebook(data.downloadUpdate(p.get("Phone"), "download_lecturio1", p.get("download_lecturio1")));
                case "download_update_lecturio2":
                    String column = p.getOrDefault("download_culmn", "download_lecturio2");
                    return ebook(data.downloadUpdate(p.get("Phone"), column, p.get("download_lecturio2")));
                case "readexpire":
                    return ebook(data.readExpire(p.get("Phone")));
                case "uptodate_version":
                    return ebook(data.uptodateVersion());
                case "listview_test":
                    return ebook(data.rank(p.get("username")));
                case "listview":
                    return Answer.json(data.leaderboard());
                default:
                    return Answer.notFound(path);
            }
        }

        private static Answer ebook(Map<String, Object> row) {
            return Answer.json(Map.of("EBOOK_APP", List.of(row)));
        }

        /** The SMS verify API: records the token sent to the receptor; status 200, or 400 if either is missing. */
        private static Answer sms(Map<String, String> p) {
            String receptor = p.get("receptor");
            String token = p.get("token");
            boolean sent = receptor != null && !receptor.isEmpty() && token != null && !token.isEmpty();
            if (sent) {
                System.setProperty(SMS + receptor, token);
            }
            return Answer.json(Map.of("return", Map.of("status", sent ? 200 : 400)));
        }

        private Answer referencePage() throws IOException {
            return Answer.html(new String(Files.readAllBytes(pages.resolve("reference.html")), StandardCharsets.UTF_8));
        }

        private static Answer payPage(Map<String, String> p) {
            String desc = p.getOrDefault("Description", "");
            return Answer.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Payment</title></head>"
                    + "<body dir=\"rtl\"><h3>پرداخت</h3><p>" + Json.html(desc) + "</p>"
                    + "<p>No payment can be made here: this page stands in for the payment site and takes none.</p>"
                    + "</body></html>");
        }

        /** A file under data/files at the request's path, on any host; null if there is none. Honours Range. */
        private Answer file(String path, HttpExchange ex) throws IOException {
            Path f = files.resolve(path.replaceFirst("^/+", "")).normalize();
            if (!f.startsWith(files) || !Files.isRegularFile(f)) {
                return null;
            }
            byte[] all = Files.readAllBytes(f);
            String type = contentType(f.getFileName().toString());
            String range = ex.getRequestHeaders().getFirst("Range");
            Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
            if (m != null && m.matches()) {
                int from = Integer.parseInt(m.group(1));
                int to = m.group(2).isEmpty() ? all.length - 1 : Math.min(all.length - 1, Integer.parseInt(m.group(2)));
                if (from >= all.length || from > to) {
                    ex.getResponseHeaders().set("Content-Range", "bytes */" + all.length);
                    return new Answer(416, type, new byte[0]);
                }
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + all.length);
                return new Answer(206, type, Arrays.copyOfRange(all, from, to + 1));
            }
            ex.getResponseHeaders().set("Accept-Ranges", "bytes");
            return new Answer(200, type, all);
        }

        private static String contentType(String name) {
            String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            switch (ext) {
                case "html":
                case "htm":
                    return "text/html; charset=utf-8";
                case "txt":
                    return "text/plain; charset=utf-8";
                case "json":
                    return "application/json; charset=utf-8";
                case "png":
                    return "image/png";
                case "jpg":
                case "jpeg":
                    return "image/jpeg";
                case "zip":
                    return "application/zip";
                case "mp4":
                    return "video/mp4";
                case "mp3":
                    return "audio/mpeg";
                case "pdf":
                    return "application/pdf";
                case "epub":
                    return "application/epub+zip";
                default:
                    return "application/octet-stream";
            }
        }
    }

    // ------------------------------------------------------------------------------------------------------------

    /** The data set and the state the requests change (users, comments). */
    private static final class Data {
        private static final String[] ACCESS = {"access", "surg", "emergency", "ped", "fizio", "noro", "anes"};

        final List<Map<String, String>> videos;
        final List<Map<String, String>> categories;
        final List<Map<String, String>> banners;
        final List<Map<String, String>> comments;
        final List<Map<String, String>> users;
        final List<Map<String, String>> courses;
        final List<Map<String, String>> leaders;
        final List<Map<String, String>> books;
        final Properties prices;
        final Properties settings;

        Data(Path dir) throws IOException {
            videos = Tsv.read(dir.resolve("videos.tsv"));
            categories = Tsv.read(dir.resolve("categories.tsv"));
            banners = Tsv.read(dir.resolve("banners.tsv"));
            comments = Tsv.read(dir.resolve("comments.tsv"));
            users = Tsv.read(dir.resolve("users.tsv"));
            courses = Tsv.read(dir.resolve("courses.tsv"));
            leaders = Tsv.read(dir.resolve("leaderboard.tsv"));
            books = Tsv.read(dir.resolve("books.tsv"));
            prices = props(dir.resolve("prices.properties"));
            settings = props(dir.resolve("settings.properties"));
        }

        private static Properties props(Path f) throws IOException {
            Properties p = new Properties();
            try (Reader r = Files.newBufferedReader(f, StandardCharsets.UTF_8)) {
                p.load(r);
            }
            return p;
        }

        static Map<String, Object> refuse() {
            return row("0", "not granted by the local stand-in");
        }

        private static Map<String, Object> row(String success, String msg) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("success", success);
            r.put("msg", msg);
            return r;
        }

        // ---- course API (ALL_IN_ONE_VIDEO) ----

        synchronized Object courseApi(Map<String, String> p) {
            if (p.containsKey("settings")) {
                Map<String, Object> s = new LinkedHashMap<>();
                for (String k : new String[]{"app_developed_by", "banner_ad_id", "interstital_ad_id", "banner_ad",
                        "interstital_ad", "publisher_id", "interstital_ad_click"}) {
                    s.put(k, settings.getProperty(k, ""));
                }
                return List.of(s);
            }
            if (p.containsKey("user_status")) {
                String id = p.getOrDefault("user_id", "");
                boolean known = users.stream().anyMatch(u -> id.equals(u.get("id")));
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("success", known ? 1 : 0);
                r.put("msg", known ? "active" : "user not found");
                return List.of(r);
            }
            if (p.containsKey("home_banner")) {
                List<Object> out = new ArrayList<>();
                for (Map<String, String> b : banners) {
                    out.add(pick(b, "id", "banner_name", "banner_image", "banner_url"));
                }
                return out;
            }
            if (p.containsKey("home_videos")) {
                Map<String, Object> home = new LinkedHashMap<>();
                home.put("latest_video", latest());
                home.put("all_video", videoList(videos));
                home.put("category", categoryList());
                return home;
            }
            if (p.containsKey("latest_video")) {
                return latest();
            }
            if (p.containsKey("All_videos")) {
                return videoList(videos);
            }
            if (p.containsKey("cat_list")) {
                return categoryList();
            }
            if (p.containsKey("cat_id")) {
                String cid = p.get("cat_id");
                List<Object> list = videoList(videos.stream().filter(v -> v.get("cat_id").equals(cid)).toList());
                return list.isEmpty() ? null : list; // a category without videos: an empty body
            }
            if (p.containsKey("search_text")) {
                String q = p.get("search_text").trim().toLowerCase(Locale.ROOT);
                return videoList(videos.stream().filter(v -> !q.isEmpty() && (contains(v.get("video_title"), q)
                        || contains(v.get("video_description"), q) || contains(categoryName(v), q))).toList());
            }
            if (p.containsKey("video_comment")) {
                return List.of(postComment(p));
            }
            if (p.containsKey("video_id")) {
                String id = p.get("video_id");
                List<Object> out = new ArrayList<>();
                for (Map<String, String> v : videos) {
                    if (v.get("id").equals(id)) {
                        Map<String, Object> o = video(v);
                        o.put("related", videoList(videos.stream()
                                .filter(r -> r != v && r.get("cat_id").equals(v.get("cat_id"))).toList()));
                        List<Object> cs = new ArrayList<>();
                        for (Map<String, String> c : comments) {
                            if (c.get("video_id").equals(id)) {
                                cs.add(pick(c, "video_id", "user_name", "comment_text"));
                            }
                        }
                        o.put("user_comments", cs);
                        out.add(o);
                    }
                }
                return out;
            }
            return List.of();
        }

        private Map<String, Object> postComment(Map<String, String> p) {
            String text = p.getOrDefault("comment_text", "").trim();
            String videoId = p.getOrDefault("post_id", "");
            Map<String, Object> r = new LinkedHashMap<>();
            if (text.isEmpty()) {
                r.put("success", 0);
                r.put("msg", "comment text is empty");
            } else if (videos.stream().noneMatch(v -> v.get("id").equals(videoId))) {
                r.put("success", 0);
                r.put("msg", "no such video");
            } else {
                Map<String, String> c = new LinkedHashMap<>();
                c.put("video_id", videoId);
                c.put("user_name", p.getOrDefault("user_name", ""));
                c.put("comment_text", text);
                comments.add(0, c); // newest first
                r.put("success", 1);
                r.put("msg", "comment added");
            }
            return r;
        }

        private static boolean contains(String s, String q) {
            return s != null && s.toLowerCase(Locale.ROOT).contains(q);
        }

        private List<Object> latest() {
            List<Map<String, String>> byId = new ArrayList<>(videos);
            byId.sort(Comparator.comparingLong((Map<String, String> v) -> Long.parseLong(v.get("id"))).reversed());
            int n = Integer.parseInt(settings.getProperty("latest_count", "10"));
            return videoList(byId.subList(0, Math.min(n, byId.size())));
        }

        private List<Object> videoList(List<Map<String, String>> list) {
            List<Object> out = new ArrayList<>();
            for (Map<String, String> v : list) {
                out.add(video(v));
            }
            return out;
        }

        private Map<String, Object> video(Map<String, String> v) {
            Map<String, Object> o = pick(v, "id", "cat_id");
            o.put("category_name", categoryName(v));
            o.putAll(pick(v, "video_url", "video_id", "video_title", "video_duration", "video_description",
                    "video_thumbnail_b", "video_type", "rate_avg", "totel_viewer"));
            return o;
        }

        private String categoryName(Map<String, String> v) {
            for (Map<String, String> c : categories) {
                if (c.get("cid").equals(v.get("cat_id"))) {
                    return c.get("category_name");
                }
            }
            return "";
        }

        private List<Object> categoryList() {
            List<Object> out = new ArrayList<>();
            for (Map<String, String> c : categories) {
                out.add(pick(c, "cid", "category_name", "category_image"));
            }
            return out;
        }

        private static Map<String, Object> pick(Map<String, String> row, String... keys) {
            Map<String, Object> o = new LinkedHashMap<>();
            for (String k : keys) {
                o.put(k, row.getOrDefault(k, ""));
            }
            return o;
        }

        // ---- account API (EBOOK_APP) ----

        synchronized Map<String, Object> dbversion() {
            Map<String, Object> r = row("1", "");
            for (String k : prices.stringPropertyNames()) {
                r.put(k, prices.getProperty(k));
            }
            for (Map<String, String> c : courses) {
                r.put("active_" + c.get("slug") + "_lecturio", c.get("active"));
                r.put(c.get("slug") + "_lecturio", String.valueOf(videos.size())); // each course shows the one set
            }
            r.put("uptodate_url_test2", settings.getProperty("uptodate_url_test2", ""));
            return r;
        }

        /** The book library's books (books.tsv); their files are under data/files/liberary/books. */
        List<Object> books() {
            List<Object> out = new ArrayList<>();
            for (Map<String, String> b : books) {
                out.add(pick(b, "id", "book_title", "book_cover_img", "author_name", "book_file_url"));
            }
            return out;
        }

        private Map<String, String> user(String key, String value) {
            if (value == null) {
                return null;
            }
            for (Map<String, String> u : users) {
                if (value.equals(u.get(key))) {
                    return u;
                }
            }
            return null;
        }

        /** The user's fields, every course's Expire_/dl_ and the access expiries included; no expiry after now. */
        synchronized Map<String, Object> readUser(String key, String value, boolean courses) {
            Map<String, String> u = user(key, value);
            if (u == null) {
                return row("0", "user not found");
            }
            Map<String, Object> r = row("1", "");
            r.putAll(u);
            if (courses) {
                for (Map<String, String> c : this.courses) {
                    r.putIfAbsent("Expire_" + c.get("slug"), u.getOrDefault("Expire", "0"));
                    r.putIfAbsent("dl_" + c.get("slug"), "0");
                }
            }
            for (String a : ACCESS) {
                r.putIfAbsent("Expire_" + a, u.getOrDefault("Expire", "0"));
            }
            long now = System.currentTimeMillis();
            for (Map.Entry<String, Object> e : r.entrySet()) {
                if (e.getKey().startsWith("Expire")) {
                    try {
                        e.setValue(String.valueOf(Math.min(Long.parseLong((String) e.getValue()), now)));
                    } catch (NumberFormatException ignored) {
                        e.setValue(String.valueOf(now));
                    }
                }
            }
            return r;
        }

        synchronized Map<String, Object> readImei(String imei) {
            boolean known = imei != null && !imei.isEmpty()
                    && users.stream().anyMatch(u -> u.getOrDefault("PhoneImei", "").endsWith(imei));
            return known ? row("1", "") : row("0", "device not found");
        }

        synchronized Map<String, Object> readExpire(String phone) {
            Map<String, Object> r = readUser("Phone", phone, false);
            if (!"1".equals(r.get("success"))) {
                return r;
            }
            Map<String, Object> out = row("1", "");
            for (String a : ACCESS) {
                out.put("Expire_" + a, r.get("Expire_" + a));
            }
            return out;
        }

        synchronized Map<String, Object> save(Map<String, String> p) {
            String phone = p.get("Phone");
            if (phone == null || phone.isEmpty()) {
                return row("0", "Phone is required");
            }
            if (user("Phone", phone) != null) {
                return row("0", "this phone is already registered");
            }
            String now = String.valueOf(System.currentTimeMillis());
            Map<String, String> u = new LinkedHashMap<>();
            u.put("id", String.valueOf(users.stream().mapToLong(x -> Long.parseLong(x.get("id"))).max().orElse(0) + 1));
            u.put("Phone", phone);
            u.put("PhoneImei", p.getOrDefault("PhoneImei", ""));
            u.put("username", p.getOrDefault("username", ""));
            u.put("enter", "0");
            u.put("earn", "0");
            u.put("Frequency", "1");
            for (String k : new String[]{"Expire", "Expire_lecturio1", "Expire_lecturio2"}) {
                u.put(k, now); // a new user has no subscription: it ends now
            }
            for (String k : new String[]{"download", "download_lecturio1", "download_lecturio2"}) {
                u.put(k, "0");
            }
            users.add(u);
            return row("1", "saved");
        }

        synchronized Map<String, Object> profileUpdate(Map<String, String> p) {
            Map<String, String> u = user("Phone", p.get("Phone"));
            if (u == null) {
                return row("0", "user not found");
            }
            for (String k : new String[]{"PhoneImei", "Frequency", "username"}) {
                if (p.containsKey(k)) {
                    u.put(k, p.get(k));
                }
            }
            return row("1", "profile updated");
        }

        synchronized Map<String, Object> enter(Map<String, String> p) {
            Map<String, String> u = user("Phone", p.get("Phone"));
            if (u == null) {
                return row("0", "user not found");
            }
            u.put("enter", p.getOrDefault("enter", "0"));
            return row("1", "updated");
        }

        /** Stores a download quota that went down (a download was used); a raise is a purchase: refused. */
        synchronized Map<String, Object> downloadUpdate(String phone, String column, String value) {
            Map<String, String> u = user("Phone", phone);
            if (u == null) {
                return row("0", "user not found");
            }
            try {
                long n = Long.parseLong(value);
                long old = Long.parseLong(u.getOrDefault(column, "0"));
                if (n > old || n < 0) {
                    return refuse();
                }
                u.put(column, String.valueOf(n));
                return row("1", "updated");
            } catch (NumberFormatException e) {
                return row("0", "bad number");
            }
        }

        synchronized Map<String, Object> uptodateVersion() {
            Map<String, Object> r = row("1", "");
            r.put("uptodate_version", settings.getProperty("uptodate_version", "0"));
            return r;
        }

        private List<Map<String, String>> ranked() {
            List<Map<String, String>> list = new ArrayList<>(leaders);
            list.sort(Comparator.comparingLong((Map<String, String> l) -> Long.parseLong(l.get("invite"))).reversed());
            return list;
        }

        /** 1-based place of the username on the leaderboard; one past the end if it is not on it. */
        synchronized Map<String, Object> rank(String username) {
            List<Map<String, String>> list = ranked();
            int place = list.size() + 1;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).get("username").equals(username)) {
                    place = i + 1;
                    break;
                }
            }
            Map<String, Object> r = row("1", "");
            r.put("rank", String.valueOf(place));
            return r;
        }

        synchronized List<Object> leaderboard() {
            List<Object> out = new ArrayList<>();
            for (Map<String, String> l : ranked()) {
                out.add(pick(l, "username", "invite"));
            }
            return out;
        }
    }

    // ------------------------------------------------------------------------------------------------------------

    /** Tab-separated rows; the first line starting with "# " names the columns, other # lines are comments. */
    private static final class Tsv {
        static List<Map<String, String>> read(Path f) throws IOException {
            List<Map<String, String>> rows = new ArrayList<>();
            String[] columns = null;
            for (String line : Files.readAllLines(f, StandardCharsets.UTF_8)) {
                if (line.startsWith("#")) {
                    if (columns == null && line.contains("\t")) {
                        columns = line.substring(1).trim().split("\t");
                        for (int i = 0; i < columns.length; i++) {
                            columns[i] = columns[i].replaceFirst(" .*", "");
                        }
                    }
                    continue;
                }
                if (line.isEmpty() || columns == null) {
                    continue;
                }
                String[] cells = line.split("\t", -1);
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < columns.length; i++) {
                    row.put(columns[i], i < cells.length ? cells[i] : "");
                }
                rows.add(row);
            }
            return rows;
        }
    }

    /** Query strings and form bodies: "a=1&b&c=x" (a key without "=" is present with value ""). */
    private static final class Query {
        static Map<String, String> parse(String raw) {
            Map<String, String> out = new LinkedHashMap<>();
            if (raw == null || raw.isEmpty()) {
                return out;
            }
            // the JDK server reads the request line byte by byte: re-read non-ASCII as UTF-8
            raw = new String(raw.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            for (String part : raw.split("&")) {
                if (part.isEmpty()) {
                    continue;
                }
                int eq = part.indexOf('=');
                String k = eq < 0 ? part : part.substring(0, eq);
                String v = eq < 0 ? "" : part.substring(eq + 1);
                out.put(decode(k), decode(v));
            }
            return out;
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return s;
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** A small JSON writer: maps, lists, strings, numbers, booleans. */
    private static final class Json {
        static String write(Object o) {
            StringBuilder sb = new StringBuilder();
            write(o, sb);
            return sb.toString();
        }

        private static void write(Object o, StringBuilder sb) {
            if (o == null) {
                sb.append("null");
            } else if (o instanceof Map) {
                sb.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    if (!first) {
                        sb.append(',');
                    }
                    first = false;
                    string(String.valueOf(e.getKey()), sb);
                    sb.append(':');
                    write(e.getValue(), sb);
                }
                sb.append('}');
            } else if (o instanceof List) {
                sb.append('[');
                boolean first = true;
                for (Object e : (List<?>) o) {
                    if (!first) {
                        sb.append(',');
                    }
                    first = false;
                    write(e, sb);
                }
                sb.append(']');
            } else if (o instanceof Number || o instanceof Boolean) {
                sb.append(o);
            } else {
                string(o.toString(), sb);
            }
        }

        private static void string(String s, StringBuilder sb) {
            sb.append('"');
            for (char c : s.toCharArray()) {
                switch (c) {
                    case '"':
                        sb.append("\\\"");
                        break;
                    case '\\':
                        sb.append("\\\\");
                        break;
                    case '\n':
                        sb.append("\\n");
                        break;
                    case '\r':
                        sb.append("\\r");
                        break;
                    case '\t':
                        sb.append("\\t");
                        break;
                    default:
                        if (c < 0x20) {
                            sb.append(String.format("\\u%04x", (int) c));
                        } else {
                            sb.append(c);
                        }
                }
            }
            sb.append('"');
        }

        static String html(String s) {
            return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        }
    }
}
