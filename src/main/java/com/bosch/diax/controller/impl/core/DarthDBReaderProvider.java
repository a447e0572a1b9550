package com.bosch.diax.controller.impl.core;

import com.bosch.diax.divaa.obd2.db.Obd2DatabaseImpl;

import java.util.ArrayList;

/**
*  Interface for the DARTH database reader.
*
*/
public interface DarthDBReaderProvider {

	/**
	 * Gets the OBD II database.
	 * @return {@link Obd2DatabaseImpl}
	 */
	Obd2DatabaseImpl getObd2Database();

	
	/**
	 * Read rows using given query.
	 * @param query query
	 * @return {@link ArrayList}
	 */
	ArrayList readRows(String query);

}
