/*
 * Supplies a new HtmlDownloaderManager on every call to provideManager.
 */
package de.velleren.connected.webview.offline;

public class HtmlDownloaderModule {
    HtmlDownloaderManager provideManager() {
        return new HtmlDownloaderManager();
    }
}
