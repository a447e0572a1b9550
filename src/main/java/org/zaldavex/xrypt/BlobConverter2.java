/*
 * Encrypts strings or byte ranges by putting a three-byte header in front of the data (a fixed
 * marker byte, then two random bytes) and running BlobEncryptor2. decrypt runs BlobDecryptor2,
 * checks the marker and strips the header. The constructor passes the encryptor's IV to the
 * decryptor, so both use the same key and IV. encrypt and decrypt both write the growing buf1
 * array, so calls on one instance must not overlap.
 */
package org.zaldavex.xrypt;

import com.bosch.diax.divaa.base.perf.PM;

import java.io.IOException;

/**
 * Stateful converter for strings and byte arrays; reuses an internal buffer.
 */
public class BlobConverter2 {

	private static final String UTF8 = "UTF8";
	private static final int MAGIC = 0x42;
	private static final int RANDOM_HEADER_LEN = 3;
	private BlobEncryptor2 encryptor;
	private BlobDecryptor2 decryptor;
	private byte[] buf1;

	public BlobConverter2(final char[] password, final byte[] salt)
			throws BlobCryptException {

		encryptor = new BlobEncryptor2(password, salt);
		final byte[] iv = encryptor.getIv();
		decryptor = new BlobDecryptor2(password, salt, iv);
	}

	/**
	 * Keeps the old array when it is long enough, so buf1 may be longer than the length asked for;
	 * callers use only that prefix and ignore the stale bytes beyond it.
	 */
	private byte[] reuseAndIncreaseIfRequired(final byte[] reuse,
			final int requiredLen) {

		return (reuse == null || reuse.length < requiredLen) ? new byte[requiredLen]
				: reuse;
	}

	public byte[] encrypt(final String data) throws IOException,
			BlobCryptException {

		final byte[] dataAsBytes = data.getBytes(UTF8);
		return encrypt(dataAsBytes, 0, dataAsBytes.length);
	}

	public String decryptToString(final byte[] data) throws IOException,
			BlobCryptException {

		final byte[] decrypt = decrypt(data);
		return new String(decrypt, UTF8);
	}

	public byte[] encrypt(final byte[] data, final int start, final int len)
			throws IOException, BlobCryptException {

		// For example, 10 input bytes give a dataLen of 13, which AES with PKCS7 padding turns
		// into a 16-byte ciphertext.
		final int dataLen = len + RANDOM_HEADER_LEN;
		buf1 = reuseAndIncreaseIfRequired(buf1, dataLen);
		final SingleRandomGenerator random = SingleRandomGenerator.getInstance();
		random.nextBytes(buf1, 0, RANDOM_HEADER_LEN);
		buf1[0] = MAGIC;
		System.arraycopy(data, start, buf1, RANDOM_HEADER_LEN, len);
		final byte[] encBytes = new byte[encryptor.getOutputSize(dataLen)];
		final int lenEncrypted = encryptor.encrypt(buf1, 0, dataLen, encBytes);
		if (lenEncrypted != encBytes.length) {
			throw new IOException("Length mismatch");
		}
		return encBytes;
	}

	public byte[] decrypt(final byte[] data) throws IOException,
			BlobCryptException {

		PM.start("BlobConverter2.decrypt");
		try {
			buf1 = reuseAndIncreaseIfRequired(buf1,
					decryptor.getOutputSize(data.length));
			final int len = decryptor.decrypt(data, buf1);
			if (buf1[0] != MAGIC) {
				throw new IOException("Magic mismatch");
			}
			// Reversing that example, 16 ciphertext bytes decrypt to 13 bytes, which leaves 10
			// plaintext bytes once the header is dropped.
			final int plaintextLen = len - RANDOM_HEADER_LEN;
			final byte[] decBytes = new byte[plaintextLen];
			System.arraycopy(buf1, RANDOM_HEADER_LEN, decBytes, 0, len
					- RANDOM_HEADER_LEN);
			return decBytes;
		}
		finally {
			PM.stop("BlobConverter2.decrypt");
		}
	}
	
}
