/*
 * Stand-in for the SDK's sign-in, account, report and billing servers.
 * One small HTTP server on loopback: the code keeps its own addresses and the JVM's proxy
 * settings (pointJvmAt) send them here; https comes as CONNECT and is served with TLS from
 * the keystore the build makes (target/standin/server.p12). State is in memory. Billing
 * answers unpaid until a test's own code calls markPaid.
 */
package standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkServer {
    private final Map<String, String> settings = new HashMap<String, String>();
    private final Map<String, String[]> accounts = new LinkedHashMap<String, String[]>(); // account -> {password, imei}
    private final Map<String, List<JSONObject>> requests = new HashMap<String, List<JSONObject>>();
    private final Map<String, String[]> orders = new HashMap<String, String[]>(); // orderId and payOrderId -> {orderId, payOrderId, payAmt}
    private final Set<String> paid = new HashSet<String>();
    private final Set<Socket> sockets = new HashSet<Socket>();
    private final Set<String> secure = new HashSet<String>(); // paths asked over TLS
    private int orderCount;
    private ServerSocket server;
    private SSLContext tls;

    public SdkServer() {
        settings.put("is_change", "0");
        settings.put("isReduce", "0");
        settings.put("isReducePay", "0");
        settings.put("isChangePay", "0");
        settings.put("payTypes", "1:1:微信支付,2:2:支付宝支付");
    }

    public SdkServer start(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(new Runnable() {
            public void run() {
                accept();
            }
        }, "SdkServer");
        t.setDaemon(true);
        t.start();
        return this;
    }

    public int port() {
        return server.getLocalPort();
    }

    public SdkServer pointJvmAt() {
        String port = String.valueOf(port());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        String non = System.getProperty("http.nonProxyHosts");
        if (non != null && non.contains("example")) {
            System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
        }
        return this;
    }

    public synchronized void set(String key, String value) {
        settings.put(key, value);
    }

    public synchronized List<JSONObject> requests(String path) {
        List<JSONObject> list = requests.get(path);
        return list == null ? new ArrayList<JSONObject>() : new ArrayList<JSONObject>(list);
    }

    public synchronized boolean secure(String path) {
        return secure.contains(path);
    }

    public synchronized void clearRequests() {
        requests.clear();
    }

    public synchronized void markPaid(String orderIdOrPayOrderId) {
        paid.add(orderIdOrPayOrderId); // isPaid matches it against either id of the order
    }

    public void stop() {
        try {
            if (server != null) server.close();
        } catch (IOException e) {
        }
        synchronized (sockets) {
            for (Socket s : sockets) {
                try {
                    s.close();
                } catch (IOException e) {
                }
            }
            sockets.clear();
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            final Socket socket;
            try {
                socket = server.accept();
            } catch (IOException e) {
                return;
            }
            Thread t = new Thread(new Runnable() {
                public void run() {
                    synchronized (sockets) {
                        sockets.add(socket);
                    }
                    try {
                        serve(socket, true);
                    } catch (Exception e) {
                        // the client went away
                    } finally {
                        close(socket);
                    }
                }
            }, "SdkServer-conn");
            t.setDaemon(true);
            t.start();
        }
    }

    private void close(Socket socket) {
        synchronized (sockets) {
            sockets.remove(socket);
        }
        try {
            socket.close();
        } catch (IOException e) {
        }
    }

    // Serves requests on one connection until it closes; a CONNECT turns it into TLS.
    private void serve(Socket socket, boolean plain) throws Exception {
        InputStream in = new BufferedInputStream(socket.getInputStream());
        OutputStream out = socket.getOutputStream();
        while (true) {
            String line = readLine(in);
            if (line == null) return;
            if (line.isEmpty()) continue;
            String[] parts = line.split(" ");
            if (parts.length < 2) return;
            Map<String, String> headers = new HashMap<String, String>();
            String h;
            while ((h = readLine(in)) != null && !h.isEmpty()) {
                int colon = h.indexOf(':');
                if (colon > 0) headers.put(h.substring(0, colon).trim().toLowerCase(), h.substring(colon + 1).trim());
            }
            if (plain && parts[0].equals("CONNECT")) {
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                String host = parts[1];
                int port = 443;
                int colon = host.lastIndexOf(':');
                if (colon > 0) {
                    port = Integer.parseInt(host.substring(colon + 1));
                    host = host.substring(0, colon);
                }
                SSLSocket ssl = (SSLSocket) tls().getSocketFactory().createSocket(socket, host, port, true);
                ssl.setUseClientMode(false);
                serve(ssl, false);
                return;
            }
            byte[] body = new byte[0];
            String length = headers.get("content-length");
            // Only a body with Content-Length is read. An HTTP/1.1 server also decodes a body sent
            // with Transfer-Encoding: chunked, but here such a body stays in the stream. The next
            // readLine then gets the chunk-size line, which has no space, so parts.length < 2 and
            // the connection is dropped.
            if (length != null) {
                body = new byte[Integer.parseInt(length)];
                int read = 0;
                while (read < body.length) {
                    int n = in.read(body, read, body.length - read);
                    if (n < 0) return;
                    read += n;
                }
            }
            String target = parts[1];
            int scheme = target.indexOf("://");
            if (scheme >= 0) {
                int slash = target.indexOf('/', scheme + 3);
                target = slash < 0 ? "/" : target.substring(slash);
            }
            String query = null;
            int q = target.indexOf('?');
            if (q >= 0) {
                query = target.substring(q + 1);
                target = target.substring(0, q);
            }
            JSONObject params = params(new String(body, StandardCharsets.UTF_8), query);
            record(target, params);
            if (!plain) {
                synchronized (this) {
                    secure.add(target);
                }
            }
            respond(out, target, params);
            // The connection stays open for the next request unless the client sends Connection:
            // close. An HTTP/1.0 request without Connection: keep-alive would be closed after one
            // response by an HTTP/1.0 server; here it waits until the client closes the socket.
            if ("close".equalsIgnoreCase(headers.get("connection"))) return;
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != '\n') {
            if (c < 0) return line.size() == 0 ? null : line.toString("ISO-8859-1");
            if (c != '\r') line.write(c);
        }
        return line.toString("ISO-8859-1");
    }

    private static JSONObject params(String body, String query) throws Exception {
        JSONObject params = new JSONObject();
        String trimmed = body.trim();
        if (trimmed.startsWith("{")) {
            try {
                params = new JSONObject(trimmed);
            } catch (JSONException e) {
                // not JSON after all: no params from the body
            }
        } else {
            form(params, trimmed);
        }
        if (query != null) form(params, query);
        return params;
    }

    private static void form(JSONObject params, String text) throws Exception {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private synchronized void record(String path, JSONObject params) {
        List<JSONObject> list = requests.get(path);
        if (list == null) {
            list = new ArrayList<JSONObject>();
            requests.put(path, list);
        }
        list.add(params);
    }

    private void respond(OutputStream out, String path, JSONObject params) throws Exception {
        if (path.startsWith("/h5pay/")) {
            String[] order;
            synchronized (this) {
                order = orders.get(path.substring("/h5pay/".length()));
            }
            if (order != null) {
                String html = "<html><head><meta charset=\"utf-8\"><title>Pay " + order[1] + "</title></head><body>"
                        + "<h1>SDK pay (stand-in)</h1><p>Order " + order[0] + " (" + order[1] + "), amount " + order[2]
                        + "</p><p>This page stands in for the H5 pay page; it pays nothing.</p></body></html>";
                write(out, 200, "text/html; charset=utf-8", html);
                return;
            }
        }
        JSONObject answer = answer(path, params);
        if (answer == null) {
            write(out, 404, "application/json; charset=utf-8", "{\"result\":404,\"msg\":\"not found\"}");
        } else {
            write(out, 200, "application/json; charset=utf-8", answer.toString());
        }
    }

    private synchronized JSONObject answer(String path, JSONObject p) throws Exception {
        if (path.equals("/user/regUser")) {
            String account = p.optString("account");
            if (accounts.containsKey(account)) return result(1, "account exists");
            accounts.put(account, new String[] {p.optString("password"), p.optString("imei")});
            return result(0, "ok");
        } else if (path.equals("/user/login")) {
            String[] stored = accounts.get(p.optString("account"));
            String password = p.optString("password");
            if (stored != null && (password.equals(stored[0]) || password.equals(md5(stored[0])))) return result(0, "ok");
            return result(1, "wrong account or password");
        } else if (path.equals("/finance/user/accountList")) {
            JSONArray list = new JSONArray();
            for (Map.Entry<String, String[]> e : accounts.entrySet()) {
                if (e.getValue()[1].equals(p.optString("imei"))) {
                    list.put(new JSONObject().put("account", e.getKey()).put("password", e.getValue()[0]));
                }
            }
            return result(0, "ok").put("accountList", list);
        } else if (path.equals("/finance/user/changeLogin")) {
            return result(0, "ok").put("is_change", setting("is_change"));
        } else if (path.equals("/crm/game/isReduce")) {
            return result(0, "ok").put("isReduce", setting("isReduce")).put("isReducePay", setting("isReducePay"));
        } else if (path.equals("/finance/mpay/isChangePay")) {
            return result(0, "ok").put("isChangePay", setting("isChangePay"));
        } else if (path.equals("/finance/user/upInfo") || path.equals("/finance/user/fisrt_up")
                || path.equals("/crm/game/saveReduce") || path.equals("/event/report")) {
            return result(0, "ok");
        } else if (path.equals("/get/payType")) {
            JSONArray list = new JSONArray();
            for (String item : settings.get("payTypes").split(",")) {
                String[] f = item.trim().split(":", 3);
                if (f.length < 3) continue;
                list.put(new JSONObject().put("payType", f[0]).put("type", Integer.parseInt(f[1])).put("typeName", f[2]));
            }
            return result(0, "ok").put("payTypeInfos", list);
        } else if (path.equals("/finance/finance/recharge")) {
            int amount = p.optInt("payAmt", 0);
            if (amount <= 0) return result(1, "bad amount");
            String payOrderId = "P" + (++orderCount);
            String[] order = {p.optString("orderId"), payOrderId, String.valueOf(amount)};
            orders.put(payOrderId, order);
            if (order[0].length() > 0) orders.put(order[0], order);
            return result(0, "ok").put("payOrderId", payOrderId)
                    .put("url", "http://pay-prod.example:9000/h5pay/" + payOrderId);
        } else if (path.equals("/finance/finance/orderStatus")) {
            return result(0, "ok").put("state", isPaid(p.optString("orderId")) ? 2 : 1);
        } else if (path.equals("/get/payStatus")) {
            return result(0, "ok").put("pay_status", isPaid(p.optString("payOrderId")) ? "1" : "0");
        }
        return null;
    }

    private boolean isPaid(String id) {
        if (paid.contains(id)) return true;
        String[] order = orders.get(id);
        return order != null && (paid.contains(order[0]) || paid.contains(order[1]));
    }

    private String setting(String key) {
        return settings.get(key);
    }

    private static JSONObject result(int result, String msg) throws JSONException {
        return new JSONObject().put("result", result).put("msg", msg);
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) hex.append(String.format("%02x", b & 0xff));
        return hex.toString();
    }

    private static void write(OutputStream out, int status, String type, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\n"
                + "Content-Type: " + type + "\r\nContent-Length: " + body.length + "\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    // The JVM's first TLS provider: Conscrypt under Robolectric (SunJSSE cannot start once
    // Conscrypt is first: its named groups fail on Conscrypt's EC parameters), else SunJSSE.
    private synchronized SSLContext tls() throws Exception {
        if (tls == null) {
            char[] password = "standin".toCharArray();
            KeyStore store = KeyStore.getInstance("PKCS12");
            InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/standin/server.p12"));
            try {
                store.load(in, password);
            } finally {
                in.close();
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            tls = context;
        }
        return tls;
    }
}
