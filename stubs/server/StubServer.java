// Stand-in for the app's backend server (api/...), its SMS code service (/sms/sendcode.action)
// and the billing service's order page (m/orderApi/viewNew), on the JDK's HTTP server.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Accounts are kept while it runs; ad ids, policy pages, prices and the VIP activity come from
 * data.properties beside it (path: system property stub.data). Every account starts without VIP
 * and nothing the app sends changes that: only setVip, called by a test, does. Pay is never done.
 * Start: StubServer.start() returns the base address, which the app takes as -Dapp.server.
 */
public final class StubServer {
    static final class Account {
        long id;
        String username, pwd, nickName, loginType, vipType, vipDeadline;
        boolean vip;
    }

    static final Map<String, Account> accounts = new ConcurrentHashMap<>();
    static final AtomicLong ids = new AtomicLong(1000);
    static final SecureRandom random = new SecureRandom();
    static final Properties data = new Properties();
    static HttpServer server;

    public static synchronized String start() throws IOException {
        if (server == null) {
            try (Reader r = Files.newBufferedReader(Paths.get(System.getProperty("stub.data", "stubs/server/data.properties")))) {
                data.load(r);
            }
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", StubServer::handle);
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Makes an account VIP (vipType "0": lifelong) until deadline "yyyy-MM-dd" (null: none). */
    public static void setVip(String appid, String username, String vipType, String deadline) {
        Account a = accounts.get(appid + "/" + username);
        a.vip = true;
        a.vipType = vipType;
        a.vipDeadline = deadline;
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start());
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> f = form(ex.getRequestURI().getRawQuery());
        f.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String body = answer(path.substring(1), f);
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (path.startsWith("/m/") ? "text/html" : "application/json") + ";charset=utf-8");
        ex.sendResponseHeaders(body == null ? HttpURLConnection.HTTP_NOT_FOUND : HttpURLConnection.HTTP_OK, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String answer(String path, Map<String, String> f) {
        String key = f.get("appid") + "/" + f.get("username");
        Account a = accounts.get(key);
        switch (path) {
            case "api/queryAdIdByPackage": {
                String best = null;
                for (String name : data.stringPropertyNames()) {
                    if (name.startsWith("ad.") && f.getOrDefault("packageName", "").startsWith(name.substring(3)) && (best == null || name.length() > best.length())) {
                        best = name;
                    }
                }
                return best == null ? fail(0, "未配置广告") : ok(data.getProperty(best));
            }
            case "api/getPolicyInfo":
            case "api/getPrivateSdkInfo": {
                String page = data.getProperty("policy." + path.substring(4) + "." + f.get("umengid"));
                return page == null ? fail(0, "未配置") : ok("{\"obj\":{\"pageUrl\":" + q(page) + "}}");
            }
            case "api/doRegisterOnNew":
                if (a != null) {
                    return fail(1, "账号已存在");
                }
                a = new Account();
                a.id = ids.incrementAndGet();
                a.username = f.get("username");
                a.pwd = f.get("pwd");
                a.nickName = f.get("nickName");
                a.loginType = f.get("loginType");
                accounts.put(key, a);
                return user(a);
            case "api/doLoginOnNew":
                return a == null ? fail(0, "账号不存在") : !a.pwd.equals(f.get("pwd")) ? fail(0, "密码错误") : user(a);
            case "api/updatePswOnNew":
                if (a == null || !a.pwd.equals(f.get("oldPsw"))) {
                    return fail(0, a == null ? "账号不存在" : "原密码错误");
                }
                a.pwd = f.get("newPsw");
                return user(a);
            case "api/delAccount":
                if (a == null || !a.pwd.equals(f.get("password"))) {
                    return fail(0, "账号或密码错误");
                }
                accounts.remove(key);
                return ok("{}");
            case "api/queryVipPriceByKey": {
                String price = data.getProperty("price." + f.get("key"));
                return price == null ? fail(0, "无此价格配置") : ok(price);
            }
            case "api/vip/queryActivityConfig": {
                String activity = data.getProperty("activity." + f.get("key"));
                return activity == null ? fail(0, "无活动") : ok(activity);
            }
            case "sms/sendcode.action": {
                String mobile = f.getOrDefault("mobile", "");
                if (!mobile.matches("1\\d{10}")) {
                    return "{\"code\":414,\"msg\":\"mobile invalid\",\"desc\":\"手机号码有误\"}";
                }
                StringBuilder code = new StringBuilder();
                for (int i = Integer.parseInt(f.getOrDefault("codeLen", "6")); i > 0; i--) {
                    code.append(random.nextInt(10));
                }
                return "{\"code\":200,\"msg\":\"" + ids.incrementAndGet() + "\",\"obj\":" + q(code.toString()) + "}";
            }
            case "m/orderApi/viewNew":
                return "<html><body><h3>确认订单</h3><p>订单号：" + f.get("code") + "</p><p>商品：" + f.get("name")
                        + "</p><p>支付方式：" + f.get("type") + "</p><p>状态：未支付</p></body></html>";
            default:
                return path.startsWith("m/") ? data.getProperty("page." + path.substring(2)) : null;
        }
    }

    static String user(Account a) {
        boolean vip = a.vip && (a.vipDeadline == null || !LocalDate.parse(a.vipDeadline).isBefore(LocalDate.now()));
        String days = a.vipDeadline == null ? null : String.valueOf(Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(a.vipDeadline))));
        return ok("{\"obj\":{\"id\":" + a.id + ",\"username\":" + q(a.username) + ",\"nickName\":" + q(a.nickName)
                + ",\"loginType\":" + q(a.loginType) + ",\"isVip\":" + (vip ? 1 : 0) + ",\"vipType\":" + q(a.vipType)
                + ",\"vipDay\":" + q(days) + ",\"vipDeadline\":" + q(a.vipDeadline) + "}}");
    }

    /** Code 200 and msg "ok" joined with the fields of a JSON object. */
    static String ok(String object) {
        String rest = object.trim().substring(1);
        return "{\"code\":200,\"msg\":\"ok\"" + (rest.trim().startsWith("}") ? "" : ",") + rest;
    }

    static String fail(int code, String msg) {
        return "{\"code\":" + code + ",\"msg\":" + q(msg) + "}";
    }

    static String q(String s) {
        return s == null ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null && !s.isEmpty()) {
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                m.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }
}
