package org.zaldavex.xrypt;

import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.prng.DigestRandomGenerator;

/**
 * Defaults for the blob converters: salts and the default password, derived from fixed seeds so
 * that the writer and the reader of a blob derive the same ones.
 */
public final class OurCryptoDefaults {

	private static final int DEFAULT_KEY_SEED = 19;
	private static final int DEFAULT_KEY_LENGTH = 16;
	private static final char[] HEX = "0123456789abcdef".toCharArray();

	private OurCryptoDefaults() {
	}

	/**
	 * @return len bytes generated (SHA-256 digest generator) from seed; equal seeds give equal bytes
	 */
	public static byte[] g(final int seed, final int len) {
		// Seeded only by seed, so the output is fixed; changing the seed, length or digest changes
		// every derived value and existing blobs no longer match.
		final DigestRandomGenerator generator = new DigestRandomGenerator(new SHA256Digest());
		generator.addSeedMaterial(seed);
		final byte[] out = new byte[len];
		generator.nextBytes(out);
		return out;
	}

	/**
	 * @return the default password, the hex form of the bytes of the default key seed
	 */
	public static char[] dk() {
		final byte[] key = g(DEFAULT_KEY_SEED, DEFAULT_KEY_LENGTH);
		final char[] out = new char[key.length * 2];
		for (int i = 0; i < key.length; i++) {
			// The mask undoes sign extension, e.g. byte 0xA3 gives 'a' then '3'; 16 bytes give 32
			// chars.
			out[2 * i] = HEX[(key[i] >> 4) & 0x0F];
			out[2 * i + 1] = HEX[key[i] & 0x0F];
		}
		return out;
	}
}
