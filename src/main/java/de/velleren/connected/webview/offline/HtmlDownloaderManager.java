package de.velleren.connected.webview.offline;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.account.AccountComponent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;

/**
 * Keeps the imprint pages (one HTML page a tenant and language) offline: unpacks the bundled
 * imprints.zip into the cache and replaces it with the server's archive when that one is newer
 * (If-Modified-Since / Last-Modified, the time of the unpacked copy kept in the web preferences).
 */
public class HtmlDownloaderManager {

    /** The HTTP date format of the Last-Modified and If-Modified-Since headers. */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);

    static {
        // HTTP dates are always in GMT. Without this, format and parse would use the device's zone
        // and shift the stored time by its offset.
        DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    /** The archive's place beside the web services (".../cdlRest/services/" -> ".../cdlRest/imprints/"). */
    static final String IMPRINTS_PATH = "../imprints/imprints.zip";
    /**
     * Holds the archive time in milliseconds since the epoch. An absent value or 0 means nothing
     * was downloaded yet.
     */
    private static final String KEY_LAST_UPDATE = "imprints_last_update";

    private File offlineDir;
    private SharedPreferences preferences;

    /**
     * Must run before any other method except isArchiveUnpacked, because until then offlineDir and
     * preferences are null.
     */
    public final void init(File cacheDir, SharedPreferences webPreferences) {
        this.offlineDir = new File(cacheDir, "imprints");
        this.preferences = webPreferences;
    }

    public final boolean isArchiveUnpacked() {
        // list() is null for an unreadable folder. An empty folder also counts as not unpacked.
        return offlineDir != null && offlineDir.isDirectory() && offlineDir.list() != null && offlineDir.list().length > 0;
    }

    public final void setLastUpdate(long time) {
        preferences.edit().putLong(KEY_LAST_UPDATE, time).apply();
    }

    /** Unpacks the archive into the offline folder, replacing what was there. */
    public final synchronized void unpackArchive(InputStream archive) throws IOException {
        // Canonical, so the prefix check below compares resolved paths on both sides.
        File target = offlineDir.getCanonicalFile();
        // Old pages are removed first so that pages dropped from the new archive do not remain. A
        // failure midway leaves only the entries written so far.
        delete(target);
        target.mkdirs();
        try (ZipInputStream zip = new ZipInputStream(archive)) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(target, entry.getName()).getCanonicalFile();
                // The trailing separator matters. With target /cache/imprints, the entry
                // "../imprints2/a" resolves to /cache/imprints2/a, which starts with the bare
                // target path but not with "/cache/imprints/".
                if (!file.getPath().startsWith(target.getPath() + File.separator)) {
                    throw new IOException("Archive entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int read;
                    // read returns -1 at the end of the current entry, so only this entry's bytes
                    // are copied.
                    while ((read = zip.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        }
    }

    /** The imprint page of the tenant in the language, else in English; null when there is none. */
    public final File getImprintFile(String tenant, String language) {
        // A null tenant becomes the folder "null" rather than throwing. Locale.US keeps the
        // lower-casing independent of the device language.
        File tenantDir = new File(offlineDir, String.valueOf(tenant).toLowerCase(Locale.US));
        File page = new File(tenantDir, language + ".html");
        if (!page.isFile()) {
            page = new File(tenantDir, "en.html");
        }
        return page.isFile() ? page : null;
    }

    /** Emits true when a newer archive was downloaded and unpacked, false when the copy is current. */
    public final Observable<Boolean> downloadImprints(OkHttpClient client) {
        // Nothing is requested until subscription. The download then runs on the subscribing
        // thread.
        return Observable.<Boolean>fromCallable(ImprintsDownload.create(this, client));
    }

    static Boolean download(HtmlDownloaderManager manager, OkHttpClient client) throws IOException, ParseException {
        // on the server the user selected, else the default one, as Endpoint places the portal pages
        HttpUrl server = SDK.getComponent(AccountComponent.class).provide().getWebServiceUrl();
        // The base URL needs its trailing slash, since ".../cdlRest/services" would resolve to
        // ".../imprints/imprints.zip".
        Request.Builder request = new Request.Builder().url(server.resolve(IMPRINTS_PATH));
        long lastUpdate = manager.preferences.getLong(KEY_LAST_UPDATE, 0L);
        if (lastUpdate > 0L) {
            request.header("If-Modified-Since", DATE_FORMAT.format(new Date(lastUpdate)));
        }
        try (Response response = client.newCall(request.build()).execute()) {
            // Any failure status also gives false, so callers cannot tell a failure from a current
            // copy.
            if (response.code() == HttpURLConnection.HTTP_NOT_MODIFIED || !response.isSuccessful()) {
                return false;
            }
            // The archive is unpacked before the time is stored. If unpacking or parsing throws,
            // the old time stays and the next call downloads again.
            manager.unpackArchive(response.body().byteStream());
            String modified = response.header("Last-Modified");
            // Without Last-Modified, the device clock is stored and sent back as If-Modified-Since
            // next time.
            manager.setLastUpdate(modified != null ? DATE_FORMAT.parse(modified).getTime() : System.currentTimeMillis());
            return true;
        }
    }

    /**
     * A missing file has no children and its delete just returns false, so the first unpack works.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * Callable that defers HtmlDownloaderManager.download with the captured manager and client until
     * call() runs, so the download happens on whichever thread invokes it.
     */
    private static final class ImprintsDownload implements Callable {
        private final HtmlDownloaderManager manager;
        private final OkHttpClient client;

        private ImprintsDownload(HtmlDownloaderManager manager, OkHttpClient client) {
            this.manager = manager;
            this.client = client;
        }

        public static ImprintsDownload create(HtmlDownloaderManager manager, OkHttpClient client) {
            return new ImprintsDownload(manager, client);
        }

        @Override
        public final Object call() throws IOException, ParseException {
            // IOException and ParseException from the download propagate unchanged to the caller of
            // call().
            return HtmlDownloaderManager.download(this.manager, this.client);
        }
    }
}
