/*
 * Builds one Dtc entry by looking its code up in a global DTC database chosen by a template name,
 * and appends it to the list in the context variable "dtcList". The template name selects a data
 * type and a database file. retrieveGlobalDtcInfo opens that file from the application store and
 * sets the shared fields, and execute then queries it once and closes it. A miss marks the entry
 * as not found and may turn the code into an OBD or decimal text; a non-blank handle then sets the
 * minor text from a dynamic condition.
 */
package com.bosch.diax.extensions.ajsfunbox.dtc;

import com.bosch.diax.darth.Darth;
import com.bosch.diax.darth.DarthModelVersionException;
import com.bosch.diax.darth.DarthUtil;
import com.bosch.diax.darth.ecu.DarthGlobalDataImpl;
import com.bosch.diax.darth.model.ecu.dtc.DDODynamicDTCCondition;
import com.bosch.diax.darth.model.ecu.dtc.DDOTroubleCode;
import com.bosch.diax.darth.model.ecu.dtc.GlobalDTCDataType;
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
import com.bosch.diax.filestore.FileStoreEntry;
import com.bosch.diax.filestore.FileStoreResource;
import com.bosch.diax.flux.term.TermValue;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class add DTC code entry block takes 6 or 7 parameters<br>.
 * It retrieves DTC data from global DTC table, if exist
 * 
 * 1- The diagnostic DTC Code template name<br>
 * 2- The diagnostic DTC Code<br>
 * 3- the status Flag <b><i>Identifier</i></b><br>
 * 4- the status Flag <b><i>Value</i></b><br>
 * 5- the status Flag <b><i>Text</i></b><br>
 * 6- the DTC handle<br>
 * 7- the optional DTC type (OBD or DEC)<br>
 * 
 */

public class AddDtcEntryFromGlobalTable extends BaseFunBoxFunctionWithVariant
{

	private Logger log = LoggerFactory.getLogger(getClass());
	private Application application;
	/**
	 * Set only by retrieveGlobalDtcInfo and read by execute: globalData stays null when no
	 * database could be opened, and globalDarth holds the connection that execute closes.
	 */
	private DarthGlobalDataImpl globalData;
	private Darth globalDarth;
	private GlobalDTCDataType dtcDataType;

	/**
	 * 
	 * @param variant
	 *            is the variant whose ECU data is used for the DTC texts
	 * @param application
	 *            provides the store of the global DTC data bases
	 */
	public AddDtcEntryFromGlobalTable(DivaaVariant variant, Application application)
	{
		super(variant);
		this.application = application;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final TermValue execute(List<TermValue> params) throws FunctionException
	{
		if (params == null)
		{
			throw new FunctionException("No Parameter availale for AddDtcEntryFromGlobalTable");
		}
		Context cxt = variant.getContext();

		List<Dtc> dtcList = new ArrayList<Dtc>();
		String dtcName = "dtcList";
		Object tempDtcList = cxt.variables.get(dtcName);
		if (null == tempDtcList)
		{
			tempDtcList = dtcList;
		}
		// When nothing is stored the new list is used; a stored value that is not a List makes
		// this cast throw ClassCastException.
		dtcList = (List<Dtc>) tempDtcList;

		// Only six or seven parameters add an entry; other counts just store the list back and
		// return an empty string.
		if (params.size() > 5 && params.size() < 8)
		{
			String dtcDataTypeName = params.get(0).asString().toUpperCase();

			// An unrecognised template name opens no database here, so dtcDataType and globalData
			// keep whatever values they already hold.
			if ("FORD_CN".equals(dtcDataTypeName))
			{
				dtcDataType = GlobalDTCDataType.FORD;
				retrieveGlobalDtcInfo("ford_cn_dtc_template_with_kt_texts.dat");
			}
			else if ("LANDROVER_CN".equals(dtcDataTypeName))
			{
				dtcDataType = GlobalDTCDataType.LANDROVER;
				retrieveGlobalDtcInfo("landrover_cn_dtc_template_with_kt_texts.dat");
			}
			else if ("MITSU".equals(dtcDataTypeName))
			{
				dtcDataType = GlobalDTCDataType.MITSU;
				retrieveGlobalDtcInfo("mit_dtc_template.dat");
			}

			TextValueImpl dtcStatIdentText = TextHelper.createTextValue(null, variant.getImpl().getEcuContainer(),
					params.get(2).asString());
			TextValueImpl dtcStatEnabledText = TextHelper.createTextValue(null, variant.getImpl().getEcuContainer(),
					params.get(3).asString());
			TextValueImpl dtcStatDisabledText = TextHelper.createTextValue(null, variant.getImpl().getEcuContainer(),
					params.get(4).asString());

			DtcStatus statVals = new DtcStatus(dtcStatIdentText, dtcStatEnabledText, dtcStatDisabledText);
			String dtcStrng = params.get(1).asString().toUpperCase();
			String dtcTyp = "";
			if (params.size() == 7)
			{
				dtcTyp = params.get(6).asString().toUpperCase();
			}
			// The plain text defaults to the upper-cased code and only changes on a database hit
			// or a successful conversion.
			String zerlKlartext = dtcStrng;
			String dtc = dtcStrng;
			Boolean found = true;
			TextValueImpl dtcMajNum = null;
			TextValueImpl dtcMinNum = null;
			DDOTroubleCode entry = null;
			if (null != globalData)
			{
				// The lookup uses the full code only, with no fallback to a major part; the
				// database is closed after it, as each call gets a new function instance.
				try
				{
					entry = globalData.getTroubleCode(dtc, dtcDataType);
				}
				finally
				{
					globalDarth.close();
				}
			}

			if (null != entry)
			{
				dtcMajNum = TextHelper.createTextValueWithNumber(null, variant.getImpl().getEcuContainer(),
						"@" + entry.major, entry.high);
				dtcMinNum = TextHelper.createTextValueWithNumber(null, variant.getImpl().getEcuContainer(),
						"@" + entry.minor, entry.low);
				zerlKlartext = entry.subtype;
			}
			else
			{
				found = false;
				dtcMajNum = TextHelper.createTextValue(null, variant.getImpl().getEcuContainer(), "@10207");

				// The whole code, not a part before an underscore, is converted; with no type
				// given the plain text stays the code.
				if (!"".equals(dtcTyp))
				{
					String converted;
					if ("OBD".equals(dtcTyp))
					{
						try
						{
							// A non-hex code makes hexToDecimal return null, so parseInt throws
							// and the failure is logged.
							int pcode = Integer.parseInt(hexToDecimal(dtc));
							converted = DtcJ2012Converter.toObdCode(pcode);
						}
						catch (NumberFormatException e)
						{
							log.error("DTC code {} cannot be converted to an OBD code", dtc);
							converted = null;
						}
					}
					else if ("DEC".equals(dtcTyp))
					{
						// For "0x1A" this gives "26"; a null result from non-hex input leaves the
						// plain text unchanged.
						converted = hexToDecimal(dtc);
					}
					else
					{
						converted = dtc;
					}

					if (null != converted)
					{
						zerlKlartext = converted;
					}
				}
			}

			// A non-blank handle replaces the minor text: a known dynamic condition gives its
			// threshold text, otherwise a fixed text is paired with the handle in parentheses.
			String dtcHandle = params.get(5).asString().trim();
			if (null != dtcHandle && !"".equals(dtcHandle))
			{
				DDODynamicDTCCondition condition = variant.getImpl().getEcuContainer().getDynamicCondition(dtcHandle,
						variant.getName());
				if (null != condition)
				{
					dtcMinNum = TextHelper.createTextValue(null, variant.getImpl().getEcuContainer(),
							"@" + condition.threshold);
				}
				else
				{
					dtcMinNum = TextHelper.createTextValuePair(null, variant.getImpl().getEcuContainer(), "@16630",
							"; (" + dtcHandle + ")");
				}
			}
			Dtc dtcCode = new Dtc(zerlKlartext, dtcMajNum, dtcMinNum, statVals, dtc, found);
			dtcList.add(dtcCode);
		}
		// Writing back makes a newly created list visible to later calls.
		variant.getContext().variables.put(dtcName, dtcList);
		return new TermValue("");
	}

	/**
	 * Strips an optional 0x prefix and returns the hex digits as decimal text, e.g. "0X1f" gives
	 * "31". BigInteger avoids overflow on long codes, and any other input is logged and gives
	 * null.
	 */
	private String hexToDecimal(String hexString)
	{
		// remove 0x prefix
		if (hexString.startsWith("0x") || hexString.startsWith("0X"))
		{
			hexString = hexString.substring(2);
		}
		if (hexString.matches("[0-9a-fA-F]+"))
		{
			return new BigInteger(hexString, 16).toString();
		}
		else
		{
			log.error("Invalid hexString {}", hexString);
			return null;
		}
	}

	/**
	 * retrieve the global dtc info
	 */
	private void retrieveGlobalDtcInfo(String dbName)
	{
		Darth darth;
		// The file is looked up as a child of the store entry "dtc_global".
		FileStoreEntry globalDtcDb = application.getStore().getEntry("dtc_global");
		try
		{
			FileStoreResource resource = globalDtcDb.child(dbName).open();
			// The resource is closed once opening the database has finished, whether or not it
			// throws.
			try
			{
				darth = DarthUtil.open(resource.getFile());
			}
			finally
			{
				resource.close();
			}
			globalDarth = darth;
			// The global-data accessor is created on the database connection only when the opened
			// database lacks one.
			if (null == darth.globalData)
			{
				darth.globalData = new DarthGlobalDataImpl(darth.connectionHandler);
			}
			this.globalData = darth.globalData;
		}
		catch (IOException e)
		{
			log.error("Global DTC data base (dtc_global/{}) not found", dbName, e);
		}
		catch (DarthModelVersionException e)
		{
			log.error("Error in darth data version", e);
		}
		catch (DiaxSqliteDatabaseException e)
		{
			log.error("Could not open global DTC data base (dtc_global/{})", dbName, e);
		}
	}
}
