/*
 * Decides access by country. At construction it reads a resource of code=value lines and keeps
 * each code whose value contains the given country. isCountryAllowed then answers by membership in
 * that set.
 */
package com.bosch.diax.darth;

import com.bosch.diax.darth.model.DiaXLicence;
import com.bosch.diax.filestore.ClassLoaderResourcesStoreImpl;
import com.bosch.diax.filestore.FileStoreResource;

import java.io.IOException;
import java.util.HashSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class DefaultDiaXLicence.
 */
public class DefaultDiaXLicence implements DiaXLicence {

    /** The logger. */
    private Logger logger = LoggerFactory.getLogger(this.getClass());

    /** The country codes. */
    private HashSet<String> countryCodes = new HashSet<>();

    /** The country. */
    private String country;

    /**
     * Instantiates a new default diax licence.
     *
     * @param country
     *            the country
     */
    public DefaultDiaXLicence(final String country) {
        super();
        this.country = country;
        try {
            // With a null country nothing is loaded, so every code is refused.
            if (country != null) {
                // Read country codes from country mapping file in filestore.
                final FileStoreResource entry =
                    new ClassLoaderResourcesStoreImpl(getClass().getClassLoader()).getEntry("countrycodes.properties").open();
                final String countrycodes = entry.getText();
                entry.close();
                final String[] split = countrycodes.split("\n");

                for (final String s : split) {
                    // Lines with no '=' or with more than one give a length other than 2 and are
                    // skipped.
                    final String[] split2 = s.split("=");
                    if (split2.length == 2) {
                        final String code = split2[0].trim();
                        // This is a substring test: for country "B", the lines "X=A,B" and "X=AB"
                        // both add code "X".
                        if (split2[1].contains(country)) {
                            // Licence found
                            countryCodes.add(code);
                        }
                    }
                }
            }
        } catch (final IOException e1) {
            // A load failure is only logged. The set stays empty, so every code is refused.
            if (logger.isErrorEnabled()) {
                logger.error("Could not load countrycodes", e1);
            }
        }
    }

    @Override
    public final boolean isCountryAllowed(final String countryCode) {
        return countryCodes.contains(countryCode);
    }
}
