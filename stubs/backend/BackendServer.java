/*
 * Stand-in for the SDK's REST backend: the server behind the Retrofit interfaces in
 * com.bosch.CDLSDK.internal.webservice, which can't be had here. A small HTTP server on the loopback
 * interface (JDK com.sun.net.httpserver and Gson only), answering the endpoints the SDK calls with
 * the JSON shapes of the SDK's models and Gson serializers. All state (accounts, tokens, vehicles,
 * garage, trips, samples, refuelings, reminders, mileage, errors, checks, documents) lives in one
 * in-memory store for the server's life; every answer is computed from it.
 *
 * Files the server may be given at start (a data directory; each is optional):
 *   firmware/VARIANT_VERSION.p0 (.p1)     dongle firmware partitions, content id "VARIANT_VERSION"
 *   diax/ECU_TYPE_PRIMARYPIN_SECONDARYPIN.zip   diagnostic content for one ECU and interface
 *   diax/T_IDENT/ECU_TYPE_PRIMARYPIN_SECONDARYPIN.zip   the same, only for vehicles of this type (t_ident code)
 *   dongles.json                          the dongles (array of Dongle: dongleId, mac, pairingPasskey, the
 *                                         8-digit PIN) that get a pairing certificate: the app's public key
 *                                         signed with the key the dongle derives from its MAC and PIN
 *   pairing.cert                          without dongles.json: the pairing certificate handed to any dongle
 *   vehicles.json                         vehicle catalogue (array of Vehicle) for identification
 *   dtcs.json                             trouble code descriptions (array of Dtc)
 *   compatibility.json                    DongleCompatibility objects keyed by eid or rbkeys
 *   imprints/TENANT/LANGUAGE.html         imprint pages, served as the zip imprints/imprints.zip
 * Without them these calls answer 404, or a Firmware without content id: the SDK's "not available".
 * The stand-in's own data folder, stubs/backend/data (shippedData()), holds these files for the program's
 * jobs: the vehicle catalogue, the dongles with their PINs, trouble code texts and
 * a firmware; the start and the tests use it.
 * The mails the real backend sends are printed and kept: activation and confirmation links into the
 * app (LINK_SCHEME://activate|confirm|passwordChangeConfirmation|passwordResetConfirmation/CODE, as
 * the app's ProtocolSwitchActivity routes them) and data exports; lastLink(mail) and lastCode(mail)
 * hand the newest link and its code to in-process callers.
 *
 * Start: java -cp CLASSES:gson.jar backend.BackendServer [port (default 8089)] [dataDir (default: shippedData())]
 * In-process: int port = BackendServer.start(0[, dataDir]); ... BackendServer.stop();
 * The app reaches it with the preference serverSelection = "http://127.0.0.1:PORT/".
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public final class BackendServer {

    public static final int DEFAULT_PORT = 8089;
    /** The scheme of the app's links (its manifest's filter on login.ProtocolSwitchActivity). */
    public static final String LINK_SCHEME = "connected";
    static final long TOKEN_SECONDS = 3600;
    static final int PAGE_SIZE = 20;
    private static final Gson GSON = new Gson();
    private static BackendServer running;

    /** A stored object, its owner (userId) and a group key (vehicle id for mileage, trip uuid for samples). */
    static final class Item {
        final String owner;
        final String group;
        JsonObject obj;
        boolean deleted;

        Item(String owner, String group, JsonObject obj) {
            this.owner = owner;
            this.group = group;
            this.obj = obj;
        }
    }

    /** An answer other than 2xx, written as {"errorCode": ..., "reason": ...} (RxWithErrorsCallAdapterFactory reads it). */
    static final class Fail extends Exception {
        final int status;
        final String code;

        Fail(int status, String code, String reason) {
            super(reason);
            this.status = status;
            this.code = code;
        }
    }

    /** One request as the handlers see it. */
    static final class Call {
        String[] p;
        Map<String, String> q;
        String body;
        JsonObject account;
        String user;
    }

    interface Handler {
        Object handle(Call c) throws Fail;
    }

    static final class Route {
        final String method;
        final Pattern pattern;
        final boolean auth;
        final Handler handler;

        Route(String method, String template, boolean auth, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile("/" + template.replaceAll("/$", "").replaceAll("\\{\\w+}", "([^/]+)") + "/?");
            this.auth = auth;
            this.handler = handler;
        }
    }

    private final HttpServer http;
    private final File data;
    private final List<Route> routes = new ArrayList<>();
    // the store
    private final Map<Long, JsonObject> accounts = new LinkedHashMap<>();
    private final Map<Long, String> passwords = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();          // code -> kind, accountId, value
    private final Map<String, Object[]> tokens = new HashMap<>();         // access token -> accountId, expiry
    private final Map<String, Long> refreshTokens = new HashMap<>();
    private final Map<String, Map<String, Item>> tables = new HashMap<>();
    private final List<String[]> outbox = new ArrayList<>();              // to, kind, code or text
    private long sequence = 1000;

    private BackendServer(int port, File data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
        http.createContext("/imprints/imprints.zip", this::imprints);
        routes();
        http.start();
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT, args.length > 1 ? new File(args[1]) : shippedData());
        System.out.println("backend stand-in listening on http://127.0.0.1:" + port + "/");
    }

    /** The data folder shipped with the stand-in, seen from the project's root or from a module folder; null if absent. */
    public static File shippedData() {
        for (String dir : new String[]{"stubs/backend/data", "../stubs/backend/data"}) {
            if (new File(dir).isDirectory()) return new File(dir);
        }
        return null;
    }

    /** Starts the server on the loopback interface (port 0: any free port) and returns the bound port. */
    public static synchronized int start(int port) throws IOException {
        return start(port, null);
    }

    public static synchronized int start(int port, File dataDir) throws IOException {
        stop();
        running = new BackendServer(port, dataDir);
        return running.http.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    /** The code of the newest link mailed to this address, else null. */
    public static synchronized String lastCode(String mail) {
        String link = lastLink(mail);
        return link == null ? null : link.substring(link.lastIndexOf('/') + 1);
    }

    /** The newest link mailed to this address (activation, e-mail change, password change or reset), else null. */
    public static synchronized String lastLink(String mail) {
        if (running == null) return null;
        synchronized (running) {
            for (int i = running.outbox.size() - 1; i >= 0; i--) {
                String[] m = running.outbox.get(i);
                if (m[0].equalsIgnoreCase(mail) && !"export".equals(m[1])) return m[2];
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ routing table

    private void routes() {
        // accounts and login; "false" = called without a token (X-Auth: no)
        route("POST", "v3/cdl/acc", false, this::createAccount);
        route("POST", "v3/oauth2/access_token", false, this::login);
        route("GET", "v3/cdl/currentAccount", true, c -> c.account);
        route("PUT", "v3/cdl/acc/{accountId}", true, this::updateAccount);
        route("DELETE", "v3/cdl/acc/{id}", true, c -> deleteAccount(own(c), c.account));
        route("GET", "v3/cdl/activate/{code}", false, c -> result(redeem(c.p[0], "activation")));
        route("POST", "v3/cdl/changeEmail", true, this::changeEmail);
        route("POST", "v3/cdl/confirm/{code}", false, this::confirmEmail);
        route("POST", "v3/cdl/changePassword", true, c -> mailCode("password", c.account, password(c.body)));
        route("POST", "v3/cdl/changePasswordInstant", true, c -> result(setPassword(c.account, password(c.body))));
        route("POST", "v3/cdl/passwordChangeConfirmation/{code}", false, c -> result(redeem(c.p[0], "password")));
        route("POST", "v3/cdl/resetPassword/{mail}", false, this::resetPassword);
        route("POST", "v3/cdl/passwordResetConfirmation/{code}", false, this::confirmReset);
        route("POST", "gdpr/services/users/jobs", true, this::gdprJob);
        // vehicles and garage
        route("POST", "v3/vehicle/vehicle", true, this::addVehicle);
        route("PUT", "v3/vehicle/vehicle/connectVehicle/{vehicleId}", true, this::connectVehicle);
        route("DELETE", "v3/vehicle/vehicle/connectVehicle/{vehicleId}", true, this::disconnectVehicle);
        route("GET", "v3/vehicle/vehicle/{vehicleId}", true, this::vehicle);
        route("PUT", "v3/vehicle/vehicle/{vehicleId}", true, c -> update("vehicle", c.p[0], c, "updatedDate").obj);
        route("DELETE", "v3/vehicle/vehicle/{vehicleId}", true, this::deleteVehicle);
        route("POST", "v3/vehicleIdent/vehicles", true, this::identify);
        route("POST", "v3/vehicleIdent/options", true, this::identOptions);
        route("GET", "v3/garage/garage/{userId}", true, this::garage);
        route("GET", "v3/garage/garageVehicle/{garageVehicleId}/{userId}", true, c -> found(table("garage").get(c.p[0]), c).obj);
        route("DELETE", "v3/garage/garageVehicle/{garageVehicleId}/{userId}", true, c -> remove("garage", c.p[0], c).obj);
        route("POST", "v3/garage/garageVehicle/", true, this::addGarageVehicle);
        // trips and samples
        route("GET", "v3/triplog/trips", true, c -> wrap("trips", list("trip", c, true, null)));
        route("GET", "v3/triplog/tripCount", true, c -> count(list("trip", c, false, null).size()));
        route("POST", "v3/triplog/trip", true, c -> add("trip", "id", false, c, null, "modified").obj);
        route("GET", "v3/triplog/trip/{tripId}", true, c -> found(table("trip").get(c.p[0]), c).obj);
        route("PUT", "v3/triplog/trip/{tripId}", true, c -> update("trip", c.p[0], c, "modified").obj);
        route("DELETE", "v3/triplog/trip/{tripId}", true, this::deleteTrip);
        route("POST", "v3/triplog/samples/sync", true, this::syncSamples);
        route("GET", "v3/triplog/getTripSamples", true, this::samples);
        route("GET", "v3/triplog/retreiveTripGpsData", true, this::gpsData);
        // refuelings
        route("GET", "v3/vehicledatalog/refuel/fillUps", true, c -> array(list("refuel", c, true, null)));
        route("POST", "v3/vehicledatalog/refuel/fillUp", true, c -> add("refuel", "eventId", true, c, null, "timestampModified").obj);
        route("GET", "v3/vehicledatalog/refuel/fillUp/{eventId}", true, c -> found(table("refuel").get(c.p[0]), c).obj);
        route("PUT", "v3/vehicledatalog/refuel/fillUp/{eventId}", true, c -> update("refuel", c.p[0], c, "timestampModified").obj);
        route("DELETE", "v3/vehicledatalog/refuel/fillUp/{eventId}", true, c -> remove("refuel", c.p[0], c).obj);
        route("PUT", "v3/fuel/medianFuelPrice/{type}/{provider}", true, this::medianFuelPrice);
        // service book: entries and reminders
        route("GET", "v3/servicebook/serviceentry/list/page-{page}", true, c -> page("entry", c));
        route("POST", "v3/servicebook/serviceentry/save", true, c -> add("entry", "id", true, c, null, "timestampModified").obj);
        route("PUT", "v3/servicebook/serviceentry/save", true, c -> update("entry", idOf(obj(c.body), "id"), c, "timestampModified").obj);
        route("GET", "v3/servicebook/serviceentry/{id}", true, c -> found(table("entry").get(c.p[0]), c).obj);
        route("DELETE", "v3/servicebook/serviceentry/{id}", true, c -> remove("entry", c.p[0], c).obj);
        route("GET", "v3/servicebook/servicereminder/list/page-{page}", true, c -> page("reminder", c));
        route("POST", "v3/servicebook/servicereminder/save", true, this::addServiceReminder);
        route("GET", "v3/servicebook/servicereminder/{id}", true, c -> found(table("reminder").get(c.p[0]), c).obj);
        route("PUT", "v3/servicebook/servicereminder/{id}", true, c -> update("reminder", c.p[0], c, "timestampModified").obj);
        route("DELETE", "v3/servicebook/servicereminder/{id}", true, c -> remove("reminder", c.p[0], c).obj);
        // mileage
        route("POST", "v3/mileage/mileage/{vehicleId}", true, this::addMileage);
        route("GET", "v3/mileage/mileage/{vehicleId}/{entryId}", true, this::mileageAt);
        route("PUT", "v3/mileage/mileage/{vehicleId}/{entryId}", true, c -> update("mileage", c.p[1], c, null).obj);
        route("DELETE", "v3/mileage/mileage/{vehicleId}/{entryId}", true, c -> remove("mileage", c.p[1], c).obj);
        route("PUT", "v3/mileage/mileageWindow/{vehicleId}", true, this::mileageWindow);
        // car health: errors, trouble codes, checks
        route("GET", "v3/vehicledatalog/carHealth/getAllErrors", true, c -> wrap("errors", list("error", c, true, null)));
        route("POST", "v3/vehicledatalog/carHealth/error", true, c -> add("error", "eventId", true, c, null, "modificationTimestamp").obj);
        route("GET", "v3/vehicledatalog/carHealth/error/{id}", true, c -> found(table("error").get(c.p[0]), c).obj);
        route("GET", "v3/vehicledatalog/carHealth/errorWithFirstOccurence/{id}", true, c -> found(table("error").get(c.p[0]), c).obj);
        route("PUT", "v3/vehicledatalog/carHealth/error/{id}", true, c -> update("error", c.p[0], c, "modificationTimestamp").obj);
        route("DELETE", "v3/vehicledatalog/carHealth/error/{id}", true, c -> remove("error", c.p[0], c).obj);
        route("GET", "v3/digitalTroubleCode/dtcs/{code}", true, this::dtcs);
        route("GET", "v3/digitalTroubleCode/dtcDescription/{code}", true, c -> dtcDescriptions(c.p[0]));
        route("POST", "v3/vehicledatalog/healthCheck/check", true, c -> add("check", "eventId", true, c, null, "modificationTimestamp").obj);
        route("GET", "v3/vehicledatalog/healthCheck/getPositiveChecks", true, this::healthChecks);
        route("GET", "v3/vehicledatalog/healthCheck/check/{checkId}", true, c -> found(table("check").get(c.p[0]), c).obj);
        route("DELETE", "v3/vehicledatalog/healthCheck/check/{checkId}", true, c -> remove("check", c.p[0], c).obj);
        // documents
        route("POST", "v3/documents/document", true, this::addDocument);
        route("PUT", "v3/documents/document", true, c -> update("document", idOf(obj(c.body), "id"), c, null).obj);
        route("GET", "v3/documents/document/{id}", true, c -> found(table("document").get(c.p[0]), c).obj);
        route("DELETE", "v3/documents/document/{id}", true, c -> remove("document", c.p[0], c).obj);
        route("GET", "v3/documents/files/{url}", true, this::documentFile);
        // a document's URL, which the app loads as an image without the account's token
        route("GET", "documents/{name}", false, this::documentContent);
        // dongle: firmware, pairing, compatibility, diagnostic content
        route("GET", "v3/dongle/firmware/available", true, this::availableFirmware);
        route("GET", "v3/dongle/firmware/provide", true, this::provideFirmware);
        route("POST", "v3/pairing/certificates", true, c -> pairingCertificate(c, form(c.body).get("app_publickey"), null,
                form(c.body).get("dongle_mac"), form(c.body).get("dongle_pin")));
        route("POST", "v3/pairing/certificate", true, c -> pairingCertificate(c, c.q.get("publicKey"), c.q.get("appMac"),
                c.q.get("dongleMac"), c.q.get("pairingPasskey")));
        route("GET", "v3/diax/compatibility", true, this::compatibility);
        route("POST", "v2/diax/configuration", true, c -> contentSet(c.q.get("diaxVersion"), obj(c.body)));
        route("POST", "v2/diax/configuration/status", true, this::contentStatus);
        route("POST", "v2/diax/content", true, this::content);
    }

    private void route(String method, String template, boolean auth, Handler handler) {
        routes.add(new Route(method, template, auth, handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=UTF-8";
        try {
            Object answer = dispatch(ex);
            if (answer instanceof byte[]) {
                out = (byte[]) answer;
                type = "application/octet-stream";
            } else {
                out = GSON.toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            status = f.status;
            JsonObject error = new JsonObject();
            if (f.code != null) error.addProperty("errorCode", f.code);
            error.addProperty("reason", f.getMessage());
            if (ex.getRequestURI().getPath().endsWith("access_token")) error.addProperty("error", "invalid_grant");
            out = GSON.toJson(error).getBytes(StandardCharsets.UTF_8);
        } catch (NumberFormatException e) {
            status = 422;
            out = "{\"reason\":\"not a number\"}".getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            out = ("{\"reason\":\"" + e.getClass().getSimpleName() + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object dispatch(HttpExchange ex) throws Fail, IOException {
        // the SDK's default base path is /cdlRest/services/; a selected server may keep it or not
        String path = ex.getRequestURI().getRawPath().replaceFirst("^/cdlRest/services(?=/)", "");
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(ex.getRequestMethod())) continue;
            Call c = new Call();
            c.p = new String[m.groupCount()];
            for (int i = 0; i < c.p.length; i++) c.p[i] = decode(m.group(i + 1).replace("+", "%2B"));
            c.q = form(ex.getRequestURI().getRawQuery());
            c.body = body(ex);
            synchronized (this) {
                if (route.auth) authorize(c, ex.getRequestHeaders().getFirst("Authorization"));
                return route.handler.handle(c);
            }
        }
        throw new Fail(pathKnown ? 405 : 404, null, pathKnown ? "method not allowed" : "resource not found");
    }

    /**
     * The imprint pages of the data folder imprints/ zipped, dated (Last-Modified) by the newest page;
     * 304 when the copy the app has (If-Modified-Since) is as new, 404 without pages.
     */
    private void imprints(HttpExchange ex) throws IOException {
        File dir = data == null ? null : new File(data, "imprints");
        List<java.nio.file.Path> pages = new ArrayList<>();
        if (dir != null && dir.isDirectory()) {
            try (java.util.stream.Stream<java.nio.file.Path> all = Files.walk(dir.toPath())) {
                all.filter(Files::isRegularFile).sorted().forEach(pages::add);
            }
        }
        long modified = 0;
        for (java.nio.file.Path page : pages) modified = Math.max(modified, Files.getLastModifiedTime(page).toMillis() / 1000 * 1000);
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String since = ex.getRequestHeaders().getFirst("If-Modified-Since");
        long known = -1;
        try {
            if (since != null) known = format.parse(since).getTime();
        } catch (java.text.ParseException e) {
            known = -1;
        }
        if (pages.isEmpty() || known >= modified) {
            ex.sendResponseHeaders(pages.isEmpty() ? 404 : 304, -1);
            ex.close();
            return;
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(zipped)) {
            for (java.nio.file.Path page : pages) {
                zip.putNextEntry(new java.util.zip.ZipEntry(dir.toPath().relativize(page).toString().replace(File.separatorChar, '/')));
                zip.write(Files.readAllBytes(page));
                zip.closeEntry();
            }
        }
        ex.getResponseHeaders().set("Content-Type", "application/zip");
        ex.getResponseHeaders().set("Last-Modified", format.format(new java.util.Date(modified)));
        ex.sendResponseHeaders(200, zipped.size());
        try (OutputStream os = ex.getResponseBody()) {
            zipped.writeTo(os);
        }
    }

    private static String body(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) in = new GZIPInputStream(in);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    // ------------------------------------------------------------------ accounts and tokens

    private void authorize(Call c, String header) throws Fail {
        Object[] token = header == null ? null : tokens.get(header.replaceFirst("(?i)^bearer\\s+", "").trim());
        if (token == null || (Long) token[1] < System.currentTimeMillis() || !accounts.containsKey((Long) token[0])) {
            throw new Fail(401, null, "invalid or expired access token");
        }
        c.account = accounts.get((Long) token[0]);
        c.user = c.account.get("userId").getAsString();
    }

    private Object createAccount(Call c) throws Fail {
        JsonObject request = obj(c.body);
        String mail = str(request, "mail", "email");
        String password = str(request, "password");
        if (mail == null || !mail.contains("@") || password == null || password.isEmpty()) {
            throw new Fail(400, null, "mail and password are required");
        }
        if (byMail(mail) != null) throw new Fail(409, null, "an account with this mail exists");
        JsonObject account = request.deepCopy();
        account.remove("password");
        long id = ++sequence;
        account.addProperty("accountId", id);
        account.addProperty("userId", UUID.randomUUID().toString());
        account.addProperty("activated", false);
        accounts.put(id, account);
        passwords.put(id, password);
        mailCode("activation", account, null);
        return account;
    }

    private Object login(Call c) throws Fail {
        Map<String, String> form = form(c.body);
        Long id;
        if ("refresh_token".equals(form.get("grant_type"))) {
            id = refreshTokens.remove(String.valueOf(form.get("refresh_token")));
            if (id == null || !accounts.containsKey(id)) throw new Fail(400, null, "invalid refresh token");
        } else if ("password".equals(form.get("grant_type"))) {
            JsonObject account = byMail(String.valueOf(form.get("username")));
            id = account == null ? null : account.get("accountId").getAsLong();
            if (id == null || !passwords.get(id).equals(form.get("password"))) throw new Fail(400, null, "wrong mail or password");
            if (!account.get("activated").getAsBoolean()) throw new Fail(400, null, "account not activated");
        } else {
            throw new Fail(400, null, "unsupported grant type");
        }
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        tokens.put(access, new Object[]{id, System.currentTimeMillis() + TOKEN_SECONDS * 1000});
        refreshTokens.put(refresh, id);
        JsonObject token = new JsonObject();
        token.addProperty("access_token", access);
        token.addProperty("refresh_token", refresh);
        token.addProperty("expires_in", TOKEN_SECONDS);
        token.addProperty("token_type", "Bearer");
        return token;
    }

    private Object updateAccount(Call c) throws Fail {
        own(c);
        for (Map.Entry<String, JsonElement> e : obj(c.body).entrySet()) {
            if (!e.getKey().matches("accountId|userId|mail|password|activated")) c.account.add(e.getKey(), e.getValue());
        }
        return c.account;
    }

    private Object changeEmail(Call c) throws Fail {
        String mail = str(obj(c.body), "newEmail", "newMail", "mail", "email");
        if (mail == null || !mail.contains("@")) throw new Fail(422, null, "a new mail is required");
        if (byMail(mail) != null) throw new Fail(409, null, "an account with this mail exists");
        return mailCode("email", c.account, mail);
    }

    private Object confirmEmail(Call c) throws Fail {
        JsonObject account = redeem(c.p[0], "email");
        JsonObject answer = result(account);
        answer.add("newEmail", account.get("mail"));
        answer.add("userId", account.get("userId"));
        return answer;
    }

    private Object resetPassword(Call c) throws Fail {
        JsonObject account = byMail(c.p[0]);
        if (account == null) throw new Fail(404, null, "resource not found");
        return mailCode("reset", account, null);
    }

    private Object confirmReset(Call c) throws Fail {
        String[] code = codes.get(c.p[0]);
        if (code == null || !code[0].equals("reset")) throw new Fail(404, null, "resource not found");
        String password = password(c.body);
        codes.remove(c.p[0]);
        return result(setPassword(accounts.get(Long.valueOf(code[1])), password));
    }

    private Object gdprJob(Call c) throws Fail {
        JsonObject job = obj(c.body);
        String type = String.valueOf(str(job, "jobType"));
        JsonObject answer = new JsonObject();
        answer.addProperty("id", UUID.randomUUID().toString());
        answer.addProperty("jobType", type);
        if (type.equals("DELETE")) {
            deleteAccount(c.account.get("accountId").getAsLong(), c.account);
        } else {
            // EXPORT and INQUIRE: the user's stored data goes out by mail
            JsonObject export = new JsonObject();
            export.add("account", c.account);
            for (Map.Entry<String, Map<String, Item>> t : tables.entrySet()) {
                JsonArray items = new JsonArray();
                for (Item item : t.getValue().values()) if (item.owner.equals(c.user) && !item.deleted) items.add(item.obj);
                export.add(t.getKey(), items);
            }
            String to = str(job, "email") == null ? c.account.get("mail").getAsString() : str(job, "email");
            send(to, "export", GSON.toJson(export));
        }
        answer.addProperty("status", "DONE");
        return answer;
    }

    private JsonObject deleteAccount(long id, JsonObject account) {
        String user = account.get("userId").getAsString();
        accounts.remove(id);
        passwords.remove(id);
        tokens.values().removeIf(t -> t[0].equals(id));
        refreshTokens.values().removeIf(v -> v == id);
        codes.values().removeIf(code -> code[1].equals(String.valueOf(id)));
        for (Map<String, Item> t : tables.values()) t.values().removeIf(item -> item.owner.equals(user));
        return account;
    }

    private long own(Call c) throws Fail {
        long id = c.account.get("accountId").getAsLong();
        if (!c.p[0].equals(String.valueOf(id))) throw new Fail(403, null, "not your account");
        return id;
    }

    private JsonObject byMail(String mail) {
        for (JsonObject a : accounts.values()) if (a.get("mail").getAsString().equalsIgnoreCase(mail)) return a;
        return null;
    }

    private JsonObject mailCode(String kind, JsonObject account, String value) {
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, new String[]{kind, account.get("accountId").getAsString(), value});
        String host = kind.equals("activation") ? "activate" : kind.equals("email") ? "confirm"
                : kind.equals("password") ? "passwordChangeConfirmation" : "passwordResetConfirmation";
        send(kind.equals("email") ? value : account.get("mail").getAsString(), kind, LINK_SCHEME + "://" + host + "/" + code);
        return result(account);
    }

    private void send(String to, String kind, String text) {
        outbox.add(new String[]{to, kind, text});
        System.out.println("[backend stand-in] mail to " + to + " (" + kind + "): " + text);
    }

    /** Applies a mailed code of the given kind and returns its account. */
    private JsonObject redeem(String code, String kind) throws Fail {
        String[] entry = codes.get(code);
        if (entry == null || !entry[0].equals(kind)) throw new Fail(404, null, "resource not found");
        if (kind.equals("email") && byMail(entry[2]) != null) throw new Fail(409, null, "an account with this mail exists");
        codes.remove(code);
        JsonObject account = accounts.get(Long.valueOf(entry[1]));
        if (kind.equals("activation")) account.addProperty("activated", true);
        if (kind.equals("email")) account.addProperty("mail", entry[2]);
        if (kind.equals("password")) passwords.put(account.get("accountId").getAsLong(), entry[2]);
        return account;
    }

    private JsonObject setPassword(JsonObject account, String password) {
        passwords.put(account.get("accountId").getAsLong(), password);
        return account;
    }

    private static String password(String body) throws Fail {
        String password = str(obj(body), "password", "newPassword");
        if (password == null || password.isEmpty()) throw new Fail(422, null, "a password is required");
        return password;
    }

    /** The ResultResponse of an account action that is done (its account is passed through for the call sites' sake). */
    private static JsonObject result(JsonObject done) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "OK");
        return answer;
    }

    // ------------------------------------------------------------------ the generic store

    private Map<String, Item> table(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    /** Stores the body under a new id (or the one it brings) for the caller; sync objects get _rev and _deleted. */
    private Item add(String table, String idField, boolean numericId, Call c, String group, String stampField) throws Fail {
        JsonObject o = obj(c.body);
        String id = idOf(o, idField);
        if (id == null) {
            id = String.valueOf(++sequence);
            if (numericId) o.addProperty(idField, Long.parseLong(id)); else o.addProperty(idField, id);
        }
        Item old = table(table).get(id);
        if (old != null && !old.deleted) throw new Fail(409, null, table + " " + id + " exists");
        o.addProperty("userId", c.user);
        if (table.matches("refuel|error|check") && str(o, "uuid") == null) o.addProperty("uuid", UUID.randomUUID().toString());
        if (table.matches("error|check") && !o.has("creationTimestamp")) o.add("creationTimestamp", now());
        if (table.matches("entry|reminder")) o.addProperty("timestampCreated", System.currentTimeMillis());
        if (stampField != null) o.add(stampField, stamp(table));
        if (table.matches("trip|refuel|error|check|vehicle")) {
            o.addProperty("_rev", 1);
            o.addProperty("_deleted", false);
        }
        Item item = new Item(c.user, group, o);
        table(table).put(id, item);
        return item;
    }

    /** Merges the body's fields into the stored object. */
    private Item update(String table, String id, Call c, String stampField) throws Fail {
        Item item = found(id == null ? null : table(table).get(id), c);
        for (Map.Entry<String, JsonElement> e : obj(c.body).entrySet()) {
            if (!e.getKey().matches("userId|_rev|_deleted")) item.obj.add(e.getKey(), e.getValue());
        }
        if (stampField != null) item.obj.add(stampField, stamp(table));
        if (item.obj.has("_rev")) item.obj.addProperty("_rev", item.obj.get("_rev").getAsInt() + 1);
        return item;
    }

    /** Deletes; sync objects stay as tombstones (_deleted, next _rev) so that lists tell clients of the deletion. */
    private Item remove(String table, String id, Call c) throws Fail {
        Item item = found(table(table).get(id), c);
        if (item.obj.has("_deleted")) {
            item.deleted = true;
            item.obj.addProperty("_deleted", true);
            item.obj.addProperty("_rev", item.obj.get("_rev").getAsInt() + 1);
        } else {
            table(table).remove(id);
        }
        return item;
    }

    private static Item found(Item item, Call c) throws Fail {
        if (item == null || item.deleted || !item.owner.equals(c.user)) throw new Fail(404, null, "resource not found");
        return item;
    }

    private List<JsonObject> list(String table, Call c, boolean withDeleted, String group) {
        List<JsonObject> list = new ArrayList<>();
        for (Item item : table(table).values()) {
            if (item.owner.equals(c.user) && (withDeleted || !item.deleted) && (group == null || group.equals(item.group))) list.add(item.obj);
        }
        return list;
    }

    private Object page(String table, Call c) throws Fail {
        List<JsonObject> all = list(table, c, false, null);
        int page;
        try {
            page = Integer.parseInt(c.p[0]);
        } catch (NumberFormatException e) {
            throw new Fail(404, null, "resource not found");
        }
        int from = Math.min(all.size(), Math.max(page, 0) * PAGE_SIZE);
        return wrap("reminderList", all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    // ------------------------------------------------------------------ vehicles and garage

    private Object addVehicle(Call c) throws Fail {
        JsonObject o = obj(c.body);
        if (str(o, "vehicleId") == null) o.addProperty("vehicleId", UUID.randomUUID().toString());
        o.add("accountId", c.account.get("accountId"));
        c.body = o.toString();
        Item item = add("vehicle", "vehicleId", false, c, null, "createdDate");
        item.obj.remove("userId");
        return item.obj;
    }

    /** The vehicle in an array (a deleted one as its tombstone, _deleted); an unknown one gives an empty array. */
    private Object vehicle(Call c) {
        Item item = table("vehicle").get(c.p[0]);
        return item == null || !item.owner.equals(c.user) ? new JsonArray() : one(item.obj);
    }

    private Object deleteVehicle(Call c) throws Fail {
        String id = c.p[0];
        remove("vehicle", id, c);
        Item garage = table("garage").remove(id);
        JsonObject answer = garage != null ? garage.obj : new JsonObject();
        answer.addProperty("vehicleId", id);
        answer.addProperty("userId", c.user);
        // with the vehicle goes all the data kept for it
        for (String t : new String[]{"trip", "refuel", "error", "check", "entry", "reminder"}) {
            List<String> ids = new ArrayList<>();
            for (Map.Entry<String, Item> e : table(t).entrySet()) {
                Item item = e.getValue();
                if (item.owner.equals(c.user) && id.equals(str(item.obj, "vehicleId")) && !item.deleted) ids.add(e.getKey());
            }
            for (String itemId : ids) remove(t, itemId, c);
        }
        table("mileage").values().removeIf(item -> item.owner.equals(c.user) && id.equals(item.group));
        return answer;
    }

    /** The new vehicle's dongle goes over to the target vehicle (the body), which replaces it. */
    private Object connectVehicle(Call c) throws Fail {
        Item newVehicle = found(table("vehicle").get(c.p[0]), c);
        JsonObject body = obj(c.body);
        String targetId = str(body, "vehicleId");
        Item target = found(targetId == null ? null : table("vehicle").get(targetId), c);
        update("vehicle", targetId, c, "updatedDate");
        if (newVehicle.obj.has("dongleId")) target.obj.add("dongleId", newVehicle.obj.get("dongleId"));
        if (!targetId.equals(c.p[0])) remove("vehicle", c.p[0], c);
        return target.obj;
    }

    private Object disconnectVehicle(Call c) throws Fail {
        c.body = "{}";
        Item item = update("vehicle", c.p[0], c, "updatedDate");
        item.obj.remove("dongleId");
        return item.obj;
    }

    /**
     * Looks the vehicle catalogue up by VIN, by licence plate or by classification criteria (the body); the
     * candidates come back as new vehicles of the user's, with their ids.
     */
    private Object identify(Call c) throws Fail {
        JsonArray found = new JsonArray();
        String vin = c.q.get("vin");
        String plate = c.q.get("license-plate");
        JsonObject criteria = vin == null && plate == null ? obj(c.body) : null;
        for (JsonElement e : catalogue("vehicles.json")) {
            JsonObject v = e.getAsJsonObject();
            boolean match = vin != null ? vin.equalsIgnoreCase(str(v, "vin"))
                    : plate != null ? plate.replaceAll("[\\s-]", "").equalsIgnoreCase(String.valueOf(str(v, "registration")).replaceAll("[\\s-]", ""))
                    : contains(v.get("vehicleClassification"), criteria);
            if (match) found.add(v);
        }
        // an unknown plate is VI0018, on which the app offers identification without it
        if (found.size() == 0) throw new Fail(404, plate != null ? "VI0018" : null, "no vehicle found");
        // each candidate becomes a vehicle of the user's, which the app then updates and puts in its garage
        JsonArray vehicles = new JsonArray();
        for (JsonElement v : found) {
            JsonObject copy = v.getAsJsonObject().deepCopy();
            copy.remove("vehicleId");
            if (criteria != null) {
                // a type found by its criteria is no particular car: it takes no VIN or plate of the catalogue's
                copy.remove("vin");
                copy.remove("registration");
            }
            c.body = copy.toString();
            vehicles.add((JsonObject) addVehicle(c));
        }
        return vehicles;
    }

    /** ClassificationCriteria field of each option type (OptionType values). */
    private static final Map<String, String> OPTION_FIELDS = new HashMap<>();

    static {
        String[] pairs = {"BRAND", "brandCriteria", "SERIES", "seriesCriteria", "MODEL", "modelCriteria", "INT_MODEL", "internalModelCriteria",
                "BODY", "bodyTypeCriteria", "POWER", "powerCriteria", "GEAR", "gearCriteria", "ENGINE", "engineId",
                "CAPACITY", "capacityCriteria", "CYLINDERS", "cylindersCriteria", "FUEL_TYPE", "fuelTypeCriteria",
                "MR_PERIOD_FROM", "buildFromCriteria", "MR_PERIOD_TO", "buildToCriteria", "VARIANT", "variantCriteria",
                "YEAR", "yearOfManufacturingCriteria"};
        for (int i = 0; i < pairs.length; i += 2) OPTION_FIELDS.put(pairs[i], pairs[i + 1]);
    }

    /**
     * The choices left for the requested option types ("types=TAXONOMY:TYPE,TYPE"), among the catalogue vehicles that
     * match the criteria (the body): one Result {options:[{code, value}]} per type for each distinct combination.
     */
    private Object identOptions(Call c) throws Fail {
        List<String[]> wanted = new ArrayList<>();
        for (String list : c.q.getOrDefault("types", "").split(";")) {
            String[] t = list.split(":", 2);
            if (t.length == 2) for (String type : t[1].split(",")) wanted.add(new String[]{t[0], OPTION_FIELDS.get(type)});
        }
        if (wanted.isEmpty()) throw new Fail(422, null, "option types are required");
        JsonObject criteria = obj(c.body);
        List<String> rows = new ArrayList<>();
        JsonArray results = new JsonArray();
        for (JsonElement e : catalogue("vehicles.json")) {
            JsonElement classification = e.getAsJsonObject().get("vehicleClassification");
            if (!contains(classification, criteria) || !classification.isJsonObject()) continue;
            JsonArray row = new JsonArray();
            for (String[] w : wanted) {
                JsonElement taxonomy = classification.getAsJsonObject().get(w[0]);
                JsonElement criterion = w[1] == null || taxonomy == null || !taxonomy.isJsonObject() ? null : taxonomy.getAsJsonObject().get(w[1]);
                JsonObject option = new JsonObject();
                if (criterion != null && criterion.isJsonObject()) {
                    option.add("code", criterion.getAsJsonObject().get("code"));
                    option.add("value", criterion.getAsJsonObject().get("value"));
                }
                JsonObject result = new JsonObject();
                result.add("options", one(option));
                row.add(result);
            }
            if (rows.contains(row.toString())) continue;
            rows.add(row.toString());
            results.addAll(row);
        }
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        return answer;
    }

    /** Whether every value of the criteria is found at the same place in the vehicle's classification. */
    private static boolean contains(JsonElement have, JsonElement want) {
        if (want == null || want.isJsonNull()) return true;
        if (have == null || have.isJsonNull()) return false;
        if (want.isJsonObject() && have.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : want.getAsJsonObject().entrySet()) {
                if (!contains(have.getAsJsonObject().get(e.getKey()), e.getValue())) return false;
            }
            return true;
        }
        if (want.isJsonArray() && have.isJsonArray()) {
            for (JsonElement w : want.getAsJsonArray()) {
                boolean any = false;
                for (JsonElement h : have.getAsJsonArray()) any |= contains(h, w);
                if (!any) return false;
            }
            return true;
        }
        return have.equals(want);
    }

    private Object garage(Call c) throws Fail {
        if (!c.p[0].equals(c.user)) throw new Fail(403, null, "not your garage");
        List<JsonObject> vehicles = list("garage", c, false, null);
        vehicles.sort(Comparator.comparingInt(v -> v.has("orderIndex") ? v.get("orderIndex").getAsInt() : 0));
        return wrap("vehicles", vehicles);
    }

    private Object addGarageVehicle(Call c) throws Fail {
        JsonObject o = obj(c.body);
        String id = str(o, "vehicleId");
        Item vehicle = id == null ? null : table("vehicle").get(id);
        if (vehicle == null || vehicle.deleted || !vehicle.owner.equals(c.user)) throw new Fail(404, null, "resource not found");
        Item item = add("garage", "vehicleId", false, c, null, null);
        if (!item.obj.has("createdDate")) item.obj.add("createdDate", now());
        return item.obj;
    }

    // ------------------------------------------------------------------ trips and samples

    private Object deleteTrip(Call c) throws Fail {
        Item trip = table("trip").get(c.p[0]);
        if (trip == null || trip.deleted || !trip.owner.equals(c.user)) return count(0);
        remove("trip", c.p[0], c);
        String uuid = str(trip.obj, "userTripUUID");
        table("sample").values().removeIf(s -> s.owner.equals(c.user) && s.group.equals(uuid));
        return count(1);
    }

    private Object syncSamples(Call c) throws Fail {
        JsonElement samples = obj(c.body).get("samples");
        int n = 0;
        if (samples != null && samples.isJsonArray()) {
            for (JsonElement e : samples.getAsJsonArray()) {
                JsonObject s = e.getAsJsonObject();
                String id = String.valueOf(++sequence);
                s.addProperty("id", id);
                s.addProperty("userId", c.user);
                table("sample").put(id, new Item(c.user, String.valueOf(str(s, "userTripUUID")), s));
                n++;
            }
        }
        JsonObject answer = count(n);
        answer.addProperty("result", "OK");
        return answer;
    }

    private List<JsonObject> tripSamples(Call c) throws Fail {
        String uuid = c.q.get("userTripUUID");
        if (uuid == null) throw new Fail(422, null, "userTripUUID is required");
        List<JsonObject> samples = list("sample", c, false, uuid);
        samples.sort(Comparator.comparingLong(s -> s.has("tripOrderNumber") ? s.get("tripOrderNumber").getAsLong() : 0));
        return samples;
    }

    private Object samples(Call c) throws Fail {
        List<JsonObject> samples = tripSamples(c);
        if (c.q.containsKey("page")) {
            int size = (int) Math.max(1, Math.min(Integer.MAX_VALUE, Long.parseLong(c.q.getOrDefault("size", "" + PAGE_SIZE))));
            int from = (int) Math.min(samples.size(), (long) Math.max(0, Integer.parseInt(c.q.get("page"))) * size);
            samples = samples.subList(from, Math.min(samples.size(), from + size));
        }
        JsonObject answer = wrap("samples", samples);
        answer.addProperty("lastAccess", System.currentTimeMillis());
        return answer;
    }

    private Object gpsData(Call c) throws Fail {
        List<JsonObject> gps = new ArrayList<>();
        for (JsonObject s : tripSamples(c)) if (s.has("gps") && s.get("gps").isJsonObject()) gps.add(s.getAsJsonObject("gps"));
        JsonObject answer = wrap("samples", gps);
        answer.add("timestamp", now());
        return answer;
    }

    // ------------------------------------------------------------------ mileage, fuel prices, documents, checks

    /** The server numbers mileage entries itself; an id the client brings is its local one. */
    private Object addMileage(Call c) throws Fail {
        JsonObject o = obj(c.body);
        o.remove("mileageId");
        c.body = o.toString();
        return add("mileage", "mileageId", true, c, c.p[0], "createDate").obj;
    }

    /** The entry with this id, else the newest entry of the vehicle at or before this time point. */
    private Object mileageAt(Call c) throws Fail {
        Item item = table("mileage").get(c.p[1]);
        if (item != null && item.owner.equals(c.user)) return item.obj;
        long at = Long.parseLong(c.p[1]);
        JsonObject best = null;
        for (JsonObject m : list("mileage", c, false, c.p[0])) {
            long t = millis(m.get("mileageDate"));
            if (t <= at && (best == null || t > millis(best.get("mileageDate")))) best = m;
        }
        if (best == null) throw new Fail(404, null, "resource not found");
        return best;
    }

    /** Lowest and highest mileage of the vehicle on the requested day (UTC), in the requested unit. */
    private Object mileageWindow(Call c) throws Fail {
        JsonObject request = obj(c.body);
        long day = millis(request.get("day")) / 86400000L;
        String unit = str(request, "unit") == null ? "KILOMETER" : str(request, "unit");
        double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
        for (JsonObject m : list("mileage", c, false, c.p[0])) {
            if (millis(m.get("mileageDate")) / 86400000L != day || !m.has("mileage")) continue;
            JsonObject d = m.getAsJsonObject("mileage");
            double meters = d.get("value").getAsDouble() * metersPer(str(d, "unitType"));
            min = Math.min(min, meters);
            max = Math.max(max, meters);
        }
        if (max < min) throw new Fail(404, null, "no mileage on this day");
        JsonObject range = new JsonObject();
        range.addProperty("min", min / metersPer(unit));
        range.addProperty("max", max / metersPer(unit));
        range.addProperty("unit", unit);
        return range;
    }

    private static double metersPer(String unit) {
        return unit == null || unit.startsWith("MET") ? 1 : unit.startsWith("KILO") ? 1000 : unit.equals("MILE") ? 1609.344 : 1;
    }

    /** Median price per unit of all stored refuelings (every user's), as the one price of the answer. */
    private Object medianFuelPrice(Call c) throws Fail {
        List<Double> prices = new ArrayList<>();
        String currency = null;
        for (Item item : table("refuel").values()) {
            JsonElement p = item.deleted ? null : item.obj.get("costPerGasUnit");
            if (p == null || !p.isJsonObject() || !p.getAsJsonObject().has("value")) continue;
            double value = p.getAsJsonObject().get("value").getAsDouble();
            if (value <= 0) continue;
            prices.add(value);
            if (currency == null) currency = str(p.getAsJsonObject(), "currency");
        }
        if (prices.isEmpty()) throw new Fail(404, null, "no fuel prices known");
        Collections.sort(prices);
        int n = prices.size();
        double median = n % 2 == 1 ? prices.get(n / 2) : (prices.get(n / 2 - 1) + prices.get(n / 2)) / 2;
        JsonObject price = new JsonObject();
        price.addProperty("currency", currency);
        price.addProperty("value", median);
        JsonObject entry = new JsonObject();
        entry.addProperty("fuelType", c.p[0]);
        entry.addProperty("provider", c.p[1]);
        entry.add("price", price);
        entry.add("lastUpdate", now());
        return wrap("prices", Collections.singletonList(entry));
    }

    private Object addDocument(Call c) throws Fail {
        Item item = add("document", "id", true, c, null, null);
        if (str(item.obj, "documentUrl") == null) {
            String name = UUID.randomUUID().toString();
            item.obj.addProperty("path", name);
            item.obj.addProperty("documentUrl", "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
                    + http.getAddress().getPort() + "/documents/" + name);
        }
        return item.obj;
    }

    private Object documentContent(Call c) throws Fail {
        for (Item item : table("document").values()) {
            if (!item.deleted && c.p[0].equals(str(item.obj, "path")) && str(item.obj, "content") != null) {
                return Base64.getMimeDecoder().decode(str(item.obj, "content"));
            }
        }
        throw new Fail(404, null, "resource not found");
    }

    private Object documentFile(Call c) throws Fail {
        for (JsonObject d : list("document", c, false, null)) {
            if (c.p[0].equals(str(d, "documentUrl")) || c.p[0].equals(str(d, "path"))) return d;
        }
        throw new Fail(404, null, "resource not found");
    }

    private Object healthChecks(Call c) {
        JsonObject answer = new JsonObject();
        answer.add("lastAccess", now());
        answer.add("healthChecks", array(list("check", c, false, null)));
        return answer;
    }

    private Object dtcs(Call c) throws Fail {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", c.p[0]);
        answer.add("descriptions", dtcDescriptions(c.p[0]));
        return answer;
    }

    private JsonArray dtcDescriptions(String code) throws Fail {
        JsonArray found = new JsonArray();
        for (JsonElement e : catalogue("dtcs.json")) if (code.equalsIgnoreCase(str(e.getAsJsonObject(), "code"))) found.add(e);
        if (found.size() == 0) throw new Fail(404, null, "resource not found");
        return found;
    }

    private Object addServiceReminder(Call c) throws Fail {
        // the body is a ServiceReminderDto; the answer is the stored Reminder
        JsonObject dto = obj(c.body);
        JsonObject source = dto.has("serviceReminder") && dto.get("serviceReminder").isJsonObject() ? dto.getAsJsonObject("serviceReminder") : dto;
        JsonObject reminder = new JsonObject();
        reminder.addProperty("date", millis(source.get("date")));
        if (source.has("mileage")) reminder.add("mileage", source.get("mileage"));
        if (source.has("note")) reminder.add("note", source.get("note"));
        if (source.has("vehicleId")) reminder.add("vehicleId", source.get("vehicleId"));
        reminder.addProperty("name", String.valueOf(str(source, "serviceTypeName")).replace("null", ""));
        reminder.addProperty("editable", true);
        c.body = reminder.toString();
        return add("reminder", "id", true, c, null, "timestampModified").obj;
    }

    // ------------------------------------------------------------------ dongle: firmware, pairing, compatibility, content

    private File[] files(String dir, String suffix) {
        File[] files = data == null ? null : new File(data, dir).listFiles((d, name) -> name.endsWith(suffix));
        return files == null ? new File[0] : files;
    }

    /** The newest firmware for the hardware variant if it is newer than the current one, else one without content id. */
    private Object availableFirmware(Call c) {
        String variant = c.q.get("dongleHardwareVariant");
        String current = c.q.getOrDefault("currentFirmwareVersion", "");
        String best = null;
        for (File f : files("firmware", ".p0")) {
            String id = f.getName().substring(0, f.getName().length() - 3);
            int cut = id.indexOf('_');
            if (cut < 0 || !id.substring(0, cut).equals(variant)) continue;
            String version = id.substring(cut + 1);
            if (compareVersions(version, current) > 0 && (best == null || compareVersions(version, best.substring(cut + 1)) > 0)) best = id;
        }
        JsonObject firmware = new JsonObject();
        if (best != null) {
            firmware.addProperty("contentId", best);
            firmware.addProperty("version", best.substring(best.indexOf('_') + 1));
            firmware.addProperty("defaultFirmware", false);
        }
        return firmware;
    }

    private Object provideFirmware(Call c) throws Fail {
        String id = String.valueOf(c.q.get("contentId"));
        for (File f : files("firmware", ".p0")) {
            if (!f.getName().equals(id + ".p0")) continue;
            JsonObject firmware = new JsonObject();
            firmware.addProperty("contentId", id);
            firmware.addProperty("version", id.substring(id.indexOf('_') + 1));
            firmware.addProperty("contentP0", Base64.getEncoder().encodeToString(read(f)));
            File p1 = new File(f.getParentFile(), id + ".p1");
            if (p1.isFile()) firmware.addProperty("contentP1", Base64.getEncoder().encodeToString(read(p1)));
            firmware.addProperty("defaultFirmware", false);
            return firmware;
        }
        throw new Fail(404, null, "firmware not available");
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long u = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0, v = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (u != v) return Long.compare(u, v);
        }
        return a.compareTo(b);
    }

    /** A pairing certificate for the dongle; with a dongle list, only for a known dongle and its PIN. */
    private Object pairingCertificate(Call c, String publicKey, String appMac, String dongleMac, String pin) throws Fail {
        File cert = data == null ? null : new File(data, "pairing.cert");
        JsonObject dongle = null;
        for (JsonElement e : catalogue("dongles.json")) {
            String mac = String.valueOf(str(e.getAsJsonObject(), "mac")).replaceAll("[^0-9A-Fa-f]", "");
            if (dongleMac != null && mac.equalsIgnoreCase(dongleMac.replaceAll("[^0-9A-Fa-f]", ""))) dongle = e.getAsJsonObject();
        }
        if (catalogue("dongles.json").size() > 0 && dongle == null) throw new Fail(404, null, "dongle not known");
        if (dongle != null && !String.valueOf(pin).equals(str(dongle, "pairingPasskey"))) throw new Fail(409, "DO0025", "wrong pairing PIN");
        if (dongle == null && (cert == null || !cert.isFile())) throw new Fail(404, null, "pairing certificate not available");
        byte[] content = dongle != null ? signedPairingCertificate(hex(dongleMac), pin, hex(publicKey)) : read(cert);
        JsonObject certificate = new JsonObject();
        if (dongle != null) certificate.add("pairDongle", dongle);
        certificate.addProperty("pairingId", UUID.randomUUID().toString());
        certificate.addProperty("appMac", appMac);
        certificate.addProperty("publicKey", publicKey);
        certificate.addProperty("content", Base64.getEncoder().encodeToString(content));
        table("pairing").put(certificate.get("pairingId").getAsString(), new Item(c.user, null, certificate));
        return certificate;
    }

    /**
     * The pairing certificate of a known dongle (96 bytes): the app's public key, signed (Ed25519,
     * signature first) with the key seeded by the SHA-256 of the dongle's MAC bytes and its pass key
     * (the PIN's digits), which the dongle derives the same way to check it.
     */
    private static byte[] signedPairingCertificate(byte[] dongleMac, String pin, byte[] appPublicKey) throws Fail {
        if (dongleMac.length != 6 || appPublicKey.length != 32) throw new Fail(400, null, "dongle MAC and app public key needed");
        try {
            java.security.MessageDigest sha = java.security.MessageDigest.getInstance("SHA-256");
            sha.update(dongleMac);
            byte[] seed = sha.digest(pin.getBytes(StandardCharsets.US_ASCII));
            java.security.Signature signer = java.security.Signature.getInstance("Ed25519");
            signer.initSign(java.security.KeyFactory.getInstance("Ed25519").generatePrivate(new java.security.spec.EdECPrivateKeySpec(
                    java.security.spec.NamedParameterSpec.ED25519, seed)));
            signer.update(appPublicKey);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(signer.sign());
            out.write(appPublicKey);
            return out.toByteArray();
        } catch (java.security.GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hex(String text) {
        String digits = text == null ? "" : text.replaceAll("[^0-9A-Fa-f]", "");
        byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        return bytes;
    }

    private Object compatibility(Call c) throws Fail {
        File file = data == null ? null : new File(data, "compatibility.json");
        String key = c.q.containsKey("eid") ? c.q.get("eid") : c.q.get("rbkeys");
        if (file != null && file.isFile() && key != null) {
            JsonElement all = JsonParser.parseString(new String(read(file), StandardCharsets.UTF_8));
            if (all.isJsonObject() && all.getAsJsonObject().has(key)) return all.getAsJsonObject().get(key);
        }
        throw new Fail(404, null, "compatibility not available");
    }

    /** The content set: one entry per diagnostic content file the server was given. */
    private Object contentSet(String diaxVersion, JsonObject vehicle) throws Fail {
        List<File> files = contentFiles(vehicle);
        if (files.isEmpty()) throw new Fail(404, null, "no diagnostic content available");
        JsonArray entries = new JsonArray();
        for (File f : files) {
            JsonObject entry = contentEntry(f);
            if (entry != null) entries.add(entry);
        }
        JsonObject set = new JsonObject();
        set.add("entry", entries);
        set.addProperty("diaxVersion", diaxVersion);
        return set;
    }

    /** ECU_TYPE_PRIMARY_SECONDARY.zip as a ContentEntry {ecu, interface:{type, primaryPin, secondaryPin}, date}. */
    private static JsonObject contentEntry(File f) {
        String[] part = f.getName().substring(0, f.getName().length() - 4).split("_");
        if (part.length < 4) return null;
        JsonObject iface = new JsonObject();
        try {
            iface.addProperty("primaryPin", Integer.parseInt(part[part.length - 2]));
            iface.addProperty("secondaryPin", Integer.parseInt(part[part.length - 1]));
        } catch (NumberFormatException e) {
            return null;
        }
        iface.addProperty("type", part[part.length - 3]);
        JsonObject entry = new JsonObject();
        entry.addProperty("ecu", String.join("_", java.util.Arrays.copyOf(part, part.length - 3)));
        entry.add("interface", iface);
        entry.addProperty("date", String.valueOf(f.lastModified() / 1000 * 1000));
        return entry;
    }

    /** The content files for every vehicle, and those for the vehicle's types (its T_IDENT codes, as VehicleRequestSerializer writes them). */
    private List<File> contentFiles(JsonObject vehicle) {
        List<File> files = new ArrayList<>(java.util.Arrays.asList(files("diax", ".zip")));
        JsonElement criteria = vehicle == null || !vehicle.has("classification") ? null : vehicle.getAsJsonObject("classification").get("criterion");
        for (JsonElement type : criteria != null && criteria.isJsonArray() ? criteria.getAsJsonArray() : new JsonArray()) {
            if (!"T_IDENT".equals(str(type.getAsJsonObject(), "type"))) continue;
            for (JsonElement taxonomy : type.getAsJsonObject().getAsJsonArray("value")) {
                for (JsonElement code : taxonomy.getAsJsonObject().getAsJsonArray("value")) {
                    String t = str(code.getAsJsonObject(), "code");
                    if (t != null && t.matches("[A-Za-z0-9]+")) files.addAll(java.util.Arrays.asList(files("diax/" + t, ".zip")));
                }
            }
        }
        return files;
    }

    private static boolean sameContent(JsonObject a, JsonObject b, boolean withDate) {
        return a != null && b != null && String.valueOf(str(a, "ecu")).equals(str(b, "ecu"))
                && contains(a.get("interface"), b.get("interface")) && contains(b.get("interface"), a.get("interface"))
                && (!withDate || millis(a.get("date")) == millis(b.get("date")));
    }

    /** Each entry the client holds: VALID if the server has it as is, UPDATE if in another version, REMOVE if not at all. */
    private Object contentStatus(Call c) throws Fail {
        JsonObject request = obj(c.body);
        JsonObject server = (JsonObject) contentSet(c.q.get("diaxVersion"), request.getAsJsonObject("vehicle"));
        JsonElement held = request.has("contentSet") && request.get("contentSet").isJsonObject() ? request.getAsJsonObject("contentSet").get("entry") : null;
        JsonArray entries = new JsonArray();
        if (held != null && held.isJsonArray()) {
            for (JsonElement e : held.getAsJsonArray()) {
                String status = "REMOVE";
                for (JsonElement s : server.getAsJsonArray("entry")) {
                    if (sameContent(e.getAsJsonObject(), s.getAsJsonObject(), true)) status = "VALID";
                    else if (sameContent(e.getAsJsonObject(), s.getAsJsonObject(), false) && status.equals("REMOVE")) status = "UPDATE";
                }
                JsonObject entry = new JsonObject();
                entry.add("contentEntry", e);
                entry.addProperty("status", status);
                entries.add(entry);
            }
        }
        server.add("entry", entries);
        return server;
    }

    private Object content(Call c) throws Fail {
        JsonObject request = obj(c.body);
        JsonObject wanted = request.has("contentEntry") && request.get("contentEntry").isJsonObject() ? request.getAsJsonObject("contentEntry") : null;
        for (File f : contentFiles(request.getAsJsonObject("vehicle"))) {
            if (sameContent(contentEntry(f), wanted, false)) return read(f);
        }
        throw new Fail(404, null, "content not available");
    }

    // ------------------------------------------------------------------ JSON and text helpers

    private JsonArray catalogue(String name) {
        File file = data == null ? null : new File(data, name);
        if (file == null || !file.isFile()) return new JsonArray();
        JsonElement all = JsonParser.parseString(new String(read(file), StandardCharsets.UTF_8));
        return all.isJsonArray() ? all.getAsJsonArray() : new JsonArray();
    }

    private static byte[] read(File f) {
        try {
            return Files.readAllBytes(f.toPath());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The body as a JSON object; a JSON string holding an object (a String @Body) is unwrapped, anything else is empty. */
    static JsonObject obj(String body) throws Fail {
        try {
            JsonElement e = body == null || body.trim().isEmpty() ? null : JsonParser.parseString(body);
            if (e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) return obj(e.getAsString());
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            throw new Fail(400, null, "malformed JSON");
        }
    }

    static String str(JsonObject o, String... names) {
        for (String name : names) {
            JsonElement e = o.get(name);
            if (e != null && e.isJsonPrimitive()) return e.getAsString();
        }
        return null;
    }

    static String idOf(JsonObject o, String field) {
        String id = str(o, field);
        return id == null || id.isEmpty() || id.equals("0") ? null : id.replaceFirst("\\.0$", "");
    }

    static Map<String, String> form(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return map;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            // a repeated parameter (Retrofit's @Query array) keeps all its values, joined by ';'
            map.merge(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)), (x, y) -> x + ";" + y);
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return s;
        }
    }

    /** A timestamp as the SDK's TimestampSerializer reads it: epoch milliseconds as a string. */
    static JsonPrimitive now() {
        return new JsonPrimitive(String.valueOf(System.currentTimeMillis() / 1000 * 1000));
    }

    /** The service book's models (MainModel) keep times as milliseconds; the others as Timestamp. */
    static JsonPrimitive stamp(String table) {
        return table.matches("entry|reminder") ? new JsonPrimitive(System.currentTimeMillis()) : now();
    }

    /** Reads the SDK's Timestamp forms: milliseconds (string or number), yyyy-MM-dd'T'HH:mm:ssZ or RFC 1123; else 0. */
    static long millis(JsonElement e) {
        if (e == null || !e.isJsonPrimitive()) return e != null && e.isJsonObject() ? millis(e.getAsJsonObject().get("milliseconds")) : 0;
        String s = e.getAsString();
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException ignored) {
            // a formatted date
        }
        for (String format : new String[]{"yyyy-MM-dd'T'HH:mm:ssZ", "EEE, dd MMM yyyy HH:mm:ss z"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(format, Locale.US);
                f.setTimeZone(TimeZone.getTimeZone("GMT"));
                return f.parse(s).getTime();
            } catch (java.text.ParseException ignored) {
                // try the next form
            }
        }
        return 0;
    }

    static JsonObject wrap(String name, List<JsonObject> items) {
        JsonObject o = new JsonObject();
        o.add(name, array(items));
        return o;
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject item : items) a.add(item);
        return a;
    }

    static JsonArray one(JsonObject item) {
        JsonArray a = new JsonArray();
        a.add(item);
        return a;
    }

    static JsonObject count(long n) {
        JsonObject o = new JsonObject();
        o.addProperty("count", n);
        return o;
    }
}
