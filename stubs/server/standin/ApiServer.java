package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's REST server, which cannot be had: a small HTTP server on localhost for
 * the calls of retrofit.ApiInterface (base URLs: settings base_url and recommend_us_url in
 * res/values/settings.xml). It keeps users (by user id and device id), their uploaded pictures,
 * emergency contacts, analytics records and alert calls in memory and answers from them; alert
 * calls are only recorded, nobody is contacted. Recommended apps come from stubs/server/apps.json.
 *
 * Run: java -cp ~/.m2/repository/com/google/code/gson/gson/2.8.5/gson-2.8.5.jar stubs/server/standin/ApiServer.java [port]
 * In tests: ApiServer server = ApiServer.start(8089); ... server.stop();
 */
public class ApiServer {

    /** The message the app's profile update compares against. */
    public static final String MOBILE_TAKEN = "User Mobile Number exist with other user please try another Number";

    /** Users by user_id, as sent by the app plus the id and the picture's URL. */
    public final Map<Integer, JsonObject> users = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Emergency contacts by contact_person_id. */
    public final Map<Integer, JsonObject> contacts = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Uploaded pictures by file name (served under /logos/). */
    public final Map<String, byte[]> logos = Collections.synchronizedMap(new HashMap<>());
    public final List<JsonObject> analytics = Collections.synchronizedList(new ArrayList<>());
    /** Each bridgeOccured call: who came near and who would be mailed, called or messaged. */
    public final List<JsonObject> alertCalls = Collections.synchronizedList(new ArrayList<>());
    /** Whether the app offers call and SMS alerts (answered with getUserInfoByIMEI). */
    public volatile String callValue = "true";
    public volatile String smsValue = "false";
    /** The recommended-apps data file. */
    public String appsFile = "stubs/server/apps.json";

    public final HttpServer http;
    public final String base;
    public boolean verbose;
    int nextUserId = 1, nextContactId = 1, nextPicture = 1;

    ApiServer(HttpServer http) {
        this.http = http;
        this.base = "http://localhost:" + http.getAddress().getPort();
    }

    public static ApiServer start(int port) throws IOException {
        HttpServer http = null;
        // several test runs on this machine share the port: wait up to a minute for it to be free
        for (int tries = 0; http == null; tries++) {
            try {
                http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
            } catch (BindException e) {
                if (tries == 120) throw e;
                try {
                    Thread.sleep(500);
                } catch (InterruptedException stop) {
                    throw e;
                }
            }
        }
        ApiServer server = new ApiServer(http);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        server.verbose = true;
        System.out.println("Server stand-in on " + server.base + "/api/ and " + server.base + "/apps/");
    }

    /** A failed request: its HTTP status and message. */
    static class Fail extends Exception {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    // One request at a time, so the stores and counters need no finer locking
    synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        int code = 200;
        try {
            if (path.startsWith("/logos/") && logos.containsKey(path.substring(7))) {
                send(ex, 200, "image/jpeg", logos.get(path.substring(7)));
                return;
            }
            JsonObject answer;
            switch (path) {
                case "/api/saveUser": answer = saveUser(body(ex)); break;
                case "/api/updateUser": answer = updateUser(body(ex)); break;
                case "/api/getUserInfoByUserId": answer = answer("User details", user(q.get("user_id"))); break;
                case "/api/getUserInfoByIMEI": answer = userByImei(need(q, "imei")); break;
                case "/api/saveEmergencyContact": answer = saveContact(body(ex), null); break;
                case "/api/updateEmergencyContact":
                    JsonObject c = body(ex);
                    answer = saveContact(c, contact(str(c, "contact_person_id")));
                    break;
                case "/api/getContactPersonInfoByContactPersonId": answer = answer("Contact details", contact(q.get("id"))); break;
                case "/api/saveAnalytics": analytics.add(body(ex)); answer = answer("Analytics saved successfully", null); break;
                case "/api/bridgeOccured": answer = bridge(q); break;
                case "/apps/getapps": send(ex, 200, "application/json", apps().toString().getBytes(StandardCharsets.UTF_8)); return;
                default:
                    if (path.startsWith("/apps/logos/")) {
                        send(ex, 200, "image/png", placeholder(path));
                        return;
                    }
                    throw new Fail(404, "No such call: " + path);
            }
            send(ex, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Fail f) {
            code = f.code;
            send(ex, f.code, "application/json", answer(f.getMessage(), null).toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            if (verbose) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + code);
        }
    }

    static JsonObject body(HttpExchange ex) throws Fail {
        try {
            return new JsonParser().parse(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail(400, "The body must be a JSON object");
        }
    }

    JsonObject saveUser(JsonObject u) throws Fail {
        need(u, "user_imei");
        int id = nextUserId++;
        u.addProperty("user_id", id);
        u.addProperty("uploadLogo", picture(u, null));
        users.put(id, u);
        return answer("User saved successfully", u);
    }

    JsonObject updateUser(JsonObject u) throws Fail {
        JsonObject old = user(str(u, "user_id"));
        String mobile = str(u, "user_mobileNumber");
        synchronized (users) {
            for (JsonObject other : users.values()) {
                if (other != old && !mobile.isEmpty() && mobile.equals(str(other, "user_mobileNumber"))) {
                    // answered with 200, as the app reads this message from a successful reply
                    return answer(MOBILE_TAKEN, old);
                }
            }
        }
        u.addProperty("user_id", old.get("user_id").getAsInt());
        u.addProperty("uploadLogo", picture(u, old));
        users.put(old.get("user_id").getAsInt(), u);
        return answer("User updated successfully", u);
    }

    /** The user kept for a device (the latest one saved), with the alert settings. */
    JsonObject userByImei(String imei) {
        JsonObject found = null;
        synchronized (users) {
            for (JsonObject u : users.values()) {
                if (imei.equals(str(u, "user_imei"))) found = u;
            }
        }
        JsonObject settings = new JsonObject();
        settings.addProperty("call_value", callValue);
        settings.addProperty("sms_value", smsValue);
        JsonObject details = new JsonObject();
        details.add("userInfo", found == null ? JsonNull.INSTANCE : found);
        details.add("settings", settings);
        return answer("User details", details);
    }

    /** Saves a new contact (old null) or replaces the contact old. */
    JsonObject saveContact(JsonObject c, JsonObject old) throws Fail {
        need(c, "contactperson_imei");
        int id = old == null ? nextContactId++ : old.get("contact_person_id").getAsInt();
        c.addProperty("contact_person_id", id);
        contacts.put(id, c);
        return answer(old == null ? "Contact saved successfully" : "Contact updated successfully", c);
    }

    /** Records an alert: the device's emergency contact is who would be mailed, called or messaged. */
    JsonObject bridge(Map<String, String> q) throws Fail {
        String imei = need(q, "imei");
        JsonObject call = new JsonObject();
        call.addProperty("imei", imei);
        call.addProperty("member", "+" + q.getOrDefault("countryCode", "") + " " + q.getOrDefault("member_MobileNo", ""));
        call.addProperty("closerOrNot", q.getOrDefault("closerOrNot", ""));
        JsonObject contact = null;
        synchronized (contacts) {
            for (JsonObject c : contacts.values()) {
                if (imei.equals(str(c, "contactperson_imei"))) contact = c;
            }
        }
        for (String action : q.getOrDefault("typeOfAction", "").split(",")) {
            if (!action.matches("mail|call|sms")) throw new Fail(400, "Unknown typeOfAction: " + action);
            if (contact != null) {
                call.addProperty(action, action.equals("mail") ? str(contact, "contactperson_emailid")
                        : "+" + str(contact, "contactperson_countryCode") + " " + str(contact, "contactperson_mobileNumber"));
            }
        }
        alertCalls.add(call);
        if (contact == null) throw new Fail(404, "No emergency contact for this device");
        return answer("Alert recorded", contact);
    }

    JsonArray apps() throws Fail {
        try {
            JsonArray apps = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(appsFile)), StandardCharsets.UTF_8)).getAsJsonArray();
            for (JsonElement app : apps) {
                // a logo given as a path is served by this stand-in
                String logo = str(app.getAsJsonObject(), "logo_imag");
                if (logo.startsWith("/")) app.getAsJsonObject().addProperty("logo_imag", base + logo);
            }
            return apps;
        } catch (IOException | RuntimeException e) {
            throw new Fail(500, "Cannot read " + appsFile);
        }
    }

    /** A plain square of one colour for a recommended app's logo. */
    static byte[] placeholder(String path) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) image.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * The picture's URL to keep: "" for none; a URL (the one answered before) as it is; Base64 is
     * stored and served by this stand-in. A replaced or removed picture is dropped.
     */
    String picture(JsonObject u, JsonObject old) throws Fail {
        String logo = str(u, "uploadLogo");
        if (!logo.isEmpty() && !logo.startsWith("http")) {
            byte[] bytes;
            try {
                bytes = Base64.getDecoder().decode(logo.replaceAll("\\s", ""));
            } catch (IllegalArgumentException e) {
                throw new Fail(400, "uploadLogo must be Base64 or a picture URL");
            }
            String ext = str(u, "uploadLogo_extention").replaceAll("[^A-Za-z0-9]", "");
            String name = (nextPicture++) + "." + (ext.isEmpty() ? "jpg" : ext);
            logos.put(name, bytes);
            logo = base + "/logos/" + name;
        }
        String before = old == null ? "" : str(old, "uploadLogo");
        if (!before.equals(logo) && before.startsWith(base + "/logos/")) logos.remove(before.substring(base.length() + 7));
        return logo;
    }

    JsonObject user(String id) throws Fail {
        JsonObject u = users.get(number(id, "user_id"));
        if (u == null) throw new Fail(404, "User not found: " + id);
        return u;
    }

    JsonObject contact(String id) throws Fail {
        JsonObject c = contacts.get(number(id, "id"));
        if (c == null) throw new Fail(404, "Contact not found: " + id);
        return c;
    }

    static int number(String s, String name) throws Fail {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, name + " must be a number");
        }
    }

    static String need(JsonObject o, String name) throws Fail {
        if (str(o, name).isEmpty()) throw new Fail(400, name + " is required");
        return str(o, name);
    }

    static String need(Map<String, String> q, String name) throws Fail {
        if (q.getOrDefault(name, "").isEmpty()) throw new Fail(400, name + " is required");
        return q.get(name);
    }

    /** A string member, "" when absent or null. */
    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static JsonObject answer(String message, JsonElement response) {
        JsonObject a = new JsonObject();
        a.addProperty("message", message);
        a.add("response", response == null ? JsonNull.INSTANCE : response);
        return a;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i);
            q.put(URLDecoder.decode(key, StandardCharsets.UTF_8), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
