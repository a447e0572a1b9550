package org.zaldavex.impl;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;

import org.iq80.snappy.Snappy;
import org.zaldavex.xrypt.BlobCryptException;
import org.zaldavex.xrypt.BlobDecryptor2;
import org.zaldavex.xrypt.SddbTextBlobDecryptor;

/**
 * This class treats a file with sddb blob db contents
 *
 */
public class CryptedTextDataBaseFile {
	private byte[] buffer;
	private ZaldavexReader reader;
	private BlobDecryptor2 decryptor;
	private Map<Long, String> cache;

	/**
	 * Opens a ZALDAVEX text file; the decryptor is created from the file's meta
	 * data.
	 *
	 * @param file
	 *            the File handler onto the ZaldaVex file
	 */
	public CryptedTextDataBaseFile(File file) {
		try {
			reader = new ZaldavexReader(file);
			decryptor = SddbTextBlobDecryptor.createDecryptor(reader.getMetaData());
			cache = new WeakHashMap<Long, String>(1024);
			cache.put(0L, "");
		} catch (BlobCryptException e) {
			IOException ioe = new IOException("Could not open file " + file);
			ioe.initCause(e);
			throw sneakyThrow(ioe);
		}
	}

	/**
	 * Fetches the decrypted text behind text identifier id from the opened text
	 * Zaldavex.
	 *
	 * @param id
	 *            the id of the text
	 * @return null if not available, otherwise the text behind its key
	 * @throws IOException
	 *             if blob decryption fails
	 */
	public String get(long id) throws IOException {
		return get(id, false);
	}

	/**
	 * Fetches the decrypted text behind text identifier id from the opened text
	 * Zaldavex.
	 *
	 * @param id
	 *            the id of the text
	 * @param isSnappyCompressed
	 *            true, if the stored text is Snappy-compressed
	 * @return null if not available, otherwise the text behind its key
	 * @throws IOException
	 *             if blob decryption fails
	 */
	public String get(long id, boolean isSnappyCompressed) throws IOException {
		try {
			String result = cache.get(id);
			if (result != null)
				return result;

			byte[] data = reader.get(id);

			if (data != null) {
				if (buffer == null || buffer.length < data.length)
					this.buffer = new byte[data.length];

				int decryptedLength = decryptor.decrypt(data, buffer);
				if (isSnappyCompressed == true) {
					byte[] unzipped = Snappy.uncompress(buffer, 0, decryptedLength);
					result = new String(unzipped, 0, unzipped.length, "UTF-8");
				} else
					result = new String(buffer, 0, decryptedLength, "UTF-8");
			}
			cache.put(id, result);
			return result;
		} catch (BlobCryptException e) {
			IOException ioe = new IOException("Could access text " + id);
			ioe.initCause(e);
			throw sneakyThrow(ioe);
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Fetches the decrypted text behind text identifier id from the opened text
	 * Zaldavex, returning the single lines.
	 *
	 * @param id
	 *            the id of the text
	 * @return null if not available, otherwise the lines behind its key
	 * @throws IOException
	 *             if blob decryption fails
	 */
	public String[] getLines(long id) throws IOException {
		String text = get(id);
		if (text == null)
			return null;

		return split(text);
	}

	/**
	 * Fetches the decrypted text behind text identifier id from the opened text
	 * Zaldavex, returning the line with the given number.
	 *
	 * @param id
	 *            the id of the text
	 * @param line
	 *            the number of the line to be retrieved
	 * @return null if not available, otherwise the line behind its key
	 * @throws IOException
	 *             if blob decryption fails
	 */
	public String getLine(long id, int line) throws IOException {
		String text = get(id);
		if (text == null)
			return null;

		String[] lines = split(text);

		if (line >= 0 && line < lines.length)
			return lines[line];
		else
			return null;
	}

	private String[] split(String parse) {
		return parse.split("");
	}

	/**
	 * closes this tdb file
	 * 
	 * @throws IOException
	 *             if closing fails
	 */
	public void close() throws IOException {
		reader.close();
		reader = null;
		decryptor = null;
	}

	/**
	 * Rethrows a checked exception without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
