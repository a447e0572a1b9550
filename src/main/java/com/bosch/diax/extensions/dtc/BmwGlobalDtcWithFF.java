/*
 * Reads DTCs and freeze frames for the "bmw_global_dtc_with_ff" template. getTemplateDtcs walks
 * the LOOP_OF_DTC children of the read-DTC result, formats each DTC value as hex with width 6 and
 * looks it up as a trouble code, producing known or unknown Dtc entries. For known DTCs,
 * readFreezeFrames runs two services named by template variables through executeDtcRequest, which
 * fills the service's request parameters and puts the DTC's physical code into the one named
 * "DTC". The first frame holds the status and MIL values; the second is the generic freeze frame,
 * cut down to the names listed in the template's attributes.
 */
package com.bosch.diax.extensions.dtc;

import lombok.SneakyThrows;

import com.bosch.diax.darth.model.DDOWithName;
import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.ecu.dtc.DDODtcTemplate;
import com.bosch.diax.darth.model.ecu.dtc.DDOTroubleCode;
import com.bosch.diax.darth.model.ecu.service.DDOComParam;
import com.bosch.diax.darth.model.ecu.service.DDOIntegerParam;
import com.bosch.diax.divaa.api.ActualValue;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.Dtc;
import com.bosch.diax.divaa.api.FreezeFrameDataValue;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.api.df.ActualValueDiagnosticFunction;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.base.EcuAddress;
import com.bosch.diax.divaa.base.impl.ByteEcuAddress;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.divaa.impl.FreezeFrameReader;
import com.bosch.diax.divaa.impl.TextHelper;
import com.bosch.diax.divaa.impl.dtctemplates.AbstractDtcTemplate;
import com.bosch.diax.divaa.impl.dtctemplates.ConvertDtcBytesToObdHexDec;
import com.bosch.diax.divaa.impl.dtctemplates.DtcTemplateException;
import com.bosch.diax.divaa.impl.dtctemplates.FreezeFrameDataImpl;
import com.bosch.diax.divaa.impl.dtctemplates.FreezeFrameDataValueImpl;
import com.bosch.diax.divaa.zengine.api.EcuResult;
import com.bosch.diax.divaa.zengine.api.EcuResults;
import com.bosch.diax.divaa.zengine.api.Service;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BmwGlobalDtcWithFF
        extends AbstractDtcTemplate implements FreezeFrameReader {
    private final Logger logger = LoggerFactory.getLogger(getClass());

    public BmwGlobalDtcWithFF(DivaaVariantImpl variant, Application application, EcuContainer ecuContainer) {
        super(variant, application, ecuContainer);
    }

    @Override
    public final ArrayList getTemplateDtcs()
            throws DtcTemplateException {
        ArrayList readDtcs = new ArrayList();
        EcuResult ecuResult = this.readDtcResult();
      	// A missing result payload is replaced by the nil DRO, so the descendant lookup always has
      	// an object to run on.
      	DRO dro = ecuResult.data != null ? ecuResult.data : DRO.getNil();
        DRO loopDTC = dro.findDescendant("LOOP_OF_DTC");
        for (DRO nextData : loopDTC.getChildren()) {
            // Each loop child is expected to hold a DTC descendant. Its value is formatted in HEX
            // mode with width 6, and that one string is both the trouble-code lookup key and the
            // code stored in the Dtc.
            BigInteger pc = nextData.findDescendant("DTC").getBigInteger();
            String formatDtcValue = ConvertDtcBytesToObdHexDec.formatDtcValue("HEX", pc, 6);
            DDOTroubleCode troubleCode = this.getTroubleCode(formatDtcValue);
            if (troubleCode != null) {
                String subtype = troubleCode.subtype;
                // Major and minor texts are looked up by "@" plus the trouble code's text ids,
                // with high and low attached as the numbers.
                TextValueImpl majorText = TextHelper.createTextValueWithNumber(this.application,
                        this.ecuContainer, new StringBuilder("@").append(troubleCode.major).toString(),
                        troubleCode.high);
                TextValueImpl minorText = TextHelper.createTextValueWithNumber(this.application,
                        this.ecuContainer, new StringBuilder("@").append(troubleCode.minor).toString(),
                        troubleCode.low);
                // Known DTC: subtype, texts and the formatted code are stored, the status stays
                // null, and the flag is true.
                com.bosch.diax.divaa.api.Dtc dtc = new com.bosch.diax.divaa.api.Dtc(subtype, majorText, minorText, null, formatDtcValue, true);
              	logger.isDebugEnabled();
                readDtcs.add(dtc);
            } else {
                // Unknown code: only the formatted code string is kept, with flag false;
                // readFreezeFrames checks dtc.known and skips all freeze-frame requests for such
                // entries.
                formatDtcValue = ConvertDtcBytesToObdHexDec.formatDtcValue("HEX", pc, 6);
                com.bosch.diax.divaa.api.Dtc dtc = new com.bosch.diax.divaa.api.Dtc(formatDtcValue, null, null, null, false);
              	logger.isDebugEnabled();
                readDtcs.add(dtc);
            }
        }
        return readDtcs;
    }

    /**
     * With an empty result list firstResult is null and the default address is used.
     */
    private FreezeFrameDataImpl readFreezeFrame(Dtc dtc, String serviceRequest) throws FunctionException, ZengineException {
        FreezeFrameDataImpl freezeFrame = null;
        EcuResults ecuResults = this.executeDtcRequest(dtc, serviceRequest);
        EcuResult firstResult = ecuResults.results.size() == 0 ? null : ecuResults.results.get(0);
        // Values are converted from all results by toFreezeFrameValues; only the ECU address is
        // taken from the first result.
        ArrayList values = this.toFreezeFrameValues(ecuResults);
        EcuAddress address = firstResult != null && firstResult.ecuResponse != null ? firstResult.ecuResponse.ecuAddress : ByteEcuAddress.DEFAULT;
        freezeFrame = new FreezeFrameDataImpl(address, dtc, values, null);
        return freezeFrame;
    }

    @SneakyThrows
    private EcuResults executeDtcRequest(Dtc dtc, String serviceRequest) {
        EcuResults ecuResults = null;
        Service service = variant.getService(serviceRequest);
        // Every request parameter is copied from the service definition with its predefined value,
        // except the one named "DTC", which gets the DTC's physical code. Each parameter is cast
        // to DDOIntegerParam, so the request definition must contain only integer parameters.
        List<DDOComParam> params = service.getDdoService().request.parameters;
        DRO paramData = new DRO("REQUEST");
        Iterator iterator = params.iterator();

        while (iterator.hasNext()) {
            DDOComParam param = (DDOComParam) iterator.next();
            DDOWithName paramNameWith = param;
            DDOIntegerParam paramValue = (DDOIntegerParam) paramNameWith;
            if ("DTC".equals(paramNameWith.name)) {
                paramData.addChild(new DRO(paramValue.name, dtc.physicalCode));
            } else {
                paramData.addChild(new DRO(paramValue.name, paramValue.bigIntegerValue));
            }
        }

        ecuResults = service.runWithData(paramData);
        return ecuResults;
    }

    private FreezeFrameDataImpl readStatusFreezeFrame(Dtc dtc) throws FunctionException, ZengineException {
        FreezeFrameDataImpl statusFreezeFrame = null;
        String serviceRequestName = this.requireTemplateVariable("DTA_REQ_DTC_SERVICE_FOR_STATUS");
        EcuResults ecuResults = this.executeDtcRequest(dtc, serviceRequestName);
        // As in readFreezeFrame, an empty result list leaves firstResult null, and the data access
        // below then uses an empty DRO.
        EcuResult firstResult = ecuResults.results.size() == 0 ? null : ecuResults.results.get(0);
        ArrayList values = new ArrayList();
        DRO dro = firstResult != null && firstResult.data != null ? firstResult.data : DRO.getNil();
        DRO singleStatusOfDtc = dro.getChildByName("STATUS_OF_DTC");
        // A present STATUS_OF_DTC gives one entry: zero selects text @19710 and any other value
        // @10473. The raw number is kept as the value, under the placeholder name "@0".
        if (!singleStatusOfDtc.equals(DRO.NIL)) {
            TextValueImpl statusText = singleStatusOfDtc.getBigInteger().compareTo(BigInteger.ZERO) == 0 ? TextHelper.createTextValue(this.application, this.ecuContainer, "@19710") : TextHelper.createTextValue(this.application, this.ecuContainer, "@10473");
            TextValueImpl statusName = new TextValueImpl("@0", Long.valueOf(0L), "");
            FreezeFrameDataValueImpl statusValue = new FreezeFrameDataValueImpl(statusName, statusText, null, singleStatusOfDtc.getBigInteger());
            values.add(statusValue);
        }

        // Recomputed from the same first result, so the MIL lookup reads the same data as the
        // status lookup.
        dro = firstResult != null && firstResult.data != null ? firstResult.data : DRO.getNil();
        DRO mil = dro.getChildByName("FF_MIL_STATUS");
        // When FF_MIL_STATUS exists, the actual value definition with that child's name is fed all
        // results to produce name, description, unit and number, and nothing is added if no
        // definition exists. When FF_MIL_STATUS is missing, a fixed entry with texts @61130 and
        // @101 and no value is added instead.
        if (!mil.equals(DRO.NIL)) {
            ActualValueDiagnosticFunction actualValueDiagnosticFunction = this.variant.getFunction(ActualValueDiagnosticFunction.class);
            ActualValue actualValue = actualValueDiagnosticFunction.findActualValue(mil.name);
            if (actualValue != null) {
                actualValue.processResults(ecuResults);
                FreezeFrameDataValueImpl freezeFrameValue = new FreezeFrameDataValueImpl(actualValue.getName(), actualValue.getDescription(), actualValue.getUnit(), actualValue.getNumericValue());
                values.add(freezeFrameValue);
            }
        } else {
            TextValueImpl name = TextHelper.createTextValue(this.application, this.ecuContainer, "@61130");
            TextValueImpl desc = TextHelper.createTextValue(this.application, this.ecuContainer, "@101");
            FreezeFrameDataValueImpl freezeFrameValue = new FreezeFrameDataValueImpl(name, desc, null, null);
            values.add(freezeFrameValue);
        }

        EcuAddress address = firstResult != null && firstResult.ecuResponse != null ? firstResult.ecuResponse.ecuAddress : ByteEcuAddress.DEFAULT;
        statusFreezeFrame = new FreezeFrameDataImpl(address, dtc, values, null);
        return statusFreezeFrame;
    }

    @Override
    public final ArrayList readFreezeFrames(Dtc dtc) throws FunctionException, ZengineException {
        ArrayList freezeFrames = new ArrayList();
        if (dtc.known) {
            FreezeFrameDataImpl statusFreezeFrame = this.readStatusFreezeFrame(dtc);
            freezeFrames.add(statusFreezeFrame);
            String serviceName = this.requireTemplateVariable("DTA_REQ_SERVICE_DTC_FOR_FF");
            FreezeFrameDataImpl freezeFrame = this.readFreezeFrame(dtc, serviceName);
            freezeFrame = this.filterFreezeFrameData(freezeFrame, dtc);
            freezeFrames.add(freezeFrame);
        } else {
            logger.isDebugEnabled();
        }
        return freezeFrames;
    }

    /**
     * Keeps only values whose name string appears among the template's attribute values, using the
     * variant's template or the BaseVariant one, as the loader does. For example, attributes {a:
     * "RPM", b: ""} keep only values named "RPM".
     */
    private FreezeFrameDataImpl filterFreezeFrameData(FreezeFrameDataImpl input, Dtc dtc) {
        List dataValueNames = new ArrayList();
        DDODtcTemplate dtcTemplate = this.readDtc.template;
        if (dtcTemplate == null && !"BaseVariant".equals(this.variant.variantName)) {
            String baseVariantName = "BaseVariant";
            dtcTemplate = this.variant.ecuContainer.getReadDtc(baseVariantName).template;
        }

        if (dtcTemplate != null) {
            dataValueNames.addAll(dtcTemplate.attributes.values());
        }

        // Null and empty attribute values are removed first, every occurrence of them, so that
        // they can never match a value name.
        String[] unexpectedValues = new String[]{null, ""};
        dataValueNames.removeAll(Arrays.asList(unexpectedValues));
        ArrayList values = new ArrayList();
        ArrayList wantedValues = input.getValues();
        Iterator iterator = wantedValues.iterator();

        while (iterator.hasNext()) {
            FreezeFrameDataValue wantedValue = (FreezeFrameDataValue) iterator.next();
            if (dataValueNames.contains(wantedValue.getName().toString())) {
                values.add(wantedValue);
            }
        }

        // The address of the unfiltered frame is kept, so even a frame left with no values still
        // records which ECU answered.
        EcuAddress address = input.getEcuAddress();
        return new FreezeFrameDataImpl(address, dtc, values, null);
    }
}
