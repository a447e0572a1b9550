/*
 * Evaluates sequence terms through the flux engine's term manager and checks the resulting values.
 * setUp builds one extension manager with the default bundle and gives it to both the variant and
 * the engine, so they share one function store. The ECU container and application are dynamic
 * proxies. Each test builds its terms, with funBox for function calls, and evaluates them with a
 * fresh empty map. The tests cover nested calls, a wrong argument count, list items, integer
 * truncation, freeze-frame entries and a random number.
 */
package com.bosch.diax.flux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.ecu.functions.DDOSystemFunction;
import com.bosch.diax.darth.model.sequence.term.DDOFunBoxFunctionTerm;
import com.bosch.diax.darth.model.sequence.term.DDOTerm;
import com.bosch.diax.darth.model.sequence.term.list.DDOListLiteral;
import com.bosch.diax.darth.model.sequence.term.numeric.DDOFLoatLiteral;
import com.bosch.diax.darth.model.sequence.term.numeric.DDOIntegerLiteral;
import com.bosch.diax.darth.model.sequence.term.numeric.DDOToInteger;
import com.bosch.diax.darth.model.sequence.term.string.DDOStringLiteral;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.FreezeFrameDataValue;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.divaa.impl.dtctemplates.FreezeFrameDataImpl;
import com.bosch.diax.divaa.zengine.impl.ZengineDummyImpl;
import com.bosch.diax.extensions.DiaxDefaultExtensionBundle;
import com.bosch.diax.flux.impl.FluxEngineImpl;
import com.bosch.diax.flux.term.TermValue;
import com.bosch.diax.spi.ExtensionManager;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;

/**
 * A function-box term of a sequence is evaluated by the flux engine: the engine resolves the
 * function through the extension manager's function store and runs it on the evaluated arguments.
 */
public class FunBoxTermTest {

    /**
     * Rebuilt before each test by setUp, so no test sees another's state.
     */
    private FluxEngineImpl engine;
    private DivaaVariantImpl variant;

    @Before
    public void setUp() {
        // an ECU container that only knows the variant's (empty) function list
        final EcuContainer container = (EcuContainer) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {EcuContainer.class}, (proxy, method, args) -> {
                    // Only getVariantData answers; every other container method returns null.
                    if (method.getName().equals("getVariantData")) {
                        final DDOSystemFunction functions = new DDOSystemFunction();
                        functions.functionNames = new ArrayList<>();
                        return functions;
                    }
                    return null;
                });
        // Boolean-returning methods answer FALSE so unboxing does not fail; the rest return null.
        final Application application = (Application) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {Application.class}, (proxy, method, args) ->
                        method.getReturnType() == boolean.class ? Boolean.FALSE : null);
        final ExtensionManager extensions = new ExtensionManager();
        extensions.registerBundle(new DiaxDefaultExtensionBundle());
        final ZengineDummyImpl zengine = new ZengineDummyImpl(container);
        // The variant is taken from the dummy zengine's ECU, which reads the container above.
        variant = new DivaaVariantImpl(application, zengine.getEcu().getVariant(), null, null,
                extensions);
        // Shares the application and extension manager with the variant, so function names resolve
        // the same way in both.
        engine = new FluxEngineImpl(null, null, variant, application, extensions);
    }

    /**
     * Arguments are copied into a mutable list in call order; with no arguments the list is empty.
     */
    private static DDOFunBoxFunctionTerm funBox(final String name, final DDOTerm... arguments) {
        final DDOFunBoxFunctionTerm term = new DDOFunBoxFunctionTerm();
        term.functionName = name;
        term.arguments = new ArrayList<>(Arrays.asList(arguments));
        return term;
    }

    @Test
    public void nestedFunctionBoxTermsAreEvaluatedInnerFirst() throws Exception {
        final DDOIntegerLiteral number = new DDOIntegerLiteral();
        number.value = "300";
        // hexStringToDec(decHex(300)): 300 -> "12c" -> 300
        final DDOFunBoxFunctionTerm term = funBox("ajsfunbox.common.util.hexStringToDec",
                funBox("ajsfunbox.common.util.decHex", number));

        // The inner decHex term is evaluated first, and its result is the argument of
        // hexStringToDec.
        final TermValue value = engine.getTermManager().evaluate(term, engine, new HashMap());

        // compareTo ignores scale, unlike BigDecimal.equals, so 300 and 300.0 both pass.
        assertEquals(0, new BigDecimal(300).compareTo(value.toBigDecimal()));
    }

    @Test
    public void aFunctionCalledWithTheWrongArgumentCountFails() {
        final DDOStringLiteral a = new DDOStringLiteral();
        a.value = "0F";
        try {
            // hexStringToDec gets two arguments here, the same literal twice.
            engine.getTermManager().evaluate(funBox("ajsfunbox.common.util.hexStringToDec", a, a), engine,
                    new HashMap());
            fail("two arguments were accepted");
        } catch (Exception e) {
            // The exact class is compared, so a subclass of FunctionException would fail the test.
            assertEquals(FunctionException.class, e.getClass());
        }
    }

    /**
     * The timeout makes the test fail rather than hang if evaluating the list never completes.
     */
    @Test(timeout = 30000)
    public void aListWhoseLaterItemUsesAnEarlierItemIsEvaluated() throws Exception {
        final DDOIntegerLiteral number = new DDOIntegerLiteral();
        number.value = "300";
        // [300, decHex(300)]: the second item needs the first one as its argument
        final DDOListLiteral list = new DDOListLiteral();
        // The same literal object is both the first item and the argument of the second.
        list.items = new ArrayList<>(Arrays.asList(number, funBox("ajsfunbox.common.util.decHex", number)));

        final TermValue value = engine.getTermManager().evaluate(list, engine, new HashMap());

        assertEquals(2, value.toList().size());
        // 300 = 1·256 + 2·16 + 12, giving 0x12C. The result is lower-cased, so "12C" and "12c"
        // both pass.
        assertEquals("12c", value.toList().get(1).asString().toLowerCase());
    }

    @Test
    public void toIntegerDropsTheFraction() throws Exception {
        final DDOFLoatLiteral number = new DDOFLoatLiteral();
        number.value = "2.5";
        final DDOToInteger term = new DDOToInteger();
        term.operand = number;

        final TermValue value = engine.getTermManager().evaluate(term, engine, new HashMap());

        // 2.5 becomes 2; a rounding conversion would give 3 for half-up.
        assertEquals(0, new BigDecimal(2).compareTo(value.toBigDecimal()));
    }

    @Test
    public void aFreezeFrameEntryAddedBySequenceShowsItsValue() throws Exception {
        final FreezeFrameDataImpl frame = new FreezeFrameDataImpl(null, null, new ArrayList(), null);
        // The frame is placed under "ffList" in the variant's context, so the entry must land in
        // this frame's values.
        variant.getContext().variables.put("ffList", new ArrayList<>(Arrays.asList(frame)));
        final DDOStringLiteral name = new DDOStringLiteral();
        name.value = "ENGINE_SPEED";
        final DDOStringLiteral value = new DDOStringLiteral();
        value.value = "850";
        final DDOStringLiteral unit = new DDOStringLiteral();
        unit.value = "rpm";
        engine.getTermManager().evaluate(funBox("ajsfunbox.dtc.dtcUtil.addFFEntry", name, value, unit), engine,
                new HashMap());

        // The first value of the frame, which started empty, is the entry just added.
        final FreezeFrameDataValue entry = (FreezeFrameDataValue) frame.getValues().get(0);
        assertEquals("850", entry.getValue().getShortName());
        assertEquals("rpm", entry.getUnit().getShortName());
    }

    @Test
    public void aRandomNumberBetweenEqualBoundsIsThatBound() throws Exception {
        final DDOIntegerLiteral bound = new DDOIntegerLiteral();
        bound.value = "7";
        final TermValue value = engine.getTermManager().evaluate(
                funBox("ajsfunbox.common.util.getRandomInt", bound, bound), engine, new HashMap());

        // With both bounds 7, every draw must be 7, so the check does not depend on randomness.
        assertEquals(0, new BigDecimal(7).compareTo(value.toBigDecimal()));
    }
}
