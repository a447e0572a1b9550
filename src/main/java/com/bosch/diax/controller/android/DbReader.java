package com.bosch.diax.controller.android;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.bosch.diax.controller.impl.core.DarthDBReaderProvider;
import com.bosch.diax.darth.Darth;
import com.bosch.diax.darth.DarthModelVersionException;
import com.bosch.diax.darth.DarthUtil;
import com.bosch.diax.darth.DefaultDiaXLicence;
import com.bosch.diax.darth.db.JdbcReadConnectionHandler;
import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.database.DiaxSqliteDatabaseException;
import com.bosch.diax.database.android.DiaxSqliteDatabaseAndroidImpl;
import com.bosch.diax.divaa.base.exception.DiaxRuntimeException;
import com.bosch.diax.divaa.obd2.db.Obd2DatabaseImpl;
import com.bosch.diax.divaa.obd2.db.Obd2DatabaseUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.PatternSyntaxException;

/**
 * DbReader collects the database files from the assets and the local
 * databases folder, reads them, and provides the resulting contents to the
 * DIAX Android service.
 */
public class DbReader implements DarthDBReaderProvider
{
    private String dbDataPath;

    private String obdDataPath;

    private String globalObdFile;

    private String dbFilter;

    private DiaxService service;

    private Properties properties;

    /**
     * Raw list holding String file names; readRows casts it to ArrayList<String>, so only Strings
     * may be added.
     */
    private ArrayList dbFiles;

    /**
     * Every Darth opened by readRows is kept here so it can be closed later; failed ones are
     * closed at once instead.
     */
    ArrayList darthInstances;

    Obd2DatabaseImpl obd2Database;

    private char[] hexKey;

    /**
     * Instantiates a new DB reader.
     * @param service 
     *            the DiaxService used to access the database files
     * @param hexKey
     *            the hex encoded key which is used to open the password
     *            protected databases, or null
     */
    public DbReader(DiaxService service, char[] hexKey)
    {
        this.service = service;
        this.hexKey = hexKey; 
        this.dbFiles = new ArrayList();
        this.darthInstances = new ArrayList();
    }
    
    /**
     * Reads the data paths and the filter from the given properties, looks up
     * the global OBD file in the assets and adds all database files from the
     * assets and the local databases folder whose names match the filter to
     * the list of database files.
     * @param properties
     *            the properties holding the data paths and the filter
     */
    public final void loadDatabaseList(Properties properties)
    {
    	
        this.dbDataPath = properties.getProperty("dbdatapath");
        this.obdDataPath = properties.getProperty("dbdatapathobdii"); 
        
        this.dbFilter = properties.getProperty("dbfilter");
        
        // Reset so a new call does not keep a file found by an earlier one; getObd2Database
        // returns null while this stays null.
        globalObdFile = null;
        Context ctx = service.getApplicationContext();
        AssetManager assetManager = ctx.getAssets();
        try
        {
            // AssetManager.list throws IOException on failure; the catch below then leaves the
            // asset list empty without reporting it.
            String[] obdFiles = assetManager.list(obdDataPath);
            for (String fileName : obdFiles)
            {
                // Only the first matching file is used, e.g. of "global_obd_a.dat" and
                // "global_obd_b.dat" the one listed first.
                if (fileName.matches("global_obd.*\\.dat"))
                {
                    globalObdFile = fileName;
                    break;
                }
            }

            String[] files = assetManager.list(dbDataPath);
            // filterDatabaseNames already drops global OBD files, so these are OE databases only.
            dbFiles.addAll(filterDatabaseNames(dbFilter, files));
        }
        catch (IOException e)
        {
        }

        // Local databases live in <filesDir>/<packageName>/databases; if the folder is absent,
        // only asset databases are used.
        File databasesDirectory =
                new File(new File(ctx.getFilesDir(), ctx.getPackageName()),
                        "databases");
        if (databasesDirectory.exists())
        {
            String[] localFiles = databasesDirectory.list();
            if (localFiles != null)
            {
                ArrayList<String> filteredLocal =
                        filterDatabaseNames(dbFilter, localFiles);
                for (String localName : filteredLocal)
                {
                    /*
                     * Check if already in database list and that its not the
                     * GlobalOBD file.
                     */
                    if (dbFiles.indexOf(localName) == -1)
                    {
                        if (!localName.matches("global_obd.*\\.dat"))
                        {
                            dbFiles.add(localName);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Opens the global OBD database found in the assets.
     * @return the OBD II database, or null if none was found or it could not
     *         be opened
     */
    @Override
    public final Obd2DatabaseImpl getObd2Database()
    {

        // Null when loadDatabaseList found no global OBD file or was never called.
        if (globalObdFile == null)
        {
            return null;
        }

        DiaxSqliteDatabaseAndroidImpl db = null;
        Obd2DatabaseImpl obd2Database = null;
        try
        {
            // Opened from obdDataPath, not dbDataPath, because the global OBD file is looked up in
            // that asset folder.
            db = new DiaxSqliteDatabaseAndroidImpl(service, obdDataPath,
                    globalObdFile, Obd2DatabaseUtil.loadSqlProperties());
        } catch (IOException e)
        {
            return null;
        }
        obd2Database = new Obd2DatabaseImpl(db);
        // The last opened database is also kept in the field, so a second call replaces it without
        // closing the earlier one.
        this.obd2Database = obd2Database;

        return this.obd2Database;
    }

    /**
     * Opens all database files using the JDBC read connection handler and
     * collects the licensed ECUs of each of them.
     * @param language the language passed to the licence
     * @return list of EcuContainers defined by the database files
     */
    @Override
    public final ArrayList readRows(String language)
    {
        ArrayList<EcuContainer> ecus = new ArrayList<EcuContainer>();
        try
        {
            // Statements are loaded once here so that a failure aborts all databases through the
            // outer catch before any is opened.
            if (properties == null)
            {
                properties = DarthUtil.loadStatements();
            }
            for (String dbsubdir : (ArrayList<String>) dbFiles)
            {
                DiaxSqliteDatabaseAndroidImpl db = null;
                Darth darth = null;
                try
                {
                    // Each database is opened with freshly loaded statements; an IOException here
                    // skips only this database.
                    db = new DiaxSqliteDatabaseAndroidImpl(service, dbDataPath,
                            dbsubdir, DarthUtil.loadStatements());
                    JdbcReadConnectionHandler connection;
                    // With a key, the hex text is decoded into the password; without one, the
                    // database is opened unprotected.
                    if (hexKey != null)
                    {
                    	connection = new JdbcReadConnectionHandler(db, decodeHexKey(hexKey).toCharArray());
                    }
                    else
                    {
                    	connection = new JdbcReadConnectionHandler(db);
                    }
                    DefaultDiaXLicence dLicence = new DefaultDiaXLicence(language);
                    darth = new Darth(connection, dLicence);
                    List<EcuContainer> list =
                            darth.connectionHandler.getLicensedEcus(
                                    darth.licence);
                    Log.d("DBReader", "Filter: " + dbFilter);
                    for (EcuContainer ecu : list)
                    {
                        Log.d("DBReader", "Using ECU: " + ecu.getName());
                        ecus.add(ecu);
                    }
                    /*
                     * Keep the darth instances so they can be closed later.
                     */
                    darthInstances.add(darth);
                } catch (DiaxSqliteDatabaseException e)
                {
                    Log.e("DBReader", "Skipping OE system: Could not open database " + dbsubdir,e);
                    // darth is only set once the connection and licence are built, so an earlier
                    // failure leaves nothing to close here.
                    if (darth != null)
                        darth.close();
                } catch (IOException e)
                {
                    Log.e("DBReader", "Skipping OE system: Could not access database " + dbsubdir, e);
                    // On IOException only the raw database is closed, since no Darth wraps it yet.
                    if (db != null)
                        db.close();
                }
                catch (DiaxRuntimeException e)
                {
                	Log.e("DBReader", "Skipping OE system: Could not access database (key?) " + dbsubdir, e);
                	if (darth != null)
                	    darth.close();
                }
                catch (DarthModelVersionException e)
                {
                	Log.e("DBReader", "Skipping OE system: Database " + dbsubdir + " has wrong model version", e);
                	if (darth != null)
                	    darth.close();
				}
            }

        } catch (IOException e)
        {
        	// Will abort loading all OE systems, since
        	// the issue is not database-specific.
            Log.d("DBReader", "Skipping all OE systems: Could not load statements", e);
        }
        // Never null; empty when the statements could not be loaded or no database could be read.
        return ecus;
    }

    /**
     * A filter that is not a valid regular expression makes every name be skipped silently, so the
     * result is then empty. A null filter accepts all names except global OBD files.
     */
    private static ArrayList filterDatabaseNames(String filter,
            String[] fileNames)
    {
        ArrayList<String> filtered = new ArrayList<String>();
        for (String name : fileNames)
        {
            try
            {
                if (filter != null)
                {
                    if (name.matches(filter))
                    {
                        if (!name.matches("global_obd.*\\.dat"))
                            filtered.add(name);
                    }
                } else
                {
                    if (!name.matches("global_obd.*\\.dat"))
                        filtered.add(name);
                }
            } catch (PatternSyntaxException pe)
            {}
        }
        return filtered;
    }
    
    /**
     * Turns each pair of hex digits into one char, e.g. "4142" becomes "AB". An odd trailing digit
     * is ignored; a non-hex digit throws NumberFormatException.
     */
    private static String decodeHexKey(char[] key)
    {
    	StringBuilder result = new StringBuilder();
    
    	// Stops at length - 1 so key[i + 1] stays in bounds for odd lengths.
    	for(int i = 0; i < key.length - 1; i += 2)
    	{
    		String c = String.valueOf(key[i]);
    		c += String.valueOf(key[i + 1]);
    		result.append((char)Integer.parseInt(c, 16));
    	}
    
    	return result.toString();
    }
}
