/*
 * Builds either a decryptor from the salt and IV stored in metadata, or a converter, using
 * passwords picked by index from a fixed table.
 */
package org.zaldavex.xrypt;

import org.zaldavex.impl.MetaData;

/**
 * Convenience class that encapsulate the passwords.
 */
public final class SddbTextBlobDecryptor {

	private static final char[][] PASSWORDS = {
	};

	private SddbTextBlobDecryptor() {
	}

	public static BlobDecryptor2 createDecryptor(final MetaData metaData) throws BlobCryptException {
		// Indexes 0 and 1 follow the order in which BlobEncryptor2.createMetaData writes its
		// entries.
		final byte[] salt = metaData.get(0);
		final byte[] iv = metaData.get(1);
		return new BlobDecryptor2(PASSWORDS[1], salt, iv);
	}

	public static BlobConverter2 createBlobConverter42() throws BlobCryptException {
		return new BlobConverter2(PASSWORDS[3], new byte[] {});
	}

}
