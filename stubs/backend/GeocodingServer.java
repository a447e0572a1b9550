/*
 * Stand-in for Google's Geocoding web API (https://maps.googleapis.com/maps/api/geocode/json, called by
 * com.bosch.mome.cdl.sdk.internal.WebService), an outside server that can't be had here. The device reaches
 * it through its proxy setting: this server is the HTTP proxy named for maps.googleapis.com, is asked for a
 * tunnel to maps.googleapis.com:443 (CONNECT) and ends the tunnel itself, speaking TLS with its own
 * certificate for that host (certificate(): the device trusts it as a user-installed CA).
 * It answers reverse geocoding (latlng=LAT,LNG) from a small list of places, places.json of the data
 * folder (street, number, postal code, city and coordinates of each place): the place nearest to the
 * point within 5 km, in the API's JSON (a street_address, a postal_code and a locality result with their
 * address components), else ZERO_RESULTS. The API key is not checked: the app sends the placeholder
 * "YOUR_GOOGLE_API_KEY", which the real service refuses (REQUEST_DENIED).
 *
 * In-process: int port = GeocodingServer.start(0, dataDir); ... GeocodingServer.stop();
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.x509.X509V3CertificateGenerator;

/**
 * Acts as an HTTP proxy that accepts only a CONNECT tunnel to the host on port 443, ends TLS
 * inside it with a self-signed identity made once per process, and answers one request per tunnel.
 * start builds the identity, the loopback listening socket and an accept thread. Each accepted
 * socket gets its own daemon thread running serve, which reads the CONNECT line, replies, wraps
 * the socket in TLS, and passes the geocode query to reverseGeocode. Any other request gets a 404
 * with status NOT_FOUND, and any failure simply closes the connection.
 */
public final class GeocodingServer {

    public static final String HOST = "maps.googleapis.com";
    static final double RANGE_METERS = 5000;
    private static final Gson GSON = new Gson();
    private static final char[] NO_PASSWORD = new char[0];
    private static KeyStore identity;
    private static GeocodingServer running;

    private final ServerSocket server;
    private final SSLContext tls;
    private final JsonArray places;

    private GeocodingServer(int port, File data) throws IOException, GeneralSecurityException {
        File list = data == null ? null : new File(data, "places.json");
        places = list != null && list.isFile()
                ? JsonParser.parseString(new String(Files.readAllBytes(list.toPath()), StandardCharsets.UTF_8)).getAsJsonArray()
                : new JsonArray();
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(identity(), NO_PASSWORD);
        tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept, "geocoding-stand-in");
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts the server on the loopback interface (port 0: any free port) and returns the bound port. */
    public static synchronized int start(int port, File dataDir) throws IOException {
        stop();
        try {
            running = new GeocodingServer(port, dataDir);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        return running.server.getLocalPort();
    }

    public static synchronized void stop() {
        if (running != null) {
            try {
                running.server.close();
            } catch (IOException ignored) {
                // closed already
            }
            running = null;
        }
    }

    /** The certificate this server shows for maps.googleapis.com (self-signed, made once per process). */
    public static synchronized X509Certificate certificate() throws GeneralSecurityException {
        return (X509Certificate) identity().getCertificate(HOST);
    }

    private static synchronized KeyStore identity() throws GeneralSecurityException {
        if (identity == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                KeyPair pair = generator.generateKeyPair();
                X500Principal name = new X500Principal("CN=" + HOST + ", O=Geocoding stand-in");
                X509V3CertificateGenerator certificate = new X509V3CertificateGenerator();
                certificate.setSerialNumber(BigInteger.valueOf(System.currentTimeMillis()));
                certificate.setIssuerDN(name);
                certificate.setSubjectDN(name);
                certificate.setNotBefore(new Date(System.currentTimeMillis() - 86_400_000L));
                certificate.setNotAfter(new Date(System.currentTimeMillis() + 365 * 86_400_000L));
                certificate.setPublicKey(pair.getPublic());
                certificate.setSignatureAlgorithm("SHA256withRSA");
                certificate.addExtension(Extension.subjectAlternativeName, false,
                        new GeneralNames(new GeneralName(GeneralName.dNSName, HOST)));
                KeyStore store = KeyStore.getInstance("PKCS12");
                store.load(null, null);
                store.setKeyEntry(HOST, pair.getPrivate(), NO_PASSWORD,
                        new X509Certificate[]{certificate.generate(pair.getPrivate())});
                identity = store;
            } catch (IOException e) {
                throw new GeneralSecurityException(e);
            }
        }
        return identity;
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                Thread connection = new Thread(() -> serve(client), "geocoding-stand-in");
                connection.setDaemon(true);
                connection.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One connection: the proxy's tunnel to maps.googleapis.com:443, then one request inside it. */
    private void serve(Socket client) {
        try (Socket plain = client) {
            String[] connect = head(plain.getInputStream()).split(" ");
            OutputStream out = plain.getOutputStream();
            if (connect.length < 2 || !"CONNECT".equals(connect[0]) || !(HOST + ":443").equalsIgnoreCase(connect[1])) {
                out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            try (SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(plain, HOST, 443, true)) {
                secure.setUseClientMode(false);
                String[] request = head(secure.getInputStream()).split(" ");
                int status = 200;
                JsonObject answer;
                URI target = new URI(request.length > 1 ? request[1] : "/");
                if ("GET".equals(request[0]) && "/maps/api/geocode/json".equals(target.getPath())) {
                    answer = reverseGeocode(BackendServer.form(target.getRawQuery()));
                } else {
                    status = 404;
                    answer = new JsonObject();
                    answer.addProperty("status", "NOT_FOUND");
                }
                byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
                OutputStream reply = secure.getOutputStream();
                reply.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found")
                        + "\r\nContent-Type: application/json; charset=UTF-8\r\nContent-Length: " + body.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                reply.write(body);
                reply.flush();
            }
        } catch (IOException | URISyntaxException | RuntimeException e) {
            // the connection ends; the client sees it fail
        }
    }

    /** Reads a request's head up to its blank line; returns its first line. */
    private static String head(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int last4 = 0;
        for (int b; (b = in.read()) >= 0; ) {
            head.write(b);
            last4 = (last4 << 8) | b;
            if (last4 == 0x0d0a0d0a) break;
        }
        String text = new String(head.toByteArray(), StandardCharsets.ISO_8859_1);
        int end = text.indexOf("\r\n");
        return end < 0 ? text : text.substring(0, end);
    }

    /** The answer for latlng=LAT,LNG: the nearest place within RANGE_METERS. */
    private JsonObject reverseGeocode(Map<String, String> query) {
        JsonObject answer = new JsonObject();
        String[] point = String.valueOf(query.get("latlng")).split(",");
        if (point.length != 2) {
            answer.addProperty("status", "INVALID_REQUEST");
            answer.add("results", new JsonArray());
            return answer;
        }
        // If a latlng part is not a number, parseDouble throws here and serve drops the connection
        // without a reply, whereas the public Geocoding API answers such a request with status
        // INVALID_REQUEST.
        double lat = Double.parseDouble(point[0].trim());
        double lng = Double.parseDouble(point[1].trim());
        JsonObject nearest = null;
        double best = RANGE_METERS;
        for (JsonElement element : places) {
            JsonObject place = element.getAsJsonObject();
            double meters = distance(lat, lng, place.get("lat").getAsDouble(), place.get("lng").getAsDouble());
            if (meters <= best) {
                best = meters;
                nearest = place;
            }
        }
        JsonArray results = new JsonArray();
        if (nearest != null) {
            String street = nearest.get("street").getAsString();
            String number = nearest.get("number").getAsString();
            String postalCode = nearest.get("postalCode").getAsString();
            String city = nearest.get("city").getAsString();
            // Unlike the public API, each result here has no place_id, and its geometry holds only
            // location, with no location_type or viewport.
            results.add(result(street + " " + number + ", " + postalCode + " " + city, nearest, "street_address",
                    component(number, "street_number"), component(street, "route"),
                    component(city, "locality", "political"), component(postalCode, "postal_code")));
            results.add(result(postalCode + " " + city, nearest, "postal_code",
                    component(postalCode, "postal_code"), component(city, "locality", "political")));
            results.add(result(city, nearest, "locality", component(city, "locality", "political")));
        }
        answer.add("results", results);
        answer.addProperty("status", nearest != null ? "OK" : "ZERO_RESULTS");
        return answer;
    }

    private static JsonObject result(String formatted, JsonObject place, String type, JsonObject... components) {
        JsonObject result = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject component : components) list.add(component);
        result.add("address_components", list);
        result.addProperty("formatted_address", formatted);
        JsonObject location = new JsonObject();
        location.add("lat", place.get("lat"));
        location.add("lng", place.get("lng"));
        JsonObject geometry = new JsonObject();
        geometry.add("location", location);
        result.add("geometry", geometry);
        JsonArray types = new JsonArray();
        types.add(type);
        result.add("types", types);
        return result;
    }

    private static JsonObject component(String name, String... types) {
        JsonObject component = new JsonObject();
        component.addProperty("long_name", name);
        component.addProperty("short_name", name);
        JsonArray list = new JsonArray();
        for (String type : types) list.add(type);
        component.add("types", list);
        return component;
    }

    /** Metres between two points (equirectangular; exact enough over a few kilometres). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double x = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        double y = Math.toRadians(lat2 - lat1);
        return Math.sqrt(x * x + y * y) * 6_371_000;
    }
}
