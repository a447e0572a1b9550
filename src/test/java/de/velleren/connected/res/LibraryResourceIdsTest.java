/*
 * Checks that fixed numeric resource ids still equal the generated R fields and, under
 * Robolectric, resolve to the app's string and drawable.
 */
package de.velleren.connected.res;

import de.velleren.connected.R;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The library R classes of the first commit keep their ids: the resources they name are there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LibraryResourceIdsTest {

    @Test
    public void libraryIdsNameTheAppsResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(R.string.app_name, 0x7f07065d);
        // The literal id, not the R field, is looked up, so the string must be reachable by that
        // number alone.
        assertEquals("Connected", context.getString(0x7f07065d));
        assertEquals(R.color.dtc_error_high, 0x7f0c0061);
        assertEquals(R.drawable.connected32x32, 0x7f0200d0);
        // No assertion: the test fails here only if the lookup throws.
        context.getDrawable(0x7f0200d0);
    }
}
