/*
 * Stand-in for the red packet server, which can't be had here: a small working replacement on
 * the JDK's own HTTP server. It keeps accounts and packets in memory, seeded below, and answers
 * the app's form posts with JSON computed from them. Start it from the project's root with
 *     java stubs/RedPacketServer.java [port]
 * (port 8266 by default, the one UrlConfig.baseUrl names). The tests start it themselves.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RedPacketServer {

    public static class Account {
        public String nickname, jfbName, password;
        public boolean stbOpen, jfbOpen;
        public int stbBalance, jfbBalance;
    }

    public static class Packet {
        public Account sender;
        public String targetId, type, coinType, wishes;
        public int count, amount;
        public boolean paid;
        public List<String[]> receivers = new ArrayList<>();
    }

    public final Map<String, Account> accounts = new HashMap<>();
    public final Map<String, Packet> packets = new HashMap<>();
    private HttpServer server;

    private RedPacketServer() {
        add("alice", "小红", "积分", true, true, 300, 500, "123456");
        add("bob", "小明", "金豆", false, true, 0, 100, null);
        add("carol", "小刚", "积分", false, false, 0, 0, null);
        Packet earlier = new Packet();
        earlier.sender = accounts.get("alice");
        earlier.coinType = "2";
        earlier.count = 2;
        earlier.amount = 10;
        earlier.wishes = Base64.getEncoder().encodeToString("新年快乐".getBytes(StandardCharsets.UTF_8));
        earlier.paid = true;
        earlier.receivers.add(new String[]{"小明", "6"});
        earlier.receivers.add(new String[]{"小刚", "4"});
        packets.put("rp1", earlier);
    }

    private void add(String userName, String nickname, String jfbName, boolean stbOpen, boolean jfbOpen,
                     int stbBalance, int jfbBalance, String password) {
        Account account = new Account();
        account.nickname = nickname;
        account.jfbName = jfbName;
        account.stbOpen = stbOpen;
        account.jfbOpen = jfbOpen;
        account.stbBalance = stbBalance;
        account.jfbBalance = jfbBalance;
        account.password = password;
        accounts.put(userName, account);
    }

    public static RedPacketServer start(int port) throws IOException {
        RedPacketServer stub = new RedPacketServer();
        stub.server = HttpServer.create(new InetSocketAddress(port), 0);
        // No executor: requests are handled one at a time, so the store needs no locks.
        stub.server.createContext("/", stub::handle);
        stub.server.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        RedPacketServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8266);
        System.out.println("red packet stub server on http://localhost:" + stub.port());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String json = "application/json", html = "text/html; charset=utf-8";
        try {
            Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
            params.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            Account account = accounts.get(params.get("userName"));
            Packet packet = packets.get(params.get("openId"));
            switch (exchange.getRequestURI().getPath()) {
                case "/redpacket/switch":
                    send(exchange, 200, json, obj("haspass", flag(account.password != null),
                            "jfb_balance", q("" + account.jfbBalance), "stb_balance", q("" + account.stbBalance),
                            "jfb_name", q(account.jfbName), "stb_isopen", flag(account.stbOpen),
                            "jfb_isopen", flag(account.jfbOpen)));
                    return;
                case "/redpacket/send":
                    packet = new Packet();
                    packet.sender = account;
                    packet.coinType = params.get("coinType");
                    if (!(packet.coinType.equals("2") ? account.stbOpen : packet.coinType.equals("1") && account.jfbOpen)) {
                        throw new IllegalArgumentException("coin not open");
                    }
                    packet.targetId = params.get("targetId");
                    packet.type = params.get("type");
                    packet.count = Integer.parseInt(params.get("count"));
                    packet.wishes = params.get("wishes");
                    packet.amount = Integer.parseInt(params.get("amount"));
                    String openId = "rp" + (packets.size() + 1);
                    packets.put(openId, packet);
                    send(exchange, 200, json, obj("openId", q(openId)));
                    return;
                case "/redpacket/pay":
                    boolean union = packet.coinType.equals("2");
                    if (packet.paid || packet.sender != account || !params.get("password").equals(account.password)
                            || (union ? account.stbBalance : account.jfbBalance) < packet.amount) {
                        throw new IllegalArgumentException("payment refused");
                    }
                    if (union) {
                        account.stbBalance -= packet.amount;
                    } else {
                        account.jfbBalance -= packet.amount;
                    }
                    packet.paid = true;
                    send(exchange, 200, json, obj("wishes", q(packet.wishes), "redPacketName", q(coinName(packet) + "红包")));
                    return;
                case "/redpacket/detail":
                    StringBuilder receivers = new StringBuilder();
                    for (String[] receiver : packet.receivers) {
                        receivers.append(receivers.length() > 0 ? "," : "")
                                .append(obj("nickname", q(receiver[0]), "amount", q(receiver[1])));
                    }
                    String image = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/images/avatar.png";
                    send(exchange, 200, json, obj("redPacketInfo", obj("sender_nickname", q(packet.sender.nickname),
                            "sender_image", q(image), "wishes", q(packet.wishes),
                            "showStr", q(packet.count + "个红包共" + packet.amount + coinName(packet))),
                            "receivelist", "[" + receivers + "]"));
                    return;
                case "/redpacket/howplay":
                    send(exchange, 200, html, "<p>拼手气红包金额随机，普通红包每人金额相同。</p>");
                    return;
                case "/redpacket/setpsw":
                    Account user = accounts.get(params.get("username"));
                    if (params.containsKey("password")) {
                        user.password = params.get("password");
                        send(exchange, 200, html, "<p>支付密码已设置</p>");
                    } else {
                        send(exchange, user == null ? 404 : 200, html, "<form method=\"post\">支付密码 "
                                + "<input type=\"password\" name=\"password\"><input type=\"submit\"></form>");
                    }
                    return;
                case "/images/avatar.png":
                    exchange.sendResponseHeaders(200, 0);
                    exchange.getResponseBody().write(Files.readAllBytes(Paths.get("stubs", "avatar.png")));
                    exchange.close();
                    return;
                default:
                    send(exchange, 404, html, "not found");
            }
        } catch (RuntimeException e) {
            // A refusal, an unknown user or packet, or a missing field.
            send(exchange, 400, html, "refused: " + e);
        }
    }

    private static String coinName(Packet packet) {
        return packet.coinType.equals("2") ? "联盟币" : packet.sender.jfbName;
    }

    private static Map<String, String> params(String form) {
        Map<String, String> params = new HashMap<>();
        for (String pair : form == null || form.isEmpty() ? new String[0] : form.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
        }
        return params;
    }

    private static String flag(boolean on) {
        return on ? "\"1\"" : "\"0\"";
    }

    private static String q(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }

    /** A JSON object of names and values that are JSON already. */
    private static String obj(String... namesAndValues) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < namesAndValues.length; i += 2) {
            json.append(i > 0 ? "," : "").append(q(namesAndValues[i])).append(':').append(namesAndValues[i + 1]);
        }
        return json.append('}').toString();
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
