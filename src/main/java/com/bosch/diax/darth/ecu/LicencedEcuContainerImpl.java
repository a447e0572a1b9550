/*
 * Wraps a DarthEcuContainerImpl built in the constructor and hides ECU data that the licence does
 * not allow for the current country. Most calls are forwarded unchanged, but actual values,
 * actuators, start events, function groups and trouble codes are filtered first. Three private
 * checks scan a group's visible conditions for DDOVisibleCountryRestrictionCall entries. An
 * identifier counts as restricted when any country listing that contains it names a country the
 * licence rejects. The checks differ only in where the conditions come from: getVisibleConditions,
 * getActuatorVisibleConditions or getIdentifiers. List methods remove restricted entries in place
 * from the list the wrapped container returns, so that list must support removal.
 */
package com.bosch.diax.darth.ecu;

import com.bosch.diax.darth.db.JdbcReadConnectionHandler;
import com.bosch.diax.darth.model.DiaXLicence;
import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.ecu.DDOIdentMapData;
import com.bosch.diax.darth.model.ecu.DDOIdentNData;
import com.bosch.diax.darth.model.ecu.DDOVariantDetectionData;
import com.bosch.diax.darth.model.ecu.act.DDOActuator;
import com.bosch.diax.darth.model.ecu.av.DDOActualValue;
import com.bosch.diax.darth.model.ecu.av.DDOActualValueUUIDInformation;
import com.bosch.diax.darth.model.ecu.dtc.DDOClearDTC;
import com.bosch.diax.darth.model.ecu.dtc.DDODynamicDTCCondition;
import com.bosch.diax.darth.model.ecu.dtc.DDOReadDTC;
import com.bosch.diax.darth.model.ecu.dtc.DDOTroubleCode;
import com.bosch.diax.darth.model.ecu.dtc.GlobalDTCDataType;
import com.bosch.diax.darth.model.ecu.functions.DDOPrePostService;
import com.bosch.diax.darth.model.ecu.functions.DDOSystemFunction;
import com.bosch.diax.darth.model.ecu.info.DDOCommonData;
import com.bosch.diax.darth.model.ecu.info.DDOEcuConfiguration;
import com.bosch.diax.darth.model.ecu.info.DDOEcuInfo;
import com.bosch.diax.darth.model.ecu.info.DDOVersionInfo;
import com.bosch.diax.darth.model.ecu.nrt.DDONegativeResponseTable;
import com.bosch.diax.darth.model.ecu.service.DDOService;
import com.bosch.diax.darth.model.ecu.service.DDOServiceCall;
import com.bosch.diax.darth.model.ecu.variantcoding.DDOCodingItem;
import com.bosch.diax.darth.model.ecu.variantcoding.DDOVariantCoding;
import com.bosch.diax.darth.model.ecu.visiblecondition.DDOVisibleCondition;
import com.bosch.diax.darth.model.ecu.visiblecondition.DDOVisibleCountryRestrictionCall;
import com.bosch.diax.darth.model.ecu.visiblecondition.DDOVisibleCountryRestrictionCallParam;
import com.bosch.diax.darth.model.kts.DDOKtsComController;
import com.bosch.diax.darth.model.kts.DDOKtsTextDef;
import com.bosch.diax.darth.model.kts.DDOSeedKey;
import com.bosch.diax.darth.model.protocol.DDOProtocolInfo;
import com.bosch.diax.darth.model.protocol.kts.DDOCommSpec;
import com.bosch.diax.darth.model.sequence.DDOSequenceEventData;
import com.bosch.diax.darth.model.sequence.DDOStartEventData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This is a class that implements the API interface EcuContainer.
*/
public class LicencedEcuContainerImpl implements EcuContainer
{    
    /**
     * Licence of the ecu container.
     */
    private DiaXLicence licence = null;
    
    /**
     * Listener for licence events.
     */
    private LicenseEventListener listener = null;
    
    /**
     * The ecu container implementation going along to that licence.
     */
    private DarthEcuContainerImpl ecuContainer;
    
    /**
     * Creates the container and its backing DarthEcuContainerImpl.
     * @param licence the licence of the ecu container.
     * @param ecuidRef reference of the ecu.
     * @param ecuInfoID id of the ecu info.
     * @param dbReadHandler the database read handler.
     */
    public LicencedEcuContainerImpl(DiaXLicence licence, int ecuidRef, int ecuInfoID, JdbcReadConnectionHandler dbReadHandler)
    {
        // The licence is kept for every country check made later.
        this.licence = licence;
        this.listener = null;
        // Every delegated and filtered call goes through this wrapped instance, built from the
        // same reference, info id and read handler.
        ecuContainer = new DarthEcuContainerImpl(ecuidRef, ecuInfoID, dbReadHandler);
    }

    //--------------------------------------------------------------------------
    //--interface methods---------------------------------------------------
    //--------------------------------------------------------------------------
    @Override
    public final String getName()
    {
        // Plain pass-through; getters like this one apply no licence check.
        return ecuContainer.getName();
    }

    @Override
    public final List<DDOProtocolInfo> getProtocolInfos()
    {
        return ecuContainer.getProtocolInfos();
    }

    @Override
    public final DDOVariantDetectionData getVariantDetectionData()
    {
        return ecuContainer.getVariantDetectionData();
    }

    @Override
    public final DDOIdentNData getIdentN()
    {
        return ecuContainer.getIdentN();
    }

    @Override
    public final List<String> getVariantNames()
    {
        return ecuContainer.getVariantNames();
    }

    @Override
    public final List<String> getServiceNames(String gidn)
    {
        return ecuContainer.getServiceNames(gidn);
    }

    @Override
    public final DDOService findService(String gidn, String idn)
    {
        return ecuContainer.findService(gidn, idn);
    }

    @Override
    public final List<String> getActualValueNames(String gidn)
    {
        // The returned list is changed in place and handed back, so the wrapped container's list
        // must be modifiable.
        List<String> idnList = ecuContainer.getActualValueNames(gidn);

        // An explicit iterator lets entries be removed while walking the list, which a for-each
        // loop would reject with ConcurrentModificationException.
        Iterator<String> it = idnList.iterator();
        while(it.hasNext())
        {
            String readAvs = it.next();
            // Each name triggers a full scan of the group's conditions, so the cost grows with
            // names times conditions times country listings.
            if(this.isCountryRestricted(readAvs, gidn))
            {
                it.remove();
            }
        }

        return idnList;
    }

    @Override
    public final List<String> getExcludedNames(String gidn)
    {
        return ecuContainer.getExcludedNames(gidn);
    }

    @Override
    public final List<DDOVisibleCondition> getVisibleConditions(String gidn)
    {
        return ecuContainer.getVisibleConditions(gidn);
    }

    @Override
    public final DDOActualValue getActualValue(String gidn, String idn)
    {

        DDOActualValue result = null;

        // Fetch first; a null from the wrapped container is returned without any check.
        result = ecuContainer.getActualValue(gidn, idn);

        if (null == result)
        {
            return null;
        }

        // The check uses the idn stored in the found value rather than the requested idn, against
        // the same group's conditions.
        if(this.isCountryRestricted(result.idn, gidn))
        {
            return null;
        }

        return result;
    }



    /**
     * Check the country restriction for actual value or subtitle.
     * @param avIdn Idn to be verified.
     * @param avGidn Id of the group
     * @return true or false.
     */
    private boolean isCountryRestricted(String avIdn, String avGidn)
    {
        boolean isRestricted = false;

        // Actual values and subtitles are judged by the group's plain visible conditions.
        List<DDOVisibleCondition> condList = this.getVisibleConditions(avGidn);

        // Condition kinds other than country restriction calls are ignored here and never
        // restrict.
        for(DDOVisibleCondition vc : condList)
        {
            if(vc instanceof DDOVisibleCountryRestrictionCall)
            {

                DDOVisibleCountryRestrictionCall ccall = (DDOVisibleCountryRestrictionCall) vc;

                // The cast requires countryCodes to be an ArrayList; any other List type throws
                // ClassCastException.
                List<DDOVisibleCountryRestrictionCallParam> clist = (ArrayList<DDOVisibleCountryRestrictionCallParam>) ccall.countryCodes;

                for(DDOVisibleCountryRestrictionCallParam cl : clist)
                {
                    String cc = cl.countryCode;

                    List<String> cl2 = cl.identifiers;

                    // Matching is exact through equals, with no trimming or case folding.
                    if(cl2.indexOf(avIdn) != -1)
                    {

                        // One rejected country is enough. If an idn is listed under allowed
                        // country X and rejected country Y, the scan reaches Y's listing and
                        // returns restricted, whatever the order.
                        if (!this.licence.isCountryAllowed(cc))
                        {
                            isRestricted = true;
                            // This break leaves only the loop over country listings; the check
                            // below ends the outer loop.
                            break;
                        }
                    }

                }
                
            }
            
            if(isRestricted)
            {
                break;
            }
        }
        

        // False when the group has no conditions, none are restriction calls, or no listing names
        // the idn.
        return isRestricted;
    }
    
    /**
     * Check the country restriction against the sequence conditions.
     * @param avIdn Idn to be verified.
     * @param avGidn Id of the group
     * @return true or false.
     */
    private boolean isSequenceCountryRestricted(String avIdn, String avGidn)
    {
        boolean isRestricted = false;

        // Same algorithm as isCountryRestricted, but actuators take their conditions from
        // getActuatorVisibleConditions for the group.
        List<DDOVisibleCondition> condList = this.getActuatorVisibleConditions(avGidn);

        for(DDOVisibleCondition vc : condList)
        {
            if(vc instanceof DDOVisibleCountryRestrictionCall)
            {

                DDOVisibleCountryRestrictionCall ccall = (DDOVisibleCountryRestrictionCall) vc;

                List<DDOVisibleCountryRestrictionCallParam> clist = (ArrayList<DDOVisibleCountryRestrictionCallParam>) ccall.countryCodes;

                for(DDOVisibleCountryRestrictionCallParam cl : clist)
                {
                    String cc = cl.countryCode;

                    List<String> cl2 = cl.identifiers;

                    if(cl2.indexOf(avIdn) != -1)
                    {

                        if (!this.licence.isCountryAllowed(cc))
                        {
                            isRestricted = true;
                            break;
                        }

                    }

                }
            }
            if(isRestricted)
            {
                break;
            }
        }

        return isRestricted;
    }
    
    /**
     * Check the country restriction for start event.
     * @param startID Id of the start event
     * @param avGidn Id of the group
     * @return true or false.
     */
    private boolean isStartEventCountryRestricted(String startID, String avGidn)
    {
        boolean isRestricted = false;

        // Start events are checked against the conditions returned by getIdentifiers for the
        // group.
        List<DDOVisibleCondition> condList = this.getIdentifiers(avGidn);

        for(DDOVisibleCondition vc : condList)
        {
            if(vc instanceof DDOVisibleCountryRestrictionCall)
            {

                DDOVisibleCountryRestrictionCall ccall = (DDOVisibleCountryRestrictionCall) vc;

                List<DDOVisibleCountryRestrictionCallParam> clist = (ArrayList<DDOVisibleCountryRestrictionCallParam>) ccall.countryCodes;

                for(DDOVisibleCountryRestrictionCallParam cl : clist)
                {
                    String cc = cl.countryCode;

                    List<String> cl2 = cl.identifiers;

                    // Start event ids are matched against the listed identifiers exactly as actual
                    // value idns are.
                    if(cl2.indexOf(startID) != -1)
                    {

                        if (!this.licence.isCountryAllowed(cc))
                        {
                            isRestricted = true;
                            break;
                        }
                    }

                }
                
            }
            
            if(isRestricted)
            {
                break;
            }
        }
        

        return isRestricted;
    }

    @Override
    public final List<String> getGroupNames(String gidn)
    {
        return ecuContainer.getGroupNames(gidn);
    }

    @Override
    public final List<String> getActualValueNamesInGroup(String gidn, String idn)
    {

        // Same in-place filtering as getActualValueNames, but applied to the names inside one
        // subgroup, judged by the outer group's conditions.
        List<String> idnList = ecuContainer.getActualValueNamesInGroup(gidn, idn);

        Iterator<String> it = idnList.iterator();
        while(it.hasNext())
        {
            String readAvs = it.next();
            if(this.isCountryRestricted(readAvs, gidn))
            {
                it.remove();
            }
        }

        return idnList;

    }

    @Override
    public final DDOActuator getActuator(String gidn, String idn)
    {

        DDOActuator result = null;

        // A missing actuator returns null before any restriction lookup.
        result = ecuContainer.getActuator(gidn, idn);

        if (null == result)
        {
            return null;
        }

        // Actuators use the actuator condition list, not the plain visible conditions.
        if(this.isSequenceCountryRestricted(result.idn, gidn))
        {
            return null;
        }

        return result;

    }

    @Override
    public final DDOKtsComController getKtsComController()
    {
        return ecuContainer.getKtsComController();
    }

    @Override
    public final List<DDOActualValue> getActualValues(String gidn)
    {
        // Filters whole value objects by their idn field; removal again changes the wrapped
        // container's list.
        List<DDOActualValue> avList = ecuContainer.getActualValues(gidn);

        Iterator<DDOActualValue> it = avList.iterator();
        while(it.hasNext())
        {
            DDOActualValue av = it.next();

            if(this.isCountryRestricted(av.idn, gidn))
            {
                it.remove();
            }
        }

        return avList;
    }
    

    @Override
    public final DDOTroubleCode getTroubleCode(String gidn, String idn)
    {
        DDOTroubleCode ret = null;

        // The group's read-DTC definition decides which trouble-code table applies; without one,
        // no lookup is made.
        DDOReadDTC rdtc = getReadDtc(gidn);

        if(rdtc == null)
        {
            return null;
        }
        // The label is treated as a country code. A missing label or an allowed country selects
        // the normal table; a rejected country switches to the alternative table instead of hiding
        // the code.
        if(rdtc.label==null || licence.isCountryAllowed(rdtc.label))
        {
            ret = ecuContainer.getTroubleCode(gidn, idn);
        }
        else
        {
            ret = ecuContainer.getTroubleCodeAlt(gidn, idn);
        }

        return ret;
    }

    @Override
    public final DDOReadDTC getReadDtc(String idn)
    {
        return ecuContainer.getReadDtc(idn);
    }

    @Override
    public final DDOClearDTC getClearDtcDefinition(String idn)
    {
        return ecuContainer.getClearDtcDefinition(idn);
    }

    @Override
    public final String getVariantParameter(String key, String defaultValue)
    {
        return ecuContainer.getVariantParameter(key, defaultValue);
    }

    @Override
    public final DDOStartEventData getStartEventData(String key, String gidn) 
    {
        DDOStartEventData ret;

        // The lookup always runs, even when the result is then dropped because the key is
        // restricted.
        ret = ecuContainer.getStartEventData(key, gidn);

        // The check uses the key passed in, not anything read from the returned data.
        if(isStartEventCountryRestricted(key, gidn))
        {
            ret = null;
        }

        return ret;
    }

    @Override
    public final DDOSequenceEventData getSequenceEventData(String key, Integer code)
    {
        return ecuContainer.getSequenceEventData(key, code);
    }

    @Override
    public final DDOSequenceEventData getSequenceEventData(int id)
    {
        return ecuContainer.getSequenceEventData(id);
    }

    @Override
    public final List<String> getActuatorNames(String gidn)
    {
        // Actuator names in the group are filtered with the actuator condition list, matching
        // getActuator.
        List<String> groupList = ecuContainer.getActuatorNames(gidn);

        Iterator<String> it = groupList.iterator();
        while(it.hasNext())
        {
            String gn = it.next();
            if(this.isSequenceCountryRestricted(gn, gidn))
            {
                it.remove();
            }
        }

        return groupList;
    }

    @Override
    public final List<DDOVisibleCondition> getActuatorVisibleConditions(String key)
    {
        return ecuContainer.getActuatorVisibleConditions(key);
    }

    @Override
    public final List<DDOVisibleCondition> getIdentifiers(String gidn)
    {
        return ecuContainer.getIdentifiers(gidn);
    }

    @Override
    public final List<String> getFunctionGroup(String gidn, String key)
    {
        // Entries of a function group are treated as start event ids and filtered with the same
        // check as getStartEventData.
        List<String> snList = ecuContainer.getFunctionGroup(gidn, key);

        Iterator<String> it = snList.iterator();
        while(it.hasNext())
        {
            String snk = it.next();
            if(this.isStartEventCountryRestricted(snk, gidn))
            {
                it.remove();
            }
        }

        return snList;
    }

    @Override
    public final DDOTroubleCode getTroubleCodeOfType(String idn, GlobalDTCDataType type)
    {
        // No country check here, unlike getTroubleCode; the type-based lookup goes straight
        // through.
        return ecuContainer.getTroubleCodeOfType(idn, type);
    }

    @Override
    public final DDODynamicDTCCondition getDynamicCondition(String idn, String gidn)
    {
        // Dynamic conditions are passed through without any licence filtering.
        return ecuContainer.getDynamicCondition(idn, gidn);
    }

    @Override
    public final DDODynamicDTCCondition getDynamicDtcConditionOfType(String idn, GlobalDTCDataType type)
    {
        return ecuContainer.getDynamicDtcConditionOfType(idn, type);
    }

    @Override
    public final DDOKtsTextDef findTextDef(String idn)
    {
        return ecuContainer.findTextDef(idn);
    }

    @Override
    public final Map<String, DDONegativeResponseTable> getNegativeResponseTables(String lang)
    {
        return ecuContainer.getNegativeResponseTables(lang);
    }

    @Override
    public final DDOSystemFunction getVariantData(String idn)
    {
        return ecuContainer.getVariantData(idn);
    }

    @Override
    public final DiaXLicence getLicence()
    {
        // The same licence object that drives every country check above.
        return licence;
    }

    @Override
    public final DDOEcuInfo getEcuInfo()
    {
        return ecuContainer.getEcuInfo();
    }

    @Override
    public final DDOCommSpec getCommSpec()
    {
        return ecuContainer.getCommSpec();
    }

    @Override
    public final DDOPrePostService getPrePostService(String idn)
    {
        return ecuContainer.getPrePostService(idn);
    }

    @Override
    public final DDOActualValueUUIDInformation getUuidInformation()
    {
        return ecuContainer.getUuidInformation();
    }

    @Override
    public final DDOVariantCoding getVariantCoding(String idn)
    {
        return ecuContainer.getVariantCoding(idn);
    }

    @Override
    public final DDOCodingItem getCodingItem(Integer unit, String text)
    {
        return ecuContainer.getCodingItem(unit, text);
    }

    @Override
    public final List<DDOServiceCall> getServiceCalls()
    {
        return ecuContainer.getServiceCalls();
    }

    @Override
    public final DDOTroubleCode getTroubleCodeAlt(String gidn, String idn)
    {
        // Direct access to the alternative table, without the label check that getTroubleCode
        // applies.
        return ecuContainer.getTroubleCodeAlt(gidn, idn);
    }

    @Override
    public final DDOIdentMapData getIdentMap(String str)
    {
        return ecuContainer.getIdentMap(str);
    }

    @Override
    public final DDOSeedKey getSeedKey(int algIndex, String suffix)
    {
        return ecuContainer.getSeedKey(algIndex,suffix);
    }

    @Override
    public final DDOCommonData getCommonData()
    {
        return ecuContainer.getCommonData();
    }

    @Override
    public final DDOEcuConfiguration getConfiguration()
    {
        return ecuContainer.getConfiguration();
    }

    @Override
    public final DDOVersionInfo getVersionInfo()
    {
        return ecuContainer.getVersionInfo();
    }

    @Override
    public final String getSgIndex()
    {
        return ecuContainer.getSgIndex();
    }
}
