/*
 * Lazily builds a single table of text labels keyed by a pair of integers, loaded from the
 * classpath resource vag_na37.dat, and answers lookups with a hex fallback. The private
 * constructor reads the file line by line, drops blank lines and comment text, and parses "entity,
 * id, label" rows into per-entity HashMaps inside the DoubleIndexMap. Rows that do not parse are
 * logged and skipped. getInstance is synchronized, so concurrent first calls build and parse only
 * once. getLabel only reads the table.
 */
package com.bosch.diax.divaa.impl.vag;

import com.bosch.diax.divaa.base.container.DoubleIndexMap;
import com.bosch.diax.filestore.ClassLoaderResourcesStoreImpl;
import com.bosch.diax.filestore.FileStoreEntry;
import com.bosch.diax.filestore.FileStoreResource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class VAGNa37Data.
 */
public final class VAGNa37Data {

    /** The instance. */
    private static VAGNa37Data instance;

    /** The logger. */
    private Logger logger = LoggerFactory.getLogger(getClass());

    /** The table. <entity><vagEntityId> = label */
    private final DoubleIndexMap<Integer, Integer, String> table = new DoubleIndexMap<Integer, Integer, String>();

    /**
     * Instantiates a new VAG NA37 data.
     */
    private VAGNa37Data() {
        // The resource is resolved through this class's own class loader.
        ClassLoaderResourcesStoreImpl fileStore = new ClassLoaderResourcesStoreImpl(VAGNa37Data.class.getClassLoader());
        FileStoreEntry vagData = fileStore.getEntry("vag_na37.dat");
        try {

            // If opening or reading throws an IOException, the catch at the end logs it, and the
            // instance keeps whatever rows were read before the failure, possibly none.
            FileStoreResource data = vagData.open();

            BufferedReader br = new BufferedReader(new InputStreamReader(data.getStream(), "UTF-8"));

            String line;
            while ((line = br.readLine()) != null) {
                try {
                    // Trimming first lets indented comment lines and whitespace-only lines be
                    // recognised by the checks below.
                    line = line.trim();
                    if ("".equals(line)) {
                        // empty line
                        continue;
                    }
                    if (line.startsWith("//")) {
                        // skip comment lines
                        continue;
                    }
                    int indexOfComment;
                    // Uses > 0 rather than >= 0 because lines that start with // were already
                    // skipped. Example: 1, 2, "Idle" // note becomes 1, 2, "Idle".
                    if ((indexOfComment = line.indexOf("//")) > 0) {
                        line = line.substring(0, indexOfComment).trim();
                    }
                    // Splits on every comma, so a label that contains a comma produces more than
                    // three elements and the line is rejected as invalid.
                    String[] elements = line.split(",");

                    if (elements.length == 3) {
                        // A non-numeric entity or id throws NumberFormatException, which the catch
                        // below logs before the line is skipped.
                        int entity = Integer.parseInt(elements[0].trim());
                        int vagEntityId = Integer.parseInt(elements[1].trim());
                        String label = elements[2].trim();

                        // At most one leading and one trailing quote is removed, so "Idle" becomes
                        // Idle and an unquoted label is kept as it is.
                        if (label.startsWith("\"")) {
                            label = label.substring(1, label.length());
                        }
                        if (label.endsWith("\"")) {
                            label = label.substring(0, label.length() - 1);
                        }

                        if (logger.isDebugEnabled()) {
                        }

                        HashMap<Integer, String> row = table.map.get(entity);
                        if (row == null) {
                            row = new HashMap<Integer, String>();
                            table.map.put(entity, row);
                        }
                        // If an entity and id pair appears twice, the later line overwrites the
                        // earlier label.
                        row.put(vagEntityId, label);

                    } else {
                        if (logger.isErrorEnabled()) {
                            logger.error("Skipping invalid line A: {}", line);
                        }
                    }

                } catch (NumberFormatException e) {
                    if (logger.isErrorEnabled()) {
                        logger.error("Skipping invalid line B: {}", line, e);
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    if (logger.isErrorEnabled()) {
                        logger.error("Skipping invalid line C: {}", line, e);
                    }
                }
            }
            data.close();
            br.close();

        } catch (IOException e) {
            if (logger.isErrorEnabled()) {
                logger.error("Couldnt read file {} from resources", "vag_na37.dat", e);
            }
        }
    }

    /**
     * Gets the label.
     *
     * @param entity the entity
     * @param vagEntityId the VAG entity id
     * @return the label
     */
    public String getLabel(final int entity, final int vagEntityId) {
        // A missing entity row and a missing id both fall through to the formatted fallback.
        HashMap<Integer, String> row = table.map.get(entity);
        String label = row == null ? null : row.get(vagEntityId);
        if (label == null) {
            // Example: entity 1 and id 10 with no entry give "25h 01h 0Ah", because %02X prints
            // uppercase hex padded to at least two digits.
            label = String.format("25h %02Xh %02Xh", entity, vagEntityId);
        }
        return label;
    }

    /**
     * Gets the single instance of VAGNa37Data.
     *
     * @return single instance of VAGNa37Data
     */
    public static synchronized VAGNa37Data getInstance() {
        if (instance == null) {
            instance = new VAGNa37Data();
        }
        return instance;
    }

}
