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
import com.bosch.diax.divaa.zengine.api.EcuResult;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads one DTC byte per index from a single response and reports one trouble code per set bit, so
 * a byte can report up to eight codes.
 */
public class GenMultipleByteBitcodedDtc extends AbstractFreezeFrameDtcTemplate {

	/** The logging service. */
	private Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * Instantiates a new gen multiple byte bitcoded dtc.
	 *
	 * @param variant      the variant
	 * @param application  the application
	 * @param ecuContainer the ecu container
	 */
	public GenMultipleByteBitcodedDtc(DivaaVariantImpl variant, Application application, EcuContainer ecuContainer) {
		super(variant, application, ecuContainer);
	}

	/**
	 * Reads DTC from the given service and returns a list with all detected DTC.
	 *
	 * @return ArrayList&lt;Dtc&gt; List of all detected DTCs
	 */
	@Override
	public final ArrayList getTemplateDtcs() {
		ArrayList dtcs = new ArrayList();
		EcuResult result = readDtcResult();
		DRO data = result.data != null ? result.data : DRO.getNil();
		String dtaSerDtcByteName = requireTemplateVariable("DTA_SER_DTC_BYTE_NAME");
		int i = 1;

		//Read the relevant DRO from the ecu response description
		DRO dataByloop = data.findDescendant(dtaSerDtcByteName + "_" + i);
		DRO descandantLoop = null;
		// Continue as long as a DTC byte with a value and without children exists for the current index
		while (((dataByloop.children == null ? 0 : dataByloop.children.size()) > 0 ? null : dataByloop.value) != null) {
			int DTCbyte;
			if (result.data != null) {
				descandantLoop = result.data.findDescendant(dtaSerDtcByteName + "_" + i);
				DTCbyte = descandantLoop.getBigInteger().intValue();
			} else {
				descandantLoop = DRO.getNil().findDescendant(dtaSerDtcByteName + "_" + i);
				DTCbyte = descandantLoop.getBigInteger().intValue();
			}
			for (int j = 0; j < 8; j++) {
				// The mask walks bits 0 to 7, giving 0x01 up to 0x80, and only the low eight bits
				// of the value are looked at.
				int shift = 1 << j;
				int res = DTCbyte & shift;
				String resString;
				if (res != 0) {
					//The current bit of this DTC byte is set.
					//Build the lookup key from the byte index and the bit value
					resString = String.format("%02x", new Object[] { Integer.valueOf(i) }).toUpperCase() + "_"
							+ String.format("%02x", new Object[] { Integer.valueOf(res) }).toUpperCase();
					//Look up the trouble code and report it if it was found
					DDOTroubleCode troubleCode = getTroubleCode(resString);
					if (troubleCode != null) {
						String errorCode = troubleCode.subtype;
						String specificStatus = null;
						String dtaBoolFreezeFrame = requireTemplateVariable("DTA_BOOL_FREEZEFRAME");
						if ("TRUE".equalsIgnoreCase(dtaBoolFreezeFrame)) {
							//Keep the raw DTC byte as freeze frame data
							String freezeFrameData1 = String.format("%02x", new Object[] { Integer.valueOf(DTCbyte) });
							specificStatus = freezeFrameData1;
						} else {
							this.logger.isDebugEnabled();
						}

						TextValueImpl namePart1 = TextHelper.createTextValueWithNumber(this.application,
								this.ecuContainer, "@" + troubleCode.major, troubleCode.high);
						TextValueImpl namePart2 = TextHelper.createTextValueWithNumber(this.application,
								this.ecuContainer, "@" + troubleCode.minor, troubleCode.low);
						//Create the Diagnostic trouble code
						Dtc dtc = new Dtc(errorCode, namePart1, namePart2, null, specificStatus, true);
						//Containing the error code, dtc name (Text value) and the freezeframe data
						this.logger.isDebugEnabled();

						dtcs.add(dtc);
					}
				}
			}
			i++;
			// Indices start at 1, so the first byte looked up is the name followed by "_1".
			dataByloop = data.findDescendant(dtaSerDtcByteName + "_" + i);
		}

		return dtcs;
	}
}
