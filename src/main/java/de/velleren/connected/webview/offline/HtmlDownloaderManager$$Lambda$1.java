package de.velleren.connected.webview.offline;

import java.io.IOException;
import java.text.ParseException;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;

/**
 * Callable that defers HtmlDownloaderManager.download with the captured manager and client until
 * call() runs, so the download happens on whichever thread invokes it.
 */
public final class HtmlDownloaderManager$$Lambda$1 implements Callable {
    private final HtmlDownloaderManager manager;
    private final OkHttpClient client;

    private HtmlDownloaderManager$$Lambda$1(HtmlDownloaderManager htmlDownloaderManager, OkHttpClient okHttpClient) {
        this.manager = htmlDownloaderManager;
        this.client = okHttpClient;
    }

    public static HtmlDownloaderManager$$Lambda$1 create(HtmlDownloaderManager htmlDownloaderManager, OkHttpClient okHttpClient) {
        return new HtmlDownloaderManager$$Lambda$1(htmlDownloaderManager, okHttpClient);
    }

    @Override
    public final Object call() throws IOException, ParseException {
        // IOException and ParseException from the download propagate unchanged to the caller of
        // call().
        return HtmlDownloaderManager.download(this.manager, this.client);
    }
}
