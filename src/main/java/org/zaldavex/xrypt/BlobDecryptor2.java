/*
 * Derives only an AES key from the password, salt and shared iteration count, using PKCS12 over
 * SHA-256. The IV comes from the caller and must match the one the encryptor derived. decrypt
 * feeds the ciphertext into the padded CBC cipher one block at a time and finishes with doFinal.
 * doFinal removes the PKCS7 padding and resets the cipher, so the same instance can decrypt again.
 */
package org.zaldavex.xrypt;

import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.PBEParametersGenerator;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.generators.PKCS12ParametersGenerator;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

/**
 * Decryptor using a password-derived AES key in CBC mode with PKCS7 padding.
 */
public final class BlobDecryptor2 {
	
	private PaddedBufferedBlockCipher cipherDecryption;

	public BlobDecryptor2(final char[] password, final byte[] salt, final byte[] iv) {
		try {
			final PBEParametersGenerator pbeParamsGen = new PKCS12ParametersGenerator(
					new SHA256Digest());
			pbeParamsGen.init(
					PKCS12ParametersGenerator.PKCS12PasswordToBytes(password),
					salt, BlobCryptConsts.CRYPT_ROUNDS);

			final KeyParameter keyParam = (KeyParameter) pbeParamsGen
					.generateDerivedParameters(BlobCryptConsts.CRYPT_KEYSIZE);
			final ParametersWithIV ivAndKey = new ParametersWithIV(keyParam, iv);

			cipherDecryption = new PaddedBufferedBlockCipher(
					new CBCBlockCipher(new AESEngine()), new PKCS7Padding());
			cipherDecryption.init(false, ivAndKey);
			
		} catch (final IllegalArgumentException e) {
			// BlobCryptException is checked, but this constructor declares no exceptions, so it is
			// rethrown through sneakyThrow.
			throw sneakyThrow(new BlobCryptException(e));
		}
	}

	/**
	 * out must hold at least getOutputSize(in.length) bytes; the return value counts the plaintext
	 * bytes with the padding removed.
	 */
	public final int decrypt(final byte[] in, final byte[] out)
			throws BlobCryptException {
		try {
			int processedSum = 0;
			final int blockSize = cipherDecryption.getBlockSize();
			// Each chunk is written at processedSum, the number of bytes already output, so the
			// results land one after another in out.
			for (int i = 0; i * blockSize < in.length; i++) {
				final int processed = cipherDecryption.processBytes(in, i
						* blockSize, blockSize, out, processedSum);
				processedSum += processed;

			}
			final int finalProcessed = cipherDecryption.doFinal(out, processedSum);
            return processedSum + finalProcessed;		

		} catch (final IllegalArgumentException e) {
			throw new BlobCryptException(e);
		} catch (final DataLengthException e) {
			throw new BlobCryptException(e);
		} catch (final IllegalStateException e) {
			throw new BlobCryptException(e);
		} catch (final InvalidCipherTextException e) {
			throw new BlobCryptException(e);
		}
	}

	/**
	 * Gives the buffer size decrypt needs for i ciphertext bytes; with nothing buffered and i a
	 * multiple of the block size, it returns i itself.
	 */
	public final int getOutputSize(final int i) {
		return cipherDecryption.getOutputSize(i);
	}

	// Throws a checked exception without declaring it on the constructor.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			final Throwable thrown) throws T {
		throw (T) thrown;
	}
}
