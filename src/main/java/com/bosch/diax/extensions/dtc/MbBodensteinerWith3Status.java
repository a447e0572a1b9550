/*
 * Builds Dtc objects from a DTC response whose loop entries carry a code, three status bytes, an
 * optional type byte and an optional fault frequency. Each status byte is turned into text through
 * a variant parameter keyed by its name and hex value. When an entry has a type byte, each set bit
 * of that byte is looked up as a code subtype, and the plain code is used only when no subtype
 * matched. Unknown codes can be listed without texts. createDtc adds the major and minor texts, a
 * freeze frame value and the fault frequency.
 */
package com.bosch.diax.extensions.dtc;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.ecu.dtc.DDOTroubleCode;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.Dtc;
import com.bosch.diax.divaa.api.DtcFaultFrequency;
import com.bosch.diax.divaa.api.DtcStatus;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.divaa.impl.TextHelper;
import com.bosch.diax.divaa.impl.dtctemplates.AbstractDtcTemplate;
import com.bosch.diax.divaa.impl.dtctemplates.ConvertDtcBytesToObdHexDec;
import com.bosch.diax.divaa.impl.dtctemplates.DtcTemplateException;
import com.bosch.diax.divaa.zengine.api.EcuResult;

import java.math.BigInteger;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MbBodensteinerWith3Status extends AbstractDtcTemplate  {
    private Logger logger = LoggerFactory.getLogger(this.getClass());
    
	public MbBodensteinerWith3Status(DivaaVariantImpl variant, Application application, EcuContainer ecuContainer) {
		super(variant, application, ecuContainer);
		
	}

	@Override
	public final ArrayList<Dtc> getTemplateDtcs() throws DtcTemplateException {
		ArrayList<Dtc> dtcs = new ArrayList<Dtc>();
		EcuResult ecuResult = readDtcResult();
		DRO objDro= ecuResult.data != null ? ecuResult.data : DRO.getNil();
		// This comparison format is optional here, and any value other than HEX means the code is
		// looked up in decimal.
		String dtcComparison = getTemplateVariable("DTA_COMP_DTC_COMPARISON");
		
		String displayUnknownDtc = requireTemplateVariable("DTA_BOOL_DISPLAY_UNKNOWN_DTC");
		String unknownDtcDisplay = requireTemplateVariable("DTA_COMP_UNKNOWN_DTC_DISPLAY");
		
		String loop_name = requireTemplateVariable("DTA_SER_LOOPNAME");
		
		objDro=objDro.findDescendant(loop_name);
		
		for (DRO loopobj :objDro.getChildren()){
			objDro=loopobj;
			
			String byte_name = requireTemplateVariable("DTA_SER_DTC_BYTE_NAME");
			DRO child_name=objDro.findDescendant(byte_name);
			String status_byte_name=requireTemplateVariable("DTA_SER_STATUS_BYTE_NAME");
			DRO status_byte_name_dro=objDro.findDescendant(status_byte_name);
			BigInteger Dtcbyte=child_name.getBigInteger();
			BigInteger Status_byte=status_byte_name_dro.getBigInteger();
			
			// An entry that lacks either the code or the status byte is skipped without producing
			// a Dtc.
			if(Dtcbyte==null || Status_byte==null){
				logger.isDebugEnabled();
					continue;				
			}
			
			String DTC_Type = getTemplateVariable("DTA_SER_DTC_TYPE_NAME");
			DRO dtc_Type=objDro.findDescendant(DTC_Type);
			Number dtc_type_value=dtc_Type.getBigInteger();
			// The values 0 and 0xFFFF mark empty or unused code slots and are skipped.
			if(BigInteger.ZERO.equals(Dtcbyte) || Dtcbyte.intValue()==0xFFFF){
				continue;
			}
			
			//creation of a dtc status
			String Fault_Stored_status_name = getTemplateVariable("DTA_SER_STATUS_FAULT_STORED_BYTE_NAME");
			String Fault_stored_value = lookupStatusText(objDro, Fault_Stored_status_name); 	
			TextValueImpl Fault_stored_value_text = TextHelper.createTextValue(application,ecuContainer,Fault_stored_value);
			
			String Error_present_status_name = getTemplateVariable("DTA_SER_STATUS_ERROR_PRESENT_BYTE_NAME");
			String Error_present_value=lookupStatusText(objDro, Error_present_status_name);
			TextValueImpl Error_present_value_text = TextHelper.createTextValue(application,ecuContainer,Error_present_value);
	
			String Dummy_status_name = getTemplateVariable("DTA_SER_STATUS_OF_DTC_DUMMY_SPACE");
			String Dummy_status_value=lookupStatusText(objDro, Dummy_status_name);
			TextValueImpl Dummy_status_text=TextHelper.createTextValue(application,ecuContainer, Dummy_status_value);
	
			DtcStatus Dtc_status = new DtcStatus(Fault_stored_value_text,Error_present_value_text, Dummy_status_text);
			String pc="";		
			
			if("HEX".equalsIgnoreCase(dtcComparison)){
				pc=ConvertDtcBytesToObdHexDec.formatDtcValue(dtcComparison, Dtcbyte, 4);
			}
			else{
				pc=Dtcbyte.toString();
			}
			
			boolean formatdtc=false;
			
			// When the entry has no type byte, only the plain code is looked up, and the entry is
			// finished here whether or not a Dtc was added.
			if(dtc_Type.equals(DRO.NIL)){
				DDOTroubleCode troubleCode=getTroubleCode(pc);
				if(troubleCode!=null){
					Dtc dtc=createDtc(troubleCode, objDro, Dtcbyte, Dtc_status);
					dtcs.add(dtc);
					continue;
				}else if("TRUE".equalsIgnoreCase(displayUnknownDtc)){
					String DTC_Code=pc;
					DTC_Code= ConvertDtcBytesToObdHexDec.formatDtcValue(unknownDtcDisplay, Dtcbyte, 4);
					Dtc dtc=new Dtc(DTC_Code, null, null, null,false);
					if(logger.isWarnEnabled()){
						logger.warn("Unknown Trouble code: DTC={}", DTC_Code, dtc);
					}
					dtcs.add(dtc);
				}					
					continue;
			}
			// Each set bit of the type byte is tried as a subtype suffix, and the zero suffix
			// "_00" is tried only once. For a type of 0x05 the keys are pc_01, pc_00 and pc_04,
			// and every match adds its own Dtc.
			boolean zeroChecked = false;
			for (int i = 0; i <=7; i++) {
				int k = (1 << i) & dtc_type_value.intValue();
				if (k == 0) {
					if (zeroChecked) {
						continue;
					}
					zeroChecked = true;
				}
				String hexString=String.format("%02X", k);
				String pcsubType=pc+"_"+hexString;
				DDOTroubleCode troubleCode=getTroubleCode(pcsubType);		
														
				if (troubleCode != null) {
					Dtc dtc=createDtc(troubleCode,objDro,Dtcbyte,Dtc_status);
					dtcs.add(dtc);
					formatdtc=true;

				} 
			}
			
			// The plain code is used only when no subtype matched. If it is also unknown and
			// unknown codes are to be shown, the type byte is added to the code.
			DDOTroubleCode SubtypeNIL = getTroubleCode(pc);

				if(SubtypeNIL!=null && formatdtc==false){
					Dtc dtc = createDtc(SubtypeNIL, objDro, Dtcbyte, Dtc_status);
					dtcs.add(dtc); 
			
				}else if (!formatdtc && "TRUE".equalsIgnoreCase(displayUnknownDtc)){
					String DTC_Code=pc;
					DTC_Code= ConvertDtcBytesToObdHexDec.formatDtcValue(unknownDtcDisplay, Dtcbyte, 4);
					// The type is added as two hex digits, so code "1234" with type 0x05 is shown
					// as "123405".
					pc = DTC_Code+String.format("%02X", dtc_type_value);
					Dtc dtc=new Dtc(pc, null, null, null,false);
					logger.warn("Unknown Trouble code: DTC={}", DTC_Code, dtc);
					dtcs.add(dtc);
				}
		} 
		return dtcs;
	}
	
	/**
	 * When DTA_BOOL_FREEZEFRAME is TRUE, the freeze frame value is the DTC code in decimal, taken
	 * from byteName. A fault frequency is attached only when the entry holds the byte named by
	 * DTA_SER_FAULT_FREQUENCY, and it is paired with a fixed status text.
	 */
	private Dtc createDtc(DDOTroubleCode troubleCode , DRO objDro2, BigInteger byteName, DtcStatus status){
	
		TextValueImpl major = TextHelper.createTextValueWithNumber(application, ecuContainer, "@"+troubleCode.major, troubleCode.high);
		TextValueImpl minor = TextHelper.createTextValueWithNumber(application, ecuContainer, "@"+troubleCode.minor, troubleCode.low);
		String SubType=troubleCode.subtype;
		String freezeframe = null;	
		
		// freeze frame details
		boolean freezeframetype = "TRUE".equalsIgnoreCase(requireTemplateVariable("DTA_BOOL_FREEZEFRAME"));
		if (freezeframetype){
			freezeframe = byteName.toString();
		}
		else{
			logger.isDebugEnabled();
		}	
		
		//fault frequency
		DtcFaultFrequency frequencyVal = null; 
		String FaultFrequency = getTemplateVariable("DTA_SER_FAULT_FREQUENCY");
		DRO faultfreq=objDro2.findDescendant(FaultFrequency);
		if (faultfreq != null && !faultfreq.equals(DRO.NIL)){
			Number frequency = faultfreq.getBigInteger();
			String freqStatus = "@52645";
			TextValueImpl freqStatusText = TextHelper.createTextValue(application,ecuContainer,freqStatus);
			frequencyVal = new DtcFaultFrequency(freqStatusText, frequency.intValue());
		}
			
		//Add all data to the dtc object
		
		Dtc dtc = new Dtc(SubType, major, minor, status, freezeframe, frequencyVal);
		
		logger.isDebugEnabled();
		return dtc;
	}

	/**
	 * Name must not be null, because compareTo is called on it. An empty name, or a byte value
	 * with no parameter under the name followed by "_" and two hex digits, gives null.
	 */
	private String lookupStatusText(DRO objDro, String Name){
		String statusText = null;
		if(Name.compareTo("")!=0){
			DRO child_name = objDro.findDescendant(Name);
			BigInteger Status_byte=child_name.getBigInteger();
			String hexString=String.format("%02X", Status_byte.intValue());
			hexString = Name+"_"+hexString;
			String parameter = variant.getParameter(hexString);
			if (parameter != null){
			statusText = parameter;
			}
		}
		return statusText;
	}	
}
