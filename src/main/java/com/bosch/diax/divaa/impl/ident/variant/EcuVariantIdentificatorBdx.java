/*
 * Works out which variant of an ECU is fitted and wraps it in a DivaaVariantImpl for the rest of
 * the program. identify reads the container's variant detection data. With none, it falls back to
 * a substitute variant. Otherwise it reuses cached ident results or gets new ones, either from a
 * per-type common identification template or from an ident block run by runIdentBlock, which
 * collects ECU responses through a listener on the logical link. lookupVariantName then maps the
 * ident string to a variant name, seeding context variables and checking licences on the way, and
 * a per-type informative ident is built, often through createInformativeIdent.
 */
package com.bosch.diax.divaa.impl.ident.variant;

import com.bosch.diax.cache.Cache;
import com.bosch.diax.darth.ecu.LicenseEventListener;
import com.bosch.diax.darth.model.DiaXLicence;
import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.ecu.DDOCommonIdentData;
import com.bosch.diax.darth.model.ecu.DDOIdentBlockData;
import com.bosch.diax.darth.model.ecu.DDOIdentMapData;
import com.bosch.diax.darth.model.ecu.DDOIdentNData;
import com.bosch.diax.darth.model.ecu.DDOVariantDetectionData;
import com.bosch.diax.darth.model.protocol.DDOProtocolInfo;
import com.bosch.diax.darth.model.protocol.dpdu.DDODPduResource;
import com.bosch.diax.darth.model.protocol.kts.DDOKtsProtocolInfo;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.CouldNotIdentifyVariantException;
import com.bosch.diax.divaa.api.EcuIdentState;
import com.bosch.diax.divaa.api.EcuVariantIdentificator;
import com.bosch.diax.divaa.api.InformativeIdent;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.EcuAddress;
import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.base.impl.ByteEcuAddress;
import com.bosch.diax.divaa.base.util.Hex;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.divaa.impl.av.AvCreator;
import com.bosch.diax.divaa.impl.dtctemplates.IdentResults;
import com.bosch.diax.divaa.impl.ident.common.AlfaCommonIdentTemplate;
import com.bosch.diax.divaa.impl.ident.common.HondaCommonIdentTemplate;
import com.bosch.diax.divaa.impl.ident.common.HondaKW71CommonIdentTemplate;
import com.bosch.diax.divaa.impl.ident.common.LandroverCommonIdentTemplate;
import com.bosch.diax.divaa.impl.ident.common.LandroverVinObdCommonIdentTemplate;
import com.bosch.diax.divaa.impl.ident.common.RenCommonIdentTemplate;
import com.bosch.diax.divaa.impl.ident.common.ToyCommonIdentTemplate;
import com.bosch.diax.divaa.impl.ident.common.VagCommonIdentTemplate;
import com.bosch.diax.divaa.impl.ident.common.VwKW71CommonIdentTemplate;
import com.bosch.diax.divaa.impl.ident.informative.DefaultIdentInformative;
import com.bosch.diax.divaa.impl.ident.informative.Ident4or2Informative;
import com.bosch.diax.divaa.impl.ident.informative.IdentNInformative;
import com.bosch.diax.divaa.impl.ident.informative.ToyCommonIdentInformation;
import com.bosch.diax.divaa.impl.ident.informative.VagCommonIdentInformative;
import com.bosch.diax.divaa.zengine.api.Zengine;
import com.bosch.diax.divaa.zengine.impl.VariantImpl;
import com.bosch.diax.pdu.comlink.api.ComLogicalLink;
import com.bosch.diax.pdu.comlink.api.DefaultCopEventItemListener;
import com.bosch.diax.pdu.comlink.api.EcuResponse;
import com.bosch.diax.pdu.comlink.impl.AbstractCop;
import com.bosch.diax.pdu.comlink.impl.CllHelper;
import com.bosch.diax.spi.ExtensionManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Identification entry point that keeps one piece of state between calls: the outcome of the most
 * recent identify call, which getIdentStateOption hands back.
 */
public class EcuVariantIdentificatorBdx implements EcuVariantIdentificator {

    /**
     * The logger is keyed by the runtime class, so a subclass logs under its own name.
     */
    private Logger logger = LoggerFactory.getLogger(this.getClass());
    private Application application;
    private LicenseEventListener licenseListener;
    private ExtensionManager extensionManager;
    /**
     * Stays null until an identify call reaches the point where a variant is chosen; every such
     * path overwrites it, while calls that end in an exception earlier leave the previous value in
     * place.
     */
    private EcuIdentState.IdentStateOption identStateOption = null;

    /**
     * The application supplies the property set, the demo-mode flag and is passed to every
     * template, and the extension manager is handed unchanged to each DivaaVariantImpl this class
     * creates.
     */
    public EcuVariantIdentificatorBdx(Application application, ExtensionManager extensionManager) {
        this.application = application;
        this.licenseListener = null;
        this.extensionManager = extensionManager;
    }

    /**
     * Returns a variant even when nothing could be identified: a variant named SubstituteVariant,
     * or else the ECU's default variant, with state IDENTIFIED_SUBSTITUDE. ECU and VCI failures
     * during common identification are wrapped or passed up depending on the template, and missing
     * licences raise CouldNotIdentifyVariantException from lookupVariantName.
     */
    @Override
    public final DivaaVariantImpl identify(Zengine zengine, Cache cache) throws CouldNotIdentifyVariantException, EcuException, VciException, InterruptedException {
        // A null here sends control straight to the substitute branch at the end of the method,
        // and no ECU communication happens at all.
        DDOVariantDetectionData variantData = zengine.getEcu().getEcuContainer().getVariantDetectionData();
        IdentResults identResults = null;

        // Read up front and used only when building the informative ident later; it may be null,
        // which createInformativeIdent tolerates.
        DDOIdentNData identNData = zengine.getEcu().getEcuContainer().getIdentN();

        if (variantData != null) {
            // Read Ident Data
            DDOVariantDetectionData variantData1 = variantData;
            Context tmpContext = zengine.getContext();
            // The VIN from the application properties is copied into the zengine context under
            // VIN, so templates and block execution that read the context can use it; when the
            // property is absent the context keeps whatever VIN it already had.
            String vinNumber = application.getProperties().getProperty("VIN_NUMBER");
            if (vinNumber != null) {
                tmpContext.variables.put("VIN", vinNumber);
            }

            // A cached result skips all identification traffic, and only the variant lookup and
            // informative-ident steps below run. This method writes the key only for ident-block
            // results, so common-ident results are recomputed on each call.
            String cachedIdentResultString = cache.getProperty("IDENT_DATA");
            if (cachedIdentResultString != null) {
                identResults = CacheHelper.fromJson(cachedIdentResultString);
            } else {
                DDOCommonIdentData commonIdentData;
                if (variantData1 instanceof DDOCommonIdentData) {
                    commonIdentData = (com.bosch.diax.darth.model.ecu.DDOCommonIdentData)variantData1;
                    DDOCommonIdentData.CommonIdentificationType identificationType = commonIdentData.identificationType;
                    logger.isDebugEnabled();
                    String protocol = "";
                    // Only the first protocol info is consulted. Its protocol name is handed to
                    // the template in the first case of the switch, and any protocol info type
                    // other than the two handled ones stops identification before the ECU is
                    // contacted.
                    DDOProtocolInfo protocolInfo = zengine.getEcu().getEcuContainer().getProtocolInfos().get(0);
                    if (protocolInfo instanceof DDOKtsProtocolInfo) {
                        protocol = ((DDOKtsProtocolInfo)zengine.getEcu().getEcuContainer().getProtocolInfos().get(0)).protocolName;
                    } else if (protocolInfo instanceof DDODPduResource) {
                        protocol = ((DDODPduResource)zengine.getEcu().getEcuContainer().getProtocolInfos().get(0)).protocol.protocolName;
                    } else {
                        throw new CouldNotIdentifyVariantException("Unsupported ProtocolInfo object for identification  " + protocolInfo.getClass());
                    }

                    String identString;
                    ComLogicalLink logicalLink = zengine.getComLogicalLink();
                    LinkedHashMap detectionMap = commonIdentData.detectionMap;
                    // Each case yields an ident string plus an IdentResults holding the raw
                    // responses. Most cases take the ident string from the DemoEcuident entry of
                    // the detection map in demo mode instead of querying the ECU. The KW71 cases
                    // and the last named case read their result straight from the template after
                    // construction, without a demo check.
                    switch (identificationType) {
                        case VW: {
                            LinkedHashMap tmpDetectionMap = commonIdentData.detectionMap;
                            DiaXLicence licence = zengine.getEcu().getEcuContainer().getLicence();
                            // The results object is created before identify runs because the
                            // template's identify method fills it, including the identified flag
                            // tested a few lines below.
                            VagCommonIdentTemplate identTemplate = new VagCommonIdentTemplate(tmpDetectionMap, protocol, logicalLink, licence);
                            identResults = new IdentResults(null, identTemplate.responses);
                            if (application.isDemoMode()) {
                                identString = (String)detectionMap.get("DemoEcuident");
                                // In demo mode no template request runs, so the flags that would
                                // come from the template are given fixed values instead.
                                identResults.saeJ2012 = false;
                                identResults.dtcStatusCalc = "KWP2000";
                            } else {
                                identString = identTemplate.identify(identResults);
                                identResults.saeJ2012 = identTemplate.hasEcuFlag();
                                identResults.dtcStatusCalc = identTemplate.protocol;
                                identResults.vagGenIdentification = identTemplate.fallbackRequest;
                            }
                            identResults.identData = identString;
                            // Informative ident values are attached only when the identified flag
                            // on the results is set; otherwise the list stays as the constructor
                            // left it.
                            if (identResults.identified) {
                                identResults.informativeIdents = identTemplate.identValues;
                            }
                            break;
                        }
                        case TOYOTA: {
                            LinkedHashMap tmpDetectionMap = commonIdentData.detectionMap;
                            ToyCommonIdentTemplate identTemplate = new ToyCommonIdentTemplate(tmpDetectionMap, logicalLink, zengine);
                            if (application.isDemoMode()) {
                                identString = (String)detectionMap.get("DemoEcuident");
                            } else {
                                identString = identTemplate.getIdentValue();
                            }
                            // The results are built after the ident value is known, pairing it
                            // with the values the template collected.
                            identResults = new IdentResults(identString, identTemplate.identValues);
                            break;
                        }
                        case RENAULT: {
                            RenCommonIdentTemplate identTemplate = new RenCommonIdentTemplate(detectionMap, logicalLink, application);
                            if (application.isDemoMode()) {
                                identString = (String)detectionMap.get("DemoEcuident");
                            } else {
                                identString = identTemplate.identifyVariant();
                            }
                            identResults = new IdentResults(identString, identTemplate.responses);
                            break;
                        }
                        case LANDROVER: {
                            LandroverCommonIdentTemplate identTemplate = new LandroverCommonIdentTemplate(application, detectionMap, logicalLink);
                            if (application.isDemoMode()) {
                                identString = (String)detectionMap.get("DemoEcuident");
                            } else {
                                identString = identTemplate.identifyVin();
                            }
                            identResults = new IdentResults(identString, identTemplate.responseList);
                            break;
                        }
                        case LANDROVER_VIN_OBD: {
                            LandroverVinObdCommonIdentTemplate identTemplate = new LandroverVinObdCommonIdentTemplate(detectionMap, logicalLink, application);
                            if (application.isDemoMode()) {
                                identString = (String)detectionMap.get("DemoEcuident");
                            } else {
                                identString = identTemplate.identifyVin();
                            }
                            identResults = new IdentResults(identString, identTemplate.responseList);
                            break;
                        }
                        case VW_KW71: {
                            // This template is read immediately after construction, so its ident
                            // string and the cominit response are already set by the constructor.
                            // The single response is wrapped in a one-element list to match the
                            // list form the other cases pass to IdentResults.
                            VwKW71CommonIdentTemplate identTemplate = new VwKW71CommonIdentTemplate(application, zengine.getEcu().getEcuContainer(), detectionMap, logicalLink);
                            identString = identTemplate.ecuIdent;
                            ArrayList list = new ArrayList();
                            list.add(identTemplate.cominitResponse);

                            identResults = new IdentResults(identString, list);
                            break;
                        }
                        case HONDA_KW71: {
                            // Same pattern as the previous case: the constructor produces
                            // ecuIdent, and its one response is wrapped in a single-element list.
                            HondaKW71CommonIdentTemplate identTemplate = new HondaKW71CommonIdentTemplate(application, zengine.getEcu().getEcuContainer(), detectionMap, logicalLink);
                            identString = identTemplate.ecuIdent;
                            ArrayList responseList = new ArrayList();
                            responseList.add(identTemplate.responseBytes);

                            identResults = new IdentResults(identString, responseList);
                            break;
                        }
                        case HONDA: {
                            // This case drives the identification inline: it picks a gateway
                            // session from the link's protocol name, reads an ident block at a
                            // physical address, and fills the template's ecuIdent, ident and
                            // responseBytes fields, which are read after the try block.
                            HondaCommonIdentTemplate identTemplate = new HondaCommonIdentTemplate(application, zengine.getEcu().getEcuContainer(), logicalLink);
                            if (application.isDemoMode()) {
                                // Demo mode sets fixed values and sends nothing, so responseBytes
                                // keeps whatever the template constructor left.
                                identTemplate.ecuIdent = "FAST_INIT_13";
                                identTemplate.ident = "30 37 30 53 45 50";
                            } else {
                                try {
                                    // The protocol name comes from the logical link here, not from
                                    // the container's first protocol info resolved above.
                                    String token = logicalLink.getProtocolInfo().protocolName;
                                    if(token.equals("5BAUD_INIT")) {
                                        identTemplate.ecuIdent = "INIT_5BAUD";
                                        // Requests are built as hex text, with the template's
                                        // defaultSession inserted between the fixed leading bytes
                                        // and the service bytes, so defaultSession must itself be
                                        // hex byte text. The response to this request is not kept.
                                        ByteArray request = new ByteArray("FF FF 00 C0 04" + identTemplate.defaultSession + "21 00 01");
                                        CllHelper.sendAndReceive(logicalLink, request);
                                    } else if(token.equals("FAST_INIT_13") || token.equals("FAST_INIT_10") || token.equals("FAST_INIT_17")) {
                                        ByteArray request = new ByteArray("FF FF 00 0D 04" + identTemplate.defaultSession + "21 00 01");
                                        EcuResponse response = identTemplate.sendRequest(logicalLink, request);
                                        EcuAddress gatewayAddress = response.ecuAddress;
                                        // If the first reply's ECU address is UNKNOWN, the session
                                        // is switched to 13 and the request is sent again. A
                                        // second UNKNOWN switches to 17 and tries once more.
                                        if (gatewayAddress.equals(ByteEcuAddress.UNKNOWN)) {
                                            identTemplate.defaultSession = "13";
                                            request = new ByteArray("FF FF 00 0D 04" + identTemplate.defaultSession + "21 00 01");
                                            response = identTemplate.sendRequest(logicalLink, request);
                                            gatewayAddress = response.ecuAddress;
                                        }

                                        if (gatewayAddress.equals(ByteEcuAddress.UNKNOWN)) {
                                            identTemplate.defaultSession = "17";
                                            request = new ByteArray("FF FF 00 0D 04" + identTemplate.defaultSession + "21 00 01");
                                            response = identTemplate.sendRequest(logicalLink, request);
                                            gatewayAddress = response.ecuAddress;
                                        }
                                        // The chosen session follows the address that answered:
                                        // for example, a reply from $13 gives ecuIdent
                                        // FAST_INIT_13 and session 13. Any other address,
                                        // including UNKNOWN after all three tries, falls back to
                                        // session 10 and FAST_INIT_10.
                                        if ("$13".equals(gatewayAddress.toString())) {
                                            identTemplate.ecuIdent = "FAST_INIT_13";
                                            identTemplate.defaultSession = "13";
                                        } else if ("$17".equals(gatewayAddress.toString())) {
                                            identTemplate.ecuIdent = "FAST_INIT_17";
                                            identTemplate.defaultSession = "17";
                                        } else {
                                            identTemplate.defaultSession = "10";
                                            identTemplate.ecuIdent = "FAST_INIT_10";
                                        }
                                        // Once the session is fixed, a further request with the
                                        // other set of leading bytes is sent to the chosen
                                        // session; its response is discarded.
                                        request = new ByteArray("FF FF 00 C0 04" + identTemplate.defaultSession + "21 00 01");
                                        CllHelper.sendAndReceive(logicalLink, request);
                                    } else {
                                        // Other protocols are only logged. The requests below
                                        // still run with whatever defaultSession the template
                                        // already had.
                                        identTemplate.logger.error("Procotcol : {}  Not yet Implemeted! ", token);
                                    }

                                    // These two requests go to the chosen session on every
                                    // non-demo path, including unhandled protocols, and their
                                    // responses are not kept.
                                    ByteArray request = new ByteArray(identTemplate.defaultSession + "21 00 01");
                                    CllHelper.sendAndReceive(logicalLink, request);
                                    request = new ByteArray(identTemplate.defaultSession + "21 01 01");
                                    CllHelper.sendAndReceive(logicalLink, request);
                                    // The gateway session is stored under GateWayAddress in both
                                    // the template's context and the link's context, so code
                                    // reading either one sees the same value.
                                    identTemplate.context.variables.put("GateWayAddress", identTemplate.defaultSession);
                                    logicalLink.getContext().variables.put("GateWayAddress", identTemplate.defaultSession);
                                    Object value = identTemplate.context.variables.get("UsePysicalEcuAdressForIdent");
                                    // A missing variable gives null, and any other value is turned
                                    // into its string form, so only an exact TRUE selects the
                                    // second branch below.
                                    String useFlag = null == value?null: value + "";

                                    // Without the flag, the ident request goes to the
                                    // PhysicalEcuAddress variable already in the context, using
                                    // the longer request prefix.
                                    if(!"TRUE".equals(useFlag)) {
                                        value = identTemplate.context.variables.get("PhysicalEcuAddress");
                                        String physicalEcuAddress = null == value?null: value + "";
                                        ByteArray identRequest = new ByteArray("FF FF 00 0D 04" + physicalEcuAddress + "21 14 01");
                                        EcuResponse ecuResponse = identTemplate.sendRequest(logicalLink, identRequest);
                                        identTemplate.responseBytes = ecuResponse.response;
                                    } else {
                                        // With the flag, the gateway session doubles as the
                                        // physical address. If that reply's first byte is not 97,
                                        // the request is repeated at PhysicalAdditionalEcuAddress,
                                        // and that address replaces PhysicalEcuAddress in the
                                        // context so the suffix below names the one actually used.
                                        identTemplate.context.variables.put("PhysicalEcuAddress", identTemplate.defaultSession);
                                        ByteArray identRequest1 = new ByteArray(identTemplate.defaultSession + "21 14 01");
                                        EcuResponse response1 = identTemplate.sendRequest(logicalLink, identRequest1);
                                        identTemplate.responseBytes = response1.response;
                                        if (identTemplate.responseBytes != null) {
                                            if (identTemplate.responseBytes.byteAt(0) != 97) {
                                                value = identTemplate.context.variables.get("PhysicalAdditionalEcuAddress");
                                                String physicaladdressidentrequest = null == value?null: value + "";
                                                identTemplate.context.variables.put("PhysicalEcuAddress", physicaladdressidentrequest);
                                                identRequest1 = new ByteArray(physicaladdressidentrequest + "21 14 01");
                                                response1 = identTemplate.sendRequest(logicalLink, identRequest1);
                                                identTemplate.responseBytes = response1.response;
                                            }
                                        }
                                    }

                                    // Response handling depends on the first byte. A 0 closes the
                                    // link. 127 leaves ident as it was. 97 makes ident the hex
                                    // text of the range 2 to 6 of the response. Any other first
                                    // byte, including 0, sets the all-FF placeholder ident.
                                    if (identTemplate.responseBytes != null){
                                        if (identTemplate.responseBytes.byteAt(0) == 0) {
                                            logicalLink.close();
                                        }

                                        if (identTemplate.responseBytes.byteAt(0) != 127) {
                                            if (identTemplate.responseBytes.byteAt(0) == 97) {
                                                ByteArray ident = new ByteArray(identTemplate.responseBytes.copyOfRange(2, 6));
                                                identTemplate.ident = Hex.toHex(ident, true);
                                            } else {
                                                identTemplate.ident = "FF FF FF FF FF FF";
                                            }
                                        }
                                    }

                                    // With the flag, ecuIdent gets the physical address as a
                                    // suffix. For example, session 13 accepted on the first try
                                    // gives FAST_INIT_13_13.
                                    if ("TRUE".equalsIgnoreCase(useFlag) && !"".equals(identTemplate.ecuIdent)) {
                                        identTemplate.ecuIdent = identTemplate.ecuIdent + "_" + identTemplate.context.variables.get("PhysicalEcuAddress");
                                    }

                                    // An ecuIdent that is still empty at this point means no
                                    // session was found, and the link is closed.
                                    if ("".equals(identTemplate.ecuIdent)) {
                                        logicalLink.close();
                                    }
                                } catch (EcuException e) {
                                    throw new CouldNotIdentifyVariantException("Could not identify variant cause of an ComPrimitiveException", e);
                                } catch (InterruptedException e) {
                                    throw new CouldNotIdentifyVariantException("Could not identify variant cause of an InterruptedException", e);
                                } catch (VciException e) {
                                    throw new CouldNotIdentifyVariantException("Could not identify variant cause of an VciException", e);
                                }
                            }

                            // The results hold ecuIdent as the ident string, the single response
                            // (which may be null), and the single ident value as the informative
                            // ident list used later by createInformativeIdent.
                            identString = identTemplate.ecuIdent;
                            ArrayList responseList = new ArrayList();
                            responseList.add(identTemplate.responseBytes);
                            identResults = new IdentResults(identString, responseList);

                            ArrayList identList = new ArrayList();
                            identList.add(identTemplate.ident);
                            identResults.informativeIdents = identList;
                            break;
                        }
                        case ALFA: {
                            // As in the KW71 cases, the template's constructor does the
                            // identification, and its fields are read straight away.
                            AlfaCommonIdentTemplate identTemplate = new AlfaCommonIdentTemplate(application, detectionMap, logicalLink);
                            identString = identTemplate.ecuIdent;
                            ArrayList responseList = new ArrayList();
                            responseList.add(identTemplate.responseBytes);

                            identResults = new IdentResults(identString, responseList);
                            break;
                        }
                        // A type with no case here stops identification, even though the
                        // informative switch below only logs for the same situation.
                        default: {
                            throw new CouldNotIdentifyVariantException("Unknown identification template in BDX: " + identificationType);
                        }
                    }
                } else if (variantData1 instanceof DDOIdentBlockData) {
                    // Ident blocks run through the connect-section executor while a listener on
                    // the logical link collects every ECU response.
                    identResults = runIdentBlock((DDOIdentBlockData) variantData1, zengine);
                } else {
                    throw new CouldNotIdentifyVariantException("Unknown identification type");
                }

                // Only ident-block results are written to the cache, as JSON under the same key
                // that is read at the top of the method.
                if (cache.isEnabled()) {
                    if (variantData instanceof DDOIdentBlockData) {
                        cache.setProperty("IDENT_DATA", CacheHelper.toJson(identResults).toString());
                    }
                }
            }

            // Identification finished save ecu identification value
            logger.isDebugEnabled();
            // Demo mode with an ident block uses the block's detection key directly as the variant
            // name, skipping the ident-map lookup and its licence check.
            if (application.isDemoMode() && variantData instanceof DDOIdentBlockData) {
                identResults.variantName = variantData.detectionKey;
                identStateOption = EcuIdentState.IdentStateOption.IDENTIFIED;
                identResults.identStateOption = identStateOption;

                if (logger.isDebugEnabled()) {

                }
            } else {
                // Also runs for results restored from the cache. A non-empty name means
                // IDENTIFIED, while null or empty means IDENTIFIED_SUBSTITUDE; lookupVariantName
                // can instead throw when a licence check fails.
                identResults.variantName = lookupVariantName(variantData, zengine, identResults);
                if (identResults.variantName != null && identResults.variantName.length() != 0) {
                    identStateOption = EcuIdentState.IdentStateOption.IDENTIFIED;
                    identResults.identStateOption = identStateOption;
                } else {
                    identStateOption = EcuIdentState.IdentStateOption.IDENTIFIED_SUBSTITUDE;
                    identResults.identStateOption = identStateOption;
                }
            }

            // The filter is applied once the variant name and state are set, and before the
            // informative ident is built.
            ZengineFilterInjector.applyFilter(zengine);

            // informativeIdent stays null when the type reaches the default case below, and that
            // null is passed on to DivaaVariantImpl.
            InformativeIdent informativeIdent = null;
            final DDOVariantDetectionData tmpDetection = variantData;
            if (tmpDetection instanceof DDOCommonIdentData) {
                logger.isDebugEnabled();
                DDOCommonIdentData.CommonIdentificationType identificationType = ((DDOCommonIdentData)tmpDetection).identificationType;
                String protocol = "";
                // Resolved again because on the cached path the first switch never ran; an
                // unsupported protocol info still aborts here, after the variant name has been
                // settled.
                DDOProtocolInfo protocolInfo = zengine.getEcu().getEcuContainer().getProtocolInfos().get(0);
                if (protocolInfo instanceof DDOKtsProtocolInfo) {
                    protocol = ((DDOKtsProtocolInfo)zengine.getEcu().getEcuContainer().getProtocolInfos().get(0)).protocolName;
                } else if (protocolInfo instanceof DDODPduResource) {
                    protocol = ((DDODPduResource)zengine.getEcu().getEcuContainer().getProtocolInfos().get(0)).protocol.protocolName;
                } else {
                    throw new CouldNotIdentifyVariantException("Unsupported ProtocolInfo object for identification  " + protocolInfo.getClass());
                }

                logger.isDebugEnabled();
                LinkedHashMap detectionMap = ((DDOCommonIdentData)tmpDetection).detectionMap;
                switch (identificationType) {
                    case VW: {
                        informativeIdent = new VagCommonIdentInformative(detectionMap, protocol, identResults, application, zengine.getEcu().getEcuContainer());
                        break;
                    }
                    case TOYOTA: {
                        LinkedHashMap tmpDetectionMap;

                        // More than four ident-N entries use the ident-N informative. Otherwise
                        // SG_NAME is put into the container's own detection map, not a copy, so
                        // the entry stays there for later calls.
                        int n = zengine.getEcu().getEcuContainer().getIdentN().nCount;
                        if (n > 4) {
                            informativeIdent = createInformativeIdent(zengine, identNData, identResults);
                        } else {
                            tmpDetectionMap = detectionMap;
                            tmpDetectionMap.put("SG_NAME", zengine.getEcu().getEcuContainer().getName());
                            informativeIdent = new ToyCommonIdentInformation(tmpDetectionMap, application, zengine.getEcu().getEcuContainer());
                        }
                        break;
                    }
                    case RENAULT: {
                        informativeIdent = createInformativeIdent(zengine, identNData, identResults);
                        break;
                    }
                    case LANDROVER: {
                        informativeIdent = createInformativeIdent(zengine, identNData, identResults);
                        break;
                    }
                    case LANDROVER_VIN_OBD: {
                        informativeIdent = createInformativeIdent(zengine, identNData, identResults);
                        break;
                    }
                    case VW_KW71: {
                        // A second template instance is built with the zengine's current logical
                        // link and serves as the informative ident, since this template class also
                        // acts as an InformativeIdent.
                        informativeIdent = new VwKW71CommonIdentTemplate(application, zengine.getEcu().getEcuContainer(), detectionMap, zengine.getComLogicalLink());
                        break;
                    }
                    case HONDA_KW71: {
                        informativeIdent = new HondaKW71CommonIdentTemplate(application, zengine.getEcu().getEcuContainer(), detectionMap, zengine.getComLogicalLink());
                        break;
                    }
                    case HONDA: {
                        informativeIdent = createInformativeIdent(zengine, identNData, identResults);
                        break;
                    }
                    case ALFA: {
                        informativeIdent = createInformativeIdent(zengine, identNData, identResults);
                        break;
                    }
                    default: {
                        logger.error("The CommonIdentType in BDX seems not to be implemented for INFORMATIVE IDENT already in diaX. ID is {}", identificationType);
                        break;
                    }
                }
            } else if (tmpDetection instanceof DDOIdentBlockData) {
                logger.isDebugEnabled();
                informativeIdent = createInformativeIdent(zengine, identNData, identResults);
            }

            VariantImpl foundVariant;
            // Any non-null name, even an empty one, is looked up directly by that name, while the
            // substitute fallback below runs only for a null name.
            if (identResults.variantName != null) {
                String variantName = identResults.variantName;

                foundVariant = zengine.getEcu().getVariantByName(variantName);
                return new DivaaVariantImpl(application, foundVariant, identResults, informativeIdent, extensionManager);
            }

            // No name: prefer a variant called SubstituteVariant, and fall back to the ECU's
            // default variant.
            foundVariant = zengine.getEcu().getVariantByName("SubstituteVariant");
            if (foundVariant == null) {
                foundVariant = zengine.getEcu().getVariant();
            }

            return new DivaaVariantImpl(application, foundVariant, identResults, informativeIdent, extensionManager);
        }

        // Reached only when the container has no detection data: no ECU traffic, a default
        // informative ident, and results with neither ident string nor responses.
        identStateOption = EcuIdentState.IdentStateOption.IDENTIFIED_SUBSTITUDE;
        VariantImpl foundVariant = zengine.getEcu().getVariantByName("SubstituteVariant");
        if (foundVariant == null) {
            foundVariant = zengine.getEcu().getVariant();
        }

        DefaultIdentInformative informativeIdent = new DefaultIdentInformative();

        identResults = new IdentResults(null, null);
        identResults.identStateOption = identStateOption;

        return new DivaaVariantImpl(application, foundVariant, identResults, informativeIdent, extensionManager);
    }

    /**
     * Maps identData to the container's ident map entry and returns its identName, null when there
     * is no entry. As a side effect it copies the entry's map into the zengine context. When no
     * name is found it runs licence checks, and a failed check throws instead of returning null.
     */
    private String lookupVariantName(DDOVariantDetectionData variantData, Zengine zengine, IdentResults identResults) throws CouldNotIdentifyVariantException {
        String variantBaseName = null;
        EcuContainer container = zengine.getEcu().getEcuContainer();
        Context context = zengine.getContext();

        // Null or empty ident data skips the map lookup, so the method goes straight to the
        // licence checks and returns null.
        if (identResults != null && identResults.identData != null && !"".equals(identResults.identData)) {
            DDOIdentMapData tmpIdentMapData = container.getIdentMap(identResults.identData);
            if (tmpIdentMapData != null) {
                variantBaseName = tmpIdentMapData.identName;
                logger.isDebugEnabled();

                Set entries = tmpIdentMapData.mapEntries.entrySet();
                Iterator iter = (entries).iterator();
                while (iter.hasNext()) {
                    Map.Entry item = (Map.Entry)iter.next();
                    String name = (String)item.getKey();
                    Object value = item.getValue();
                    // Every entry of the matched ident map is written into the shared context,
                    // replacing any existing variables with the same names.
                    context.variables.put(name, value);
                }

                // The key joins the container name with the ident type. For example, container
                // ECU1 and ident type 2 store the ident value under ECU1_ecuident2.
                String ecuIdentKey = container.getName() + "_ecuident" + tmpIdentMapData.identType;
                context.variables.put(ecuIdentKey, tmpIdentMapData.identValue);
            }
        }

        DiaXLicence licence;
        if (variantBaseName == null) {
            logger.isDebugEnabled();
            if (variantData instanceof DDOCommonIdentData) {
                licence = container.getLicence();
                LinkedHashMap detectionMap = ((DDOCommonIdentData) variantData).detectionMap;

                // For common ident data, the licence is checked only when the detection map's
                // country-restriction flag parses as true; Boolean.parseBoolean accepts any letter
                // case and treats other text as false.
                Object isVagCountryVariant = detectionMap.get("VAG_COUNTRY_RESTRICTED_ON_VARIANT_LEVEL");
                boolean isVagCountryVariant_ = false;
                if (isVagCountryVariant != null) {
                    isVagCountryVariant_ = Boolean.parseBoolean((String) isVagCountryVariant);
                }

                if (isVagCountryVariant_) {
                    String licenceId = (String) detectionMap.get("VAG_CONTRACT_LABEL");
                    // A missing licence or contract label skips the check, so the method returns
                    // null without error.
                    if (licence != null && licenceId != null) {
                        if (!licence.isCountryAllowed(licenceId)) {
                            throw new CouldNotIdentifyVariantException("No licence for contract " + licenceId);
                        }
                    }
                }
            } else if (variantData instanceof DDOIdentBlockData) {
                // For ident blocks, the block name is used as the licence identifier, and the
                // check runs whenever both it and the licence are present.
                String licenceId = ((DDOIdentBlockData) variantData).blockName;
                licence = container.getLicence();
                if (licence != null && licenceId != null) {
                    if (!licence.isCountryAllowed(licenceId)) {
                        throw new CouldNotIdentifyVariantException("No licence for contract " + licenceId);
                    }
                }
            }
        }

        logger.isDebugEnabled();
        return variantBaseName;
    }

    /**
     * This method creates the informative ident if ident N data is available.
     *
     * @return InformativeIdent
     */
    private InformativeIdent createInformativeIdent(Zengine zengine, DDOIdentNData identN, IdentResults identResults) {
        // Picks the informative-ident kind from the container's ident-N count, not from the identN
        // argument. With more than four entries, a null identN gives null. With four or fewer,
        // Ident4or2Informative is built from the results' informative ident values.
        EcuContainer container = zengine.getEcu().getEcuContainer();

        InformativeIdent informativeIdent = null;
        int rangeIdentCount = container.getIdentN().nCount;
        if (rangeIdentCount > 4) {
            if (identN != null) {
                logger.isDebugEnabled();
                ArrayList identNData = identN.nList;
                String variantName;
                // With no variant name, the attribute-value creator is bound to BaseVariant. For
                // example, nCount 6 and a null name build the creator for BaseVariant and pass
                // that name on.
                if (identResults.variantName != null) {
                    variantName = identResults.variantName;
                } else {
                    variantName = "BaseVariant";
                }

                AvCreator avCreator = new AvCreator(application, zengine.getEcu().getVariantByName(variantName));
                informativeIdent = new IdentNInformative(identNData, zengine, application, avCreator, variantName);
            }
        } else {
            logger.isDebugEnabled();
            informativeIdent = new Ident4or2Informative(zengine, application, identResults.informativeIdents);
        }

        return informativeIdent;
    }

    /**
     * This internal method runs an IdentBlock and returns a com.bosch.diax.divaa.impl.dtctemplates.IdentResults object with the identified results.
     *
     * @param block the ident block we want to ident with
     * @return com.bosch.diax.divaa.impl.dtctemplates.IdentResults object with the results that can be used to look up the variant
     */
    private IdentResults runIdentBlock(DDOIdentBlockData block, Zengine zengine) throws CouldNotIdentifyVariantException, EcuException, InterruptedException {
        // The listener copies the first length bytes of each response into a fresh array, so later
        // reuse of the response's buffer cannot change the collected entries. The executor
        // receives this same list and reads it while the block runs.
        final ArrayList responseList = new ArrayList();
        DefaultCopEventItemListener ecuResponseListener = new DefaultCopEventItemListener() {
            @Override
            public final void onResponse(AbstractCop cop, EcuResponse response) {
                ByteArray resp = response.response;
                byte[] copy = new byte[resp.length];
                System.arraycopy(resp.bytes, 0, copy, 0, resp.length);
                responseList.add(new ByteArray(copy));
            }
        };
        ComLogicalLink comLogicalLink = zengine.getComLogicalLink();
        // A missing logical link is reported as an EcuException, which identify passes straight to
        // its caller.
        if (comLogicalLink == null) {
            throw new EcuException("Could not get logical link from zengine");
        } else {
            // The listener is registered only for the duration of the block. The finally removes
            // it after success or failure, so later traffic on the link is not collected.
            comLogicalLink.addEventListener(ecuResponseListener);
            try {
                return BdxConnectSectionGenerateExecutor.generate(block, zengine, application, responseList);
            } finally {
                comLogicalLink.removeEventListener(ecuResponseListener);
            }
        }
    }

    /**
     * Returns the state recorded by the most recent identify call that chose a variant, or null if
     * no call has got that far.
     */
    @Override
    public final EcuIdentState.IdentStateOption getIdentStateOption() {
        return identStateOption;
    }
}
