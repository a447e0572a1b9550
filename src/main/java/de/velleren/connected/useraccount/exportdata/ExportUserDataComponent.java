/*
 * Declares the component that hands out the export screen's presenter. Its PresenterModule keeps
 * the activity passed in and builds each presenter from that activity plus the supplied
 * AccountProvider and SyncManager.
 */
package de.velleren.connected.useraccount.exportdata;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.managers.SyncManager;

public interface ExportUserDataComponent {
    class PresenterModule {
        private final ExportUserDataActivity view;

        PresenterModule(ExportUserDataActivity exportUserDataView) {
            this.view = exportUserDataView;
        }

        ExportUserDataPresenter providePresenter(AccountProvider accountProvider, SyncManager syncManager) {
            return new ExportUserDataPresenter(this.view, accountProvider, syncManager);
        }
    }

    ExportUserDataPresenter getPresenter();
}
