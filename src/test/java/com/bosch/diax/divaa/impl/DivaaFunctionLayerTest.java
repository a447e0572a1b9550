/*
 * Builds a DivaaVariantImpl over a proxy EcuContainer and a ZengineDummyImpl, with identification
 * results whose state each test chooses. The container answers only the calls named in its switch.
 * Its getStartEventData counts every lookup for a name other than FN in preSequenceRuns and
 * returns null for it, so every pre sequence run fails. One test checks isValid for two
 * identification states. The other starts a diagnostic function twice and checks that the pre
 * sequence is looked up again on the second start.
 */
package com.bosch.diax.divaa.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.ecu.functions.DDOPrePostService;
import com.bosch.diax.darth.model.ecu.functions.DDOSystemFunction;
import com.bosch.diax.darth.model.sequence.DDOStartEventData;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.EcuIdentState;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.impl.dtctemplates.IdentResults;
import com.bosch.diax.divaa.zengine.impl.ZengineDummyImpl;
import com.bosch.diax.extensions.DiaxDefaultExtensionBundle;
import com.bosch.diax.spi.ExtensionManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/**
 * A variant built on an ECU container stand-in: its validity after identification, and the pre
 * sequence that a diagnostic function of it runs when it is started.
 */
public class DivaaFunctionLayerTest {

    /** how often the flux engine asked for the start event of the pre sequence "PRE" */
    private final AtomicInteger preSequenceRuns = new AtomicInteger();

    /**
     * Every boolean method of this Application proxy answers false, and every other method answers
     * null.
     */
    private final Application application = (Application) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] {Application.class}, (proxy, method, args) ->
                    method.getReturnType() == boolean.class ? Boolean.FALSE : null);

    private DivaaVariantImpl variant(final EcuIdentState.IdentStateOption identState) {
        // function "FN" has the pre sequence "PRE"; the engine finds no start event for it, so every run fails
        final EcuContainer container = (EcuContainer) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {EcuContainer.class}, (proxy, method, args) -> {
                    // args[1] carries the name being looked up. Function names come back as an
                    // empty list, and every pre/post service lookup returns one named PRE.
                    switch (method.getName()) {
                        case "getVariantData":
                            final DDOSystemFunction functions = new DDOSystemFunction();
                            functions.functionNames = new ArrayList<>();
                            return functions;
                        case "getPrePostService":
                            final DDOPrePostService prePost = new DDOPrePostService();
                            prePost.shortName = "PRE";
                            return prePost;
                        case "getStartEventData":
                            if ("FN".equals(args[1])) {
                                return new DDOStartEventData();
                            }
                            // Each lookup for a name other than FN counts as one run of the pre
                            // sequence. The counter starts at 0 in each test because JUnit creates
                            // a new instance for every test method.
                            preSequenceRuns.incrementAndGet();
                            return null;
                        default:
                            return null;
                    }
                });
        final ExtensionManager extensions = new ExtensionManager();
        extensions.registerBundle(new DiaxDefaultExtensionBundle());
        // Only the identification state is set on the results; both constructor arguments are
        // null.
        final IdentResults identResults = new IdentResults(null, null);
        identResults.identStateOption = identState;
        // The variant is taken from the dummy engine's ECU for this container, with the default
        // extension bundle registered.
        return new DivaaVariantImpl(application, new ZengineDummyImpl(container).getEcu().getVariant(), identResults,
                null, extensions);
    }

    @Test
    public void aVariantIdentifiedUnderItsOwnNameIsValidAndASubstituteIsNot() {
        assertTrue(variant(EcuIdentState.IdentStateOption.IDENTIFIED).isValid());
        // A variant identified as IDENTIFIED_SUBSTITUDE must report invalid.
        assertFalse(variant(EcuIdentState.IdentStateOption.IDENTIFIED_SUBSTITUDE).isValid());
    }

    @Test
    public void aStartRetriedAfterThePreSequenceFailedRunsThePreSequenceAgain() throws Exception {
        final DivaaVariantImpl variant = variant(EcuIdentState.IdentStateOption.IDENTIFIED);
        // onPreServiceFailed is overridden with an empty body; the failure is checked through the
        // FunctionException that start throws.
        final AbstractDiagnosticFunction function = new AbstractDiagnosticFunction("FN", application, variant,
                variant.ecuContainer, variant.extensionManager, null) {
            @Override
            public void onPreServiceFailed() {
            }
        };
        // The counter must be 1 after attempt 1 and 2 after attempt 2, so the retried start runs
        // the pre sequence again instead of reusing the first failed result.
        for (int attempt = 1; attempt <= 2; attempt++) {
            try {
                function.start();
                fail("start " + attempt + " succeeded though the pre sequence failed");
            } catch (FunctionException e) {
                assertEquals(attempt, preSequenceRuns.get());
            }
        }
    }
}
