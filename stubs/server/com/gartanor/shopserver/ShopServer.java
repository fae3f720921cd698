// Stand-in for the shop's server: answers the app's actions from state seeded from stubs/server/shopdata.json.
package com.gartanor.shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ShopServer {
    private static final String HOST = "http://shop.example/";
    private static final String DIR = "stubs/server/";
    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<String> actions = new ArrayList<>();
    private final Random random = new Random();

    private static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    private ShopServer(int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DIR + "shopdata.json")), UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ShopServer start(int port) {
        try {
            return new ShopServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Changes one of the app's settings that getappconfig answers. */
    public synchronized void setConfig(String key, String value) {
        data.getAsJsonObject("config").addProperty(key, value);
    }

    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    public List<String> actions() {
        synchronized (actions) {
            return new ArrayList<>(actions);
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/images/") || path.startsWith("/upload/")) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                Path file = Paths.get(DIR + "images", name);
                byte[] body = path.startsWith("/upload/") ? uploads.get(name)
                        : Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
                String type = URLConnection.guessContentTypeFromName(name);
                send(ex, body == null ? 404 : 200, type == null ? "application/octet-stream" : type, body);
                return;
            }
            int urlType = path.equals("/api/app") ? 1 : path.equals("/api/member") ? 2 : 0;
            if (urlType == 0) {
                send(ex, 404, "text/plain", null);
                return;
            }
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            String action = q.getOrDefault("action", "");
            synchronized (actions) {
                actions.add(action);
            }
            JsonObject out = new JsonObject();
            try {
                JsonElement result = answer(urlType + action, q, ex);
                out.addProperty("FIsSuccess", true);
                out.addProperty("FMessage", "");
                out.add("FObject", result);
            } catch (RuntimeException e) {
                out.addProperty("FIsSuccess", false);
                out.addProperty("FMessage", e instanceof Fail ? e.getMessage() : "参数错误");
            }
            send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonElement answer(String key, Map<String, String> q, HttpExchange ex) throws IOException {
        switch (key) {
            case "1getappconfig":
                return data.get("config");
            case "1getcuslogin": {
                JsonObject m = find(arr("members"), "user", q.get("uname"));
                if (m == null || !m.get("pw").getAsString().equals(q.get("upwd"))) throw new Fail("用户名密码不正确");
                JsonObject o = new JsonObject();
                o.add("FPassword", m.get("token"));
                o.add("FUserName", m.get("user"));
                return o;
            }
            case "1getcusmsg": {
                String user = member(q).get("user").getAsString();
                int type = num(q.get("type")), skip = (Math.max(1, num(q.get("p"))) - 1) * 10;
                JsonArray list = new JsonArray();
                for (JsonElement e : arr("messages")) {
                    JsonObject msg = e.getAsJsonObject().deepCopy();
                    if (msg.remove("user").getAsString().equals(user) && msg.get("FType").getAsInt() == type
                            && skip-- <= 0 && list.size() < 10) list.add(msg);
                }
                JsonObject o = new JsonObject();
                o.add("MsgDetail", list);
                return o;
            }
            case "1upgetmsg": {
                JsonObject msg = find(arr("messages"), "FId", q.get("mid"));
                if (msg == null) throw new Fail("消息不存在");
                msg.addProperty("FIsread", 1);
                return new JsonPrimitive("已读");
            }
            case "1upgetmsgtypedh": {
                String user = member(q).get("user").getAsString();
                for (JsonElement e : arr("messages")) {
                    JsonObject msg = e.getAsJsonObject();
                    if (msg.get("user").getAsString().equals(user) && msg.get("FType").getAsString().equals(q.get("cateid")))
                        msg.addProperty("FIsread", 1);
                }
                return new JsonPrimitive("已读");
            }
            case "1getindex": {
                JsonObject m = viewer(q), o = new JsonObject();
                JsonArray products = new JsonArray();
                for (JsonElement pid : arr("indexProducts")) products.add(productOut(find(arr("products"), "pid", pid.getAsString()), m));
                o.add("LModules", data.get("modules"));
                o.add("products", products);
                o.add("ad", data.get("ad"));
                return o;
            }
            case "1getcategory":
                return data.get("categories");
            case "1getproductlist": {
                JsonObject m = viewer(q);
                JsonArray list = new JsonArray();
                for (JsonElement e : arr("products"))
                    if (e.getAsJsonObject().get("cid").getAsString().equals(q.get("pid"))) list.add(productOut(e.getAsJsonObject(), m));
                return list;
            }
            case "1getproductsku": {
                JsonObject m = viewer(q), p = find(arr("products"), "pid", q.get("pid"));
                if (p == null) throw new Fail("商品不存在");
                JsonArray list = new JsonArray();
                if (p.has("specs")) for (JsonElement e : p.getAsJsonArray("specs")) {
                    JsonObject s = e.getAsJsonObject(), o = new JsonObject();
                    String skuId = p.get("pid").getAsString() + "_" + s.get("id").getAsString();
                    o.addProperty("skuId", skuId);
                    o.add("name", s.get("name"));
                    o.add("price", s.get("price"));
                    o.addProperty("cartnum", m == null || !m.getAsJsonObject("cart").has(skuId) ? "0" : m.getAsJsonObject("cart").get(skuId).getAsString());
                    list.add(o);
                }
                return list;
            }
            case "1getcusinfo": {
                JsonObject m = member(q), o = new JsonObject();
                for (String f : new String[]{"FRealName", "FLevel", "FBalance", "FPoints", "FCoupons"}) o.add(f, m.get(f));
                o.add("FUserName", m.get("user"));
                int[] c = new int[5];
                for (JsonElement state : m.getAsJsonArray("orders")) c[state.getAsInt()]++;
                o.addProperty("FNoPay", c[1]);
                o.addProperty("FNoSend", c[2]);
                o.addProperty("FNoReceived", c[3]);
                o.addProperty("FComplete", c[4]);
                return o;
            }
            case "1getbanner":
                return data.get("banner");
            case "1getprovinces": {
                int parent = num(q.get("parentid"));
                JsonArray list = new JsonArray();
                for (JsonElement e : arr("regions")) {
                    JsonObject r = e.getAsJsonObject(), o = new JsonObject();
                    if (r.get("parent").getAsInt() != parent) continue;
                    o.add("FRegionId", r.get("id"));
                    o.add("FRegionName", r.get("name"));
                    list.add(o);
                }
                JsonObject o = new JsonObject();
                o.add("getprovinces", list);
                return o;
            }
            case "2SendRegisterVerifyCode": {
                String phone = q.get("phone");
                if (empty(phone)) throw new Fail("请输入手机号");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("SMS to " + phone + ": 您的验证码是" + code);
                return new JsonPrimitive("验证码已发送");
            }
            case "2AppCompanyRegisterNext":
                checkCode(q);
                return new JsonPrimitive("验证通过");
            case "2AppCompanyRegister": {
                checkCode(q);
                String user = q.get("UserName");
                if (empty(user) || empty(q.get("PassWord"))) throw new Fail("用户名和密码不能为空");
                if (find(arr("members"), "user", user) != null) throw new Fail("用户名已存在");
                JsonObject m = new JsonObject();
                m.addProperty("user", user);
                m.addProperty("pw", q.get("PassWord"));
                m.addProperty("token", "T" + UUID.randomUUID().toString().replace("-", "").substring(0, 12));
                m.addProperty("phone", q.get("Phone"));
                m.addProperty("topRegionId", q.get("TopRegionId"));
                m.addProperty("regionId", q.get("RegionId"));
                m.addProperty("address", q.get("Address"));
                m.addProperty("FRealName", q.get("CompanyName"));
                m.addProperty("FLevel", "普通会员");
                m.addProperty("FBalance", "0.00");
                m.addProperty("FPoints", "0");
                m.addProperty("FCoupons", "0");
                m.add("cart", new JsonObject());
                m.add("orders", new JsonArray());
                arr("members").add(m);
                return new JsonPrimitive("注册成功");
            }
            case "2addToCart": {
                JsonObject cart = member(q).getAsJsonObject("cart");
                String sku = q.getOrDefault("productSkuId", "");
                String[] ids = sku.split("_");
                JsonObject p = find(arr("products"), "pid", ids[0]);
                boolean ok = p != null && ids.length == 2 && (p.has("specs") ? find(p.getAsJsonArray("specs"), "id", ids[1]) != null : ids[1].equals("0"));
                if (!ok) throw new Fail("商品不存在");
                int quantity = num(q.get("quantity"));
                if (quantity > 0) cart.addProperty(sku, quantity);
                else cart.remove(sku);
                int total = 0;
                for (Map.Entry<String, JsonElement> e : cart.entrySet()) total += e.getValue().getAsInt();
                return new JsonPrimitive(String.valueOf(total));
            }
            case "2AppUploadImg": {
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type == null || !type.contains("boundary=")) throw new Fail("没有上传的图片");
                String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
                String body = new String(readAll(ex.getRequestBody()), ISO_8859_1);
                List<String> urls = new ArrayList<>();
                for (String part : body.split(Pattern.quote(boundary))) {
                    int h = part.indexOf("\r\n\r\n");
                    Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
                    if (!fn.find()) continue;
                    String file = fn.group(1), name = UUID.randomUUID().toString().replace("-", "")
                            + (file.contains(".") ? file.substring(file.lastIndexOf('.')) : "");
                    uploads.put(name, part.substring(h + 4, part.length() - 2).getBytes(ISO_8859_1));
                    urls.add(HOST + "upload/" + name);
                }
                if (urls.isEmpty()) throw new Fail("没有上传的图片");
                return new JsonPrimitive(String.join(",", urls));
            }
            default:
                throw new Fail("未知的操作");
        }
    }

    private JsonArray arr(String name) {
        return data.getAsJsonArray(name);
    }

    private static JsonObject find(JsonArray list, String field, String value) {
        for (JsonElement e : list)
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) return e.getAsJsonObject();
        return null;
    }

    /** The member for the uid token; an unknown token fails. */
    private JsonObject member(Map<String, String> q) {
        JsonObject m = find(arr("members"), "token", q.get("uid"));
        if (m == null) throw new Fail("登录已失效,请重新登录");
        return m;
    }

    /** Like member, but an empty or "0" uid browses anonymously (null). */
    private JsonObject viewer(Map<String, String> q) {
        return empty(q.get("uid")) || "0".equals(q.get("uid")) ? null : member(q);
    }

    private static JsonObject productOut(JsonObject p, JsonObject m) {
        JsonObject o = p.deepCopy();
        o.remove("cid");
        o.remove("specs");
        o.addProperty("hasSku", p.has("specs") ? "true" : "false");
        int n = 0;
        if (m != null) for (Map.Entry<String, JsonElement> e : m.getAsJsonObject("cart").entrySet())
            if (e.getKey().startsWith(p.get("pid").getAsString() + "_")) n += e.getValue().getAsInt();
        o.addProperty("cartnum", String.valueOf(n));
        return o;
    }

    private void checkCode(Map<String, String> q) {
        String code = codes.get(q.get("Phone"));
        if (code == null || !code.equals(q.get("Code"))) throw new Fail("验证码不正确");
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static int num(String s) {
        return empty(s) ? 0 : Integer.parseInt(s.trim());
    }

    private static Map<String, String> params(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
