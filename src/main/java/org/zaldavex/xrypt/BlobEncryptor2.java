/*
 * Derives an AES key and IV together from the password and salt using PKCS12 over SHA-256, and
 * sets up a padded CBC cipher for encryption. Because the IV comes from this derivation, the same
 * password and salt always give the same IV. getIv and createMetaData hand that IV out so a
 * matching decryptor can be built. Each encrypt call writes one complete ciphertext, since doFinal
 * resets the cipher for the next call.
 */
package org.zaldavex.xrypt;

import java.util.Date;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.PBEParametersGenerator;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.generators.PKCS12ParametersGenerator;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.zaldavex.impl.MetaData;

/**
 * Encryptor that keeps the salt and the derived iv, so that they can be
 * handed out via {@link #createMetaData()} and reused for decryption.
 */
public final class BlobEncryptor2 {
	
	private byte[] iv;
	private byte[] salt;
	private BufferedBlockCipher cipherEncryption;
	
	public BlobEncryptor2(final char[] password, final byte[] salt)
			throws BlobCryptException {

		try {
			
			final PBEParametersGenerator pbeParamsGen = new PKCS12ParametersGenerator(
					new SHA256Digest());
			pbeParamsGen.init(
					PKCS12ParametersGenerator.PKCS12PasswordToBytes(password),
					salt, BlobCryptConsts.CRYPT_ROUNDS);

			final ParametersWithIV ivAndKey = (ParametersWithIV) pbeParamsGen
					.generateDerivedParameters(BlobCryptConsts.CRYPT_KEYSIZE,
							BlobCryptConsts.CRYPT_IVSIZE);
			
			this.iv = ivAndKey.getIV();
			this.salt = salt;

			cipherEncryption = new PaddedBufferedBlockCipher(
					new CBCBlockCipher(new AESEngine()), new PKCS7Padding());
			cipherEncryption.init(true, ivAndKey);
			
		} catch (final IllegalArgumentException e) {
			throw new BlobCryptException(e);
		}
	}
	
	/**
	 * out must hold getOutputSize(inLen) bytes and is written from index 0; the return value is
	 * the total ciphertext length, padding included.
	 */
	public final int encrypt(final byte[] in, final int inStart, final int inLen, final byte[] out) throws BlobCryptException {
        try {
            final int processed = cipherEncryption.processBytes(in, inStart, inLen, out, 0);
            final int finalProcessed = cipherEncryption.doFinal(out, processed);
            return processed + finalProcessed;		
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
	
	public final byte[] getIv() {
		return iv;
	}
	
	/**
	 * Fills a SALT_LENGTH array, eight bytes, from the shared generator.
	 */
	public static byte[] generateRandomSalt() {
        final byte[] saltn = new byte[BlobCryptConsts.SALT_LENGTH];
        SingleRandomGenerator.getInstance().nextBytes(saltn);
        return saltn;
	}

	/**
	 * For encryption the padding always adds bytes, so for example an input of 13 gives 16 and an
	 * input of 16 gives 32.
	 */
	public final int getOutputSize(final int i) {
		return cipherEncryption.getOutputSize(i);
	}
	
	public final MetaData createMetaData() {
		final String date = new Date().toString();
		// The order salt, IV, date is what SddbTextBlobDecryptor reads back as indexes 0 and 1;
		// getBytes here uses the platform default charset.
		final byte[][] metaDataParams = {salt, iv, date.getBytes()};
		return new MetaData(metaDataParams);
	}
	
}
