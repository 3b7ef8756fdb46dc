/*
 * Stand-in for the app's content server: the REST service behind ResourceDownloader.API_URL
 * (every call of LocationIndependantApi and JSonDataApi the app makes), with the images its
 * JSON points at. It serves the items of content.json beside this file and the PNGs of images/,
 * and keeps users, sessions and favorites in memory. Its files are read from
 * stubs/contentserver under the working directory (the project root). The app reaches it when
 * the system property api.url is http://127.0.0.1:<port>/cms/.
 *
 * Start: java -cp <gson-2.3.1.jar> stubs/contentserver/ContentServer.java [port]
 */
package contentserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ContentServer {

    /** The path part of API_URL: the app's calls all sit under it. */
    static final String PREFIX = "/cms";
    static final String DIR = "stubs/contentserver";
    /** Image URLs in content.json start with this; it becomes the server's own address. */
    static final String BASE = "{base}";
    static final String JSON = "application/json; charset=utf-8";
    static final String[] PROFILE_KEYS = {"email", "title", "birthday", "firstname", "lastname",
            "position", "country", "mobile", "income"};
    static final int CODES_PER_DAY = 3;

    private final HttpServer server;
    private final ExecutorService executor;
    private final JsonObject content;
    private final Map<String, byte[]> images = new HashMap<String, byte[]>();
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final String sessionName;

    private final Map<Integer, JsonObject> users = new HashMap<Integer, JsonObject>();
    private final Map<String, Integer> sessions = new HashMap<String, Integer>();
    private final Map<Integer, String> codes = new HashMap<Integer, String>();
    /** Per user: the day of the last codes sent and how many were sent that day. */
    private final Map<Integer, String> codeDays = new HashMap<Integer, String>();
    private final Map<Integer, Integer> codeCounts = new HashMap<Integer, Integer>();
    /** "userId/itemId" of every favorite added. */
    private final Set<String> favorites = new HashSet<String>();
    private int nextUserId = 1;

    public static void main(String[] args) throws IOException {
        ContentServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Content server at http://127.0.0.1:" + s.port() + PREFIX + "/");
    }

    /** Starts a server on the port (0 takes a free one) of the loopback address. */
    public static ContentServer start(int port) throws IOException {
        return new ContentServer(port);
    }

    private ContentServer(int port) throws IOException {
        InputStreamReader reader = new InputStreamReader(new FileInputStream(DIR + "/content.json"), "UTF-8");
        try {
            content = new JsonParser().parse(reader).getAsJsonObject();
        } finally {
            reader.close();
        }
        File[] files = new File(DIR, "images").listFiles();
        if (files != null) {
            for (File f : files) {
                images.put(f.getName(), Files.readAllBytes(f.toPath()));
            }
        }
        sessionName = "SESS" + newToken();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            if (path.startsWith("/images/")) {
                byte[] image = images.get(path.substring("/images/".length()));
                if (image == null) {
                    send(ex, 404, JSON, refuse(404, "No such image.").body.getBytes("UTF-8"));
                } else {
                    send(ex, 200, "image/png", image);
                }
                return;
            }
            Reply reply;
            if (!path.startsWith(PREFIX + "/")) {
                reply = refuse(404, "Not found.");
            } else {
                String method = ex.getRequestMethod();
                Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
                String body = method.equals("GET") ? "" : new String(readAll(ex.getRequestBody()), "UTF-8");
                synchronized (this) {
                    reply = route(method, path.substring(PREFIX.length()), query, body, sessionId(ex));
                }
            }
            String json = reply.body.replace(BASE, "http://" + ex.getRequestHeaders().getFirst("Host"));
            send(ex, reply.status, JSON, json.getBytes("UTF-8"));
        } finally {
            ex.close();
        }
    }

    private Reply route(String method, String path, Map<String, String> query, String body, String sessid)
            throws UnsupportedEncodingException {
        JsonObject user = sessid == null ? null : users.get(sessions.get(sessid));
        if (path.equals("/services/session/token") && method.equals("GET")) {
            return new Reply(200, gson.toJson(newToken()));
        }
        String name = path.startsWith("/api/v1/") ? path.substring("/api/v1/".length()) : "";
        if (method.equals("GET")) {
            if (name.startsWith("favorite/")) {
                return addFavorite(user, Integer.parseInt(name.substring("favorite/".length())));
            }
            if (content.has(name)) {
                return list(content.getAsJsonArray(name), query);
            }
        } else if (method.equals("POST")) {
            Map<String, String> form = parseForm(body);
            if (name.equals("af_user/register")) {
                return register(form);
            } else if (name.equals("af_user/login")) {
                return login(form.get("email"), form.get("password"));
            } else if (name.equals("users/logout")) {
                sessions.remove(sessid);
                return success("Logged out.");
            } else if (name.equals("af_user/password_reset")) {
                return passwordReset(form.get("email"));
            } else if (name.equals("af_user/request_verification_code")) {
                return requestCode(users.get(Integer.valueOf(form.get("user_id"))));
            } else if (name.equals("af_user/verify_phone")) {
                return verifyPhone(users.get(Integer.valueOf(form.get("user_id"))), form.get("code"));
            }
        } else if (method.equals("PUT") && name.startsWith("af_user/")) {
            return update(user, Integer.parseInt(name.substring("af_user/".length())),
                    new JsonParser().parse(body).getAsJsonObject());
        }
        return refuse(404, "Not found.");
    }

    /**
     * The stored items of one kind in the wrapper the app reads. An item with a "region" or a
     * non-empty "country" is given only for the region or country asked.
     */
    private Reply list(JsonArray items, Map<String, String> query) {
        JsonArray result = new JsonArray();
        int size = 0;
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            if (matches(item, "region", query) && matches(item, "country", query)) {
                result.add(item);
                size += item.has("disk_size") ? item.get("disk_size").getAsInt() : 0;
            }
        }
        JsonObject r = new JsonObject();
        r.add("result", result);
        r.addProperty("total_files_size", size);
        r.add("deleted_ids", new JsonArray());
        return new Reply(200, gson.toJson(r));
    }

    private static boolean matches(JsonObject item, String key, Map<String, String> query) {
        String asked = query.get(key);
        if (asked == null || !item.has(key) || item.get(key).getAsString().isEmpty()) {
            return true;
        }
        return item.get(key).getAsString().equals(asked);
    }

    private Reply register(Map<String, String> form) {
        String email = form.get("email");
        String password = form.get("password");
        if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
            return refuse(403, "An e-mail address and a password are required.");
        }
        if (findUser(email) != null) {
            return refuse(403, "The e-mail address " + email + " is already registered.");
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", nextUserId++);
        for (String key : PROFILE_KEYS) {
            user.addProperty(key, form.containsKey(key) ? form.get(key) : "");
        }
        user.addProperty("password", hash(password));
        user.addProperty("verified", 0);
        user.addProperty("created", LocalDate.now().toString());
        users.put(user.get("id").getAsInt(), user);
        return session(user);
    }

    private Reply login(String email, String password) {
        JsonObject user = findUser(email);
        if (user == null || password == null || !user.get("password").getAsString().equals(hash(password))) {
            return refuse(401, "Wrong e-mail address or password.");
        }
        return session(user);
    }

    /** Opens a session for the user; phone_verification asks for a code while the phone is not verified. */
    private Reply session(JsonObject user) {
        String sessid = newToken();
        sessions.put(sessid, user.get("id").getAsInt());
        int verified = user.get("verified").getAsInt();
        JsonObject verification = new JsonObject();
        verification.addProperty("required", verified == 0 ? 1 : 0);
        verification.addProperty("success", verified);
        JsonObject r = new JsonObject();
        r.addProperty("sessid", sessid);
        r.addProperty("session_name", sessionName);
        r.addProperty("csrf_token", newToken());
        r.add("user", user);
        r.add("phone_verification", verification);
        return new Reply(200, gson.toJson(r));
    }

    private Reply passwordReset(String email) {
        if (findUser(email) == null) {
            return refuse(404, "The e-mail address " + email + " is not registered.");
        }
        System.out.println("E-mail to " + email + ": instructions to reset your password");
        return success("Password reset instructions were sent to " + email + ".");
    }

    /** Sends a new code by "SMS" (printed) to the stored mobile number, at most three a day. */
    private Reply requestCode(JsonObject user) {
        if (user == null) {
            return refuse(403, "No such user.");
        }
        int id = user.get("id").getAsInt();
        String today = LocalDate.now().toString();
        if (!today.equals(codeDays.get(id))) {
            codeDays.put(id, today);
            codeCounts.put(id, 0);
        }
        if (codeCounts.get(id) >= CODES_PER_DAY) {
            return refuse(403, "User " + id + " is blocked: " + CODES_PER_DAY + " codes were sent today.");
        }
        codeCounts.put(id, codeCounts.get(id) + 1);
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(id, code);
        System.out.println("SMS to " + user.get("mobile").getAsString() + ": your verification code is " + code);
        return success("Verification code sent.");
    }

    private Reply verifyPhone(JsonObject user, String code) {
        if (user == null) {
            return refuse(403, "No such user.");
        }
        int id = user.get("id").getAsInt();
        if (code == null || !code.equals(codes.get(id))) {
            return refuse(403, "Wrong verification code.");
        }
        codes.remove(id);
        user.addProperty("verified", 1);
        return success("Phone verified.");
    }

    /** The JSON body's profile fields replace the stored ones; a password other than the stored one is a new one. */
    private Reply update(JsonObject user, int id, JsonObject body) {
        if (user == null || user.get("id").getAsInt() != id) {
            return refuse(403, "Access denied.");
        }
        JsonObject other = body.has("email") ? findUser(body.get("email").getAsString()) : null;
        if (other != null && other != user) {
            return refuse(403, "The e-mail address " + body.get("email").getAsString() + " is already registered.");
        }
        for (String key : PROFILE_KEYS) {
            if (body.has(key)) {
                user.addProperty(key, body.get(key).getAsString());
            }
        }
        String password = body.has("password") ? body.get("password").getAsString() : "";
        if (!password.isEmpty() && !password.equals(user.get("password").getAsString())) {
            user.addProperty("password", hash(password));
        }
        return success("Profile saved.");
    }

    /** Adds the item to the user's favorites; the item's "favorite" count grows once per user. */
    private Reply addFavorite(JsonObject user, int itemId) {
        if (user == null) {
            return refuse(403, "Access denied.");
        }
        JsonObject item = null;
        for (Map.Entry<String, JsonElement> kind : content.entrySet()) {
            for (JsonElement e : kind.getValue().getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("favorite") && o.get("id").getAsInt() == itemId) {
                    item = o;
                }
            }
        }
        if (item == null) {
            return refuse(404, "No such item.");
        }
        if (favorites.add(user.get("id").getAsInt() + "/" + itemId)) {
            item.addProperty("favorite", String.valueOf(Integer.parseInt(item.get("favorite").getAsString()) + 1));
        }
        return success("Added to favorites.");
    }

    private JsonObject findUser(String email) {
        for (JsonObject user : users.values()) {
            if (user.get("email").getAsString().equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    /** The session id the request's cookie gives, or null. */
    private String sessionId(HttpExchange ex) {
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(sessionName)) {
                    return pair[1];
                }
            }
        }
        return null;
    }

    private String newToken() {
        return new BigInteger(130, random).toString(32);
    }

    private static String hash(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes("UTF-8"));
            return String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Reply success(String message) {
        JsonObject r = new JsonObject();
        r.addProperty("success", 1);
        r.addProperty("message", message);
        return new Reply(200, r.toString());
    }

    /** An error reply as the app's UserResult reads it. */
    private static Reply refuse(int status, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("error", 1);
        r.addProperty("message", message);
        return new Reply(status, r.toString());
    }

    private static Map<String, String> parseForm(String encoded) throws UnsupportedEncodingException {
        Map<String, String> values = new HashMap<String, String>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                values.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length == 2 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return values;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static class Reply {
        final int status;
        final String body;

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }
}
