package org.zaldavex.impl;

import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.util.FileUtils;
import com.bosch.diax.filestore.FileStoreEntry;
import com.bosch.diax.filestore.FileStoreResource;

import java.io.File;
import java.io.IOException;

import org.zaldavex.xrypt.BlobConverter2;
import org.zaldavex.xrypt.BlobCryptException;
import org.zaldavex.xrypt.SddbTextBlobDecryptor;

/**
 * This class treats a file with sddb blob contents
 *
 */
public final class CryptedFile {
	private static BlobConverter2 blobConverter;

	private CryptedFile() {
		// do not need to instantiate this class
	}

	/**
	 * Reads the file and decrypts the contents to string.
	 *
	 * @param fse
	 *            handle onto the file
	 * @return the decrypted contents
	 * @throws IOException
	 *             if reading the file fails
	 * @throws BlobCryptException
	 *             if blob decryption fails
	 *
	 */
	public static String read(FileStoreEntry fse) throws IOException, BlobCryptException {
		if (blobConverter == null)
			blobConverter = SddbTextBlobDecryptor.createBlobConverter42();

		FileStoreResource fsr = fse.open();
		try {
			ByteArray fileEntry = fsr.getBytes();
			byte[] bytes = new byte[fileEntry.length];
			System.arraycopy(fileEntry.bytes, 0, bytes, 0, fileEntry.length);
			return blobConverter.decryptToString(bytes);
		} finally {
			FileUtils.closeQuietly(fsr);
		}
	}

	/**
	 * Encrypts the given string and writes it to the file.
	 * 
	 * @param file
	 *            the file to be written
	 * @param content
	 *            the plain contents to be encrypted and written
	 * @throws IOException
	 *             If anything in fails to write
	 * @throws BlobCryptException
	 *             If the encyption process fails
	 */
	public static void write(File file, String content) throws IOException, BlobCryptException {
		if (blobConverter == null)
			blobConverter = SddbTextBlobDecryptor.createBlobConverter42();
		FileUtils.writeBytes(file, blobConverter.encrypt(content));
	}
}
