/*
 * Stand-in for the app's server at http://203.0.113.10, which can't be had here. It is asked as an
 * HTTP proxy is asked (absolute URIs naming 203.0.113.10): point http.proxyHost/http.proxyPort at it.
 * It answers the /interface/*.do calls the app makes with XML as the app's handlers read it, from the
 * seed data in stubs/data.txt; users and comments made while it runs are kept in memory. Pictures the
 * data names are all stubs/placeholder.png.
 *
 * Start from the project root: java stubs/LehuiServer.java [port]   (port 0 picks a free one; default 8090)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Reads the tab-separated seed records in data.txt into in-memory maps and lists when it is
 * constructed, then serves every request through handle, which works under one lock on the
 * instance. An /upload/ path that names a picture from the data gets the single PNG's bytes. Any
 * other path goes to answer, which builds XML from the shared collections, with search and paging
 * done in memory. A null answer becomes HTTP 404, and a refused comment becomes HTTP 400.
 * Registrations and comments are only appended to the lists, so they are gone once the process
 * stops.
 */
public class LehuiServer {

    static final String BASE = "http://203.0.113.10";
    static final int PAGE_SIZE = 4;
    /** a comment without a known user, resource or text is refused with HTTP 400 */
    static final String REFUSED_COMMENT = "<result>评论失败</result>";

    record Channel(long id, int type, String title) {}

    record Resource(long id, long channel, int type, String date, String source, List<String> pictures,
                    String title, String text) {}

    record Ad(long resourceId, String picture) {}

    record User(long id, String name, String password, String mobile, List<Long> collected) {}

    record Comment(long resourceId, String resourceType, long userId, String date, String content) {}

    final Map<Long, Channel> channels = new LinkedHashMap<>();
    final Map<Long, Resource> resources = new LinkedHashMap<>();
    final List<Ad> ads = new ArrayList<>();
    final List<User> users = new ArrayList<>();
    final List<Comment> comments = new ArrayList<>();
    final byte[] placeholder;

    LehuiServer(Path dir) throws IOException {
        placeholder = Files.readAllBytes(dir.resolve("placeholder.png"));
        for (String line : Files.readAllLines(dir.resolve("data.txt"))) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\t");
            for (int i = 0; i < f.length; i++) if (f[i].equals("-")) f[i] = "";
            switch (f[0]) {
                case "channel" -> channels.put(Long.parseLong(f[1]),
                        new Channel(Long.parseLong(f[1]), Integer.parseInt(f[2]), f[3]));
                case "resource" -> {
                    long channel = Long.parseLong(f[2]);
                    resources.put(Long.parseLong(f[1]), new Resource(Long.parseLong(f[1]), channel,
                            channels.get(channel).type(), f[3], f[4], list(f[5]), f[6], f[7]));
                }
                case "ad" -> ads.add(new Ad(Long.parseLong(f[1]), f[2]));
                case "user" -> users.add(new User(Long.parseLong(f[1]), f[2], f[3], f[4],
                        list(f[5]).stream().map(Long::parseLong).toList()));
                case "comment" -> comments.add(new Comment(Long.parseLong(f[1]),
                        String.valueOf(resources.get(Long.parseLong(f[1])).type()), Long.parseLong(f[2]), f[3], f[4]));
                default -> throw new IOException("unknown record: " + line);
            }
        }
    }

    static List<String> list(String field) {
        return field.isEmpty() ? List.of() : List.of(field.split(","));
    }

    public static void main(String[] args) throws IOException {
        LehuiServer data = new LehuiServer(Path.of("stubs"));
        HttpServer server = HttpServer.create(
                new InetSocketAddress("127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : 8090), 0);
        server.createContext("/", data::handle);
        server.start();
        System.out.println("LehuiServer listening on " + server.getAddress().getPort());
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        // logging in and registering send their fields, the password among them, as a POST form body
        if (path.equals("/interface/login.do") || path.equals("/interface/saveUser.do"))
            q = query("POST".equals(exchange.getRequestMethod())
                    ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) : null);
        byte[] body;
        String contentType = "text/xml";
        int status = 200;
        synchronized (this) {
            if (path.startsWith("/upload/") && isPicture(path.substring(8).replace("sourcePicSmall", "sourcePic"))) {
                body = placeholder;
                contentType = "image/png";
            } else {
                String xml = answer(path, q);
                if (REFUSED_COMMENT.equals(xml)) status = 400;
                if (xml == null) {
                    status = 404;
                    xml = "<result>not found</result>";
                }
                body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml).getBytes(StandardCharsets.UTF_8);
            }
        }
        // no charset in the Content-Type: the app reads ISO-8859-1 and decodes the bytes as UTF-8 itself
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    boolean isPicture(String name) {
        return ads.stream().anyMatch(a -> a.picture().equals(name))
                || resources.values().stream().anyMatch(r -> r.pictures().contains(name));
    }

    String answer(String path, Map<String, String> q) {
        String type = q.getOrDefault("type", "");
        switch (path) {
            case "/interface/getSystemResource.do": {
                StringBuilder xml = new StringBuilder("<result><block type=\"1\">");
                for (Channel c : channels.values())
                    xml.append("<item id=\"").append(c.id()).append("\" title=\"").append(esc(c.title()))
                            .append("\" href=\"").append(esc(BASE + "/interface/getResList.do?typeId=" + c.id()
                                    + "&type=" + c.type())).append("\"/>");
                xml.append("</block><block type=\"2\">");
                for (Ad a : ads)
                    xml.append("<item id=\"").append(a.resourceId()).append("\" type=\"")
                            .append(resources.get(a.resourceId()).type()).append("\"><image src=\"")
                            .append(esc(picture(a.picture()))).append("\"/></item>");
                return xml.append("</block></result>").toString();
            }
            case "/interface/getResList.do": {
                List<Resource> found = select(r -> String.valueOf(r.channel()).equals(q.get("typeId"))
                        && String.valueOf(r.type()).equals(type));
                int page = Math.max(1, number(q.get("pageNumber"), 1));
                int from = Math.min(found.size(), (page - 1) * PAGE_SIZE);
                return resourceList("3", found.subList(from, Math.min(found.size(), from + PAGE_SIZE)));
            }
            case "/interface/searchRes.do": {
                String word = q.getOrDefault("searchWord", "");
                String typeId = q.getOrDefault("typeId", "");
                return resourceList("6", select(r -> String.valueOf(r.type()).equals(type)
                        && (typeId.isEmpty() || typeId.equals(String.valueOf(r.channel())))
                        && (r.title().contains(word) || r.text().contains(word))));
            }
            case "/interface/getCollectionList.do": {
                User user = user(number(q.get("userId"), -1));
                List<Long> collected = user == null ? List.of() : user.collected();
                return resourceList("3", select(r -> collected.contains(r.id()) && String.valueOf(r.type()).equals(type)));
            }
            case "/interface/getResDetail.do":
                return detail(resources.get((long) number(q.get("resId"), -1)));
            case "/interface/comment.do": {
                long resourceId = number(q.get("resourceId"), -1);
                User user = user(number(q.get("creator"), -1));
                String content = q.getOrDefault("content", "").trim();
                if (user == null || !resources.containsKey(resourceId) || content.isEmpty())
                    return REFUSED_COMMENT;
                comments.add(new Comment(resourceId, q.getOrDefault("resourceType", ""), user.id(),
                        LocalDate.now().toString(), content));
                return "<result>评论成功</result>";
            }
            case "/interface/getCommentList.do": {
                StringBuilder xml = new StringBuilder("<result>");
                for (Comment c : comments)
                    if (String.valueOf(c.resourceId()).equals(q.get("resId")) && c.resourceType().equals(type))
                        xml.append("<item userName=\"").append(esc(user(c.userId()).name())).append("\" time=\"")
                                .append(c.date()).append("\" content=\"").append(esc(c.content())).append("\"/>");
                return xml.append("</result>").toString();
            }
            case "/interface/saveUser.do": {
                String name = q.getOrDefault("username", "").trim();
                String password = q.getOrDefault("password", "");
                if (name.isEmpty() || password.isEmpty()) return "<result>用户名和密码不能为空</result>";
                if (users.stream().anyMatch(u -> u.name().equals(name))) return "<result>用户名已存在</result>";
                User user = new User(users.stream().mapToLong(User::id).max().orElse(0) + 1, name, password,
                        q.getOrDefault("mobilePhone", ""), List.of());
                users.add(user);
                return "<result><item selected=\"1\" id=\"" + user.id() + "\">注册成功</item></result>";
            }
            case "/interface/login.do":
                for (User u : users)
                    if (u.name().equals(q.get("userName")) && u.password().equals(q.get("passWord")))
                        return "<result><item selected=\"1\" id=\"" + u.id() + "\">登录成功</item></result>";
                return "<result>用户名或密码错误</result>";
            default:
                return null;
        }
    }

    List<Resource> select(Predicate<Resource> test) {
        return resources.values().stream().filter(test).toList();
    }

    User user(long id) {
        return users.stream().filter(u -> u.id() == id).findFirst().orElse(null);
    }

    static int number(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static String picture(String name) {
        return BASE + "/upload/" + name;
    }

    static String href(Resource r) {
        return BASE + "/interface/getResDetail.do?resId=" + r.id() + "&type=" + r.type();
    }

    static String itemStart(Resource r, String time) {
        return "<item type=\"" + r.type() + "\" id=\"" + r.id() + "\" title=\"" + esc(r.title()) + "\" href=\""
                + esc(href(r)) + "\" time=\"" + esc(time) + "\"><text>" + esc(r.text()) + "</text>";
    }

    static String images(Resource r) {
        StringBuilder xml = new StringBuilder();
        for (String p : r.pictures()) xml.append("<image src=\"").append(esc(picture(p))).append("\"/>");
        return xml.toString();
    }

    static String resourceList(String block, List<Resource> list) {
        StringBuilder xml = new StringBuilder("<result><block type=\"" + block + "\">");
        for (Resource r : list) xml.append(itemStart(r, r.date())).append(images(r)).append("</item>");
        return xml.append("</block></result>").toString();
    }

    /** news: one item whose time is "date source"; products and companies: the item, then its pictures in block 2 */
    static String detail(Resource r) {
        if (r == null) return "<result></result>";
        if (r.type() <= 2)
            return "<result><block type=\"4\">" + itemStart(r, r.date() + " " + r.source()) + images(r)
                    + "</item></block></result>";
        StringBuilder xml = new StringBuilder("<result><block type=\"4\">" + itemStart(r, r.date())
                + "</item></block><block type=\"2\">");
        for (int i = 0; i < r.pictures().size(); i++)
            xml.append("<item id=\"").append(i + 1).append("\" title=\"").append(esc(r.title() + " " + (i + 1)))
                    .append("\" href=\"").append(esc(picture(r.pictures().get(i)))).append("\"/>");
        return xml.append("</block></result>").toString();
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
