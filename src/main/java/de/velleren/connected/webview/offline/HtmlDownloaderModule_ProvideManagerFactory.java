/*
 * Dagger factory that hands out HtmlDownloaderManager instances by delegating each get to the
 * module passed to create.
 */
package de.velleren.connected.webview.offline;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HtmlDownloaderModule_ProvideManagerFactory implements Factory<HtmlDownloaderManager> {
    private final HtmlDownloaderModule module;

    @Override
    public final HtmlDownloaderManager get() {
        // Calls provideManager on every get, so each call yields a fresh manager; a null return
        // throws NullPointerException with the message shown instead of being passed on.
        return (HtmlDownloaderManager) Preconditions.checkNotNull(this.module.provideManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    private HtmlDownloaderModule_ProvideManagerFactory(HtmlDownloaderModule htmlDownloaderModule) {
        assert htmlDownloaderModule != null;
        this.module = htmlDownloaderModule;
    }

    public static HtmlDownloaderModule_ProvideManagerFactory create(HtmlDownloaderModule htmlDownloaderModule) {
        return new HtmlDownloaderModule_ProvideManagerFactory(htmlDownloaderModule);
    }
}
