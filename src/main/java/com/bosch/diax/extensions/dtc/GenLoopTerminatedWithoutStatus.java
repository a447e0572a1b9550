/*
 * Reads trouble codes from the loop node of a single response, without status information. Each
 * loop record's DTC byte is skipped when absent or zero; otherwise it is formatted as the
 * comparison key and looked up in the trouble-code table. A match gives a Dtc with fault path and
 * fault type texts, and an unmatched code is listed only when unknown codes are to be displayed.
 */
package com.bosch.diax.extensions.dtc;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.ecu.dtc.DDOTroubleCode;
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
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *****************************************************************************************************************************************
 * This Class is for reading the DTC only for looptype DTA_DTC_GEN_LOOP_TERMINATED_WITHOUT_STATUS.
 * Read multiple DTC / Troubles codes from the response from ECU
 *****************************************************************************************************************************************
 */
public class GenLoopTerminatedWithoutStatus extends AbstractFreezeFrameDtcTemplate
{

	private Logger logger = LoggerFactory.getLogger(this.getClass());

	/**
	 * The Constructor of this class for initializing @param variant Divaa Variant Impl
	 *
	 * @param application the application
	 * @param ecuContainer the ecu container
	 */
	public GenLoopTerminatedWithoutStatus(DivaaVariantImpl variant, Application application, EcuContainer ecuContainer) {
		super(variant, application, ecuContainer);
	}

	/**
	 *****************************************************************************************************************************************
	 * This method is to read the DTC for the looptype DTA_DTC_GEN_LOOP_TERMINATED_WITHOUT_STATUS
	 *****************************************************************************************************************************************
	 */
	@SuppressWarnings("unchecked")
	@Override
	public final ArrayList<Dtc> getTemplateDtcs() throws DtcTemplateException
	{
		ArrayList<Dtc> loopDtc = new ArrayList<Dtc>();
		EcuResult result = this.readDtcResult();
		DDOTroubleCode element;

		// Only the comparison method is optional, and a null or any value other than HEX selects
		// decimal keys; the others are required and stop the read when unset.
		String comparisionmethod = getTemplateVariable("DTA_COMP_DTC_COMPARISON");
		String displayUnknownDTC = requireTemplateVariable("DTA_BOOL_DISPLAY_UNKNOWN_DTC");
		String unknownDTCDisplay = requireTemplateVariable("DTA_COMP_UNKNOWN_DTC_DISPLAY");
		String freezeFrameVariablePresent = requireTemplateVariable("DTA_BOOL_FREEZEFRAME");
		String tagDTCLoopName = requireTemplateVariable("DTA_SER_LOOPNAME");
		String tagDTCByteName = requireTemplateVariable("DTA_SER_DTC_BYTE_NAME");

		DRO nil = DRO.getNil();
		DRO dtcLoopData = (result.data != null ? result.data : nil).findDescendant(tagDTCLoopName);


		List<DRO> listDtc = dtcLoopData.getChildren();

		// Records are processed in response order, and each produces at most one Dtc.
		for (DRO ddot : listDtc)
		{
			DRO dtcNode = ddot.findDescendant(tagDTCByteName);
			BigInteger data = dtcNode.getBigInteger();
			// A record lacking a DTC byte value is passed over instead of failing the read.
			if (data == null)
			{
				if (logger.isDebugEnabled())
				{
				}
				

			}
			else
			{
				// Zero marks an empty slot and yields no entry at all.
				if (!(BigInteger.ZERO).equals(data))
				{
					String pc;
					// In HEX mode the value is formatted four wide; otherwise the key is the plain
					// decimal text, so 4660 becomes "4660".
					if( "HEX".equals(comparisionmethod) )
					{
						int length = 4;
						pc = ConvertDtcBytesToObdHexDec.formatDtcValue("HEX", data, length);
					}
					else
					{
						pc = data.toString();
					}
					element = this.getTroubleCode(pc);

					if( element != null )
					{
						String errorCode = element.subtype;
						String freezeFrame = null;

						// With freeze frames enabled (TRUE in any case), the decimal DTC value is
						// stored as freeze-frame text; otherwise it stays null.
						if( "TRUE".equalsIgnoreCase(freezeFrameVariablePresent) )
						{
							freezeFrame = data.toString();
						}
						else
						{
							if (logger.isDebugEnabled())
							{
							}
							
						}

						// The trouble code's high and low numbers are attached to its major and
						// minor texts.
						TextValueImpl faultPath = TextHelper.createTextValueWithNumber(application, ecuContainer, "@" + element.major, element.high);
						TextValueImpl faultType = TextHelper.createTextValueWithNumber(application, ecuContainer, "@" + element.minor, element.low);

						Dtc loopDtcObject = new Dtc(errorCode, faultPath, faultType, null, freezeFrame, true);

						if (logger.isDebugEnabled())
						{
						}
						
						loopDtc.add(loopDtcObject);

					}
					else
					{
						if( "TRUE".equalsIgnoreCase(displayUnknownDTC) )
						{
							String dtcValue;

							// OBD and HEX display both format four wide; any other setting shows
							// the decimal value.
							if( "OBD".equals(unknownDTCDisplay) || "HEX".equals(unknownDTCDisplay) )
							{
								int length = 4;
								dtcValue = ConvertDtcBytesToObdHexDec.formatDtcValue(unknownDTCDisplay, data, length);
							}
							else
							{
								dtcValue = data.toString();
							}
							// The Dtc that is logged and added is rebuilt from this object's
							// errorCode field.
							Dtc loopDtcObject = new Dtc(dtcValue, null, null, null, false);
							String dtcNumber = loopDtcObject.errorCode;
							Dtc unknownDtc = new Dtc(dtcNumber, null, null, null, false);
							logger.warn("Unknown Trouble code: DTC={}", unknownDtc);

							loopDtc.add(unknownDtc);
						}
						else
						{
							logger.warn("Ignoring the unknown DTC code: pc={}", pc);
						}
					}
				}
			}

		}
		return loopDtc;
	}


}
