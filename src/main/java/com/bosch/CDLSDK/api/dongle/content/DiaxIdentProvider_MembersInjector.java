/*
 * Fills the two @Inject fields of an existing DiaxIdentProvider from factories held by the
 * injector. create stores the manager factory and the strategy factory. Each injectMembers call
 * asks both for a value, manager first and strategy second.
 */
package com.bosch.CDLSDK.api.dongle.content;

import com.bosch.CDLSDK.managers.DiaxIdentManager;
import com.bosch.CDLSDK.managers.DiaxIdentManager_Factory;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class DiaxIdentProvider_MembersInjector
        implements MembersInjector<DiaxIdentProvider> {
    private final DiaxIdentManager_Factory diaxIdentManagerFactory;
    private final Factory<DownloadContentStrategy> downloadContentStrategyProvider;

    private static boolean assertionsDisabled = !DiaxIdentProvider_MembersInjector.class.desiredAssertionStatus();

    @Override
    public final void injectMembers(DiaxIdentProvider dIP) {
        // Unlike the asserts in the constructor, this null check always runs, whatever the
        // assertion setting.
        if (dIP == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        // The manager is resolved first. If the strategy factory then throws, mDiaxIdentManager is
        // already set while downloadContentStrategy keeps its previous value.
        dIP.mDiaxIdentManager = diaxIdentManagerFactory.get();
        dIP.downloadContentStrategy = downloadContentStrategyProvider.get();
    }

    private DiaxIdentProvider_MembersInjector(DiaxIdentManager_Factory mDiaxIdentManagerProvider, Factory<DownloadContentStrategy> downloadContentStrategyProvider_p) {
        if (!assertionsDisabled && mDiaxIdentManagerProvider == null) {
            throw new AssertionError();
        }
        diaxIdentManagerFactory = mDiaxIdentManagerProvider;

        if (!assertionsDisabled && downloadContentStrategyProvider_p == null) {
            throw new AssertionError();
        }

        downloadContentStrategyProvider = downloadContentStrategyProvider_p;
    }

    public static DiaxIdentProvider_MembersInjector create(DiaxIdentManager_Factory mDiaxIdentManagerProvider, Factory<DownloadContentStrategy> downloadContentStrategyProvider) {
        return new DiaxIdentProvider_MembersInjector(mDiaxIdentManagerProvider, downloadContentStrategyProvider);
    }
}
