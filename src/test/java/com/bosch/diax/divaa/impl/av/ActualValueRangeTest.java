package com.bosch.diax.divaa.impl.av;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.ecu.av.DDOActualValue;
import com.bosch.diax.darth.model.ecu.av.DDOActualValueSwitch;
import com.bosch.diax.darth.model.ecu.av.DDOSessionContextActualValue;
import com.bosch.diax.divaa.api.ActualValue;
import com.bosch.diax.divaa.zengine.api.Variant;
import com.bosch.diax.divaa.zengine.impl.ZengineDummyImpl;

import java.lang.reflect.Proxy;

import org.junit.Test;

/**
 * The range an actual value gives its callers (the controller's rangemin/rangemax) is the one of
 * its data: the minimum bound as minimum, the maximum bound as maximum. A session-context value,
 * a switch read from the session, has no unit.
 */
public class ActualValueRangeTest {

    private final Variant variant = new ZengineDummyImpl((EcuContainer) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class[] {EcuContainer.class}, (proxy, method, args) -> null))
            .getEcu().getVariant();

    /** the data with the range 0 to 8000 */
    private static <T extends DDOActualValue> T ranged(final T data) {
        data.minValue = 0.0;
        data.maxValue = 8000.0;
        return data;
    }

    private static void assertRange(final ActualValue value) {
        assertEquals(0.0, value.getMinimum(), 0.0);
        assertEquals(8000.0, value.getMaximum(), 0.0);
    }

    @Test
    public void aSessionContextValueKeepsTheRangeOfItsData() {
        final DDOSessionContextActualValue data = ranged(new DDOSessionContextActualValue());
        data.identifier = "ENGINE_SPEED";
        assertRange(new SessionContextActualValueImpl(variant, data, null));
    }

    @Test
    public void aSessionContextValueGivesNoUnitFromItsSessionName() {
        final DDOSessionContextActualValue data = new DDOSessionContextActualValue();
        data.identifier = "ACTIVE_SESSION";
        data.sessionName = "EXTENDED_SESSION";
        assertNull(new SessionContextActualValueImpl(variant, data, null).getUnit());
    }

    @Test
    public void aSwitchValueKeepsTheRangeOfItsData() {
        assertRange(new ActualValueSwitchImpl(variant, ranged(new DDOActualValueSwitch()), null, null, null, null));
    }
}
