/*
 * Checks that the DiaxService data binder answers hasKey from the Data held by the service's
 * handler, including for a key that was already read and a key asked about twice.
 */
package com.bosch.diax.controller.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.bosch.diax.controller.impl.data.Data;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The service's data binder answers clients from the controller's Data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DiaxServiceDataAccessTest {

    @Test
    public void hasKeyReportsAStoredKeyEvenAfterItWasRead() throws Exception {
        DiaxService service = new DiaxService();
        DiaxService.ServiceHandler handler = new DiaxService.ServiceHandler(service, Looper.getMainLooper());
        handler.data = new Data(null, handler);
        // The handler goes into the service's private serviceHandler field before onBind, which
        // hands out the binder for an Intent of type DATA.
        Field field = DiaxService.class.getDeclaredField("serviceHandler");
        field.setAccessible(true);
        field.set(service, handler);
        IDataAccess access = (IDataAccess) service.onBind(new Intent().setType("DATA"));

        handler.data.setString("vin", "WVWZZZ1KZAW000001");
        handler.data.setInteger("progress", 3);
        // The vin is read once before the checks, and progress is asked about twice, so neither
        // reading nor asking may remove a key; a key that was never set gives false.
        access.getString("vin");

        assertTrue(access.hasKey("vin"));
        assertTrue(access.hasKey("progress"));
        assertTrue(access.hasKey("progress"));
        assertFalse(access.hasKey("nothing"));
    }
}
