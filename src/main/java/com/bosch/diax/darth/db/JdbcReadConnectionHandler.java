/*
 * Answers diagnostic-data lookups from an SQLite database by running prepared statements fetched
 * by query id from the inherited database object. Every method follows the same sequence: start a
 * PM timer, prepare the statement, bind the arguments and execute, read rows, then close the
 * statement and stop the timer in a finally block. Rows are turned into results in one of two
 * ways: a blob column is passed through the inherited deserializeBlob into a model object, or
 * scalar columns are copied into a list or name-to-id map. Single-object getters use only the
 * first row and return null when nothing matches. Collection getters return an empty list or map
 * when nothing matches.
 */
package com.bosch.diax.darth.db;

import com.bosch.diax.darth.ecu.LicencedEcuContainerImpl;
import com.bosch.diax.darth.model.DDOWithName;
import com.bosch.diax.darth.model.DiaXLicence;
import com.bosch.diax.darth.model.ecu.DDOIdentMapData;
import com.bosch.diax.darth.model.ecu.DDOIdentNData;
import com.bosch.diax.darth.model.ecu.DDOVariantDetectionData;
import com.bosch.diax.darth.model.ecu.act.DDOActuator;
import com.bosch.diax.darth.model.ecu.av.DDOActualValue;
import com.bosch.diax.darth.model.ecu.av.DDOActualValueUUIDInformation;
import com.bosch.diax.darth.model.ecu.av.DDOActualValueUUIDList;
import com.bosch.diax.darth.model.ecu.av.DDOActualValueUUIDReference;
import com.bosch.diax.darth.model.ecu.dtc.DDOClearDTC;
import com.bosch.diax.darth.model.ecu.dtc.DDODynamicDTCCondition;
import com.bosch.diax.darth.model.ecu.dtc.DDOReadDTC;
import com.bosch.diax.darth.model.ecu.dtc.DDOTroubleCode;
import com.bosch.diax.darth.model.ecu.dtc.GlobalDTCDataType;
import com.bosch.diax.darth.model.ecu.functions.DDOPrePostService;
import com.bosch.diax.darth.model.ecu.functions.DDOSystemFunction;
import com.bosch.diax.darth.model.ecu.info.DDOEcuInfo;
import com.bosch.diax.darth.model.ecu.nrt.DDONegativeResponseTable;
import com.bosch.diax.darth.model.ecu.service.DDOService;
import com.bosch.diax.darth.model.ecu.variantcoding.DDOCodingItem;
import com.bosch.diax.darth.model.ecu.variantcoding.DDOVariantCoding;
import com.bosch.diax.darth.model.ecu.visiblecondition.DDOVisibleCondition;
import com.bosch.diax.darth.model.kts.DDOKtsComController;
import com.bosch.diax.darth.model.kts.DDOKtsTextDef;
import com.bosch.diax.darth.model.kts.DDOSeedKey;
import com.bosch.diax.darth.model.protocol.DDOProtocolContainer;
import com.bosch.diax.darth.model.protocol.kts.DDOCommSpec;
import com.bosch.diax.darth.model.sequence.DDOSequenceEventData;
import com.bosch.diax.darth.model.sequence.DDOSequenceEventDataMap;
import com.bosch.diax.database.DiaxSqliteDatabase;
import com.bosch.diax.database.DiaxSqliteDatabaseException;
import com.bosch.diax.database.DiaxSqliteDatabaseResult;
import com.bosch.diax.database.DiaxSqliteDatabaseStatement;
import com.bosch.diax.divaa.base.perf.PM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements DarthDBReader on top of the base connection handler, which supplies the database
 * field and blob deserialization. No state is kept between calls, so each method prepares and
 * closes its own statement.
 */
public class JdbcReadConnectionHandler extends JdbcBaseConnectionHandler implements DarthDBReader {

	/**
	 * Shared by all instances. Its only error output comes from the UUID parsing in
	 * getActualValueUuidInfo.
	 */
	private static Logger logger = LoggerFactory.getLogger(JdbcReadConnectionHandler.class); //$NON-NLS-1$

	/**
	 * Passes the database straight to the base handler; any setup failure surfaces as
	 * DiaxSqliteDatabaseException.
	 */
	public JdbcReadConnectionHandler(DiaxSqliteDatabase db) throws DiaxSqliteDatabaseException {
		super(db);
	}
	
	/**
	 * Same as the single-argument constructor, but also hands the password characters to the base
	 * handler, which decides how they are used.
	 */
	public JdbcReadConnectionHandler(DiaxSqliteDatabase db, char[] password) throws DiaxSqliteDatabaseException {
		super(db, password);
	}

	/**
	 * Returns the containers of the licensed ECUs
	 *
	 * @return ArrayList of licensed ECU containers
	 * @throws DiaxSqliteDatabaseException
	 */
	@Override
	public final ArrayList getLicensedEcus(final DiaXLicence licence) 
			throws DiaxSqliteDatabaseException {
		// Raw list that receives LicencedEcuContainerImpl objects for the ECU rows that pass the
		// country check below.
		final ArrayList ecus = new ArrayList();

		// Kept null until prepareById succeeds, so the finally block closes only a statement that
		// was actually created.
		DiaxSqliteDatabaseStatement statement = null;
		try {
			// The label must match the PM.stop call in the finally block, so the timer is closed
			// on both the normal and the exception path.
			PM.start("DB:getECUList"); //$NON-NLS-1$

			/*
			 * get list of ECUs
			 */
			statement = database.prepareById("query.geteculist"); //$NON-NLS-1$
			// Runs with no bound parameters, so every ECU row the query returns is examined.
			final DiaxSqliteDatabaseResult result = statement.execute();

			while (result.next()) {
				// id is this row's own key and ecu_id_ref the referenced ECU id; both go into the
				// container constructor, refID first.
				final int id = result.getInteger("id");
				final int refID = result.getInteger("ecu_id_ref");

				// reconstruct EcuTextDef from blob
				final byte[] ecuTextDefData = result.getBlob("textdef");
				deserializeBlob(ecuTextDefData);

				// The container is built before the country decision and receives this handler as
				// its reader. It is simply dropped when the row is filtered out.
				final LicencedEcuContainerImpl ecuContainerImpl = new LicencedEcuContainerImpl(licence, refID, id, this);

				final byte[] countryData = result.getBlob("countryGroup"); 
				
				// A row with no country blob, or an empty one, is accepted without consulting the
				// licence.
				if ((countryData != null) && (countryData.length > 0)) {

					final DDOWithName country = deserializeBlob(countryData);
					
					// The licence is asked only when the deserialized group has a name; an unnamed
					// group is accepted like a missing one. Example: a group named X that the
					// licence rejects makes the loop skip this container.
					if (country.name != null) {
						if (licence.isCountryAllowed(country.name)) {
							logger.isDebugEnabled();
							ecus.add(ecuContainerImpl);
						} else {
							logger.isDebugEnabled();
						}
					} else {
						logger.isDebugEnabled();
						ecus.add(ecuContainerImpl);
					}

				} else {
					logger.isDebugEnabled();
					ecus.add(ecuContainerImpl);
				}
			}

		} finally {
			// Closing happens even when deserialization or the licence check throws, so a failed
			// call does not leave the statement open.
			if (statement != null) {
				statement.close();
			}
			PM.stop("DB:getECUList"); //$NON-NLS-1$
		}

		// Returns an empty list, not null, when no row exists or when every row is rejected by
		// country.
		return ecus;
	}

	@Override
	public final DDOVariantDetectionData getVariantDetectionData(final int id) throws DiaxSqliteDatabaseException {

		DiaxSqliteDatabaseStatement statement = null;
		
		try {
			PM.start("DB:getECUVariantData"); //$NON-NLS-1$

			// The same pattern recurs in the single-object getters: bind one id, read the first
			// row, deserialize one blob column.
			statement = database.prepareById("query.getvariantdata"); //$NON-NLS-1$

			final DiaxSqliteDatabaseResult result = statement.bindAndExecute(id);

			// Only the first row is used. A return from inside the try still runs the finally
			// block after the blob has been read, so the statement closes after deserialization.
			if (result.next()) {

				return deserializeBlob(result.getBlob("variantData"));
			
			}
			
		} finally {
			if (statement != null) {
				statement.close();
			}
			PM.stop("DB:getECUVariantData"); //$NON-NLS-1$
		}

		// Reached only when the query returns no row.
		return null;
	}

	@Override
	public final DDOEcuInfo getEcuInfo(final int id) throws DiaxSqliteDatabaseException {

		DiaxSqliteDatabaseStatement statement = null;

		try {
			PM.start("DB:getECUInfo"); //$NON-NLS-1$

			// The query id is mixed-case ("query.getEcuInfo"), unlike most other ids here, and
			// must match exactly.
			statement = database.prepareById("query.getEcuInfo"); //$NON-NLS-1$

			final DiaxSqliteDatabaseResult result = statement.bindAndExecute(id);

			if (result.next()) {

				// The infoData blob is returned as a DDOEcuInfo; no other column of the row is
				// read.
				return deserializeBlob(result.getBlob("infoData"));
			
			}

		} finally {
			if (statement != null) {
				statement.close();
			}
			PM.stop("DB:getECUInfo"); //$NON-NLS-1$
		}

		return null;
	}

	@Override
	public final DDOIdentNData getIdentNData(final int id) throws DiaxSqliteDatabaseException {

		DiaxSqliteDatabaseStatement statement = null;
		
		try {
			PM.start("DB:getECUIdentData"); //$NON-NLS-1$

			statement = database.prepareById("query.getecuidentdata"); //$NON-NLS-1$

			final DiaxSqliteDatabaseResult result = statement.bindAndExecute(id);

			if (result.next()) {

				// Deserializes the identData column into DDOIdentNData.
				return deserializeBlob(result.getBlob("identData"));
			
			}

		} finally {
			if (statement != null) {
				statement.close();
			}
			PM.stop("DB:getECUIdentData"); //$NON-NLS-1$
		}

		return null;
	}

	@Override
	public final DDOKtsComController getKtsComController(final int id) throws DiaxSqliteDatabaseException {

		DiaxSqliteDatabaseStatement statement = null;
		
		try {
			PM.start("DB:getECUComController"); //$NON-NLS-1$

			statement = database.prepareById("query.getecucomcontroller"); //$NON-NLS-1$

			final DiaxSqliteDatabaseResult result = statement.bindAndExecute(id);

			if (result.next()) {

				// Deserializes the comController column into DDOKtsComController.
				return deserializeBlob(result.getBlob("comController"));
			
			}

		} finally {
			if (statement != null) {
				statement.close();
			}
			PM.stop("DB:getECUComController"); //$NON-NLS-1$
		}

		return null;
	}

	/**
	 * Returns a HashMap with all Ecu Variant Names as the key and their EcuVariantIds as the value
	 *
	 * @param id
	 *            Ecu id
	 * @return HashMap of Variants ("Name" -> EcuVariantId)
	 * @throws DiaxSqliteDatabaseException
	 */
	@Override
	public final HashMap getEcuParameters(final int id) throws DiaxSqliteDatabaseException {
		// Maps shortname to variant_id for every row matching the ECU id.
		final HashMap nameMap = new HashMap();

		DiaxSqliteDatabaseStatement statement = null;
		try {
			PM.start("DB:getVariantNames"); //$NON-NLS-1$
			statement = database.prepareById("query.getvariantnames"); //$NON-NLS-1$

			/*
			 * get map of variants
			 */
			final DiaxSqliteDatabaseResult variantResult = statement.bindAndExecute(id);
			while (variantResult.next()) {
				// The Integer is unboxed with intValue and boxed again by put. If two rows share a
				// shortname, the later row overwrites the earlier entry, as HashMap.put does.
				nameMap.put(variantResult.getString("shortname"), variantResult.getInteger("variant_id").intValue());
			}

		} finally {
			if (statement != null) {
				statement.close();
			}
			PM.stop("DB:getVariantNames"); //$NON-NLS-1$
		}

		return nameMap;
	}

	/**
	 * Returns a HashMap with ServiceNames as the key and their ServiceIds as the value
	 *
	 * @param variantId
	 *            Variant id
	 * @return HashMap of Services ("ServiceName" -> ServiceId)
	 * @throws DiaxSqliteDatabaseException
	 */
	@Override
	public final HashMap getVariantMap(final Integer variantId) throws DiaxSqliteDatabaseException {
		// Keyed by service shortname; the values are the service_id column.
		final HashMap nameMap = new HashMap();

		DiaxSqliteDatabaseStatement statement = null;
		try {
			PM.start("DB:getServiceMap"); //$NON-NLS-1$
			statement = database.prepareById("query.getservicemap"); //$NON-NLS-1$

			// The variantId is passed boxed. A null Integer is handed to the statement binder as
			// is.
			final DiaxSqliteDatabaseResult variantResult = statement.bindAndExecute(variantId);
			while (variantResult.next()) {
				// As in getEcuParameters, a duplicate shortname keeps only the last service_id
				// seen.
				nameMap.put(variantResult.getString("shortname"), variantResult.getInteger("service_id").intValue());
			}

		} finally {
			if (statement != null) {
				statement.close();
			}
			PM.stop("DB:getServiceMap"); //$NON-NLS-1$
		}

		return nameMap;
	}

	@Override
	public final DDOService getService(final Integer variantId, final Integer serviceId) throws DiaxSqliteDatabaseException {

		DiaxSqliteDatabaseStatement statement = null;
		try {
			PM.start("DB:getService"); //$NON-NLS-1$
			statement = database.prepareById("query.getservice"); //$NON-NLS-1$

			// The arguments are bound in declaration order, variantId then serviceId, so swapping
			// them would look up a different service.
			final DiaxSqliteDatabaseResult dbr = statement.bindAndExecute(variantId, serviceId);
			
			if (dbr.next()) {
				return deserializeBlob(dbr.getBlob("service_data"));
			}

		} finally {
			if (statement != null) {
				statement.close();
			}
			PM.stop("DB:getService"); //$NON-NLS-1$
		}

		return null;
	}

	/**
	 * Returns a HashMap with AVNames as the key and their AVIds as the value
	 *
	 * @param variantId
	 *            Variant Id
	 * @return HashMap of AVs ("AvName" -> AVId)
	 * @throws DiaxSqliteDatabaseException
	 */
	@Override
	public final HashMap getMap(final Integer variantId) throws DiaxSqliteDatabaseException {
		// Maps each actual value's shortname to its av_id for one variant.
		final HashMap nameMap = new HashMap();

		DiaxSqliteDatabaseStatement statement = null;
		try {
			PM.start("DB:getAVMap"); //$NON-NLS-1$
			statement = database.prepareById("query.getavmap"); //$NON-NLS-1$

			/*
			 * get map of AVs
			 */
			final DiaxSqliteDatabaseResult avResult = statement.bindAndExecute(variantId);
			while (avResult.next()) {
				nameMap.put(avResult.getString("shortname"), avResult.getInteger("av_id").intValue());
			}

		} finally {
			if (statement != null) {
				statement.close();
			}
			PM.stop("DB:getAVMap"); //$NON-NLS-1$
		}

		return nameMap;
	}

	@Override
	public final DDOActualValue getActualValue(final Integer variantId, final Integer avId) throws DiaxSqliteDatabaseException {

		DiaxSqliteDatabaseStatement statement = null;
		try {
			PM.start("DB:getAV"); //$NON-NLS-1$
			statement = database.prepareById("query.getav.avid"); //$NON-NLS-1$

			// The query id "query.getav.avid" selects by both variant and av id; the first
			// matching row's av_data blob is returned.
			final DiaxSqliteDatabaseResult result = statement.bindAndExecute(variantId, avId);
			
			if (result.next()) {
				return deserializeBlob(result.getBlob("av_data"));
			}

		} finally {
			if (statement != null) {
				statement.close();
			}
			PM.stop("DB:getAV"); //$NON-NLS-1$
		}

		return null;
	}

	@Override
	public final ArrayList getDtcList(final Integer variantId) throws DiaxSqliteDatabaseException {

		// Filled from query.getav.all, one deserialized av_data object per row, in the order the
		// query returns them.
		final ArrayList dtcList = new ArrayList();

		DiaxSqliteDatabaseStatement statement = null;
		try {
			PM.start("DB:getAVs"); //$NON-NLS-1$
			statement = database.prepareById("query.getav.all"); //$NON-NLS-1$

			final DiaxSqliteDatabaseResult result = statement.bindAndExecute(variantId);
			
			while (result.next()) {
				// Each blob is fully deserialized before being added, so a corrupt blob aborts the
				// whole list through an exception.
				final DDOActualValue av = deserializeBlob(result.getBlob("av_data"));
				dtcList.add(av);
			}

		} finally {
			if (statement != null) {
				statement.close();
			}
			PM.stop("DB:getAVs"); //$NON-NLS-1$
		}

		return dtcList;
	}

	/**
	 * Get DTC information
	 *
	 * @param variantId
	 *            Variant Id
	 * @param shortName
	 * @return
	 * @throws DiaxSqliteDatabaseException
	 */
	@Override
	public final DDOTroubleCode getTroubleCodeByName(final Integer variantId, final String shortName) throws DiaxSqliteDatabaseException {

		DiaxSqliteDatabaseStatement statement = null;
		try {
			PM.start("DB:getDTC"); //$NON-NLS-1$
			statement = database.prepareById("query.getdtc"); //$NON-NLS-1$

			// The shortName string is bound as the second parameter after variantId.
			final DiaxSqliteDatabaseResult result = statement.bindAndExecute(variantId, shortName);
			
			if (result.next()) {
				return deserializeBlob(result.getBlob("dtc_data"));
			}

		} finally {
			if (statement != null) {
				statement.close();
			}
			PM.stop("DB:getDTC"); //$NON-NLS-1$
		}

		return null;
	}

	/**
	 * Get not restricted DTC information
	 *
	 * @param variantId
	 *            Variant Id
	 * @param stateReference
	 * @return
	 * @throws DiaxSqliteDatabaseException
	 */
	@Override
	public final DDOTroubleCode getTroubleCodeByKey(final Integer variantId, final String stateReference) throws DiaxSqliteDatabaseException {

		DiaxSqliteDatabaseStatement statement = null;
		try {
			PM.start("DB:getNotRestrictedDTC"); //$NON-NLS-1$
			statement = database.prepareById("query.get.not.restricted.dtc"); //$NON-NLS-1$

			// Looks up by the state reference string instead of the shortname, using a different
			// query id; the blob column is still dtc_data.
			final DiaxSqliteDatabaseResult result = statement.bindAndExecute(variantId, stateReference);

			if (result.next()) {
				return deserializeBlob(result.getBlob("dtc_data"));
			}

		} finally {
			if (statement != null) {
				statement.close();
			}
			
			PM.stop("DB:getNotRestrictedDTC"); //$NON-NLS-1$
		}

		return null;
	}

	/**
	 * Returns the DynamicDTC condition information
	 *
	 * @param variantId
	 *            Variant Id
	 * @param stateReference
	 * @return DynmicCondition Code and Value
	 * @throws DiaxSqliteDatabaseException
	 */
	@Override
	public final DDODynamicDTCCondition getDynamicDtcCondition(final Integer variantId, final String stateReference)
			throws DiaxSqliteDatabaseException {

		// Stays null when no row matches, so callers get null instead of an empty condition.
		DDODynamicDTCCondition condition = null;

		DiaxSqliteDatabaseStatement statement = null;
		try {
			PM.start("DB:getDynDTCCondition"); //$NON-NLS-1$
			statement = database.prepareById("query.getdtc.condition"); //$NON-NLS-1$

			final DiaxSqliteDatabaseResult result = statement.bindAndExecute(variantId, stateReference);

			if (result.next()) {

				// Built directly from two plain columns instead of a blob: conditionCode becomes
				// the expression and conditionValue the threshold.
				condition = new DDODynamicDTCCondition();

				condition.expression = result.getString("conditionCode");
				condition.threshold = result.getInteger("conditionValue");
			}

		} finally {
			if (statement != null) {
				statement.close();
			}
			PM.stop("DB:getDynDTCCondition"); //$NON-NLS-1$
		}
		
		return condition;
	}

	/**
	 * Get global DTC information
	 *
	 * @param brandId
	 *            Brand Type
	 * @param shortName
	 * @return
	 * @throws DiaxSqliteDatabaseException
	 */
	@Override
	public final DDOTroubleCode getTroubleCode(final GlobalDTCDataType brandId, final String shortName)
			throws DiaxSqliteDatabaseException {

		DiaxSqliteDatabaseStatement statement = null;
		try {
			PM.start("DB:getGlobalDTC"); //$NON-NLS-1$
			statement = database.prepareById("query.getdtc.global"); //$NON-NLS-1$

			// Binds the brand field of the GlobalDTCDataType rather than a variant id. A null
			// brandId throws NullPointerException here, after the statement is prepared; the
			// finally block still closes it.
			final DiaxSqliteDatabaseResult result = statement.bindAndExecute(brandId.brand, shortName);

			if (result.next()) {
				return deserializeBlob(result.getBlob("dtc_data"));
			}
		} finally {
			if (statement != null) {
				statement.close();
			}
			PM.stop("DB:getGlobalDTC"); //$NON-NLS-1$
		}

		return null;
	}

	/**
	 * Returns the DynamicDTC condition information
	 *
	 * @param brandId
	 *            BrandId
	 * @param stateReference
	 * @return DynmicCondition Code and Value
	 * @throws DiaxSqliteDatabaseException
	 */
	@Override
	public final DDODynamicDTCCondition getGlobalDynamicCondition(final GlobalDTCDataType brandId,
			final String stateReference) throws DiaxSqliteDatabaseException {

		// Same construction as getDynamicDtcCondition, but the lookup is keyed by brand instead of
		// variant.
		DDODynamicDTCCondition condition = null;

		DiaxSqliteDatabaseStatement statement = null;
		try {
			PM.start("DB:getGlobalDynDTCCondition"); //$NON-NLS-1$
			statement = database.prepareById("query.getdtc.condition.global"); //$NON-NLS-1$

			// The brand is bound first and the state reference second; the order must match the
			// query's placeholders.
			final DiaxSqliteDatabaseResult result = statement.bindAndExecute(brandId.brand, stateReference);

			if (result.next()) {

				condition = new DDODynamicDTCCondition();
				condition.expression = result.getString("conditionCode");
				condition.threshold = result.getInteger("conditionValue");
			}

		} finally {
			if (statement != null) {
				statement.close();
			}
			PM.stop("DB:getGlobalDynDTCCondition"); //$NON-NLS-1$
		}
		
		return condition;
	}

	@Override
	public final DDOReadDTC getReadDtc(final Integer variantId) throws DiaxSqliteDatabaseException {

		DiaxSqliteDatabaseStatement statement = null;
		try {
			PM.start("DB:getDTCRead"); //$NON-NLS-1$
			statement = database.prepareById("query.getdtc.data"); //$NON-NLS-1$

			final DiaxSqliteDatabaseResult result = statement.bindAndExecute(variantId);

			if (result.next()) {
				// Returns the dtc_read_data blob as DDOReadDTC for the variant.
				return deserializeBlob(result.getBlob("dtc_read_data"));
			}

		} finally {
			if (statement != null) {
				statement.close();
			}
			PM.stop("DB:getDTCRead"); //$NON-NLS-1$
		}

		return null;
	}

	@Override
	public final DDOClearDTC getClearDtc(final Integer variantId) throws DiaxSqliteDatabaseException {

		DiaxSqliteDatabaseStatement statement = null;
		try {
			PM.start("DB:getDTCClear"); //$NON-NLS-1$
			statement = database.prepareById("query.cleardtc.data"); //$NON-NLS-1$

			final DiaxSqliteDatabaseResult result = statement.bindAndExecute(variantId);

			if (result.next()) {
				// Returns the dtc_clear_data blob as DDOClearDTC for the variant.
				return deserializeBlob(result.getBlob("dtc_clear_data"));
			}

		} finally {
			if (statement != null) {
				statement.close();
			}
			PM.stop("DB:getDTCClear"); //$NON-NLS-1$
		}
		
		return null;
	}

	@Override
	public final ArrayList getActuatorList(final Integer variantId) throws DiaxSqliteDatabaseException {
		// Collects the plain av_shortname_ref strings from query.getav.visibility; nothing is
		// deserialized.
		final ArrayList visibleList = new ArrayList();

		DiaxSqliteDatabaseStatement statement = null;
		try {
			PM.start("DB:getVisibleAVs"); //$NON-NLS-1$
			statement = database.prepareById("query.getav.visibility"); //$NON-NLS-1$

			final DiaxSqliteDatabaseResult result = statement.bindAndExecute(variantId);
			while (result.next()) {
				// Null column values would be added as null elements, since there is no filtering.
				visibleList.add(result.getString("av_shortname_ref"));
			}

		} finally {
			if (statement != null) {
				statement.close();
			}
			PM.stop("DB:getVisibleAVs"); //$NON-NLS-1$
		}

		return visibleList;
	}

	@Override
	public final ArrayList getFunctionList(final Integer variantId) throws DiaxSqliteDatabaseException {
		final ArrayList visibleList = new ArrayList();

		DiaxSqliteDatabaseStatement statement = null;
		try {
			PM.start("DB:getVisibleACTs"); //$NON-NLS-1$
			statement = database.prepareById("query.getact.visibility"); //$NON-NLS-1$

			final DiaxSqliteDatabaseResult result = statement.bindAndExecute(variantId);
			while (result.next()) {
				// Reads the act_shortname_ref column of query.getact.visibility, one string per
				// row.
				visibleList.add(result.getString("act_shortname_ref"));
			}

		} finally {
			if (statement != null) {
				statement.close();
			}
			PM.stop("DB:getVisibleACTs"); //$NON-NLS-1$
		}

		return visibleList;
	}

	@Override
	public final Integer getIntegerValue(final String name, final int variantId) throws DiaxSqliteDatabaseException {

		DiaxSqliteDatabaseStatement statement = null;
		
		try {
			PM.start("DB:getSequenceStartEventId"); //$NON-NLS-1$

			statement = database.prepareById("query.getseq.startevent"); //$NON-NLS-1$

			// Unlike most methods, the name is bound before the variant id.
			final DiaxSqliteDatabaseResult result = statement.bindAndExecute(name, variantId);

			if (result.next()) {
				// Returns the boxed start_event_id from the first row, or null when there is no
				// row.
				return result.getInteger("start_event_id");
			}

		} finally {
			if (statement != null) {
				statement.close();
			}
			PM.stop("DB:getSequenceStartEventId"); //$NON-NLS-1$
		}
		
		return null;
	}

	@Override
	public final HashMap getLookupMap(final Integer variantId) throws DiaxSqliteDatabaseException {
		// Maps actuator shortname to act_id from query.getact.list.
		final HashMap nameMap = new HashMap();

		DiaxSqliteDatabaseStatement statement = null;
		try {
			PM.start("DB:getActMap"); //$NON-NLS-1$

			statement = database.prepareById("query.getact.list"); //$NON-NLS-1$

			final DiaxSqliteDatabaseResult result = statement.bindAndExecute(variantId);
			while (result.next()) {
				// The Integer is stored as returned, without the intValue round trip used in the
				// service and AV maps.
				nameMap.put(result.getString("shortname"), result.getInteger("act_id"));
			}

		} finally {
			if (statement != null) {
				statement.close();
			}
			PM.stop("DB:getActMap"); //$NON-NLS-1$
		}
		
		return nameMap;
	}

	@Override
	public final DDOActuator getActuator(final Integer variantId, final Integer actId) throws DiaxSqliteDatabaseException {
		DiaxSqliteDatabaseStatement statement = null;
		try {
			PM.start("DB:getAct"); //$NON-NLS-1$

			statement = database.prepareById("query.getact"); //$NON-NLS-1$

			// Binds variantId then actId and returns the first row's act_data blob as DDOActuator.
			final DiaxSqliteDatabaseResult result = statement.bindAndExecute(variantId, actId);
			
			if (result.next()) {
				return deserializeBlob(result.getBlob("act_data"));
			}

		} finally {
			if (statement != null) {
				statement.close();
			}
			PM.stop("DB:getAct"); //$NON-NLS-1$
		}

		return null;
	}

	@Override
	public final DDOSequenceEventData getSequenceEventData(final int eventId) throws DiaxSqliteDatabaseException {

		DiaxSqliteDatabaseStatement statement = null;
		try {
			PM.start("DB:getActuatorEventData"); //$NON-NLS-1$

			statement = database.prepareById("query.getact.event"); //$NON-NLS-1$

			/*
			 * read event data
			 */
			final DiaxSqliteDatabaseResult result = statement.bindAndExecute(eventId);
			
			if (result.next()) {
				// The actuator_sequence_event blob is deserialized into DDOSequenceEventData.
				return deserializeBlob(result.getBlob("actuator_sequence_event"));
			}

		} finally {
			if (statement != null) {
				statement.close();
			}
			PM.stop("DB:getActuatorEventData"); //$NON-NLS-1$
		}

		return null;
	}

	/**
	 * get HashMap of AV group names
	 *
	 * @param variantId
	 *            variant Id
	 * @return HashMap of group names
	 * @throws DiaxSqliteDatabaseException
	 */
	@Override
	public final HashMap getDtcMap(final Integer variantId) throws DiaxSqliteDatabaseException {
		// Keys are av_group_shortname and values av_group_id from query.getav.group.list.
		final HashMap nameMap = new HashMap();

		DiaxSqliteDatabaseStatement statement = null;
		try {
			PM.start("DB:getAVGroups"); //$NON-NLS-1$

			statement = database.prepareById("query.getav.group.list"); //$NON-NLS-1$

			final DiaxSqliteDatabaseResult result = statement.bindAndExecute(variantId);
			while (result.next()) {
				nameMap.put(result.getString("av_group_shortname"),
						result.getInteger("av_group_id"));
			}

		} finally {
			if (statement != null) {
				statement.close();
			}
			PM.stop("DB:getAVGroups"); //$NON-NLS-1$
		}

		return nameMap;
	}

	/**
	 * get ArrayList of AV group names sorted by id
	 *
	 * @param variantId
	 * @return ArrayList of group names
	 */
	@Override
	public final ArrayList getActualValueList(final Integer variantId) throws DiaxSqliteDatabaseException {

		// Unlike getDtcMap, this keeps only the group shortnames, in the order returned by the
		// ".sorted" query id, which is why a list is used instead of a map.
		final ArrayList groupList = new ArrayList();

		DiaxSqliteDatabaseStatement statement = null;
		try {
			PM.start("DB:getAVGroupsSortedById"); //$NON-NLS-1$

			statement = database.prepareById("query.getav.group.list.sorted"); //$NON-NLS-1$

			final DiaxSqliteDatabaseResult result = statement.bindAndExecute(variantId);
			while (result.next()) {
				groupList.add(result.getString("av_group_shortname"));
			}

		} finally {
			if (statement != null) {
				statement.close();
			}
			PM.stop("DB:getAVGroupsSortedById"); //$NON-NLS-1$
		}

		return groupList;
	}

	/**
	 * get the list of AVs belonging to a group
	 *
	 * @param groupId
	 *            AV group id
	 * @return ArrayList object of AV names
	 */
	@Override
	public final ArrayList getCodingList(final Integer groupId) throws DiaxSqliteDatabaseException {
		// Takes a group id, not a variant id, and lists the av_shortname_ref of each row.
		final ArrayList avList = new ArrayList();

		DiaxSqliteDatabaseStatement statement = null;
		try {
			PM.start("DB:getAVsByGroup"); //$NON-NLS-1$

			statement = database.prepareById("query.getav.group.avnames"); //$NON-NLS-1$

			final DiaxSqliteDatabaseResult result = statement.bindAndExecute(groupId);
			while (result.next()) {
				avList.add(result.getString("av_shortname_ref"));
			}
			
		} finally {
			if (statement != null) {
				statement.close();
			}
			PM.stop("DB:getAVsByGroup"); //$NON-NLS-1$
		}

		return avList;
	}

	/**
	 * Returns a HashMap with sequence group names as the key and their sequence group ids as the value
	 *
	 * @param variantId
	 *            Variant id
	 * @return HashMap of sequence groups ("GroupName" -> GroupId)
	 */
	@Override
	public final HashMap getParameterMap(final Integer variantId) throws DiaxSqliteDatabaseException {
		// Maps sequence_group_shortname to sequence_group_id; a repeated shortname keeps the last
		// id.
		final HashMap nameMap = new HashMap();

		DiaxSqliteDatabaseStatement statement = null;
		try {
			PM.start("DB:getSequenceGroups"); //$NON-NLS-1$

			statement = database.prepareById("query.getseq.group.list"); //$NON-NLS-1$

			final DiaxSqliteDatabaseResult result = statement.bindAndExecute(variantId);
			while (result.next()) {
				nameMap.put(result.getString("sequence_group_shortname"), 
						result.getInteger("sequence_group_id"));
			}

		} finally {
			if (statement != null) {
				statement.close();
			}
			PM.stop("DB:getSequenceGroups"); //$NON-NLS-1$
		}

		return nameMap;
	}

	/**
	 * get ArrayList of sequences for a sequence group id
	 *
	 * @param groupId
	 *            sequence group id
	 * @return ArrayList object of SequencesNames
	 */
	@Override
	public final ArrayList getSpecList(final Integer groupId) throws DiaxSqliteDatabaseException {

		// Filled with sequence_shortname_ref strings for the given group id, in query order.
		final ArrayList paramList = new ArrayList();
		DiaxSqliteDatabaseStatement statement = null;
		try {
			PM.start("DB:getSequencesByGroup"); //$NON-NLS-1$

			statement = database.prepareById("query.getseq.group.seqnames"); //$NON-NLS-1$

			final DiaxSqliteDatabaseResult result = statement.bindAndExecute(groupId);
			while (result.next()) {
				paramList.add(result.getString("sequence_shortname_ref"));
			}

		} finally {
			if (statement != null) {
				statement.close();
			}
			PM.stop("DB:getSequencesByGroup"); //$NON-NLS-1$
		}

		return paramList;
	}

	/**
	 * get constant String value.
	 *
	 * @param variantId
	 * @param constantName
	 * @return String or null if not found.
	 */
	@Override
	public final String getStringValue(final Integer variantId, final String constantName)
			throws DiaxSqliteDatabaseException {

		DiaxSqliteDatabaseStatement statement = null;
		try {
			PM.start("DB:getConstant"); //$NON-NLS-1$

			statement = database.prepareById("query.getconstant"); //$NON-NLS-1$

			// Binds variantId then constantName; the first row's value column is returned as a
			// string.
			final DiaxSqliteDatabaseResult result = statement.bindAndExecute(variantId, constantName);
			if (result.next()) {
				return result.getString("value");
			}

		} finally {
			if (statement != null) {
				statement.close();
			}
			PM.stop("DB:getConstant"); //$NON-NLS-1$
		}

		return null;
	}

	@Override
	public final DDOKtsTextDef getKtsTextDef(final Integer variantId, final String textId) throws DiaxSqliteDatabaseException {

		DiaxSqliteDatabaseStatement statement = null;
		try {
			PM.start("DB:getTextid"); //$NON-NLS-1$

			statement = database.prepareById("query.textmap.singledata"); //$NON-NLS-1$

			final DiaxSqliteDatabaseResult result = statement.bindAndExecute(variantId, textId);

			// Left null until a row is read. When several rows match, each deserialized blob
			// replaces the previous one, so the last row wins.
			DDOKtsTextDef returnValue = null;
			while (result.next()) {
				returnValue = deserializeBlob(result.getBlob("textdef"));
			}
			
			// default fallback for "missing" texts
			if (returnValue == null) {
				// Fallback only when no row matched and the text id starts with "@". Example:
				// "@123" yields a def with code 123 and key "@123". A remainder that is not a
				// decimal long makes Long.parseLong throw NumberFormatException. A null textId
				// throws NullPointerException only on this no-row path.
				if (textId.startsWith("@")) {
					returnValue = new DDOKtsTextDef();
					returnValue.code = Long.parseLong(textId.substring(1));
					returnValue.key = textId;
				}
			}

			// Returning inside the try still runs the finally block; an id without "@" and without
			// a row returns null.
			return returnValue;

		} finally {
			if (statement != null) {
				statement.close();
			}
			PM.stop("DB:getTextid");
		}
	}

	/**
	 * get visible conditions for actual values
	 *
	 * @param variantId
	 *            variant Id
	 * @return ArrayList object with all actual value visible conditions
	 */
	@Override
	public final ArrayList getSequenceList(final Integer variantId) throws DiaxSqliteDatabaseException {
		// Collects DDOVisibleCondition objects from query.getav.visible.conditions, one per row.
		final ArrayList visibleList = new ArrayList();

		DiaxSqliteDatabaseStatement statement = null;
		try {
			PM.start("DB:getAvVisibleConditions"); //$NON-NLS-1$

			statement = database.prepareById("query.getav.visible.conditions"); //$NON-NLS-1$

			final DiaxSqliteDatabaseResult result = statement.bindAndExecute(variantId);

			while (result.next()) {
				// Each visible_condition blob is deserialized into its own object before being
				// appended.
				final DDOVisibleCondition sequenceVisibleCondition = deserializeBlob(result.getBlob("visible_condition"));
				visibleList.add(sequenceVisibleCondition);
			}

		} finally {
			if (statement != null) {
				statement.close();
			}
			PM.stop("DB:getAvVisibleConditions"); //$NON-NLS-1$
		}

		return visibleList;
	}

	/**
	 * get visible conditions for actuators
	 *
	 * @param variantId
	 *            variant Id
	 * @return ArrayList object with all actuator visible conditions
	 */
	@Override
	public final ArrayList getTroubleCodeList(final Integer variantId) throws DiaxSqliteDatabaseException {
		// Uses query.getact.visible.conditions and the same visible_condition column as the other
		// condition lists.
		final ArrayList visibleList = new ArrayList();

		DiaxSqliteDatabaseStatement statement = null;
		try {
			PM.start("DB:getActVisibleConditions"); //$NON-NLS-1$

			statement = database.prepareById("query.getact.visible.conditions"); //$NON-NLS-1$

			final DiaxSqliteDatabaseResult result = statement.bindAndExecute(variantId);

			while (result.next()) {
				final DDOVisibleCondition dtcVisibleCondition = deserializeBlob(result.getBlob("visible_condition"));
				visibleList.add(dtcVisibleCondition);
			}

		} finally {
			if (statement != null) {
				statement.close();
			}
			PM.stop("DB:getActVisibleConditions"); //$NON-NLS-1$
		}

		return visibleList;
	}

	/**
	 * get visible conditions for sequences
	 *
	 * @param variantId
	 *            variant Id
	 * @return ArrayList object with all sequence visible conditions
	 */
	@Override
	public final ArrayList getList(final Integer variantId) throws DiaxSqliteDatabaseException {
		// Uses query.getseq.visible.conditions; the row handling is the same as in the two
		// preceding condition lists.
		final ArrayList visibleList = new ArrayList();

		DiaxSqliteDatabaseStatement statement = null;
		try {
			PM.start("DB:getSequenceVisibleConditions"); //$NON-NLS-1$

			statement = database.prepareById("query.getseq.visible.conditions"); //$NON-NLS-1$

			final DiaxSqliteDatabaseResult result = statement.bindAndExecute(variantId);

			while (result.next()) {
				final DDOVisibleCondition actuatorVisibleCondition = deserializeBlob(result.getBlob("visible_condition"));
				visibleList.add(actuatorVisibleCondition);
			}

		} finally {
			if (statement != null) {
				statement.close();
			}
			PM.stop("DB:getSequenceVisibleConditions"); //$NON-NLS-1$
		}

		return visibleList;
	}

	/**
	 * @return the model version as read from the database.
	 * @throws DiaxSqliteDatabaseException
	 */
	@Override
	public final String getModelVersion() throws DiaxSqliteDatabaseException {
		
		DiaxSqliteDatabaseStatement statement = null;
		
		try {
			PM.start("DB:getModelVersion"); //$NON-NLS-1$
			statement = database.prepareById("query.modelversion");			 //$NON-NLS-1$
			// Runs without parameters and reads only the first row's value column.
			final DiaxSqliteDatabaseResult result = statement.execute();
			if (result.next()) {
				return result.getString("value");
			} else {
				// An empty result returns null; the finally block still stops the timer.
				return null;
			}

		} finally {
			if (statement != null) {
				statement.close();
			}
			PM.stop("DB:getModelVersion"); //$NON-NLS-1$
		}
	}

	/**
	 * Returns a HashMap with all negative response shortnames as the key
	 * and information as the item
	 *
	 * @param ecuId Ecu id
	 * @return HashMap of negative response code infos
	 * @throws DiaxSqliteDatabaseException
	 */
	@Override
	public final HashMap getSequenceMap(final int ecuId) throws DiaxSqliteDatabaseException {

		// Maps each shortname to a DDONegativeResponseTable deserialized from its nrt_data blob,
		// for the given ECU id.
		final HashMap nameMap = new HashMap();

		DiaxSqliteDatabaseStatement statement = null;
		try {
			PM.start("DB:getNegativeResponseTables"); //$NON-NLS-1$

			statement = database.prepareById("query.getnegative.responsetable");			 //$NON-NLS-1$

			final DiaxSqliteDatabaseResult result = statement.bindAndExecute(ecuId);

			while (result.next()) {
				final byte[] ecuTextDefData = result.getBlob("nrt_data");
				final DDONegativeResponseTable negativeResponseTable = deserializeBlob(ecuTextDefData);
				// The shortname is read after the blob, from the same row. A duplicate shortname
				// replaces the earlier table.
				nameMap.put(result.getString("shortname"), negativeResponseTable);
			}

		} finally {
			if (statement != null) {
				statement.close();
			}
			PM.stop("DB:getNegativeResponseTables"); //$NON-NLS-1$
		}

		return nameMap;
	}

	@Override
	public final DDOSystemFunction getSystemFunction(final Integer ecuId) 
			throws DiaxSqliteDatabaseException {

		DiaxSqliteDatabaseStatement statement = null;
		
		try {
			PM.start("DB:getSystemFunctionData"); //$NON-NLS-1$

			statement = database.prepareById("query.getsystemfunction"); //$NON-NLS-1$

			// The lookup is keyed by ECU id; the first row's systemfunction blob becomes
			// DDOSystemFunction.
			final DiaxSqliteDatabaseResult result = statement.bindAndExecute(ecuId);

			if (result.next()) {
				return deserializeBlob(result.getBlob("systemfunction"));
			}

		} finally {
			if (statement != null) {
				statement.close();
			}
			PM.stop("DB:getSystemFunctionData"); //$NON-NLS-1$
		}

		return null;
	}

	/**
	 * Returns a HashMap with all pre/post service shortnames as the key
	 * and information as the item
	 *
	 * @param ecuId Ecu id
	 * @return HashMap of pre/post service infos
	 * @throws DiaxSqliteDatabaseException
	 */
	@Override
	public final HashMap getFunctionMap(final int ecuId) throws DiaxSqliteDatabaseException {

		// Maps each pre/post service shortname to the DDOPrePostService deserialized from its
		// prepostservicedata blob.
		final HashMap nameMap = new HashMap();

		DiaxSqliteDatabaseStatement statement = null;

		try {
			PM.start("DB:getPrePostServices"); //$NON-NLS-1$

			statement = database.prepareById("query.prepostmap.data");			 //$NON-NLS-1$

			final DiaxSqliteDatabaseResult result = statement.bindAndExecute(ecuId);

			while (result.next()) {
				final byte[] prePostSevicesData = result.getBlob("prepostservicedata");
				final DDOPrePostService prepostService = deserializeBlob(prePostSevicesData);
				// Later rows with the same shortname overwrite earlier ones.
				nameMap.put(result.getString("shortname"), prepostService);
			}

		} finally {
			if (statement != null) {
				statement.close();
			}
			PM.stop("DB:getPrePostServices"); //$NON-NLS-1$
		}

		return nameMap;
	}

	/**
	 * @param variantId The ID of the ECU to return all UUIDs for
	 * @return The info structure for handling the GlobalIDs and UUIDs
	 */
	@Override
	public final DDOActualValueUUIDInformation getActualValueUuidInfo(final int variantId) throws DiaxSqliteDatabaseException {

		DiaxSqliteDatabaseStatement statement = null;

		DDOActualValueUUIDInformation uuidInfo = null;
		
		try {
			PM.start("DB:getActualValueUUIDInformation"); //$NON-NLS-1$
			// Created before the query runs, so a non-null object with an empty entries map is
			// returned when no rows match.
			uuidInfo = new DDOActualValueUUIDInformation();

			// Keyed by variant name; each value is a DDOActualValueUUIDList collecting that
			// variant's AV references.
			final HashMap entries = new HashMap();
			uuidInfo.entries = entries;
	
			statement = database.prepareById("query.uuids.per.ecu"); //$NON-NLS-1$
			
			/* now throw all UUIDs of the given ecu into a hash map to be found easier later on */
			final DiaxSqliteDatabaseResult result = statement.bindAndExecute(variantId);
			
			while (result.next()) {
				final String uuid = result.getString("uuid");
				
				// Rows without a UUID are skipped before any variant entry is created for them.
				if (uuid == null) {
					continue;
				}

				final String variant = result.getString("variantname");
				final String actualvalue = result.getString("avname");
				
				// Lists are created on first sight of a variant name and reused for its later
				// rows.
				DDOActualValueUUIDList variantEntry = (DDOActualValueUUIDList) entries.get(variant);
				
				if (variantEntry == null) {
					variantEntry = new DDOActualValueUUIDList();
					entries.put(variant, variantEntry);
				}
				
				// UUID.fromString throws IllegalArgumentException on a malformed string. That row
				// is logged and skipped, but its variant entry already exists, so a variant whose
				// UUIDs are all malformed appears with an empty list.
				try {
					final DDOActualValueUUIDReference reference = new DDOActualValueUUIDReference(actualvalue, UUID.fromString(uuid));
					variantEntry.uuids.add(reference);
				} catch (IllegalArgumentException ex) {
					if (logger.isErrorEnabled()) {
						logger.error("Ignoring AV {} with invalid UUID {}", actualvalue, uuid);
					}
				}
			}

		} finally {
			if (statement != null) {
				statement.close();
			}
			PM.stop("DB:getActualValueUUIDInformation"); //$NON-NLS-1$
		}

		return uuidInfo;
	}

	/**
	 * Returns the root coding object
	 *
	 * @param variantId
	 *            Variant id
	 * @return object of DDOVariantCoding
	 */
	@Override
	public final DDOVariantCoding getVariantCoding(final Integer variantId) 
			throws DiaxSqliteDatabaseException {
		// Stays null when no row exists.
		DDOVariantCoding variantCoding = null;

		DiaxSqliteDatabaseStatement statement = null;
		try {
			PM.start("DB:getVariantCoding"); //$NON-NLS-1$

			statement = database.prepareById("query.variantcoding"); //$NON-NLS-1$

			final DiaxSqliteDatabaseResult variantResult = statement.bindAndExecute(variantId);
			// The loop body breaks after the first row, so only one coding blob is ever
			// deserialized.
			while (variantResult.next()) {
				final byte[] configData = variantResult.getBlob("variant_coding_data");
				variantCoding = (DDOVariantCoding)deserializeBlob(configData);				
				break;
			}

		} finally {
			if (statement != null) {
				statement.close();
			}
			
			PM.stop("DB:getVariantCoding"); //$NON-NLS-1$
		}

		return variantCoding;
	}

	/**
	 * Returns the current coding item
	 *
	 * @param variantId
	 *            Variant id
	 * @param itemId
	 *            coding item id
	 * @return object of DDOCodingItem
	 */
	@Override
	public final DDOCodingItem getCodingItem(final Integer variantId, final Integer itemId) 
			throws DiaxSqliteDatabaseException {

		DDOCodingItem codingItem = null;

		DiaxSqliteDatabaseStatement statement = null;
		
		try {
			PM.start("DB:getVariantCodingData"); //$NON-NLS-1$

			statement = database.prepareById("query.variantcoding.data"); //$NON-NLS-1$

			// Binds variantId then itemId. As in getVariantCoding, only the first row's
			// variant_coding_tree_node blob is used.
			final DiaxSqliteDatabaseResult result = statement.bindAndExecute(variantId, itemId);

			while (result.next()) {
				final byte[] blobData = result.getBlob("variant_coding_tree_node");
				codingItem = (DDOCodingItem)deserializeBlob(blobData);
				break;
			}

		} finally {
			if (statement != null) {
				statement.close();
			}
			PM.stop("DB:getVariantCodingData"); //$NON-NLS-1$
		}

		return codingItem;
	}

	@Override
	public final HashMap getNamedMap(final int variantId, final String eventSequence) 
			throws DiaxSqliteDatabaseException {

		// Returned only when no row matches, so callers get an empty map instead of null.
		final HashMap nameMap = new HashMap();

		DiaxSqliteDatabaseStatement statement = null;
		
		try {
			PM.start("DB:getSequenceEventDataMap"); //$NON-NLS-1$

			statement = database.prepareById("query.getseq.event"); //$NON-NLS-1$

			// The event sequence name is bound before the variant id.
			final DiaxSqliteDatabaseResult result = statement.bindAndExecute(eventSequence, variantId);

			if (result.next()) {
				final byte[] blobData = result.getBlob("sequence_event_data");
				final DDOSequenceEventDataMap sequenceEventData = (DDOSequenceEventDataMap)deserializeBlob(blobData);
				// Returns the eventData field of the deserialized DDOSequenceEventDataMap itself,
				// not a newly built map.
				return sequenceEventData.eventData;
			}

		} finally {
			if (statement != null) {
				statement.close();
			}
			PM.stop("DB:getSequenceEventDataMap"); //$NON-NLS-1$
		}

		return nameMap;
	}

	@Override
	public final DDOIdentMapData getIdentMapData(final int ecuID, final int ident) throws DiaxSqliteDatabaseException {

		DiaxSqliteDatabaseStatement statement = null;
		try {
			PM.start("DB:getIdentMapData"); //$NON-NLS-1$

			statement = database.prepareById("query.getIdentMapData"); //$NON-NLS-1$

			// Binds the ECU id and then the ident value; the data blob of the first row becomes
			// DDOIdentMapData.
			final DiaxSqliteDatabaseResult result = statement.bindAndExecute(ecuID, ident);

			if (result.next()) {
				return deserializeBlob(result.getBlob("data"));
			}

		} finally {
			if (statement != null) {
				statement.close();
			}
			PM.stop("DB:getIdentMapData"); //$NON-NLS-1$
		}

		return null;
	}

	@Override
	public final DDOCommSpec getCommSpec(final int commRef) throws DiaxSqliteDatabaseException {

		DiaxSqliteDatabaseStatement statement = null;
		try {
			PM.start("DB:getPDUCommSpec"); //$NON-NLS-1$

			statement = database.prepareById("query.getpduinfo"); //$NON-NLS-1$

			// A single reference id selects the row; its protocolInfo blob is returned as
			// DDOCommSpec.
			final DiaxSqliteDatabaseResult result = statement.bindAndExecute(commRef);

			if (result.next()) {
				return deserializeBlob(result.getBlob("protocolInfo"));
			}

		} finally {
			if (statement != null) {
				statement.close();
			}
			PM.stop("DB:getPDUCommSpec"); //$NON-NLS-1$
		}

		return null;
	}

	/**
	 * @param ecuId
	 * @return the protocols of the ECU, or an empty list if none were found
	 */
	@Override
	public final ArrayList getEcuList(final int ecuId) throws DiaxSqliteDatabaseException {

		DiaxSqliteDatabaseStatement statement = null;
		try {
			PM.start("DB:getProtocolList"); //$NON-NLS-1$
			statement = database.prepareById("query.getprotocoldata");			 //$NON-NLS-1$

			final DiaxSqliteDatabaseResult result = statement.bindAndExecute(ecuId);

			if (result.next()) {
				// The data blob holds a DDOProtocolContainer; only its protocols list is handed
				// back.
				final DDOProtocolContainer data = deserializeBlob(result.getBlob("data"));
				return data.protocols;
			}

		} finally {
			if (statement != null) {
				statement.close();
			}
			PM.stop("DB:getProtocolList"); //$NON-NLS-1$
		}

		// A fresh empty list is returned when no row matches.
		return new ArrayList();
	}

	/**
	 * @param protocolId
	 * @param keyFunction
	 * @param range
	 * @return
	 */
	@Override
	public final DDOSeedKey getSeedKey(final int protocolId, final String keyFunction, final int range)
			throws DiaxSqliteDatabaseException {

		DiaxSqliteDatabaseStatement statement = null;
		try {
			PM.start("DB:getseed2keyvalue"); //$NON-NLS-1$
			statement = database.prepareById("query.getseed2keyvalue"); //$NON-NLS-1$

			// Binds keyFunction first, then protocolId and range, which differs from the parameter
			// order of the method signature.
			final DiaxSqliteDatabaseResult result = statement.bindAndExecute(keyFunction, protocolId, range);
			
			if (result.next()) {
				// The key_id column is treated as a blob and deserialized into DDOSeedKey. When
				// nothing matches, null is returned after the finally block.
				return deserializeBlob(result.getBlob("key_id"));
			}

		} finally {
			if (statement != null) {
				statement.close();
			}
			PM.stop("DB:getseed2keyvalue"); //$NON-NLS-1$
		}

		return null;
	}
}
