/*
 * Reads bit-coded trouble codes, where each byte of the response's loop stands for up to eight
 * codes, one per set bit. getTemplateDtcs walks the positive-response parameters of the read
 * service in order and pairs the n-th parameter with the n-th loop child. Each set bit yields a
 * key made of a per-parameter prefix and the bit's hex value, which is looked up in the
 * trouble-code table. Matches become Dtcs with fault texts, and unmatched keys are shown or only
 * logged depending on the display setting.
 */
package com.bosch.diax.extensions.dtc;

import com.bosch.diax.darth.model.DDOWithName;
import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.ecu.dtc.DDOTroubleCode;
import com.bosch.diax.darth.model.ecu.service.DDOComParam;
import com.bosch.diax.darth.model.ecu.service.DDOComParamStructure;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.Dtc;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.divaa.impl.TextHelper;
import com.bosch.diax.divaa.impl.dtctemplates.AbstractFreezeFrameDtcTemplate;
import com.bosch.diax.divaa.impl.dtctemplates.ConvertDtcBytesToObdHexDec;
import com.bosch.diax.divaa.impl.dtctemplates.DtcTemplateException;
import com.bosch.diax.divaa.zengine.api.EcuResult;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *******************************************************************************************************************************
 * This Class is for reading the DTC only for looptype DTA_DTC_GEN_MITSU_BYTE_PROTOCOL_BIT_CODED_WITH_RESPONSE.Read multiple
 * Troubles codes as bitcoded
 *******************************************************************************************************************************
 */
public class GenMitsuByteProtocolBitCodedWithResponse extends AbstractFreezeFrameDtcTemplate
{

	private Logger logger = LoggerFactory.getLogger(this.getClass());

	/**
	 * The Constructor of this class for initializing @param variant Divaa Variant Impl
	 *
	 * @param application the application
	 * @param ecuContainer the ecu container
	 */
	public GenMitsuByteProtocolBitCodedWithResponse(DivaaVariantImpl variant, Application application,
			EcuContainer ecuContainer) {

		super(variant, application, ecuContainer);
	}

	/**
	 *******************************************************************************************************************************
	 * This method is to read the DTC for the looptype DTA_DTC_GEN_MITSU_BYTE_PROTOCOL_BIT_CODED_WITH_RESPONSE
	 *******************************************************************************************************************************
	 */
	@Override
	public final ArrayList<Dtc> getTemplateDtcs() throws DtcTemplateException
	{

		String tagDTCLoopName = requireTemplateVariable("DTA_SER_LOOPNAME");
		String tagDTCByteName = requireTemplateVariable("DTA_SER_DTC_BYTE_NAME");
		String boolFreezeFrame = requireTemplateVariable("DTA_BOOL_FREEZEFRAME");
		String displayUnknownDTC = requireTemplateVariable("DTA_BOOL_DISPLAY_UNKNOWN_DTC");
		String unknownDTCDisplay = requireTemplateVariable("DTA_COMP_UNKNOWN_DTC_DISPLAY");

		// Codes are added byte by byte in parameter order, and within a byte from the lowest bit
		// to the highest.
		ArrayList<Dtc> multiDtc = new ArrayList<Dtc>();
		EcuResult result = this.readDtcResult();
		Dtc dtc;
		String dtcString;


		// The DTC prefix of each byte is the template variable named after the byte's parameter; the
		// read service's response parameters define how many DTC bytes are read and in which order.
		String alias = this.readDtc.readService.shortName;

		DDOComParamStructure dtcByteNames = variant.getService(alias).getDdoService().positiveResponse;
		DDOComParam sss;
		DRO nil = DRO.getNil();
		DRO dtcData = (result.data != null ? result.data : nil).findDescendant(tagDTCLoopName);

		// count advances once per parameter even when its child has no DTC byte, keeping
		// parameters and loop children aligned by position.
		int count = 0;
        
        StringBuilder encodedDtc = new StringBuilder();
        
        StringBuilder newdtc = new StringBuilder();

		for (DDOWithName dtcByte : dtcByteNames.parameters)
		{
			sss = (DDOComParam) dtcByte;
			// newdtc holds the prefix for the current byte and encodedDtc the key for the current
			// bit; each is cleared before reuse.
			newdtc.setLength(0);
			DRO foundNode = dtcData.getChild(count++);
			// A child without the DTC byte element contributes no codes.
			if( foundNode.hasChild(tagDTCByteName) )
			{
				DRO node = foundNode.findDescendant(tagDTCByteName);
				int nodeValue = node.getBigInteger().intValue();
				// The prefix is the template variable whose name is the parameter's name.
				String dtclookup = getTemplateVariable(sss.name);
				newdtc = newdtc.append(dtclookup);
				// Only the low eight bits are tested. Example: value 18 (binary 00010010) sets
				// bits 1 and 4, giving bit values 2 and 16 and keys prefix + "02" and prefix +
				// "10"; hex digits are lower case, so bit 7 gives "80".
				for( int i = 0; i < 8; i++ )
				{
					encodedDtc.setLength(0);
					int bitValue = nodeValue & (1 << i);
					if( bitValue != 0 )
					{
                        encodedDtc = encodedDtc.append(newdtc).append(String.format("%02x", bitValue));
                        
                        DDOTroubleCode element = this.getTroubleCode(encodedDtc.toString());
                        
                        if( element != null )
                        {
                          String freezeFrame = null;
                          String errorCode = element.subtype;
                          
                          if( "TRUE".equalsIgnoreCase(boolFreezeFrame) )
                          {
                            // The freeze frame is the whole byte as two lower-case hex digits, so
                            // 18 gives "12", and it is shared by every code from that byte.
                            freezeFrame = String.format("%02x", nodeValue);
                          }
                          else
                          {
                            if (logger.isDebugEnabled())
                            {
                            }
                            
                          }
                          
                          TextValueImpl faultPath = TextHelper.createTextValueWithNumber(application, ecuContainer, "@" + element.major, element.high);
                          TextValueImpl faultType = TextHelper.createTextValueWithNumber(application, ecuContainer, "@" + element.minor, element.low);
                          
                          dtc = new Dtc(errorCode, faultPath, faultType, null, freezeFrame, true);
                          if (logger.isDebugEnabled())
                          {
                          }
                          
                          multiDtc.add(dtc);
                        }
                        else if( "TRUE".equalsIgnoreCase(displayUnknownDTC) )
                        {
                          // Parsed as decimal; a code whose text contains a letter cannot be
                          // parsed and is shown as its text.
                          BigInteger thisdtc;
                          try
                          {
                            thisdtc = new BigInteger(encodedDtc.toString());
                          }
                          catch (NumberFormatException e)
                          {
                            thisdtc = null;
                          }
                          
                          if( thisdtc == null )
                          {
                            dtcString = encodedDtc.toString();
                          }
                          else if( "OBD".equals(unknownDTCDisplay) )
                          {
                            // OBD display formats the parsed number four wide; otherwise it is
                            // zero-padded to four decimal digits, so key "102" becomes "0102".
                            int length = 4;
                            dtcString = ConvertDtcBytesToObdHexDec.formatDtcValue(unknownDTCDisplay, thisdtc, length);
                          }
                          else
                          {
                            dtcString = String.format("%04d", thisdtc);
                          }
                          
                          dtc = new Dtc(dtcString, null, null, null, false);
                          if (logger.isWarnEnabled())
                          {
                            logger.warn("Unknown Trouble code: DTC={}", dtc);
                          }
                          
                          multiDtc.add(dtc);
                        }
                        else
                        {
                          // With unknown codes hidden, the key is only logged as a warning.
                          if (logger.isWarnEnabled())
                          {
                            logger.warn("Ignoring the unknown DTC code: pc={}", encodedDtc);
                          }
                          
                        }
					}
				}
			}
		}


		return multiDtc;
	}

}
