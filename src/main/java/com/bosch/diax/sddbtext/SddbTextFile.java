package com.bosch.diax.sddbtext;

import java.io.File;
import java.io.IOException;

import org.zaldavex.impl.CryptedTextDataBaseFile;

/**
 * This class allows to open and decrypt a DIAX Text Database.
*/
public class SddbTextFile {
    /**
     * TextDatabase of this encrypted file.
     */
    public CryptedTextDataBaseFile textDatabase;

    /**
     * Create a new TextDatabase with the content of the given file.
     *
     * @param databaseFile The DIAX Text Database file.
     */
    public SddbTextFile(final File databaseFile) throws IOException {
        // The field is public and assigned once here; opening and decrypting are left to
        // CryptedTextDataBaseFile.
        this.textDatabase = new CryptedTextDataBaseFile(databaseFile);
    }
}
