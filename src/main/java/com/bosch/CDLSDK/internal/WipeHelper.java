/*
 * Resets local SDK state in two steps: it runs the database's onUpgrade with versions zero and
 * zero, then cleans the strategy from DiaxIdentComponent's provider.
 */
package com.bosch.CDLSDK.internal;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.dongle.content.DiaxIdentComponent;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;

public final class WipeHelper {


    public static void wipe() {
        Database db= SDK.getComponent(UtilsComponent.class).db();
        db.onUpgrade(db.database,0,0);
        SDK.getComponent(DiaxIdentComponent.class).provide().getStrategy().clean();

    }
}
