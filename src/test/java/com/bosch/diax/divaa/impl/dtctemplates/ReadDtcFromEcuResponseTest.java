/*
 * Builds a ReadDTC service, its read-DTC template and one known trouble code for each test. These
 * are served from a proxy EcuContainer to a DivaaVariantImpl on a ZengineDummyImpl, and all DTCs
 * are read through the variant's ReadDtcDiagnosticFunction. The ECU's answer is the parameter list
 * the test passes in, set as the service's demo response; the positive response lays out a static
 * loop of DTC and TYPE fields after the SID. Callers choose the template, the known code's lookup
 * key and any attributes that replace the defaults.
 */
package com.bosch.diax.divaa.impl.dtctemplates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.ecu.dtc.DDODtcTemplate;
import com.bosch.diax.darth.model.ecu.dtc.DDOReadDTC;
import com.bosch.diax.darth.model.ecu.dtc.DDOTroubleCode;
import com.bosch.diax.darth.model.ecu.functions.DDOSystemFunction;
import com.bosch.diax.darth.model.ecu.service.DDOComParam;
import com.bosch.diax.darth.model.ecu.service.DDOComParamStructure;
import com.bosch.diax.darth.model.ecu.service.DDODemoResponse;
import com.bosch.diax.darth.model.ecu.service.DDOIntegerParam;
import com.bosch.diax.darth.model.ecu.service.DDOLoopStaticLength;
import com.bosch.diax.darth.model.ecu.service.DDOMux;
import com.bosch.diax.darth.model.ecu.service.DDONegativeResponse;
import com.bosch.diax.darth.model.ecu.service.DDOPositiveResponse;
import com.bosch.diax.darth.model.ecu.service.DDORequest;
import com.bosch.diax.darth.model.ecu.service.DDOService;
import com.bosch.diax.darth.model.ecu.service.DDOServiceCall;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.Dtc;
import com.bosch.diax.divaa.api.df.ReadDtcDiagnosticFunction;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.divaa.zengine.api.NegativeResponseException;
import com.bosch.diax.divaa.zengine.impl.ZengineDummyImpl;
import com.bosch.diax.extensions.DiaxDefaultExtensionBundle;
import com.bosch.diax.spi.ExtensionManager;

import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * DTCs are read from an ECU response through divaa: the read-DTC function runs the variant's read
 * service, the response bytes are decoded by the service's response structure and the DTC
 * template (gen_3byte_dtc_without_status unless a case names another) turns each loop entry into
 * a DTC, known ones through the container's trouble codes.
 */
public class ReadDtcFromEcuResponseTest {

    /**
     * Builds an integer parameter at bytePosition, with its bit width put into the minimum field.
     * A null value leaves bigIntegerValue null, as used for fields read from the answer.
     */
    private static DDOIntegerParam integer(final String name, final int bytePosition, final int bits,
                                           final Integer value) {
        final DDOIntegerParam param = new DDOIntegerParam();
        param.name = name;
        param.bytePosition = bytePosition;
        param.minimum = bits;
        param.bigIntegerValue = value == null ? null : BigInteger.valueOf(value);
        return param;
    }

    /**
     * Every structure starts named RESPONSE at byte 0 with a mutable copy of the given parameters.
     * Callers change the name or position afterwards where needed, as for the DTCS loop and the
     * mux selector.
     */
    private static <T extends DDOComParamStructure> T structure(final T structure, final DDOComParam... params) {
        structure.name = "RESPONSE";
        structure.bytePosition = 0;
        structure.parameters = new ArrayList<>(Arrays.asList(params));
        return structure;
    }

    /** Reads all DTCs of a variant whose ECU answers the read service with the given bytes. */
    private List<Dtc> readAllDtcs(final DDOComParam... ecuAnswer) throws Exception {
        // Defaults are the gen_3byte_dtc_without_status template, the known code key 012301 and no
        // extra attributes.
        return readAllDtcs("gen_3byte_dtc_without_status", "012301", new LinkedHashMap<>(), ecuAnswer);
    }

    /**
     * Reads all DTCs through the given template, with the given template attributes added, where
     * knownCode is the lookup key of the one known trouble code.
     */
    private List<Dtc> readAllDtcs(final String templateName, final String knownCode,
                                  final Map<String, String> attributes, final DDOComParam... ecuAnswer)
            throws Exception {
        final DDOService service = new DDOService();
        service.name = "ReadDTC";
        // The request is the single byte 0x18. The positive response below starts with 0x58, and
        // the negative one with 0x7F followed by 0x18.
        service.request = structure(new DDORequest(), integer("SID", 0, 8, 0x18));
        // The demo response carries the answer the test passes in, and it is decoded by the
        // positive or negative response structure.
        service.demoResponse = structure(new DDODemoResponse(), ecuAnswer);
        // The NRC field at byte 2 has no fixed value, and its comment field names NRC_TABLE.
        final DDOIntegerParam nrc = integer("NRC", 2, 8, null);
        nrc.comment = "NRC_TABLE";
        service.negativeResponse = structure(new DDONegativeResponse(), integer("SID", 0, 8, 0x7F),
                integer("REQ_SID", 1, 8, 0x18), nrc);
        // Each loop entry has a 16-bit DTC at offset 0 and an 8-bit TYPE at offset 2. Starting at
        // byte 1 with length 2 and count 3, the loop is expected by the tests to cover two
        // three-byte entries: bytes 1 to 3 and bytes 4 to 6.
        final DDOLoopStaticLength loop = structure(new DDOLoopStaticLength(),
                integer("DTC", 0, 16, null), integer("TYPE", 2, 8, null));
        loop.name = "DTCS";
        loop.bytePosition = 1;
        loop.length = 2;
        loop.count = 3;
        service.positiveResponse = structure(new DDOPositiveResponse(), integer("SID", 0, 8, 0x58), loop);

        final DDOReadDTC readDtc = new DDOReadDTC();
        // The read service is referred to by short name only; the container's findService resolves
        // that name to the service built above.
        readDtc.readService = new DDOServiceCall();
        readDtc.readService.shortName = "ReadDTC";
        readDtc.readService.properties = new LinkedHashMap<>();
        readDtc.template = new DDODtcTemplate();
        readDtc.template.name = templateName;
        readDtc.template.attributes = new LinkedHashMap<>();
        // The default attributes name the DTCS loop and its DTC and TYPE fields for the template.
        readDtc.template.attributes.put("DTA_SER_LOOPNAME", "DTCS");
        readDtc.template.attributes.put("DTA_SER_DTC_BYTE_NAME", "DTC");
        readDtc.template.attributes.put("DTA_SER_DTC_BYTE_TYPE_NAME", "TYPE");
        readDtc.template.attributes.put("DTA_COMP_DTC_COMPARISON", "HEX");
        readDtc.template.attributes.put("DTA_BOOL_FREEZEFRAME", "FALSE");
        readDtc.template.attributes.put("DTA_BOOL_DISPLAY_UNKNOWN_DTC", "TRUE");
        readDtc.template.attributes.put("DTA_COMP_UNKNOWN_DTC_DISPLAY", "HEX");
        // putAll runs after the defaults, so a caller's key replaces the default value: in the
        // next-frame test, DTA_BOOL_DISPLAY_UNKNOWN_DTC becomes FALSE instead of TRUE.
        readDtc.template.attributes.putAll(attributes);

        // only knownCode (0123/01, P0123-01) is a known trouble code
        final DDOTroubleCode known = new DDOTroubleCode();
        known.code = knownCode;
        // The tests expect this subtype as the DTC's error code, and major 100 and minor 200 as
        // the short names @100 and @200 of the fault path and fault type.
        known.subtype = "P0123-01";
        known.major = 100;
        known.minor = 200;

        final EcuContainer container = (EcuContainer) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {EcuContainer.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getVariantData":
                            final DDOSystemFunction functions = new DDOSystemFunction();
                            // The variant data lists the single function name DTC.
                            functions.functionNames = new ArrayList<>(Arrays.asList("DTC"));
                            return functions;
                        case "getReadDtc":
                            return readDtc;
                        case "findService":
                            // args[1] is the service name asked for, and only ReadDTC is found, in
                            // any letter case.
                            return "ReadDTC".equalsIgnoreCase((String) args[1]) ? service : null;
                        case "getTroubleCode":
                            // A trouble code is found only when the lookup key equals knownCode
                            // exactly, which is what separates known DTCs from unknown ones in
                            // these tests.
                            return known.code.equals(args[1]) ? known : null;
                        case "getServiceNames":
                        case "getVariantNames":
                        case "getFunctionGroup":
                            // The methods that return lists get empty lists; all other methods get
                            // null.
                            return new ArrayList<String>();
                        default:
                            return null;
                    }
                });
        final Application application = (Application) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {Application.class}, (proxy, method, args) ->
                        method.getReturnType() == boolean.class ? Boolean.FALSE : null);
        final ExtensionManager extensions = new ExtensionManager();
        extensions.registerBundle(new DiaxDefaultExtensionBundle());
        final ZengineDummyImpl zengine = new ZengineDummyImpl(container);
        // The variant has no identification results; it is built over the dummy engine's variant
        // with the default extension bundle.
        final DivaaVariantImpl variant = new DivaaVariantImpl(application, zengine.getEcu().getVariant(), null, null,
                extensions);

        // The function's result is cast to a list of Dtc for the assertions.
        return (List<Dtc>) variant.getFunction(ReadDtcDiagnosticFunction.class).readAllDtcs();
    }

    @Test
    public void dtcsOfTheResponseAreDecodedAndLookedUp() throws Exception {
        // The ECU answers 58 01 23 01 04 20 02: two DTC entries of three bytes, 0123/01 and 0420/02.
        final List<Dtc> dtcs = readAllDtcs(integer("SID", 0, 8, 0x58),
                integer("B1", 1, 16, 0x0123), integer("B3", 3, 8, 0x01),
                integer("B4", 4, 16, 0x0420), integer("B6", 6, 8, 0x02));

        // Entry 1 (DTC 0x0123, type 0x01) gives the key 012301, which is the known code, so it
        // takes the subtype P0123-01 and the fault names @100 and @200. Entry 2 (0x0420 with 0x02)
        // gives 042002, which is unknown and is shown in HEX as that key.
        assertEquals(2, dtcs.size());
        assertEquals("P0123-01", dtcs.get(0).errorCode);
        assertTrue(dtcs.get(0).known);
        assertEquals("@100", dtcs.get(0).faultPath.getShortName());
        assertEquals("@200", dtcs.get(0).faultType.getShortName());
        assertEquals("042002", dtcs.get(1).errorCode);
        assertFalse(dtcs.get(1).known);
    }

    @Test
    public void aNextFrameByteTemplateLeavesOutUnknownDtcsWhenTheyAreNotToBeDisplayed() throws Exception {
        // 58 01 23 00 04 20 00 to hon_dtc_with_next_frame_byte, which looks codes up by their
        // first two bytes (only 0123 is known); the first entry's third byte, 00, is taken as the
        // next-frame byte, so no further frame is requested and no sporadic service is set.
        final Map<String, String> attributes = new LinkedHashMap<>();
        // These replace or add to the defaults: unknown codes are hidden, the static read uses
        // ReadDTC itself, the sporadic service name is empty, the TYPE field serves as the
        // next-frame byte, and FRAME names the frame-number parameter.
        attributes.put("DTA_BOOL_DISPLAY_UNKNOWN_DTC", "FALSE");
        attributes.put("DTA_REQ_SERVICE_STATIC_DTC", "ReadDTC");
        attributes.put("DTA_REQ_SERVICE_SPORADIC_DTC", "");
        attributes.put("DTA_SER_DTC_NEXT_FRAME", "TYPE");
        attributes.put("DTA_PAR_DTC_FRAME_NO", "FRAME");
        final List<Dtc> dtcs = readAllDtcs("hon_dtc_with_next_frame_byte", "0123", attributes,
                integer("SID", 0, 8, 0x58), integer("B1", 1, 16, 0x0123), integer("B3", 3, 8, 0x00),
                integer("B4", 4, 16, 0x0420), integer("B6", 6, 8, 0x00));

        // Entry 1, 0123, matches the known key and is kept; entry 2, 0420, is unknown and hidden,
        // which leaves one DTC.
        assertEquals(1, dtcs.size());
        assertEquals("P0123-01", dtcs.get(0).errorCode);
    }

    @Test
    public void anAnswerLaidOutByAMuxDefaultCaseKeepsItsBytePositions() throws Exception {
        // 58 01 23 01 04 20 02 again, the DTC bytes now from the mux's default case at byte 1.
        final DDOMux mux = structure(new DDOMux());
        // The selector structure sits at byte 1, so its relative positions 0, 2, 3 and 5 land on
        // absolute bytes 1, 3, 4 and 6, the same bytes as in the first test.
        mux.selector = structure(new DDOComParamStructure(), integer("B1", 0, 16, 0x0123), integer("B3", 2, 8, 0x01),
                integer("B4", 3, 16, 0x0420), integer("B6", 5, 8, 0x02));
        mux.selector.bytePosition = 1;
        // The mux carries no parameters of its own, and the answer is SID 0x58 followed by it.
        final List<Dtc> dtcs = readAllDtcs(integer("SID", 0, 8, 0x58), mux);

        // The same two DTCs as in the first test must come out, which holds only if the selector's
        // offset is added to its parameters' positions.
        assertEquals(2, dtcs.size());
        assertEquals("P0123-01", dtcs.get(0).errorCode);
        assertEquals("042002", dtcs.get(1).errorCode);
    }

    @Test
    public void aNegativeResponseOfTheEcuFailsTheReadWithItsCode() throws Exception {
        // 7F 18 22: the ECU refuses the read (conditions not correct)
        try {
            // This answer starts with 0x7F, the negative response's SID, instead of the positive
            // 0x58, and its byte 2 sits where the negative structure has NRC.
            readAllDtcs(integer("SID", 0, 8, 0x7F), integer("REQ", 1, 8, 0x18), integer("NRC", 2, 8, 0x22));
            fail("a negative response gave DTCs");
        } catch (FunctionException e) {
            // The FunctionException wraps a NegativeResponseException, whose first entry must
            // carry the code 0x22 from byte 2.
            final NegativeResponseException cause = (NegativeResponseException) e.getCause();
            assertEquals(Integer.valueOf(0x22), cause.negativeResponseInfoList.get(0).negativeResponseCode);
        }
    }
}
