/*
 * Stand-in for the app's survey server (the remote end of RemoteDataSource, ServerRequestUtility,
 * DataRequestUtility, DataSyncBroadcastReceiver and the other Ion callers), which can't be had.
 * A small working replacement on the JDK's com.sun.net.httpserver: it checks logins against the
 * users in its data folder, issues and checks the tokens, serves survey lists, templates, question
 * options, reference responses and model files from the data files, stores what the app posts (responses,
 * files, error logs, profile and password changes, created organisations, reset codes) in its
 * store folder and serves it back. The payment calls stand for a billing service: a payment is
 * started and stays unpaid ("Queued"); only code among the tests may mark it paid.
 *
 * Start: java -cp CLASSES:gson.jar server.SurveyServer [--port 8089] [--data DIR] [--store DIR]
 * The app reaches it with the default SharedPreferences config_type=custom and
 * custom_domain=http://127.0.0.1:PORT/ (StaticVariables.getServerUrl).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SurveyServer {

    static final Gson GSON = new GsonBuilder().setPrettyPrinting().serializeNulls().disableHtmlEscaping().create();
    static final Gson WIRE = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();
    static volatile SurveyServer running;

    final Path dataDir, storeDir;
    final JsonArray users, organisations, categories, flagRules;
    final JsonObject questionOptions, config, referenceResponses;
    final Map<String, JsonObject> surveys = new LinkedHashMap<>();
    /** question id -> question object (table questions included) and its survey uuid */
    final Map<Integer, JsonObject> questions = new HashMap<>();
    final Map<Integer, String> questionSurvey = new HashMap<>();
    /** everything posted, saved to store/state.json after each change */
    JsonObject state;
    HttpServer http;

    public SurveyServer(Path dataDir, Path storeDir) throws IOException {
        this.dataDir = dataDir;
        this.storeDir = storeDir;
        users = read("users.json").getAsJsonArray();
        organisations = read("organisations.json").getAsJsonArray();
        categories = read("categories.json").getAsJsonArray();
        flagRules = read("flags.json").getAsJsonArray();
        questionOptions = read("question-options.json").getAsJsonObject();
        config = read("survey-configs.json").getAsJsonObject();
        referenceResponses = read("responses.json").getAsJsonObject();
        Map<Integer, String> localIds = new HashMap<>();
        try (var files = Files.list(dataDir.resolve("surveys"))) {
            for (Path p : files.sorted().toList()) {
                JsonObject s = JsonParser.parseString(Files.readString(p)).getAsJsonObject();
                String uuid = s.get("id").getAsString();
                String clash = localIds.put(localId(uuid), uuid);
                if (clash != null) throw new IOException("survey ids " + uuid + " and " + clash + " map to the same int");
                surveys.put(uuid, s);
                complete(s);
                for (JsonElement sec : s.getAsJsonArray("survey_sections"))
                    indexQuestions(sec.getAsJsonObject().getAsJsonArray("questions"), uuid);
            }
        }
        Files.createDirectories(storeDir.resolve("files"));
        Path st = storeDir.resolve("state.json");
        state = Files.exists(st) ? JsonParser.parseString(Files.readString(st)).getAsJsonObject() : new JsonObject();
        for (String k : new String[]{"sessions", "org_tokens", "bearer_tokens", "user_changes", "reset_codes",
                "devices", "payments", "last_generated_ids", "transactions"})
            if (!state.has(k)) state.add(k, new JsonObject());
        for (String k : new String[]{"responses", "created_organisations", "logins", "error_logs", "uploads"})
            if (!state.has(k)) state.add(k, new JsonArray());
        if (!state.has("next_id")) state.addProperty("next_id", 100000);
    }

    JsonElement read(String name) throws IOException {
        return JsonParser.parseString(Files.readString(dataDir.resolve(name)));
    }

    static void putIfAbsent(JsonObject o, String k, Object v) {
        if (!o.has(k)) o.add(k, GSON.toJsonTree(v));
    }

    /** The data files leave out what follows from the file itself: the survey id everywhere, sequences, empty lists. */
    static void complete(JsonObject s) {
        String uuid = s.get("id").getAsString();
        for (String k : new String[]{"created_at", "updated_at"}) putIfAbsent(s, k, "2026-01-05 08:00:00");
        putIfAbsent(s, "survey_status_id", 1);
        putIfAbsent(s, "default_language_id", 1);
        putIfAbsent(s, "is_hidden", 0);
        putIfAbsent(s, "gist", "");
        putIfAbsent(s, "templates", new JsonArray());
        for (JsonElement t : s.getAsJsonArray("templates")) {
            JsonObject pivot = new JsonObject();
            pivot.addProperty("survey_id", uuid);
            pivot.add("survey_template_id", t.getAsJsonObject().get("id"));
            t.getAsJsonObject().add("pivot", pivot);
        }
        putIfAbsent(s, "survey_setting", new JsonObject());
        s.getAsJsonObject("survey_setting").addProperty("survey_id", uuid);
        JsonArray sections = s.getAsJsonArray("survey_sections");
        for (int i = 0; i < sections.size(); i++) {
            JsonObject sec = sections.get(i).getAsJsonObject();
            putIfAbsent(sec, "sequence", i + 1);
            putIfAbsent(sec, "gist", "");
            completeQuestions(sec.getAsJsonArray("questions"), uuid, sec.get("id").getAsInt(), 0);
        }
    }

    static void completeQuestions(JsonArray qs, String uuid, int sectionId, int parentId) {
        for (int i = 0; i < qs.size(); i++) {
            JsonObject q = qs.get(i).getAsJsonObject();
            int id = q.get("id").getAsInt();
            q.addProperty("survey_id", uuid);
            putIfAbsent(q, "sequence", i + 1);
            putIfAbsent(q, "is_mandatory", 0);
            for (String k : new String[]{"question_validations", "question_calculations", "question_skips", "options"})
                putIfAbsent(q, k, new JsonArray());
            if (sectionId != 0) putIfAbsent(q, "survey_section_id", sectionId);
            if (parentId != 0) q.addProperty("parent_question_id", parentId);
            if (q.get("options").isJsonArray()) {
                JsonArray options = q.getAsJsonArray("options");
                for (int j = 0; j < options.size(); j++) {
                    JsonObject o = options.get(j).getAsJsonObject();
                    o.addProperty("question_id", id);
                    putIfAbsent(o, "sequence", j + 1);
                    putIfAbsent(o, "code", "" + (j + 1));
                }
            }
            if (q.has("table_questions")) completeQuestions(q.getAsJsonArray("table_questions"), uuid, sectionId, id);
        }
    }

    void indexQuestions(JsonArray qs, String uuid) {
        if (qs == null) return;
        for (JsonElement e : qs) {
            JsonObject q = e.getAsJsonObject();
            if (questions.put(q.get("id").getAsInt(), q) != null) throw new IllegalStateException("question id " + q.get("id") + " used twice");
            questionSurvey.put(q.get("id").getAsInt(), uuid);
            if (q.has("table_questions") && q.get("table_questions").isJsonArray()) indexQuestions(q.getAsJsonArray("table_questions"), uuid);
        }
    }

    /** The app's StaticVariables.getLongFromUUID: the decimal digits, at most nine. */
    static int localId(String uuid) {
        String digits = uuid.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            StringBuilder b = new StringBuilder();
            for (char c : uuid.replace("-", "").toCharArray()) b.append(c >= 'a' && c <= 'f' ? (char) ('1' + c - 'a') : '0');
            digits = b.toString();
        }
        return Integer.parseInt(digits.length() >= 10 ? digits.substring(0, 9) : digits);
    }

    // ---------------------------------------------------------------- HTTP plumbing

    /** An error reply: HTTP code and a JSON object body. */
    static class Fail extends RuntimeException {
        final int code;
        final JsonObject body;
        Fail(int code, String message) { this(code, message, new JsonObject()); }
        Fail(int code, String message, JsonObject body) {
            super(message);
            this.code = code;
            this.body = body;
            body.addProperty("message", message);
        }
    }

    record Upload(String filename, byte[] bytes) {}

    /** One request: path without the leading slash, query, form and multipart fields, files. */
    static class Req {
        String method, path, base;
        Map<String, String> query = new HashMap<>(), form = new LinkedHashMap<>();
        Map<String, Upload> files = new LinkedHashMap<>();
        Map<String, String> headers = new HashMap<>();
        JsonObject json;

        String header(String name) { return headers.getOrDefault(name.toLowerCase(Locale.US), ""); }
        String field(String name) { return form.getOrDefault(name, ""); }
        String need(String name) {
            String v = form.get(name);
            if (v == null || v.isBlank()) throw new Fail(400, "The " + name + " field is required.");
            return v;
        }
    }

    /** A reply: a JSON object or file bytes. */
    record Reply(int code, JsonObject json, byte[] bytes, String type) {
        static Reply ok(JsonObject json) { return new Reply(200, json, null, null); }
        static Reply file(byte[] bytes, String type) { return new Reply(200, null, bytes, type); }
    }

    /** Port 0 takes a free port; {@link #port()} tells which. */
    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        running = this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        if (running == this) running = null;
    }

    void handle(HttpExchange ex) throws IOException {
        Reply reply;
        Req r = new Req();
        try {
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
            r.base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(Locale.US), v.get(0)));
            parseUrlEncoded(ex.getRequestURI().getRawQuery(), r.query);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = r.header("Content-Type");
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8), r.form);
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
            } else if (type.startsWith("application/json") && body.length > 0) {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (!e.isJsonObject()) throw new Fail(400, "A JSON object is expected.");
                r.json = e.getAsJsonObject();
            }
            synchronized (this) {
                JsonObject before = r.method.equals("GET") ? state : state.deepCopy();
                try {
                    reply = route(r);
                } catch (RuntimeException e) {
                    state = before; // a refused request leaves nothing behind
                    throw e;
                }
            }
        } catch (Fail f) {
            reply = new Reply(f.code, f.body, null, null);
        } catch (ArrayIndexOutOfBoundsException e) {
            reply = new Reply(404, error("No route for " + r.method + " /" + r.path), null, null);
        } catch (NumberFormatException | IllegalStateException | UnsupportedOperationException | NullPointerException e) {
            reply = new Reply(400, error("Malformed request: " + e.getMessage()), null, null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Reply(e instanceof com.google.gson.JsonParseException ? 400 : 500, error(String.valueOf(e)), null, null);
        }
        byte[] out = reply.bytes != null ? reply.bytes : WIRE.toJson(reply.json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.bytes != null ? reply.type : "application/json; charset=utf-8");
        System.out.println(r.method + " /" + r.path + " -> " + reply.code);
        ex.sendResponseHeaders(reply.code, out.length == 0 ? -1 : out.length);
        if (out.length > 0) ex.getResponseBody().write(out);
        ex.close();
    }

    static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return o;
    }

    static void parseUrlEncoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\""), FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headEnd + 4);
            if (next < 0) throw new Fail(400, "Malformed multipart body.");
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next);
            Matcher name = NAME.matcher(head), file = FILENAME.matcher(head);
            if (name.find()) {
                if (file.find()) r.files.put(name.group(1), new Upload(file.group(1), content));
                else r.form.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            at = next + 2;
        }
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- routing

    Reply route(Req r) throws IOException {
        String[] p = r.path.split("/");
        String m = r.method;
        boolean get = m.equals("GET");
        switch (p[0]) {
            case "login":
                if (p.length == 1) return login(r, "password");
                if (p[1].equals("qr-code")) return login(r, "qr");
                if (p[1].equals("social")) return login(r, "social");
                break;
            case "organisations":
                if (p.length == 1 && get) return organisationList(r);
                if (p.length == 2) return selectOrganisation(r, num(p[1]));
                break;
            case "forgot-password": return forgotPassword(r);
            case "verify-reset-code": return verifyResetCode(r);
            case "reset-password": return resetPassword(r);
            case "user":
                if (p.length == 2 && p[1].equals("profile")) return updateProfile(r);
                if (p.length == 2 && p[1].equals("password")) return changePassword(r);
                break;
            case "profile-images": return profileImage(p[1]);
            case "skip-sync": return skipSync(r);
            case "surveys":
                if (p.length == 1) return surveyList(r);
                if (p.length == 2) return surveyTemplate(r, p[1]);
                if (p.length == 4 && p[2].equals("nresponses")) return updatedResponses(r, p[1]);
                if (p.length == 3 && p[2].equals("deleted")) return deletedResponses(r, p[1]);
                if (p.length == 3 && p[2].equals("responses")) return responsePage(r, p[1]);
                if (p.length == 3 && p[2].equals("credit-responses")) return creditResponses(r, p[1]);
                break;
            case "v3":
                if (p.length == 3 && p[1].equals("question-options")) return questionOptions(r, p[2]);
                break;
            case "survey-configs": session(r, true); return Reply.ok(config);
            case "sales-point-inventory": return inventory(r, num(p[1]));
            case "survey-changes": return surveyChanges(r);
            case "questions": return question(r, num(p[1]));
            case "get-responses": return getResponses(r);
            case "save-responses": return saveResponses(r);
            case "save-response-images": return saveFiles(r, "images");
            case "save-response-pdfs": return saveFiles(r, "pdf");
            case "save-response-audio": return saveFiles(r, "audios");
            case "response-images": return flaggedImage(r);
            case "delete-transaction": return deleteTransaction(r);
            case "error-logs": return errorLogs(r);
            case "organisation": if (p.length == 2 && p[1].equals("create")) return createOrganisations(r); break;
            case "get-flagged-responses": return flags(r);
            case "payments":
                if (p.length == 2 && p[1].equals("init")) return initPayment(r);
                if (p.length == 3 && p[1].equals("status")) return paymentStatus(r, p[2]);
                break;
            case "uploads":
                if (p.length == 4) return serverFile(p[1], p[3]);
                break;
            case "models":
                if (p.length == 2) return model(p[1]);
                break;
            default:
        }
        throw new Fail(404, "No route for " + m + " /" + r.path);
    }

    static int num(String pathPart) {
        if (!pathPart.matches("\\d{1,9}")) throw new Fail(404, "No such id " + pathPart);
        return Integer.parseInt(pathPart);
    }

    // ---------------------------------------------------------------- helpers on data and state

    String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()); }

    /** Lenient: the app sends "yyyy-MM-d HH:mm:ss"; unreadable or empty means "from the beginning". */
    static long time(String s) {
        try {
            return new SimpleDateFormat("yyyy-M-d H:m:s", Locale.US).parse(s.trim()).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    static String token() {
        byte[] b = new byte[20];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    int nextId() {
        int id = state.get("next_id").getAsInt() + 1;
        state.addProperty("next_id", id);
        return id;
    }

    void save() throws IOException {
        Path tmp = storeDir.resolve("state.json.tmp");
        Files.writeString(tmp, GSON.toJson(state));
        Files.move(tmp, storeDir.resolve("state.json"), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    JsonObject obj(String section) { return state.getAsJsonObject(section); }

    /** The user with this id, with the changes posted since (profile, password). */
    JsonObject user(int id) {
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("id").getAsInt() == id) {
                JsonObject merged = u.deepCopy();
                JsonObject changes = obj("user_changes").getAsJsonObject("" + id);
                if (changes != null) changes.entrySet().forEach(c -> merged.add(c.getKey(), c.getValue()));
                return merged;
            }
        }
        return null;
    }

    JsonObject userWhere(String field, String value) {
        if (value == null || value.isBlank()) return null;
        for (JsonElement e : users) {
            JsonObject u = user(e.getAsJsonObject().get("id").getAsInt());
            if (u.has(field) && !u.get(field).isJsonNull() && u.get(field).getAsString().equalsIgnoreCase(value.trim())) return u;
        }
        return null;
    }

    JsonObject changes(int userId) {
        JsonObject c = obj("user_changes").getAsJsonObject("" + userId);
        if (c == null) obj("user_changes").add("" + userId, c = new JsonObject());
        return c;
    }

    JsonObject organisation(int id) {
        for (JsonElement e : organisations) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    /** The user's membership of an organisation (permission_id, role_id) or null. */
    static JsonObject membership(JsonObject user, int orgId) {
        for (JsonElement e : user.getAsJsonArray("organisations"))
            if (e.getAsJsonObject().get("id").getAsInt() == orgId) return e.getAsJsonObject();
        return null;
    }

    /** Checks auth-token/user-token (and org-token when asked) against the issued tokens. */
    JsonObject session(Req r, boolean needOrg) {
        JsonObject s = obj("sessions").getAsJsonObject(r.header("auth-token"));
        if (s == null || !s.get("user_token").getAsString().equals(r.header("user-token")))
            throw new Fail(401, "Unauthenticated.");
        if (!needOrg) return s;
        JsonObject o = obj("org_tokens").getAsJsonObject(r.header("org-token"));
        if (o == null || !o.get("auth_token").getAsString().equals(r.header("auth-token")))
            throw new Fail(401, "Unauthenticated: no organisation selected.");
        return o;
    }

    JsonObject bearer(Req r) {
        String h = r.header("Authorization");
        JsonObject b = h.startsWith("Bearer ") ? obj("bearer_tokens").getAsJsonObject(h.substring(7).trim()) : null;
        if (b == null) throw new Fail(401, "Unauthenticated.");
        return b;
    }

    /** Survey uuids the organisation may see, from the categories. */
    List<String> surveyIds(int orgId) {
        List<String> ids = new ArrayList<>();
        for (JsonElement c : categories)
            if (c.getAsJsonObject().getAsJsonArray("organisation_ids").contains(new com.google.gson.JsonPrimitive(orgId)))
                for (JsonElement s : c.getAsJsonObject().getAsJsonArray("surveys")) ids.add(s.getAsString());
        return ids;
    }

    JsonObject survey(String uuid, int orgId) {
        JsonObject s = surveys.get(uuid);
        if (s == null) throw new Fail(404, "Invalid survey ID " + uuid);
        if (!surveyIds(orgId).contains(uuid)) throw new Fail(403, "This survey is not shared with the organisation.");
        return s;
    }

    static JsonObject data(JsonElement data) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    static String str(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    // ---------------------------------------------------------------- A. login, organisation, account

    Reply login(Req r, String how) throws IOException {
        JsonObject u;
        if (how.equals("password")) {
            u = userWhere("username", r.field("username"));
            if (u == null) u = userWhere("email", r.field("username"));
            if (u == null || !u.get("password").getAsString().equals(r.field("password")))
                throw new Fail(401, "Wrong username or password.");
        } else if (how.equals("qr")) {
            u = userWhere("qrcode_token", r.need("qrcode_token"));
            if (u == null) throw new Fail(401, "Unknown QR code.");
        } else {
            if (!r.field("oauth_provider").equals("google")) throw new Fail(400, "Unsupported sign-in provider.");
            r.need("sso_id");
            u = userWhere("email", r.need("username"));
            if (u == null) throw new Fail(401, "No account with this e-mail address.");
            changes(u.get("id").getAsInt()).addProperty("sso_id", r.field("sso_id"));
        }
        JsonObject session = new JsonObject();
        String auth = token();
        session.addProperty("user_token", token());
        session.addProperty("user_id", u.get("id").getAsInt());
        session.addProperty("device_id", r.field("device_id"));
        session.addProperty("created_at", now());
        obj("sessions").add(auth, session);
        JsonObject login = new JsonObject();
        login.addProperty("user_id", u.get("id").getAsInt());
        login.addProperty("method", how);
        login.addProperty("at", now());
        for (String k : new String[]{"device_id", "device_medel", "android_version", "version_code", "version_name", "fcm_code"})
            login.addProperty(k, r.field(k));
        state.getAsJsonArray("logins").add(login);
        save();
        JsonObject d = profile(r, u);
        JsonObject tokens = new JsonObject();
        tokens.addProperty("auth-token", auth);
        tokens.addProperty("user-token", session.get("user_token").getAsString());
        d.add("auth_tokens", tokens);
        return Reply.ok(data(d));
    }

    /** The user fields the app reads after login and profile changes. */
    JsonObject profile(Req r, JsonObject u) {
        JsonObject d = new JsonObject();
        d.addProperty("id", u.get("id").getAsInt());
        for (String k : new String[]{"username", "name", "email", "phone_number", "external_id_string"}) d.add(k, u.get(k));
        d.addProperty("profile_image", r.base + "profile-images/" + u.get("id").getAsInt() + ".jpg");
        return d;
    }

    Reply profileImage(String name) throws IOException {
        String id = name.replaceFirst("\\.jpg$", "");
        Path uploaded = storeDir.resolve("files/profile/" + Paths.get(name).getFileName());
        if (Files.exists(uploaded)) return Reply.file(Files.readAllBytes(uploaded), "image/jpeg");
        JsonObject u = id.matches("\\d+") ? user(Integer.parseInt(id)) : null;
        if (u == null) throw new Fail(404, "No such profile image.");
        return Reply.file(image(u.get("name").getAsString(), "jpg"), "image/jpeg");
    }

    /** A small image whose colour follows its name (for images the data names but nobody uploaded). */
    static byte[] image(String name, String format) throws IOException {
        BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f));
        g.fillRect(0, 0, 32, 32);
        g.setColor(Color.WHITE);
        g.fillOval(8, 8, 16, 16);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format.equals("png") ? "png" : "jpg", out);
        return out.toByteArray();
    }

    Reply organisationList(Req r) {
        if (!r.query.getOrDefault("auth_token", "").equals(r.header("auth-token"))) throw new Fail(401, "Unauthenticated.");
        JsonObject s = session(r, false);
        JsonArray list = new JsonArray();
        for (JsonElement e : user(s.get("user_id").getAsInt()).getAsJsonArray("organisations")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject o = organisation(m.get("id").getAsInt()).deepCopy();
            o.add("permission_id", m.get("permission_id"));
            JsonObject setting = new JsonObject();
            setting.add("alpha_code", o.remove("alpha_code"));
            o.add("organisation_setting", setting);
            list.add(o);
        }
        return Reply.ok(data(list));
    }

    Reply selectOrganisation(Req r, int orgId) throws IOException {
        JsonObject s = session(r, false);
        int userId = s.get("user_id").getAsInt();
        JsonObject m = membership(user(userId), orgId);
        if (m == null || organisation(orgId) == null) throw new Fail(403, "Not a member of this organisation.");
        String deviceUid = r.need("device_uid");
        JsonObject device = obj("devices").getAsJsonObject(deviceUid);
        if (device == null) {
            obj("devices").add(deviceUid, device = new JsonObject());
            device.addProperty("id", nextId());
        }
        for (String k : new String[]{"model_name", "android_version", "version_code", "app_version", "fcm_code"})
            device.addProperty(k, r.field(k));
        device.addProperty("user_id", userId);
        device.addProperty("organisation_id", orgId);
        String orgToken = token(), bearerToken = token();
        JsonObject o = new JsonObject();
        o.addProperty("auth_token", r.header("auth-token"));
        o.addProperty("user_id", userId);
        o.addProperty("organisation_id", orgId);
        o.addProperty("device_uid", deviceUid);
        obj("org_tokens").add(orgToken, o);
        obj("bearer_tokens").add(bearerToken, o);
        save();
        JsonObject d = organisation(orgId).deepCopy();
        d.add("permission_id", m.get("permission_id"));
        JsonObject auth = new JsonObject();
        auth.addProperty("auth-token", r.header("auth-token"));
        auth.addProperty("user-token", r.header("user-token"));
        auth.addProperty("org-token", orgToken);
        JsonObject dev = new JsonObject();
        dev.add("id", device.get("id"));
        dev.addProperty("device_uid", deviceUid);
        auth.add("device", dev);
        d.add("auth_token", auth);
        JsonObject pivot = new JsonObject();
        pivot.addProperty("user_id", userId);
        pivot.addProperty("organisation_id", orgId);
        pivot.add("role_id", m.get("role_id"));
        pivot.addProperty("token", bearerToken);
        d.add("pivot", pivot);
        return Reply.ok(data(d));
    }

    Reply forgotPassword(Req r) throws IOException {
        JsonObject u = userWhere("username", r.need("username"));
        if (u == null) throw new Fail(404, "No account with this username.");
        String code = String.format("%04d", RANDOM.nextInt(10_000)); // the app takes 4 digits
        obj("reset_codes").addProperty(u.get("username").getAsString(), code);
        // The mail/SMS service stand-in: the code goes to the store's outbox and the console.
        Files.writeString(storeDir.resolve("outbox.txt"), now() + " reset code for " + u.get("username").getAsString()
                + " (" + str(u, "email") + "): " + code + "\n", java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
        System.out.println("reset code for " + u.get("username").getAsString() + ": " + code);
        save();
        JsonObject o = error("A reset code has been sent.");
        o.addProperty("username", u.get("username").getAsString());
        return Reply.ok(o);
    }

    JsonObject checkResetCode(Req r) {
        JsonObject u = userWhere("username", r.need("username"));
        String code = u == null ? null : str(obj("reset_codes"), u.get("username").getAsString());
        if (code == null || code.isEmpty() || !code.equals(r.need("reset_token").trim())) throw new Fail(400, "Invalid reset code.");
        return u;
    }

    Reply verifyResetCode(Req r) {
        JsonObject u = checkResetCode(r);
        JsonObject o = error("Reset code verified.");
        o.addProperty("username", u.get("username").getAsString());
        return Reply.ok(o);
    }

    Reply resetPassword(Req r) throws IOException {
        JsonObject u = checkResetCode(r);
        String pw = r.need("new_password");
        if (!pw.equals(r.field("confirm_password"))) throw new Fail(400, "The passwords do not match.");
        changes(u.get("id").getAsInt()).addProperty("password", pw);
        obj("reset_codes").remove(u.get("username").getAsString());
        save();
        return Reply.ok(error("Password reset."));
    }

    Reply updateProfile(Req r) throws IOException {
        int userId = session(r, false).get("user_id").getAsInt();
        JsonObject c = changes(userId);
        c.addProperty("name", r.need("name"));
        for (String k : new String[]{"email", "phone_number"}) if (!r.field(k).isBlank()) c.addProperty(k, r.field(k));
        Upload img = r.files.get("profile_image");
        if (img != null && img.bytes().length > 0) {
            Files.createDirectories(storeDir.resolve("files/profile"));
            Files.write(storeDir.resolve("files/profile/" + userId + ".jpg"), img.bytes());
        }
        save();
        return Reply.ok(data(profile(r, user(userId))));
    }

    Reply changePassword(Req r) throws IOException {
        int userId = session(r, false).get("user_id").getAsInt();
        if (!user(userId).get("password").getAsString().equals(r.field("old_password")))
            throw new Fail(400, "The old password is wrong.");
        String pw = r.need("new_password");
        if (!pw.equals(r.field("confirm_password"))) throw new Fail(400, "The passwords do not match.");
        changes(userId).addProperty("password", pw);
        save();
        return Reply.ok(error("Password changed."));
    }

    /** Logout check: allowed unless a response of the user was rolled back and not sent again. */
    Reply skipSync(Req r) {
        JsonObject s = obj("sessions").getAsJsonObject(r.field("auth_token"));
        if (s == null) throw new Fail(401, "Unauthenticated.");
        boolean pending = false;
        for (JsonElement e : state.getAsJsonArray("responses"))
            pending |= e.getAsJsonObject().get("user_id").getAsInt() == s.get("user_id").getAsInt() && e.getAsJsonObject().has("deleted_at");
        JsonObject o = new JsonObject();
        o.addProperty("skip_sync", !pending);
        return Reply.ok(o);
    }

    // ---------------------------------------------------------------- B. download

    Reply surveyList(Req r) {
        int orgId = session(r, true).get("organisation_id").getAsInt();
        JsonArray list = new JsonArray();
        for (JsonElement e : categories) {
            JsonObject c = e.getAsJsonObject();
            if (!c.getAsJsonArray("organisation_ids").contains(new com.google.gson.JsonPrimitive(orgId))) continue;
            JsonObject cat = new JsonObject();
            for (String k : new String[]{"id", "name", "folder_icon_id", "sequence"}) cat.add(k, c.get(k));
            JsonArray ss = new JsonArray();
            for (JsonElement id : c.getAsJsonArray("surveys")) {
                JsonObject s = surveys.get(id.getAsString()), item = new JsonObject();
                for (String k : new String[]{"id", "sequence", "code", "default_language_id", "survey_status_id", "name"}) item.add(k, s.get(k));
                item.add("description", s.get("gist"));
                ss.add(item);
            }
            cat.add("surveys", ss);
            list.add(cat);
        }
        JsonObject o = data(list);
        o.addProperty("refresh_timestamp", now());
        return Reply.ok(o);
    }

    Reply surveyTemplate(Req r, String uuid) {
        JsonObject s = session(r, true);
        int orgId = s.get("organisation_id").getAsInt();
        JsonObject t = survey(uuid, orgId).deepCopy();
        t.addProperty("total_responses", responses(uuid, orgId).size());
        JsonObject lastIds = obj("last_generated_ids").getAsJsonObject("" + s.get("user_id").getAsInt());
        for (JsonElement sec : t.getAsJsonArray("survey_sections")) fillLastIds(sec.getAsJsonObject().getAsJsonArray("questions"), lastIds);
        return Reply.ok(t);
    }

    /** Unique-id questions get the last id the user sent for them. */
    static void fillLastIds(JsonArray qs, JsonObject lastIds) {
        for (JsonElement e : qs) {
            JsonObject q = e.getAsJsonObject();
            JsonArray last = new JsonArray();
            String id = q.get("id").getAsString();
            if (lastIds != null && lastIds.has(id)) {
                JsonObject l = new JsonObject();
                l.addProperty("question_id", q.get("id").getAsInt());
                l.add("id_text", lastIds.get(id));
                last.add(l);
            }
            if (q.get("form_element_id").getAsInt() == 7) q.add("last_generated_id", last);
            if (q.has("table_questions") && q.get("table_questions").isJsonArray()) fillLastIds(q.getAsJsonArray("table_questions"), lastIds);
        }
    }

    Reply questionOptions(Req r, String kind) {
        int orgId = bearer(r).get("organisation_id").getAsInt();
        JsonArray list = new JsonArray();
        switch (kind) {
            case "organisations", "products" -> {
                for (JsonElement e : questionOptions.getAsJsonArray(kind))
                    if (e.getAsJsonObject().get("organisation_id").getAsInt() == orgId) list.add(e);
                if (kind.equals("organisations"))
                    for (JsonElement e : state.getAsJsonArray("created_organisations"))
                        if (e.getAsJsonObject().get("organisation_id").getAsInt() == orgId) list.add(e);
            }
            case "users" -> {
                for (JsonElement e : users) {
                    JsonObject u = user(e.getAsJsonObject().get("id").getAsInt()), m = membership(u, orgId);
                    if (m == null) continue;
                    JsonObject item = new JsonObject();
                    for (String k : new String[]{"id", "name", "username", "phone_number"}) item.add(k, u.get(k));
                    item.addProperty("profile_image", r.base + "profile-images/" + u.get("id").getAsInt() + ".jpg");
                    JsonObject pivot = new JsonObject();
                    pivot.addProperty("organisation_id", orgId);
                    pivot.add("role_id", m.get("role_id"));
                    item.add("pivot", pivot);
                    list.add(item);
                }
            }
            default -> throw new Fail(404, "No question options " + kind);
        }
        return Reply.ok(data(list));
    }

    Reply inventory(Req r, int orgId) {
        if (session(r, true).get("organisation_id").getAsInt() != orgId) throw new Fail(403, "Another organisation.");
        JsonArray list = new JsonArray();
        for (JsonElement sp : organisation(orgId).getAsJsonArray("sale_points"))
            for (JsonElement e : sp.getAsJsonObject().getAsJsonArray("inventory")) {
                JsonObject i = e.getAsJsonObject().deepCopy();
                i.addProperty("sale_point_id", sp.getAsJsonObject().get("id").getAsString());
                list.add(i);
            }
        return Reply.ok(data(list));
    }

    // ---------------------------------------------------------------- responses (data + posted)

    /** The organisation's responses of a survey, reference data first, then what was posted, by id. */
    List<JsonObject> responses(String uuid, int orgId) {
        List<JsonObject> list = new ArrayList<>();
        JsonArray ref = referenceResponses.getAsJsonArray(uuid);
        if (ref != null) for (JsonElement e : ref)
            if (e.getAsJsonObject().get("organisation_id").getAsInt() == orgId) list.add(e.getAsJsonObject());
        for (JsonElement e : state.getAsJsonArray("responses")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("survey_id").getAsString().equals(uuid) && o.get("organisation_id").getAsInt() == orgId && !o.has("deleted_at")) list.add(o);
        }
        list.sort((a, b) -> Integer.compare(a.get("id").getAsInt(), b.get("id").getAsInt()));
        return list;
    }

    /** A response as the app reads it (without the server's own bookkeeping). */
    static JsonObject view(JsonObject o, boolean slim) {
        JsonObject v = new JsonObject();
        for (String k : slim ? new String[]{"id", "short_question_responses"} : new String[]{"id", "parent_id", "created_at", "updated_at",
                "device_response_id", "correlator_id", "score", "remarks", "survey_response_validated",
                "short_question_responses", "long_question_responses"})
            if (o.has(k)) v.add(k, o.get(k));
        return v;
    }

    /** Reference responses, paged: after the response id ?offset=, at most ?limit= (default 1000). */
    Reply responsePage(Req r, String uuid) {
        int orgId = session(r, true).get("organisation_id").getAsInt();
        if (!surveys.containsKey(uuid)) return Reply.ok(error("Invalid survey ID"));
        survey(uuid, orgId);
        int after = Integer.parseInt(r.query.getOrDefault("offset", "0"));
        int limit = Integer.parseInt(r.query.getOrDefault("limit", "1000"));
        JsonArray page = new JsonArray();
        int left = 0, last = after;
        for (JsonObject o : responses(uuid, orgId)) {
            if (o.get("id").getAsInt() <= after) continue;
            if (page.size() < limit) {
                page.add(view(o, false));
                last = o.get("id").getAsInt();
            } else left++;
        }
        JsonObject out = data(page);
        out.addProperty("responses_left", left);
        out.addProperty("last_survey_response_id", last);
        return Reply.ok(out);
    }

    Reply creditResponses(Req r, String uuid) {
        int orgId = session(r, true).get("organisation_id").getAsInt();
        survey(uuid, orgId);
        JsonArray all = new JsonArray();
        for (JsonObject o : responses(uuid, orgId)) all.add(view(o, false));
        return Reply.ok(data(all));
    }

    Reply updatedResponses(Req r, String uuid) {
        int orgId = session(r, true).get("organisation_id").getAsInt();
        survey(uuid, orgId);
        long since = time(r.query.get("last_refresh_timestamp"));
        boolean slim = r.query.getOrDefault("slim", "0").equals("1");
        JsonArray list = new JsonArray();
        for (JsonObject o : responses(uuid, orgId))
            if (time(str(o, "updated_at").isEmpty() ? str(o, "created_at") : str(o, "updated_at")) > since) list.add(view(o, slim));
        return Reply.ok(data(list));
    }

    List<String> deletedSince(String uuid, int orgId, long since) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : state.getAsJsonArray("responses")) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("deleted_at") && o.get("survey_id").getAsString().equals(uuid) && o.get("organisation_id").getAsInt() == orgId
                    && time(o.get("deleted_at").getAsString()) > since) ids.add(o.get("device_response_id").getAsString());
        }
        return ids;
    }

    Reply deletedResponses(Req r, String uuid) {
        int orgId = session(r, true).get("organisation_id").getAsInt();
        survey(uuid, orgId);
        JsonArray list = new JsonArray();
        deletedSince(uuid, orgId, time(r.query.get("last_refresh_timestamp"))).forEach(list::add);
        return Reply.ok(data(list));
    }

    Reply surveyChanges(Req r) {
        int orgId = session(r, true).get("organisation_id").getAsInt();
        long since = time(r.query.get("timestamp"));
        JsonArray list = new JsonArray();
        for (String uuid : surveyIds(orgId)) {
            JsonObject s = surveys.get(uuid);
            List<String> updated = new ArrayList<>();
            questionSurvey.forEach((qid, su) -> {
                if (su.equals(uuid) && time(str(questions.get(qid), "updated_at")) > since) updated.add("" + qid);
            });
            if (time(s.get("updated_at").getAsString()) <= since && updated.isEmpty()) continue;
            JsonObject c = new JsonObject();
            for (String k : new String[]{"id", "survey_status_id", "name", "is_hidden", "gist", "survey_setting"}) c.add(k, s.get(k));
            c.addProperty("updated_questions", String.join(",", updated));
            c.addProperty("deleted_questions", String.join(",", deletedSince(uuid, orgId, since)));
            list.add(c);
        }
        JsonObject o = data(list);
        o.addProperty("refresh_timestamp", now());
        return Reply.ok(o);
    }

    Reply question(Req r, int id) {
        int orgId = session(r, true).get("organisation_id").getAsInt();
        if (!questions.containsKey(id)) throw new Fail(404, "No question " + id);
        survey(questionSurvey.get(id), orgId);
        return Reply.ok(data(questions.get(id)));
    }

    /** Farmer dashboard: one response's answers by the response's server id. */
    Reply getResponses(Req r) {
        JsonObject out = new JsonObject();
        JsonArray found = new JsonArray();
        JsonArray ids = r.json == null ? null : r.json.getAsJsonArray("survey_response_ids");
        if (ids != null) for (JsonElement id : ids) {
            JsonObject o = responseById(id.getAsInt());
            if (o == null) continue;
            JsonObject sr = new JsonObject();
            sr.add("id", o.get("id"));
            sr.add("device_response_id", o.get("device_response_id"));
            JsonArray qr = new JsonArray();
            for (String k : new String[]{"short", "long"})
                for (JsonElement e : o.getAsJsonArray(k + "_question_responses")) {
                    JsonObject a = e.getAsJsonObject().deepCopy();
                    if (k.equals("long")) a.add("short_response", a.remove("long_response"));
                    qr.add(a);
                }
            sr.add("question_responses", qr);
            found.add(sr);
        }
        out.addProperty("response_code", found.size() > 0 ? 1000 : 1001);
        out.add("survey_responses", found);
        return Reply.ok(out);
    }

    JsonObject responseById(int id) {
        for (Map.Entry<String, JsonElement> s : referenceResponses.entrySet())
            for (JsonElement e : s.getValue().getAsJsonArray()) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        for (JsonElement e : state.getAsJsonArray("responses"))
            if (e.getAsJsonObject().get("id").getAsInt() == id && !e.getAsJsonObject().has("deleted_at")) return e.getAsJsonObject();
        return null;
    }

    // ---------------------------------------------------------------- D. sync and uploads

    Reply saveResponses(Req r) throws IOException {
        try {
            return storeResponses(r);
        } catch (NumberFormatException | IllegalStateException | UnsupportedOperationException | NullPointerException e) {
            JsonObject refused = new JsonObject();
            refused.addProperty("num_of_responses", -1);
            throw new Fail(400, "Malformed responses: " + e.getMessage(), refused);
        }
    }

    Reply storeResponses(Req r) throws IOException {
        JsonObject s = session(r, true);
        int orgId = s.get("organisation_id").getAsInt(), userId = s.get("user_id").getAsInt();
        JsonObject body = r.json;
        JsonObject refused = new JsonObject();
        refused.addProperty("num_of_responses", -1);
        if (body == null || !body.has("surveys") || !body.get("surveys").isJsonArray())
            throw new Fail(400, "The surveys list is required.", refused);
        if (body.has("organisation_id") && body.get("organisation_id").getAsInt() != orgId)
            throw new Fail(403, "The responses are for another organisation.", refused);
        for (JsonElement e : body.getAsJsonArray("surveys")) {
            String uuid = e.getAsJsonObject().get("survey_id").getAsString();
            if (!surveys.containsKey(uuid) || !surveyIds(orgId).contains(uuid))
                throw new Fail(400, "Invalid survey ID " + uuid, refused.deepCopy());
        }
        String transactionId = "" + nextId();
        JsonObject transaction = new JsonObject();
        JsonArray ids = new JsonArray();
        int count = 0;
        for (JsonElement e : body.getAsJsonArray("surveys")) {
            JsonObject sv = e.getAsJsonObject();
            String uuid = sv.get("survey_id").getAsString();
            JsonObject last = sv.has("last_generated_id") && sv.get("last_generated_id").isJsonObject() ? sv.getAsJsonObject("last_generated_id") : null;
            if (last != null && last.has("question_id") && last.has("id_text")) {
                JsonObject mine = obj("last_generated_ids").getAsJsonObject("" + userId);
                if (mine == null) obj("last_generated_ids").add("" + userId, mine = new JsonObject());
                mine.add(last.get("question_id").getAsString(), last.get("id_text"));
            }
            for (JsonElement re : sv.getAsJsonArray("survey_responses")) {
                JsonObject posted = re.getAsJsonObject();
                String deviceResponseId = posted.get("device_response_id").getAsString();
                JsonObject stored = null;
                for (JsonElement x : state.getAsJsonArray("responses"))
                    if (x.getAsJsonObject().get("device_response_id").getAsString().equals(deviceResponseId)
                            && x.getAsJsonObject().get("survey_id").getAsString().equals(uuid)) stored = x.getAsJsonObject();
                if (stored == null) {
                    stored = new JsonObject();
                    stored.addProperty("id", nextId());
                    stored.addProperty("survey_id", uuid);
                    stored.addProperty("organisation_id", orgId);
                    stored.addProperty("user_id", userId);
                    stored.addProperty("device_response_id", deviceResponseId);
                    stored.addProperty("created_at", now());
                    stored.add("short_question_responses", new JsonArray());
                    stored.add("long_question_responses", new JsonArray());
                    state.getAsJsonArray("responses").add(stored);
                }
                stored.remove("deleted_at");
                stored.addProperty("updated_at", now());
                stored.addProperty("transaction_id", transactionId);
                stored.add("score", posted.get("score"));
                for (String k : new String[]{"start_timestamp", "end_timestamp", "response_id_string", "start_location", "end_location", "response_mode_id"})
                    if (posted.has(k)) stored.add(k, posted.get(k));
                mergeAnswers(stored, posted.getAsJsonArray("question_responses"), uuid);
                ids.add(stored.get("id"));
                count++;
            }
        }
        if (body.has("survey_scores")) transaction.add("survey_scores", body.get("survey_scores"));
        transaction.addProperty("user_id", userId);
        transaction.addProperty("organisation_id", orgId);
        transaction.add("device_uid", body.get("device_uid"));
        transaction.addProperty("created_at", now());
        transaction.add("response_ids", ids);
        obj("transactions").add(transactionId, transaction);
        save();
        JsonObject o = new JsonObject();
        o.addProperty("id", transactionId);
        o.addProperty("num_of_responses", count);
        o.add("response_ids", ids);
        return Reply.ok(o);
    }

    /** Turns the app's question_responses into short/long answers; answers to the same questions are replaced. */
    void mergeAnswers(JsonObject stored, JsonArray posted, String uuid) {
        if (posted == null) return;
        JsonArray shortA = new JsonArray(), longA = new JsonArray();
        java.util.Set<Integer> replaced = new java.util.HashSet<>();
        for (JsonElement e : posted) {
            JsonObject q = e.getAsJsonObject();
            int qid = q.get("question_id").getAsInt();
            if (!uuid.equals(questionSurvey.get(qid))) continue; // not a question of this survey
            replaced.add(qid);
            int type = q.has("form_element_id") ? q.get("form_element_id").getAsInt() : questions.get(qid).get("form_element_id").getAsInt();
            String remark = str(q, "remarks");
            if (q.has("options") && q.get("options").isJsonArray()) {
                int seq = 1;
                for (JsonElement oe : q.getAsJsonArray("options")) {
                    JsonObject opt = oe.getAsJsonObject();
                    shortA.add(answer(qid, str(opt, "option_id"), str(opt, "option_id"), seq++, remark, false));
                    if (!str(opt, "response_text").isEmpty()) shortA.get(shortA.size() - 1).getAsJsonObject().addProperty("other_option", str(opt, "response_text"));
                }
            } else if (q.has("files") && q.get("files").isJsonArray()) {
                int seq = 1;
                for (JsonElement f : q.getAsJsonArray("files")) shortA.add(answer(qid, null, str(f.getAsJsonObject(), "filename"), seq++, remark, false));
            } else if (q.has("gps") || q.has("table")) {
                JsonObject v = new JsonObject();
                for (String k : new String[]{"gps", "acres", "table"}) if (q.has(k)) v.add(k, q.get(k));
                longA.add(answer(qid, null, v.toString(), 1, remark, true));
            } else if (type == 1000) {
                shortA.add(answer(qid, str(q, "option_id"), str(q, "response_text"), 1, remark, false));
            } else if (q.has("parent_response_ids")) {
                // stored as the data and the app hold them: the parent ids joined by commas
                List<String> ids = new ArrayList<>();
                q.getAsJsonArray("parent_response_ids").forEach(id -> ids.add(id.getAsString()));
                shortA.add(answer(qid, null, String.join(",", ids), 1, remark, false));
            } else {
                longA.add(answer(qid, null, str(q, "response_text"), 1, remark, type == 6));
                if (type != 6) shortA.add(longA.remove(longA.size() - 1).getAsJsonObject());
            }
        }
        for (String k : new String[]{"short", "long"}) {
            JsonArray kept = new JsonArray();
            for (JsonElement a : stored.getAsJsonArray(k + "_question_responses"))
                if (!replaced.contains(a.getAsJsonObject().get("question_id").getAsInt())) kept.add(a);
            kept.addAll(k.equals("short") ? shortA : longA);
            stored.add(k + "_question_responses", kept);
        }
    }

    JsonObject answer(int qid, String optionId, String value, int seq, String remark, boolean isLong) {
        JsonObject a = new JsonObject();
        a.addProperty("id", nextId());
        a.addProperty("question_id", qid);
        if (optionId != null && optionId.matches("\\d+")) a.addProperty("option_id", Integer.parseInt(optionId));
        a.addProperty(isLong ? "long_response" : "short_response", value);
        a.addProperty("sequence", seq);
        a.addProperty("remark", remark);
        return a;
    }

    Path storeFile(String kind, String name, byte[] bytes) throws IOException {
        String safe = Paths.get(name.replace('\\', '/')).getFileName().toString();
        if (safe.isBlank() || safe.startsWith(".")) throw new Fail(400, "Bad file name " + name);
        Path dir = storeDir.resolve("files").resolve(kind);
        Files.createDirectories(dir);
        Path p = dir.resolve(safe);
        Files.write(p, bytes);
        JsonObject u = new JsonObject();
        u.addProperty("kind", kind);
        u.addProperty("file", safe);
        u.addProperty("size", bytes.length);
        u.addProperty("at", now());
        state.getAsJsonArray("uploads").add(u);
        return p;
    }

    Reply saveFiles(Req r, String kind) throws IOException {
        int orgId = session(r, true).get("organisation_id").getAsInt();
        if (!r.field("organisation_id").equals("" + orgId)) throw new Fail(403, "The files are for another organisation.");
        if (!r.field("file_type").equals(kind)) throw new Fail(400, "The file_type must be " + kind + ".");
        JsonArray names = new JsonArray();
        for (Map.Entry<String, Upload> f : r.files.entrySet()) {
            if (!f.getKey().startsWith("files[") || f.getValue().bytes().length == 0) throw new Fail(400, "Empty or unnamed file part " + f.getKey());
            storeFile(kind, f.getValue().filename(), f.getValue().bytes());
            names.add(f.getValue().filename());
        }
        if (names.isEmpty()) throw new Fail(400, "No files.");
        save();
        JsonObject o = data(names);
        o.addProperty("response_code", 1000);
        return Reply.ok(o);
    }

    /** A flagged question's image, sent again after the flag. */
    Reply flaggedImage(Req r) throws IOException {
        JsonObject o = new JsonObject();
        Upload img = r.files.get("image");
        JsonObject stored = r.field("id").matches("\\d+") ? responseById(Integer.parseInt(r.field("id"))) : null;
        if (img == null || img.bytes().length == 0 || !r.field("question_id").matches("\\d+")) {
            o.addProperty("response_code", 1001);
            o.addProperty("message", "An image, an id and a question_id are required.");
            return new Reply(400, o, null, null);
        }
        String name = Paths.get(r.field("filename").isBlank() ? img.filename() : r.field("filename").replace('\\', '/')).getFileName().toString();
        storeFile("images", name, img.bytes());
        if (stored != null) {
            JsonObject q = new JsonObject();
            q.addProperty("question_id", Integer.parseInt(r.field("question_id")));
            JsonArray files = new JsonArray();
            JsonObject f = new JsonObject();
            f.addProperty("filename", name);
            files.add(f);
            q.add("files", files);
            JsonArray posted = new JsonArray();
            posted.add(q);
            if (stored.has("user_id")) mergeAnswers(stored, posted, stored.get("survey_id").getAsString());
        }
        save();
        o.addProperty("response_code", 1000);
        o.addProperty("filename", name);
        return Reply.ok(o);
    }

    /** The session of the user_token the app sends as "token" (the login's auth-token). */
    JsonObject userTokenSession(String token) {
        JsonObject s = obj("sessions").getAsJsonObject(token);
        if (s == null) throw new Fail(401, "Unauthenticated.");
        return s;
    }

    /** The device's answer to a rollback push: 1000 = its responses are to be dropped here. */
    Reply deleteTransaction(Req r) throws IOException {
        userTokenSession(r.field("token"));
        JsonObject t = obj("transactions").getAsJsonObject(r.field("transaction_id"));
        if (t == null) throw new Fail(404, "No transaction " + r.field("transaction_id"));
        if (r.field("response_code").equals("1000")) {
            t.addProperty("rolled_back", now());
            for (JsonElement id : t.getAsJsonArray("response_ids")) {
                JsonObject o = responseById(id.getAsInt());
                if (o != null && r.field("transaction_id").equals(str(o, "transaction_id"))) o.addProperty("deleted_at", now());
            }
        } else t.addProperty("rollback_refused", now());
        save();
        return Reply.ok(error("Transaction " + r.field("transaction_id") + " updated."));
    }

    Reply errorLogs(Req r) throws IOException {
        JsonObject o = new JsonObject();
        int n = 0;
        for (Map.Entry<String, Upload> f : r.files.entrySet()) {
            if (!f.getKey().startsWith("logs[")) continue;
            String name = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date()) + "-" + n + "-" + Paths.get(f.getValue().filename()).getFileName();
            storeFile("logs", name, f.getValue().bytes());
            state.getAsJsonArray("error_logs").add(name);
            n++;
        }
        save();
        o.addProperty("status_code", n > 0 ? "1000" : "1001");
        o.addProperty("status_msg", n > 0 ? n + " log file(s) received" : "No log file received");
        return Reply.ok(o);
    }

    Reply createOrganisations(Req r) throws IOException {
        JsonObject s = session(r, true);
        int orgId = s.get("organisation_id").getAsInt();
        if (r.json == null || !r.json.has("organisations") || !r.json.get("organisations").isJsonArray())
            throw new Fail(400, "The organisations list is required.");
        if (r.json.has("parent_id") && r.json.get("parent_id").getAsInt() != orgId) throw new Fail(403, "Another organisation.");
        JsonArray created = new JsonArray();
        for (JsonElement e : r.json.getAsJsonArray("organisations")) {
            JsonObject in = e.getAsJsonObject();
            JsonObject o = null;
            for (JsonElement x : state.getAsJsonArray("created_organisations"))
                if (str(x.getAsJsonObject(), "uuid").equals(str(in, "uuid"))) o = x.getAsJsonObject();
            if (o == null) {
                if (str(in, "business_name").isBlank()) throw new Fail(400, "The business_name field is required.");
                o = new JsonObject();
                o.addProperty("id", nextId());
                state.getAsJsonArray("created_organisations").add(o);
            }
            o.addProperty("uuid", str(in, "uuid"));
            o.addProperty("name", str(in, "business_name"));
            o.addProperty("organisation_id", orgId);
            o.addProperty("status", 1);
            for (String k : new String[]{"phone_number", "email", "community", "owner_name", "business_type", "country", "region_id", "district_id"})
                if (in.has(k)) o.add(k, in.get(k));
            created.add(o);
        }
        save();
        return Reply.ok(data(created));
    }

    // ---------------------------------------------------------------- E. flags and payments

    /** Posted responses of this agent whose answer matches a flag rule (rules in flags.json). */
    Reply flags(Req r) {
        JsonObject s = session(r, true);
        int userId = s.get("user_id").getAsInt(), orgId = s.get("organisation_id").getAsInt();
        if (!r.field("agent_id").isEmpty() && !r.field("agent_id").equals("" + userId)) throw new Fail(403, "Another agent.");
        Map<String, JsonArray> bySurvey = new LinkedHashMap<>();
        for (JsonElement e : state.getAsJsonArray("responses")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("user_id").getAsInt() != userId || o.get("organisation_id").getAsInt() != orgId || o.has("deleted_at")) continue;
            String remarks = null;
            Map<Integer, String> flagged = new LinkedHashMap<>(); // question id -> the rule's remark
            for (JsonElement re : flagRules) {
                JsonObject rule = re.getAsJsonObject();
                if (!rule.get("survey_id").getAsString().equals(o.get("survey_id").getAsString())) continue;
                int qid = rule.get("question_id").getAsInt();
                String value = "";
                for (String k : new String[]{"short", "long"})
                    for (JsonElement a : o.getAsJsonArray(k + "_question_responses"))
                        if (a.getAsJsonObject().get("question_id").getAsInt() == qid) value = str(a.getAsJsonObject(), k + "_response");
                if (value.trim().equalsIgnoreCase(str(rule, "when").trim())) {
                    flagged.put(qid, str(rule, "remarks"));
                    remarks = str(rule, "remarks");
                }
            }
            if (flagged.isEmpty()) continue;
            JsonObject f = new JsonObject();
            f.add("id", o.get("id"));
            f.addProperty("remarks", remarks);
            f.add("device_response_id", o.get("device_response_id"));
            for (String k : new String[]{"short", "long"}) {
                JsonArray answers = new JsonArray();
                for (JsonElement a : o.getAsJsonArray(k + "_question_responses")) {
                    JsonObject c = a.getAsJsonObject().deepCopy();
                    String why = flagged.remove(c.get("question_id").getAsInt());
                    c.addProperty("is_flagged", why != null ? 1 : 0);
                    if (why != null) c.addProperty("remark", why); // the app offers flagged answers with a remark for editing
                    answers.add(c);
                }
                if (k.equals("long")) for (Map.Entry<Integer, String> q : flagged.entrySet()) { // flagged because unanswered
                    JsonObject c = new JsonObject();
                    c.addProperty("question_id", q.getKey());
                    c.add("long_response", com.google.gson.JsonNull.INSTANCE);
                    c.addProperty("is_flagged", 1);
                    c.addProperty("remark", q.getValue());
                    answers.add(c);
                }
                f.add(k + "_question_responses", answers);
            }
            bySurvey.computeIfAbsent(o.get("survey_id").getAsString(), k -> new JsonArray()).add(f);
        }
        JsonArray list = new JsonArray();
        bySurvey.forEach((uuid, fr) -> {
            JsonObject sv = new JsonObject();
            sv.addProperty("id", uuid);
            sv.add("name", surveys.get(uuid).get("name"));
            sv.add("flagged_responses", fr);
            list.add(sv);
        });
        return Reply.ok(data(list));
    }

    Reply initPayment(Req r) throws IOException {
        JsonObject s = session(r, true);
        String amount = r.need("amount"), phone = r.need("phone_number");
        r.need("device_response_id");
        if (!amount.matches("\\d+(\\.\\d+)?") || Double.parseDouble(amount) <= 0) throw new Fail(400, "The amount must be a positive number.");
        if (!phone.replaceAll("[ +-]", "").matches("\\d{6,15}")) throw new Fail(400, "The phone number is not valid.");
        JsonObject p = new JsonObject();
        String exttrid = "PAY" + token().substring(0, 12).toUpperCase(Locale.US);
        p.addProperty("exttrid", exttrid);
        p.addProperty("status", "Queued");
        p.add("organisation_id", s.get("organisation_id"));
        p.add("user_id", s.get("user_id"));
        for (String k : new String[]{"device_response_id", "amount", "phone_number", "payment_provider_id", "network_provider_id",
                "tranaction_type", "payment_question_id", "name"}) p.addProperty(k, r.field(k));
        p.addProperty("created_at", now());
        obj("payments").add(exttrid, p);
        save();
        JsonObject d = new JsonObject();
        JsonArray payments = new JsonArray();
        payments.add(p);
        d.add("payments", payments);
        return Reply.ok(data(d));
    }

    Reply paymentStatus(Req r, String exttrid) {
        JsonObject s = session(r, true);
        JsonObject p = obj("payments").getAsJsonObject(exttrid);
        if (p == null || p.get("user_id").getAsInt() != s.get("user_id").getAsInt()) throw new Fail(404, "No payment " + exttrid);
        JsonObject d = new JsonObject();
        d.add("status", p.get("status"));
        d.add("exttrid", p.get("exttrid"));
        d.add("amount", p.get("amount"));
        return Reply.ok(data(d));
    }

    /** Server images and audio by file name: what was uploaded, else an image the data names. */
    Reply serverFile(String kind, String name) throws IOException {
        String safe = Paths.get(URLDecoder.decode(name, StandardCharsets.UTF_8)).getFileName().toString();
        Path p = storeDir.resolve("files").resolve(kind.equals("audio") ? "audios" : "images").resolve(safe);
        if (Files.exists(p)) return Reply.file(Files.readAllBytes(p), kind.equals("audio") ? "audio/mp4" : "image/jpeg");
        if (kind.equals("images") && (referenceResponses + "" + questionOptions).contains("\"" + safe + "\""))
            return Reply.file(image(safe, safe.endsWith(".png") ? "png" : "jpg"), safe.endsWith(".png") ? "image/png" : "image/jpeg");
        throw new Fail(404, "No file " + safe);
    }

    /** The on-device model files the app downloads, from the data folder's models/. */
    Reply model(String name) throws IOException {
        Path p = dataDir.resolve("models").resolve(Paths.get(name).getFileName());
        if (!Files.isRegularFile(p)) throw new Fail(404, "No model " + name);
        return Reply.file(Files.readAllBytes(p), "application/octet-stream");
    }

    // ---------------------------------------------------------------- start

    public static void main(String[] args) throws IOException {
        int port = 8089;
        Path data = Paths.get("stubs/server/data"), store = Paths.get("target/server-store");
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--port" -> port = Integer.parseInt(args[i + 1]);
                case "--data" -> data = Paths.get(args[i + 1]);
                case "--store" -> store = Paths.get(args[i + 1]);
                default -> throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        SurveyServer server = new SurveyServer(data, store);
        server.start(port);
        System.out.println("Survey server stand-in on http://127.0.0.1:" + server.port() + "/ (data " + data.toAbsolutePath()
                + ", store " + store.toAbsolutePath() + ")");
    }
}
