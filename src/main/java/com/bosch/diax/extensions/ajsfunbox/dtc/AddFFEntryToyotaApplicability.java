/*
 * Adds freeze-frame values for one frame number, keeping only catalog entries whose expected bit
 * pattern appears in the ECU data. The first parameter is the frame number and the second is a
 * list of mask bytes; each set bit becomes a 1-based ID in applicableFfIds. buildFfValueTable then
 * parses the byte arrays in context variable "applicableAV" into ffValueTable, but only for those
 * IDs, so the mask must be decoded first. filterApplicableFfs reads that table to pick "ff_"
 * catalog parameters, and addFreezeFrameValues runs each picked parameter's service and appends
 * the result to the first frame in "ffList".
 */
package com.bosch.diax.extensions.ajsfunbox.dtc;

import com.bosch.diax.divaa.api.ActualValue;
import com.bosch.diax.divaa.api.DivaaVariant;
import com.bosch.diax.divaa.api.FreezeFrameData;
import com.bosch.diax.divaa.api.TextValue;
import com.bosch.diax.divaa.api.df.ActualValueDiagnosticFunction;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.impl.dtctemplates.FreezeFrameDataValueImpl;
import com.bosch.diax.divaa.zengine.api.EcuResults;
import com.bosch.diax.divaa.zengine.api.Service;
import com.bosch.diax.extensions.ajsfunbox.BaseFunBoxFunctionWithVariant;
import com.bosch.diax.flux.term.TermValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Ajs function  for managing applicability for AddFFEntry.
 *
 */

public class AddFFEntryToyotaApplicability extends BaseFunBoxFunctionWithVariant
{   
    /**
     * Offsets inside one record of an applicable-value array: byte 0 is the ID, byte 1 is the data
     * length, and data starts at byte 2.
     */
    private static final  int ID = 0;
    private static final  int DATASIZE = 1;
    private static final  int DATA = 2;
    
    /**
     * One row per ID (0..255): column 0 holds 0x52, column 1 the ID, column 2 the data length, and
     * column 3 onward the data bytes; a row with 0 in column 0 was never filled, which
     * filterApplicableFfs treats as not applicable.
     */
    private int[][] ffValueTable = new int[256][259];
    /**
     * Holds the 1-based bit positions set in the hex mask list; it is not cleared, as each call
     * runs on a new instance.
     */
    private ArrayList applicableFfIds = new ArrayList();
    /**
     * Replaced in execute by the list from context variable "applicableAV", or by an empty list
     * when that variable is missing.
     */
    private List<ByteArray> applicableValues = new ArrayList<>();
    private Context context;
    /**
     * The constructor.
     *
     * @param variant The divaa variant instance.
     */
    public AddFFEntryToyotaApplicability(final DivaaVariant variant)
    {
        super(variant);
        // Kept for execute; addFreezeFrameValues fetches the context from the variant again.
        context = variant.getContext();
    }

    @Override
    public final TermValue execute(List<TermValue> list)
    {
        // The outer catch rethrows any throwable unchanged through sneakyThrow, so checked
        // exceptions escape although execute declares none.
        try {
            // The inner catch wraps ZengineException from the service calls in a
            // FunctionException.
            try {
                if (list == null) {
                    throw new FunctionException("No Parameter available for AddFFEntryToyotaApplicability");
                }
        
                // Exactly two parameters: the frame number and the list of mask bytes.
                if (list.size() != 2) {
                    throw new FunctionException("Wrong number of Parameters for AddFFEntryToyotaApplicability");
                }
        
                // The number must be whole, because addFreezeFrameValues later parses this text
                // with Integer.parseInt.
                String frameNbr = list.get(0).toBigDecimal().toString();
                List<TermValue> ffHexList = list.get(1).toList();
                // Bits are tested from the most significant down, and ffIndex advances on every
                // bit, so each byte covers eight IDs; for example, masks [0xA0, 0x01] give IDs 1
                // and 3 from 1010 0000 and ID 16 from the last bit of the second byte.
                int ffIndex = 1;
                for (TermValue ffHex : ffHexList) {
                    int ffHexAsInt = ffHex.toBigDecimal().intValue();
                    for (int bitPos = 0; bitPos <= 7; bitPos++) {
                        if (((0x80 >> bitPos) & ffHexAsInt) != 0) {
                            applicableFfIds.add(ffIndex);
                        }
                        ffIndex++;
                    }
                }
                
                // When the variable is missing, the list is empty, the table stays all zero, and
                // no catalog entry passes the filter.
                Object applicableAV = context.variables.get("applicableAV");
                applicableValues = (List<ByteArray>) (applicableAV != null ? applicableAV : new ArrayList<ByteArray>());
                
                //Form Value Table from Actual Value.
                buildFfValueTable();
        
                ArrayList ffCatalogParams = new ArrayList(); // It will hold FFDataIDs or Actual parameters
                // Looks up FFID_1 through FFID_602; missing numbers are skipped, so the numbering
                // may have gaps.
                for (int i = 1; i < 603; i++) 
                {
                    String ffCatalogParam = variant.getParameter("FFID_" + String.valueOf(i));// name of Freeze frame parameter in ECU parameter section
                    if (ffCatalogParam != null) { 
                        ffCatalogParams.add(ffCatalogParam);
                    }
                }
        
                ffCatalogParams = filterApplicableFfs(ffCatalogParams);
        
                // These two variables are set only while the freeze-frame requests run and are
                // reset to empty strings afterwards, even when an exception is thrown.
                context.variables.put("IS_SHIFTING_REQUIRED","TRUE");
                // The table array itself is put into the context, so readers during the service
                // runs see the same array.
                context.variables.put("Values_ForPid_FreezeFrame",ffValueTable); //Set Applicable Freeze Frame Param Value Table
        
                try {
                    addFreezeFrameValues(frameNbr, ffCatalogParams);
                } finally {
                    context.variables.put("IS_SHIFTING_REQUIRED","");
                    context.variables.put("Values_ForPid_FreezeFrame","");            
                }

                // Returns an empty text term; the results live only in the freeze frame.
                return new TermValue("");
            } catch (ZengineException ue) {
                throw new FunctionException(ue);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Walks each array that starts with 0xE8 as a chain of records from offset 2. For example,
     * bytes E8 xx 05 02 11 22 0C 01 33 give a record with ID 5, length 2 and data 11 22, then ID
     * 0x0C, length 1 and data 33. If ID 5 is applicable, row 5 becomes 52 05 02 11 22.
     */
    private void buildFfValueTable()
    {
        
        for(ByteArray AV : applicableValues)
        {
            // Arrays that do not start with 0xE8 are ignored entirely.
            if (AV.byteAt(0) == 0xE8) //check service id
            {
                int head = 2; //offset of sid and lid
                int recordLength = 0;
                // Non-applicable records are still skipped by their length, so later records keep
                // their alignment.
                while (head < AV.length) {
                    int ffId = AV.byteAt(head+ID);
                    recordLength = AV.byteAt(head+DATASIZE);
                    if(ffId == 0xE8)
                    {
                        recordLength = 0; // 0xE8 entry: skip only its two header bytes
                    }
                    else if(applicableFfIds.contains(ffId))
                    {
                        // Despite its name, row is the column index within the ID's row.
                        int row = 0;
                        //0x52 at column0
                        ffValueTable[ffId][row++] = 0x52;
                        ffValueTable[ffId][row++] = ffId; //ffid
                        ffValueTable[ffId][row++] = recordLength; //freezeframe size
                        for (int j = 1; j <= recordLength; j++)
                        {
                            // Stops copying when a declared length runs past the end of the array.
                            if(AV.length > head+DATA+j-1)
                            ffValueTable[ffId][row++] = AV.byteAt(head+DATA+j-1);
                        }
                    }
                    // Moves past the two header bytes plus the data; for the 0xE8 entry the length
                    // was set to 0, so only its header is skipped.
                    head = head + DATA + recordLength;
                }
            }
        }
    }
    
    /**
     * Each "ff_" name (matched case-insensitively) maps to a parameter value of the form
     * "ID;offset;mask": a hex ID, a decimal data offset and a hex string of mask bytes. The entry
     * is kept when the ID's row exists and every mask byte has all its bits set in the matching
     * data bytes. For example, "05;0;80" checks row 5, column 3: 0x91 passes because 0x80 & 0x91 =
     * 0x80, while 0x11 fails.
     */
    private ArrayList filterApplicableFfs(ArrayList ffCatalogParams)
    {
        ArrayList applicableFfList = new ArrayList();
        for(Object currentCatalogFF : ffCatalogParams)
        {
            if(((String)currentCatalogFF).toLowerCase().startsWith("ff_"))
            {
                String catalogFFValue = variant.getParameter((String)currentCatalogFF);
                if(catalogFFValue != null)
                {
                    String[] addFFList = catalogFFValue.split(";");
                    int index = Integer.parseInt(addFFList[0], 16);
                    if(ffValueTable[index][0]!=0) 
                    {
                        boolean match = true;
                        // Adding 3 skips the 0x52, ID and length columns.
                        int j = Integer.parseInt(addFFList[1]) + 3; 
                        int k = 2;
                        int l = 1;
                        // Reads the mask two hex digits at a time through substring(l-1, k).
                        while(l <= addFFList[2].length())
                        {
                            int localBase = Integer.parseInt(addFFList[2].substring(l-1,k), 16);
                            if(ffValueTable[index][j] != 0)
                            {
                                int result = localBase &  ffValueTable[index][j];
                                if(localBase!=result)
                                {
                                    match = false;  //Not Matching with applicable ff
                                    break;
                                }
                                j++;
                            }
                            else
                            {
                                // A zero data byte fails the match; the loop continues, but match
                                // stays false.
                                match = false;  //Not Matching with applicable ff
                            }
                            k = k+2;
                            l = l+2;
                        }
        
                        if(match == true) 
                        {
                            
                            applicableFfList.add((String)currentCatalogFF);
                        }
                    }
                }
            }
        }
        
        return applicableFfList;
        
    }
    
    /**
     * Appends one value per name to the first frame of "ffList" only, and throws if that list is
     * missing or empty. Names without an actual value are skipped.
     */
    private void addFreezeFrameValues(String frameNbr, ArrayList applicableFfList) throws FunctionException, ZengineException {
        Context context = variant.getContext();
        Object ffList = context.variables.get("ffList");
        List<FreezeFrameData> frames = (List<FreezeFrameData>) (ffList != null ? ffList : new ArrayList<>());
        if(frames.size()==0) {
            throw new FunctionException("No ff element in context");
        }        
        FreezeFrameData freezeFrame = frames.get(0);
        List valueList = freezeFrame.getValues();
        ActualValueDiagnosticFunction function = variant.getFunction(ActualValueDiagnosticFunction.class);
        for (Object currentFF : applicableFfList) {
            String ffCatalogParamName = (String)currentFF;
            ActualValue av = function.findActualValue(ffCatalogParamName);
            if (av != null) {
                String serviceName = av.getServiceCallInformation().serviceName;
                Service service = variant.getService(serviceName);
                DRO dro = av.getServiceCallInformation().serviceArguments;
                // Each service call carries the requested frame number as child
                // "FREEZE_FRAME_NUMBER" of its arguments.
                DRO freezeFrameNr = new DRO("FREEZE_FRAME_NUMBER", Integer.valueOf(Integer.parseInt(frameNbr)));
                dro.addChild(freezeFrameNr);
                EcuResults resultsFlow = service.runWithData(dro);
                // The actual value takes in the ECU results before its name, description and unit
                // are read into the new entry.
                av.processResults(resultsFlow);
                TextValue name = av.getName();
                TextValue desc = av.getDescription();
                TextValue unit = av.getUnit();
                FreezeFrameDataValueImpl newFreezeFrameDataValue = new FreezeFrameDataValueImpl(name, desc, unit, null);
                valueList.add(newFreezeFrameDataValue);
            }
        }
    }

    /**
     * The unchecked generic cast lets the original throwable pass through unwrapped; the
     * RuntimeException return type only allows the form "throw sneakyThrow(t)", because the method
     * never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
