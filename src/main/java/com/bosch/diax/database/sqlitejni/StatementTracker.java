/*
 * Shared registry of open native statements in a synchronized set, plus the logger used to report
 * a repeated close.
 */
package com.bosch.diax.database.sqlitejni;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.sqlitejnl.Sqlite3PreparedStatement;

public class StatementTracker {
    Logger logger = LoggerFactory.getLogger(getClass());
    Set<Sqlite3PreparedStatement> statements =
            Collections.synchronizedSet(new HashSet<>());
}
