package standin.api;

import app.common.util.CommonUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import okhttp3.HttpUrl;
import okhttp3.MultipartReader;
import okio.Buffer;

/**
 * Stand-in for the app's backend (the host CommonUtils.getBaseUrl() names, which can't be had
 * here): an HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver) that answers
 * the endpoints of ApiService and UploadService in memory. It checks _sign with
 * CommonUtils.getSign, answers result 401 for an unknown token where a login is needed, draws the
 * picture captcha, "sends" SMS codes (kept in {@link Store#smsCodes}), creates users on login by
 * code, stores what the app posts, and serves the avatar, ECG PDFs, images and H5 pages. Seed data:
 * data.json beside this file; {@link #reset()} restores it. Tests read and seed {@link #data}.
 */
public class ApiStandIn {

    /** What the server holds; data.json has the same shape. */
    public static class Store {
        public JsonObject config;
        public List<JsonObject> users;
        public List<String> occupations;
        public List<JsonObject> devices;
        public List<JsonObject> messages;
        public List<JsonObject> categories;
        public List<JsonObject> articles;
        public List<JsonObject> banners;
        /** "mass/jian", "exercise/jing", "operate/{product}" -> videos. */
        public Map<String, List<JsonObject>> videos;
        /** nibp, spo2, temp, glu, ua, ecg12, report, tcm -> records with a userId. */
        public Map<String, List<JsonObject>> records;
        public List<JsonObject> jingTests;
        /** Uploaded course records, each with its "product". */
        public List<JsonObject> courseRecords;
        /** H5 path -> page title. */
        public Map<String, String> pages;
        /** User id -> collected article ids. */
        public Map<String, Set<String>> collections = new HashMap<>();
        /** Article ids shared (workbench/coll type 2), in order. */
        public List<String> shares = new ArrayList<>();
        /** Picture-captcha key -> the digits drawn. */
        public Map<String, String> captchas = new HashMap<>();
        /** Phone -> the last SMS code sent. */
        public Map<String, String> smsCodes = new HashMap<>();
        /** Uploaded files (avatars) by name. */
        public Map<String, byte[]> files = new HashMap<>();
    }

    private static final String[] PRODUCTS = {"jing", "jian", "yao", "guan", "ru"};
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?");
    private static ApiStandIn instance;

    public final String baseUrl;
    public volatile Store data;
    private final Gson gson = new Gson();
    private final Random random = new Random();

    private ApiStandIn(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Starts the server once (127.0.0.1, a free port) and points the app at it
     * (system property taibang.api.url), also on later calls.
     */
    public static synchronized ApiStandIn start() {
        if (instance == null) {
            System.setProperty("java.awt.headless", "true");
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                instance = new ApiStandIn("http://127.0.0.1:" + server.getAddress().getPort() + "/v3/");
                server.createContext("/v3/", instance::handle);
                server.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            instance.reset();
        }
        System.setProperty(CommonUtils.BASE_URL_SETTING, instance.baseUrl);
        return instance;
    }

    /** Back to the seed data of data.json: no sessions, codes, uploads or posted records. */
    public synchronized ApiStandIn reset() {
        try (Reader reader = new InputStreamReader(ApiStandIn.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            StringBuilder text = new StringBuilder();
            char[] buffer = new char[4096];
            for (int n; (n = reader.read(buffer)) > 0; ) {
                text.append(buffer, 0, n);
            }
            data = gson.fromJson(text.toString().replace("{base}", baseUrl), Store.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    /** Logs a user in as appuser/login/code does (created if new); the user carries "id" and "token". */
    public synchronized JsonObject login(String phone) {
        JsonObject user = null;
        for (JsonObject u : data.users) {
            if (phone.equals(text(u, "phoneNumber"))) {
                user = u;
            }
        }
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", UUID.randomUUID().toString().substring(0, 8));
            user.addProperty("phoneNumber", phone);
            user.addProperty("userName", "");
            user.addProperty("create", System.currentTimeMillis());
            user.addProperty("createTime", System.currentTimeMillis());
            data.users.add(user);
        }
        user.addProperty("token", UUID.randomUUID().toString());
        return user;
    }

    /** An HTTP reply: status, content type and body. */
    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        synchronized (this) {
            try {
                reply = answer(exchange.getRequestURI().getRawPath().replaceFirst("^/v3/", ""), params(exchange));
            } catch (Exception e) {
                reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply answer(String path, Map<String, String> p) throws IOException {
        if (path.startsWith("files/")) {
            return file(path.substring(6));
        }
        if (data.pages.containsKey(path)) {
            return page(path, user(p.get("_token")));
        }
        if (path.equals("yz/vertify/number")) {
            String key = UUID.randomUUID().toString();
            data.captchas.put(key, String.format(Locale.ROOT, "%04d", random.nextInt(10000)));
            return ok(key);
        }
        if (path.startsWith("yz/vertify/number/")) {
            String digits = data.captchas.get(path.substring(18));
            return digits == null ? fail(1, "验证码已失效") : png(captcha(digits));
        }
        Map<String, String> signed = new HashMap<>(p);
        signed.keySet().removeIf(k -> k.startsWith("file:"));
        if (!CommonUtils.getSign(signed).equals(p.get("_sign"))) {
            return fail(-1, "签名错误");
        }
        JsonObject user = user(p.get("_token"));
        switch (path) {
            case "h/sendcode":
                String digits = data.captchas.remove(String.valueOf(p.get("numberId")));
                if (digits == null || !digits.equals(p.get("code"))) {
                    return fail(1, "图形验证码错误");
                }
                data.smsCodes.put(p.get("phone"), String.format(Locale.ROOT, "%06d", random.nextInt(1000000)));
                return ok("");
            case "appuser/login/code":
                return smsCodeMatches(p) ? ok(login(p.get("phone"))) : fail(1, "验证码错误");
            case "appuser/userDevice":
                return list(data.devices, p);
            case "appuser/occupation":
                return list(data.occupations, p);
            case "workbench/category":
                return list(data.categories, p);
            case "workbench/screen":
                return list(filter(data.banners, "idx", p.get("idx")), p);
            case "workbench/list":
                return list(articles(data.articles, p, user), p);
            case "workbench/article":
            case "workbench/articleRand":
                return article(path.endsWith("Rand"), p.get("id"), user);
            case "appuser/config":
                // A caller without a session gets the settings too; an unknown token (a session
                // that ended) gets 401 below.
                if (user != null || p.getOrDefault("_token", "").isEmpty()) {
                    return ok(data.config);
                }
                break;
            default:
                break;
        }
        if (path.startsWith("video/")) {
            List<JsonObject> videos = data.videos.getOrDefault(path.substring(6), new ArrayList<>());
            return path.startsWith("video/operate/") ? list(videos, p) : ok(videos);
        }
        if (user == null) {
            return fail(401, "登录已失效，请重新登录");
        }
        return userCall(path, p, user);
    }

    /** Endpoints that need a logged-in user. */
    private Reply userCall(String path, Map<String, String> p, JsonObject user) {
        String userId = text(user, "id");
        switch (path) {
            case "appuser/simple":
                JsonObject other = find(data.users, "id", p.get("userId"));
                if (other == null) {
                    return fail(1, "用户不存在");
                }
                JsonObject info = other.deepCopy();
                info.remove("token");
                return ok(info);
            case "appuser/modify":
                String field = p.get("field");
                String name = "name".equals(field) ? "userName" : "birthdate".equals(field) ? "birthDate" : field;
                if (!name.matches("userName|birthDate|picAddress|sex|profession|userPost")) {
                    return fail(1, "不支持修改 " + field);
                }
                user.addProperty(name, p.get("value"));
                user.addProperty("updateTime", System.currentTimeMillis());
                return ok("");
            case "appuser/phone/check":
                return find(data.users, "phoneNumber", p.get("phone")) != null ? fail(1, "该手机号已注册") : ok("");
            case "appuser/modify/phone":
                if (!smsCodeMatches(p)) {
                    return fail(1, "验证码错误");
                }
                user.addProperty("phoneNumber", p.get("phone"));
                return ok("");
            case "appuser/realName":
                user.addProperty("realName", p.get("realName"));
                user.addProperty("idCard", p.get("idCard"));
                return ok("");
            case "appuser/cancellation":
                data.users.remove(user);
                return ok("");
            case "appuser/push/set":
                // The push token is only stored on the user here, and nothing is ever pushed to
                // it, unlike a backend that registers a token in order to send pushes to that
                // device.
                user.addProperty("pushToken", p.get("pushToken"));
                user.addProperty("osType", p.get("osType"));
                return ok("");
            case "appuser/msg/new":
                List<JsonObject> messages = new ArrayList<>(filter(data.messages, "userId", userId));
                messages.addAll(filter(data.messages, "userId", ""));
                return list(messages, p);
            case "appuser/icon/upload":
                data.files.put(p.get("fileName"), p.get("file:file").getBytes(StandardCharsets.ISO_8859_1));
                return ok(p.get("fileName"));
            case "workbench/collList":
                List<JsonObject> collected = new ArrayList<>();
                for (JsonObject article : data.articles) {
                    if (collections(userId).contains(text(article, "id"))) {
                        collected.add(article);
                    }
                }
                return list(articles(collected, p, user), p);
            case "workbench/coll":
                if (find(data.articles, "id", p.get("id")) == null) {
                    return fail(1, "文章不存在");
                }
                if ("1".equals(p.get("type")) && "1".equals(p.get("status"))) {
                    collections(userId).add(p.get("id"));
                } else if ("1".equals(p.get("type"))) {
                    collections(userId).remove(p.get("id"));
                } else if ("2".equals(p.get("type"))) {
                    data.shares.add(p.get("id"));
                }
                return ok("");
            case "test/jing":
                JsonObject test = posted(p);
                test.addProperty("userId", userId);
                data.jingTests.add(test);
                return ok("");
            case "test/jing/last":
                List<JsonObject> tests = newestFirst(filter(data.jingTests, "userId", userId), "createTime");
                return ok(tests.isEmpty() ? null : tests.get(0));
            default:
                break;
        }
        String[] parts = path.split("/");
        if (path.startsWith("appuser/icon/")) {
            byte[] icon = data.files.get(path.substring(13));
            return icon == null ? new Reply(404, "text/plain", new byte[0])
                    : new Reply(200, "image/png", icon);
        }
        if (parts.length == 3 && parts[0].equals("courseRecord") && parts[2].equals("add")
                && List.of(PRODUCTS).contains(parts[1])) {
            JsonObject record = posted(p);
            record.addProperty("product", parts[1]);
            record.addProperty("userId", userId);
            data.courseRecords.remove(find(data.courseRecords, "id", p.get("id")));
            data.courseRecords.add(record);
            return ok("");
        }
        if (parts.length == 3 && parts[0].equals("leputb") && data.records.containsKey(parts[2])) {
            List<JsonObject> records = newestFirst(filter(data.records.get(parts[2]), "userId", userId), "createdDate");
            if (parts[1].equals("list")) {
                return list(records, p);
            }
            String id = p.get("_id");
            JsonObject record = id == null || id.isEmpty() ? (records.isEmpty() ? null : records.get(0)) : find(records, "id", id);
            return record == null ? fail(1, "暂无报告") : ok(record);
        }
        return new Reply(404, "text/plain", new byte[0]);
    }

    /** Articles by boutique (1: featured only), keyword (vauge) and category (one), with this user's "coll". */
    private List<JsonObject> articles(List<JsonObject> from, Map<String, String> p, JsonObject user) {
        List<JsonObject> result = new ArrayList<>();
        String keyword = p.getOrDefault("vauge", "");
        String category = p.getOrDefault("one", "");
        for (JsonObject article : from) {
            boolean matches = (!"1".equals(p.get("boutique")) || "1".equals(text(article, "boutique")))
                    && (category.isEmpty() || category.equals(text(article, "category")))
                    && (text(article, "mainTitle").contains(keyword) || text(article, "subTitle").contains(keyword));
            if (matches) {
                result.add(withColl(article, user));
            }
        }
        return newestFirst(result, "pushTime");
    }

    private Reply article(boolean other, String id, JsonObject user) {
        JsonObject article = find(data.articles, "id", id);
        if (other) {
            List<JsonObject> others = new ArrayList<>(data.articles);
            others.remove(article);
            article = others.isEmpty() ? null : others.get(random.nextInt(others.size()));
        }
        return article == null ? fail(1, "文章不存在") : ok(withColl(article, user));
    }

    private JsonObject withColl(JsonObject article, JsonObject user) {
        JsonObject copy = article.deepCopy();
        copy.addProperty("coll", user != null && collections(text(user, "id")).contains(text(article, "id")) ? 1 : 0);
        return copy;
    }

    private Set<String> collections(String userId) {
        return data.collections.computeIfAbsent(userId, k -> new HashSet<>());
    }

    /** An H5 page; the course-record calendar lists the user's uploaded records. */
    private Reply page(String path, JsonObject user) {
        String title = data.pages.get(path);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title></head><body><h1>").append(title).append("</h1>");
        if (path.equals("courseRecord/h5/calendar")) {
            html.append("<ul>");
            for (JsonObject record : user == null ? new ArrayList<JsonObject>()
                    : newestFirst(filter(data.courseRecords, "userId", text(user, "id")), "createTime")) {
                html.append("<li>").append(date(number(record, "createTime"))).append(' ')
                        .append(CommonUtils.getProductName(text(record, "product"))).append(' ')
                        .append(text(record, "massTime")).append("</li>");
            }
            html.append("</ul>");
        }
        return new Reply(200, "text/html; charset=utf-8",
                html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A served file: a PNG of one colour for images, the ECG report as a PDF. */
    private Reply file(String name) throws IOException {
        if (name.endsWith(".png")) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            // Any name ending in .png gets a 64 x 64 image of one colour, worked out from the
            // name's hash, so the same name always gets the same colour. No stored picture is read
            // here, unlike a real file server, which returns the image saved under that name.
            g.setColor(new Color(0x4A90D9 + name.hashCode() % 0x40));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            return png(image);
        }
        for (JsonObject ecg : data.records.get("ecg12")) {
            if (text(ecg, "fil").equals(baseUrl + "files/" + name)) {
                return new Reply(200, "application/pdf",
                        pdf("ECG report " + text(ecg, "id") + ", " + date(number(ecg, "createdDate"))));
            }
        }
        return new Reply(404, "text/plain", new byte[0]);
    }

    /** A one-page PDF showing one line of (ASCII) text. */
    private static byte[] pdf(String line) {
        String stream = "BT /F1 14 Tf 30 100 Td (" + line + ") Tj ET";
        String[] objects = {
            "<</Type/Catalog/Pages 2 0 R>>",
            "<</Type/Pages/Kids[3 0 R]/Count 1>>",
            "<</Type/Page/Parent 2 0 R/MediaBox[0 0 400 200]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>",
            "<</Length " + stream.length() + ">>\nstream\n" + stream + "\nendstream",
            "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<</Size 6/Root 1 0 R>>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** The captcha digits drawn as seven-segment figures (no font needed), 100 x 38. */
    private static BufferedImage captcha(String digits) {
        int[] segments = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] rects = {{2, 0, 12, 3}, {13, 2, 3, 13}, {13, 16, 3, 13}, {2, 28, 12, 3}, {0, 16, 3, 13}, {0, 2, 3, 13}, {2, 14, 12, 3}};
        BufferedImage image = new BufferedImage(100, 38, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 38);
        g.setColor(new Color(0x1F3A93));
        for (int i = 0; i < digits.length(); i++) {
            int bits = segments[digits.charAt(i) - '0'];
            for (int s = 0; s < 7; s++) {
                if ((bits >> s & 1) != 0) {
                    g.fillRect(8 + i * 23 + rects[s][0], 4 + rects[s][1], rects[s][2], rects[s][3]);
                }
            }
        }
        g.dispose();
        return image;
    }

    private static Reply png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }

    /**
     * Query and form (url-encoded or multipart) parameters; a file part's bytes as an ISO-8859-1
     * string under "file:" + its name.
     */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = query(HttpUrl.get("http://query/").newBuilder().encodedQuery(exchange.getRequestURI().getRawQuery()).build());
        Buffer body = new Buffer().readFrom(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            MultipartReader reader = new MultipartReader(body, type.replaceFirst(".*boundary=", ""));
            for (MultipartReader.Part part; (part = reader.nextPart()) != null; ) {
                Matcher m = PART_NAME.matcher(String.valueOf(part.headers().get("Content-Disposition")));
                if (m.find()) {
                    if (m.group(3) == null) {
                        params.put(m.group(1), part.body().readUtf8());
                    } else {
                        params.put("file:" + m.group(1), part.body().readString(StandardCharsets.ISO_8859_1));
                    }
                }
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(query(HttpUrl.get("http://form/?" + body.readUtf8())));
        }
        return params;
    }

    private static Map<String, String> query(HttpUrl url) {
        Map<String, String> params = new HashMap<>();
        for (String name : url.queryParameterNames()) {
            params.put(name, url.queryParameter(name) == null ? "" : url.queryParameter(name));
        }
        return params;
    }

    private JsonObject user(String token) {
        return token == null || token.isEmpty() ? null : find(data.users, "token", token);
    }

    private static JsonObject find(List<JsonObject> items, String key, String value) {
        for (JsonObject item : items) {
            if (value != null && value.equals(text(item, key))) {
                return item;
            }
        }
        return null;
    }

    /** Items whose key holds value ("" also matches a missing key); all items for a null value. */
    private static List<JsonObject> filter(List<JsonObject> items, String key, String value) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject item : items) {
            if (value == null || value.equals(text(item, key))) {
                result.add(item);
            }
        }
        return result;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> items, String key) {
        List<JsonObject> sorted = new ArrayList<>(items);
        sorted.sort(Comparator.comparingLong((JsonObject o) -> number(o, key)).reversed());
        return sorted;
    }

    private static String text(JsonObject item, String key) {
        JsonElement value = item.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static long number(JsonObject item, String key) {
        String value = text(item, key);
        return value.isEmpty() ? 0 : Long.parseLong(value);
    }

    /** A posted record: its parameters without _token, _appid and _sign. */
    private static JsonObject posted(Map<String, String> p) {
        JsonObject record = new JsonObject();
        p.forEach((key, value) -> {
            if (!key.startsWith("_")) {
                record.addProperty(key, value);
            }
        });
        return record;
    }

    /** Whether p's code is the SMS code last sent to p's phone; a matching code is used up. */
    private boolean smsCodeMatches(Map<String, String> p) {
        String sent = data.smsCodes.get(p.get("phone"));
        return sent != null && sent.equals(p.get("code")) && data.smsCodes.remove(p.get("phone")) != null;
    }

    private static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(time));
    }

    private Reply ok(Object value) {
        JsonObject body = envelope(0, "成功");
        body.add("data", gson.toJsonTree(value));
        return json(body);
    }

    private Reply fail(int result, String msg) {
        return json(envelope(result, msg));
    }

    /** BaseListData: one page (pageNum, numPerPage 20) and the total count. */
    private Reply list(List<?> items, Map<String, String> p) {
        int pageNum = Math.max(1, Integer.parseInt(p.getOrDefault("pageNum", "1")));
        int numPerPage = 20;
        int from = Math.min(items.size(), (pageNum - 1) * numPerPage);
        JsonObject body = envelope(0, "成功");
        body.add("data", gson.toJsonTree(items.subList(from, Math.min(items.size(), from + numPerPage))));
        body.addProperty("pageNum", pageNum);
        body.addProperty("numPerPage", numPerPage);
        body.addProperty("totalCount", items.size());
        return json(body);
    }

    private static JsonObject envelope(int result, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("result", result);
        body.addProperty("msg", msg);
        body.addProperty("timestamp", System.currentTimeMillis());
        return body;
    }

    private static Reply json(JsonObject body) {
        return new Reply(200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }
}
