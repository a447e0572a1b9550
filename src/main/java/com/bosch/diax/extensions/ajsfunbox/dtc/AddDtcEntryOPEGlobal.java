/*
 * Builds one trouble-code entry from a five-argument script call (trouble code, condition byte,
 * two status texts, failure-type byte) and appends it as a Dtc to the list kept under "dtcList" in
 * the variant context. Each execute call first tries to open one global DTC template database,
 * chosen from the ECU's brand entries, and stores its global data in one of two fields. The lookup
 * helpers read whichever field is set, and trouble codes fall back to the ECU container. Condition
 * and failure-type bytes are turned into text ids through the template's dynamic conditions. The
 * template database is closed in a finally block once the entry is built.
 */
package com.bosch.diax.extensions.ajsfunbox.dtc;

import com.bosch.diax.darth.Darth;
import com.bosch.diax.darth.DarthModelVersionException;
import com.bosch.diax.darth.DarthUtil;
import com.bosch.diax.darth.ecu.DarthGlobalDataImpl;
import com.bosch.diax.darth.model.ecu.dtc.DDODynamicDTCCondition;
import com.bosch.diax.darth.model.ecu.dtc.DDOTroubleCode;
import com.bosch.diax.darth.model.ecu.dtc.GlobalDTCDataType;
import com.bosch.diax.darth.model.ecu.info.DDOBrandInfoEntry;
import com.bosch.diax.database.DiaxSqliteDatabaseException;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.DivaaVariant;
import com.bosch.diax.divaa.api.Dtc;
import com.bosch.diax.divaa.api.DtcStatus;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.impl.TextHelper;
import com.bosch.diax.divaa.impl.dtctemplates.DtcJ2012Converter;
import com.bosch.diax.extensions.ajsfunbox.BaseFunBoxFunctionWithVariant;
import com.bosch.diax.filestore.FileStore;
import com.bosch.diax.filestore.FileStoreEntry;
import com.bosch.diax.filestore.FileStoreResource;
import com.bosch.diax.flux.term.TermValue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/* Operand1 : TroubleCode
 * Operand2 : DTCType
 * Operand3, Operand4 : Status
 * Operand5 : Failure Type Code
 */
public class AddDtcEntryOPEGlobal extends BaseFunBoxFunctionWithVariant {

    private static final Logger logger = LoggerFactory.getLogger(AddDtcEntryOPEGlobal.class);

    /**
     * Global data of the template opened when a brand entry matches; lookupConditionId queries
     * this field first, while findTroubleCode queries it only when the other field is null.
     */
    private DarthGlobalDataImpl volvoGlobalData = null;
    /**
     * Global data of the template opened when no brand entry matches; only that branch of
     * loadGlobalTemplates sets it.
     */
    private DarthGlobalDataImpl opelGlobalData = null;
    /** The template database opened by this call; execute closes it when the call ends. */
    private Darth templateDarth = null;

    /**
     * Supplies the file store that holds the template files.
     */
    private Application application;

    public AddDtcEntryOPEGlobal(DivaaVariant divaaVariant, Application application) {
        super(divaaVariant);
        this.application = application;
    }

    @Override
    @SneakyThrows
    public final TermValue execute(List<TermValue> args) {
        // A null list fails at once, but a non-null list of the wrong size is accepted and adds
        // nothing, because addDtcEntry only acts on exactly five arguments.
        if (args == null) {
            throw new FunctionException("No Parameter availale for AddDtcEntry");
        }

        Context context = getVariant().getContext();
        final String DTCLIST = "dtcList";
        Object dtcListValue = context.variables.get(DTCLIST);
        // An absent variable starts an empty list, which is written back at the end, so the first
        // call creates the context entry and later calls append to the same list.
        List<Dtc> dtcList = (List<Dtc>) (dtcListValue != null ? dtcListValue : new ArrayList<Dtc>());

        // Templates are loaded on every call, as each call gets a new function instance, and their
        // database is closed once the call has finished.
        loadGlobalTemplates(getVariant());
        try {
            addDtcEntry(args, dtcList);
        } finally {
            // templateDarth stays null when the template could not be opened, because
            // loadGlobalTemplates logs those failures instead of throwing. The helpers then find
            // no condition ids and take trouble codes from the ECU container.
            if (templateDarth != null) {
                templateDarth.close();
            }
        }

        // Needed when the list was freshly created above; for an existing list this stores the
        // same object again.
        getVariant().getContext().variables.put(DTCLIST, dtcList);
        return new TermValue("");
    }

    /**
     * Adds the entry of a call with five arguments to the DTC list; other calls add nothing.
     */
    private void addDtcEntry(List<TermValue> args, List<Dtc> dtcList) throws Exception {
        if(args.size()==5) {

            boolean isObd = false;

            String firstParam = args.get(0).asString();
            // det saknas att kolla DTC_StandardOBD/DTC_Standard
            String obd = null;
            // A first argument with an underscore, such as "1234_5", takes the OBD form: the part
            // before the first underscore is converted and "_" plus the second part is appended
            // afterwards, so parts after a second underscore are dropped. A non-numeric part
            // throws NumberFormatException out of execute, after the template is closed.
            String[] split = firstParam.split("_");
            if (split.length>1) {
                isObd = true;
                obd = split[0];
            }

            // The DTC type becomes at least two upper-case hex digits, with any fraction cut off;
            // for example 10 gives "0A" and 300 gives "12C". This string is the key into the
            // template's dynamic conditions.
            String conditionCode = String.format("%02X", args.get(1).toBigDecimal().toBigInteger());
            Integer conditionId = lookupConditionId(conditionCode);

            TextValueImpl conditionTextValue;
            // A found condition becomes the text reference "@" plus its id; otherwise the hex
            // string itself is passed as the text, for example "0A".
            if (conditionId != null) {
                conditionTextValue = TextHelper.createTextValue(null, getVariant().getImpl().getEcuContainer(), "@"+conditionId);
            } else {
                conditionTextValue = TextHelper.createTextValue(null, getVariant().getImpl().getEcuContainer(), conditionCode);
            }

            DtcStatus status = new DtcStatus(conditionTextValue,
                    TextHelper.createTextValue(null,  getVariant().getImpl().getEcuContainer(),  args.get(2).asString()),
                    TextHelper.createTextValue(null, getVariant().getImpl().getEcuContainer(), args.get(3).asString()) );
            // Stays true unless both trouble-code lookups below fail.
            Boolean presentDTC = true;

            // For "1234_5" the key is the converted 1234 followed by "_5"; for plain "1234" it is
            // just the converted 1234.
            String troubleCode = DtcJ2012Converter.toObdCode(isObd ? Integer.parseInt(obd) : Integer.parseInt(firstParam));
            if (isObd)
                troubleCode = troubleCode + "_" + split[1];

            TextValueImpl dtcCode = null;
            TextValueImpl dtcDescription = null;
            DDOTroubleCode ddoTroubleCode = findTroubleCode(getVariant(), troubleCode );

            // On a hit, the major and minor ids become text references carrying the high and low
            // numbers, and the record's subtype replaces the trouble code stored in the Dtc.
            if (ddoTroubleCode != null) {
                dtcCode = TextHelper.createTextValueWithNumber(null, getVariant().getImpl().getEcuContainer(), "@" + ddoTroubleCode.major, ddoTroubleCode.high);
                dtcDescription = TextHelper.createTextValueWithNumber(null, getVariant().getImpl().getEcuContainer(), "@" + ddoTroubleCode.minor, ddoTroubleCode.low);
                troubleCode = ddoTroubleCode.subtype;
            } else {
                // Second lookup uses only the converted prefix before the underscore; without an
                // underscore obd is null, so this repeats the search with a null code.
                ddoTroubleCode = findTroubleCode(getVariant(), obd == null ? null : DtcJ2012Converter.toObdCode(Integer.parseInt(obd)));
                if (ddoTroubleCode != null) {
                    dtcCode = TextHelper.createTextValueWithNumber(null, getVariant().getImpl().getEcuContainer(), "@" + ddoTroubleCode.major, ddoTroubleCode.high);
                    dtcDescription = TextHelper.createTextValueWithNumber(null, getVariant().getImpl().getEcuContainer(), "@" + ddoTroubleCode.minor, ddoTroubleCode.low);
                    troubleCode = ddoTroubleCode.subtype;
                } else {
                    // With no match in either lookup, the code text is a fixed reference, the
                    // description stays null unless a failure type follows, and the entry is
                    // marked not present.
                    dtcCode = TextHelper.createTextValue(null, getVariant().getImpl().getEcuContainer(), "@10207");
                    presentDTC = false;
                }
            }

            //FailTyp
            TermValue failTypValue = args.get(4);
            // An empty fifth argument keeps the description from the trouble-code lookup. A
            // non-empty one always replaces it, either with the condition text for its hex byte or
            // with a fixed text paired with the byte, so 31 gives "; (1F)".
            if(failTypValue != null && ( ! "".equals(failTypValue.asString()))) {
                String failTypeByte = String.format("%02X", failTypValue.toBigDecimal().toBigInteger());
                Integer failTypeDescriptionId = lookupConditionId(failTypeByte);
                if (failTypeDescriptionId != null) {
                    dtcDescription = TextHelper.createTextValue(null,getVariant().getImpl().getEcuContainer(),"@"+failTypeDescriptionId);
                } else {
                    dtcDescription = TextHelper.createTextValuePair(null,getVariant().getImpl().getEcuContainer(),"@16630","; ("+failTypeByte+")");
                }
            }
            // firstParam keeps the unconverted first argument, such as "1234_5", next to the
            // resolved code.
            dtcList.add(new Dtc(troubleCode, dtcCode, dtcDescription, status, firstParam, presentDTC) );
        }
    }

    /**
     * Scans the ECU's brand entries case-insensitively for one brand string and opens the matching
     * template file under the "dtc_global" store entry, or the other template when none matches. A
     * missing file, a data model version error or a database open error is only logged, which
     * leaves both data fields and templateDarth unset. Other unchecked exceptions propagate.
     */
    private void loadGlobalTemplates(DivaaVariant variant) {
        FileStore store = application.getStore();
        boolean isVolvo = false;
        Iterator iterator = variant.getImpl().getEcuContainer().getEcuInfo().brandInfos.iterator();
        while (iterator.hasNext()) {
            if ("volvo".equalsIgnoreCase(((DDOBrandInfoEntry) iterator.next()).brand)) {
                isVolvo = true;
                break;
            }
        }
        FileStoreEntry dtcGlobal = store.getEntry("dtc_global");
        if (isVolvo) {
            // Load volvo global template
            try {
                FileStoreResource file;
                file = dtcGlobal.child("volvo_dtc_template.dat").open();
                Darth darth;
                // The resource is closed once opening the database has finished, whether or not it
                // throws.
                try {
                    darth = DarthUtil.open(file.getFile());
                } finally {
                    file.close();
                }

                // A database without global data gets one built on its own connection handler, so
                // the lookups have an object to query once opening has succeeded.
                if (darth.globalData == null) {
                    darth.globalData = new DarthGlobalDataImpl(darth.connectionHandler);
                }

                volvoGlobalData = darth.globalData;
                templateDarth = darth;

            } catch (IOException e) {
                logger.error("OpelGlobalDtc template - Global DTC data base (dtc_global/volvo_dtc_template.dat) not found");
            } catch (DarthModelVersionException e) {
                logger.error("OpelGlobalDtc template - Error in darth data version");
            } catch (DiaxSqliteDatabaseException e) {
                logger.error("OpelGlobalDtc template - Could not open global DTC data base (dtc_global/volvo_dtc_template.dat)");
            }

        } else {
            // Load ope global template
            try {
                FileStoreResource file;
                file = dtcGlobal.child("ope_dtc_template.dat").open();
                Darth darth;
                // The resource is closed after opening here as well, whether or not opening
                // throws.
                try {
                    darth = DarthUtil.open(file.getFile());
                } finally {
                    file.close();
                }
                if (darth.globalData == null) {
                    darth.globalData = new DarthGlobalDataImpl(darth.connectionHandler);
                }
                opelGlobalData = darth.globalData;
                templateDarth = darth;
            } catch (IOException e) {
                logger.error("OpelGlobalDtc template - Global DTC data base (dtc_global/ope_dtc_template.dat) not found");
            } catch (DarthModelVersionException e) {
                logger.error("OpelGlobalDtc template - Error in darth data version");
            } catch (DiaxSqliteDatabaseException e) {
                logger.error("OpelGlobalDtc template - Could not open global DTC data base (dtc_global/ope_dtc_template.dat)");
            }
        }
    }

    /**
     * Turns the hex code into the threshold of the matching dynamic condition, converted with
     * Integer.valueOf. Returns null when no template data is loaded or no condition matches the
     * code.
     */
    private Integer lookupConditionId(String conditionCode) {
        DDODynamicDTCCondition ddoDynamicDTCCondition = null;
        if (volvoGlobalData != null) {
            ddoDynamicDTCCondition = volvoGlobalData.getDynamicCondition(conditionCode, GlobalDTCDataType.VOLVO);
        } else if (opelGlobalData != null) {
            ddoDynamicDTCCondition = opelGlobalData.getDynamicCondition(conditionCode, GlobalDTCDataType.OPEL);
        }
        return ddoDynamicDTCCondition != null ? Integer.valueOf(ddoDynamicDTCCondition.threshold) : null;
    }

    /**
     * Queries the loaded template for the code and falls back to the ECU container's entry for
     * this variant's name when the template has no record or none is loaded. The fallback also
     * runs for the null code that addDtcEntry passes on its second lookup for codes without an
     * underscore.
     */
    private DDOTroubleCode findTroubleCode(DivaaVariant variant, String troubleCode) {
        DDOTroubleCode ddoTroubleCode = null;
        boolean isOpel = opelGlobalData != null;
        if (isOpel) {
            ddoTroubleCode = opelGlobalData.getTroubleCode(troubleCode, GlobalDTCDataType.OPEL);
        } else if (volvoGlobalData != null) {
            ddoTroubleCode =  volvoGlobalData.getTroubleCode(troubleCode, GlobalDTCDataType.VOLVO);
        }
        return ddoTroubleCode != null ? ddoTroubleCode : variant.getImpl().getEcuContainer().getTroubleCode(variant.getName(), troubleCode);
    }
}
