/*
 * Picks and builds the DTC template object for a variant from the BDX read-DTC data. It reads the
 * variant's read-DTC entry and first matches its description against a few local template names.
 * It then matches the template name, lowercased and taken from the "BaseVariant" entry when the
 * variant has none, against a fixed set of names, and a match there replaces any description
 * match. An unknown template name, or no match at all, ends in FunctionException, so the caller
 * gets either a template or an exception.
 */
package com.bosch.diax.extensions.dtc;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.ecu.dtc.DDODtcTemplate;
import com.bosch.diax.darth.model.ecu.dtc.DDOReadDTC;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.divaa.impl.dtctemplates.AbstractDtcTemplate;
import com.bosch.diax.divaa.impl.spi.DtcTemplateLoader;
import com.bosch.diax.extensions.dtc.local.MercedesZe71LocalDtcTemplate;
import com.bosch.diax.extensions.dtc.local.ProtonEmsEasyuIafm10LocalDtcTemplate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no state besides its logger; each call to load works only from its arguments.
 */
public class BdxDtcTemplateLoader implements DtcTemplateLoader {
    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Override
    public final AbstractDtcTemplate load(
            Application application,
            EcuContainer ecuContainer,
            DivaaVariantImpl variant) throws FunctionException {

        // Stays null unless a description or a template name matches; the check at the end turns
        // null into an exception.
        AbstractDtcTemplate loadDtcTemplate = null;

        // A variant without a read-DTC entry skips all matching and falls straight through to the
        // "No DTC data" error.
        DDOReadDTC readDtc = variant.ecuContainer.getReadDtc(variant.variantName);
        if (readDtc != null) {
            DDODtcTemplate dtcTemplate = readDtc.template;
            // Only the template falls back to BaseVariant; the description checked below always
            // comes from the variant's own entry. A variant actually named "BaseVariant" does not
            // look itself up a second time.
            if (dtcTemplate == null && !"BaseVariant".equals(variant.variantName)) {
                // Without a "BaseVariant" entry the template stays null.
                DDOReadDTC baseVariantReadDtc = variant.ecuContainer.getReadDtc("BaseVariant");
                dtcTemplate = baseVariantReadDtc == null ? null : baseVariantReadDtc.template;
            }
            // Description matching runs before template matching so that a template name can
            // override it. For example, description "mercedes_ze_7_1_dtc" with template
            // "gen_dynamic_loop" yields GenDynamicLoop.
            String name = readDtc.description;
            if (name != null) {
                if ("mercedes_ze_7_1_dtc".equals(name)) {
                    loadDtcTemplate = new MercedesZe71LocalDtcTemplate(variant, application, ecuContainer);
                } else if ("proton_ems_easyu_iafm_1_0_dtc".equals(name)) {
                    loadDtcTemplate = new ProtonEmsEasyuIafm10LocalDtcTemplate(variant, application, ecuContainer);
                } else if ("mercedes_mr_pld_iii_dtc".equals(name)) {
                    loadDtcTemplate = new ProtonEmsEasyuIafm10LocalDtcTemplate(variant, application, ecuContainer);
                }
            }
            if (dtcTemplate != null) {
                // Lowercasing makes the comparison case-insensitive against the lowercase
                // literals, so the template must carry a name.
                String templateName = dtcTemplate.name.toLowerCase();
                if ("bmw_global_dtc_with_ff".equals(templateName)) {
                    loadDtcTemplate = new BmwGlobalDtcWithFF(variant, application, ecuContainer);
                } else if ("fia_loop_dynamic_with_symptom_and_status".equals(templateName)) {
                    loadDtcTemplate = new FiaLoopDynamicWithSymptonAndStatus(variant, application, ecuContainer);
                } else if ("gen_2byte_dtc_symptom_from_status_table".equals(templateName)) {
                    loadDtcTemplate = new Gen2ByteDtcSymptomFromStatusTable(variant, application, ecuContainer);
                } else if ("gen_3byte_dtc_without_status".equals(templateName)) {
                    loadDtcTemplate = new Gen3ByteDtcWithoutStatus(variant, application, ecuContainer);
                } else if ("gen_4byte_dtc_with_symptom_and_status".equals(templateName)) {
                    loadDtcTemplate = new Gen4ByteDtcWithSymptomAndStatus(variant, application, ecuContainer);
                } else if ("gen_byte_protocol_single_byte_bit_coded_dtc".equals(templateName)) {
                    loadDtcTemplate = new GenByteProtocolSingleByteBitCodedDtc(variant, application, ecuContainer);
                } else if ("gen_dynamic_loop".equals(templateName)) {
                    loadDtcTemplate = new GenDynamicLoop(variant, application, ecuContainer);
                } else if ("gen_loop_dyn_separate_services_for_stat_and_spor".equals(templateName)) {
                    loadDtcTemplate = new GenLoopDynSeperateServicesForStatAndSpor(variant, application, ecuContainer);
                } else if ("gen_loop_terminated_and_second_service".equals(templateName)) {
                    loadDtcTemplate = new GenLoopTerminatedAndSecondService(variant, application, ecuContainer);
                } else if ("gen_loop_terminated_without_status".equals(templateName)) {
                    loadDtcTemplate = new GenLoopTerminatedWithoutStatus(variant, application, ecuContainer);
                } else if ("gen_loop_term_with_dynamic_fehler_art_and_status".equals(templateName)) {
                    loadDtcTemplate = new GenLoopTermWithDynamicFehlerartAndStatus(variant, application, ecuContainer);
                } else if ("gen_loop_term_with_status_from_constant_table".equals(templateName)) {
                    loadDtcTemplate = new GenLoopTermWithStatusFromConstantTable(variant, application, ecuContainer);
                } else if ("gen_mitsu_byte_protocol_bitcoded_with_response".equals(templateName)) {
                    loadDtcTemplate = new GenMitsuByteProtocolBitCodedWithResponse(variant, application, ecuContainer);
                } else if ("gen_multiple_byte_bitcoded_dtc".equals(templateName)) {
                    loadDtcTemplate = new GenMultipleByteBitcodedDtc(variant, application, ecuContainer);
                } else if ("gen_separate_services_for_static_and_sporadic".equals(templateName)) {
                    loadDtcTemplate = new GenSeparateServicesForStaticAndSporadic(variant, application, ecuContainer);
                } else if ("hon_dtc_two_services_ff_applicability".equals(templateName)) {
                    loadDtcTemplate = new HonDtcTwoServicesFFApplicability(variant, application, ecuContainer);
                } else if ("hon_dtc_with_next_frame_byte".equals(templateName)) {
                    loadDtcTemplate = new HonDtcWithNextFrameByte(variant, application, ecuContainer);
                } else if ("jaq_multiple_response_without_statusbyte".equals(templateName)) {
                    loadDtcTemplate = new JagMultipleResponseWithoutStatusByte(variant, application, ecuContainer);
                } else if ("mb_bodensteiner_with_3_status".equals(templateName)) {
                    loadDtcTemplate = new MbBodensteinerWith3Status(variant, application, ecuContainer);
                } else if ("mb_uds_3bytes_dtc_with_3_status".equals(templateName)) {
                    loadDtcTemplate = new MbUds3BytesDtcWith3Status(variant, application, ecuContainer);
                } else if ("ope_global_dtc".equals(templateName)) {
                    loadDtcTemplate = new OpelGlobalDtc(variant, application, ecuContainer);
                } else if ("toy_loop_term_count_of_dtcs_from_av".equals(templateName)) {
                    loadDtcTemplate = new ToyLoopTermCountOfDtcsFromAv(variant, application, ecuContainer);
                } else if ("vww_global_tp2".equals(templateName)) {
                    loadDtcTemplate = new VwwGlobalTP2(variant, application, ecuContainer);
                } else {
                    // The last known name is handled inside the else branch. Any other name is
                    // logged and rejected here at once, so a description match made above cannot
                    // stand in for an unknown template name.
                    if (!"diap_multiple_response_bitcoded_status".equals(templateName)) {
                        logger.error("Unknown dtc template defined in BDX: {}", templateName);
                        throw new FunctionException("Unknown dtc template defined in BDX: ".concat(String.valueOf(templateName)));
                    }
                    loadDtcTemplate = new DiapMultipleResponseBitCodedStatus(variant, application, ecuContainer);
                }
            }
        }

        // Null here means there was no read-DTC entry, or neither the description nor a template
        // name produced a template.
        if (loadDtcTemplate == null) {
            logger.error("No DTC data defined in BDX");
            throw new FunctionException("No DTC data defined in BDX");
        }
        return loadDtcTemplate;

    }
}
