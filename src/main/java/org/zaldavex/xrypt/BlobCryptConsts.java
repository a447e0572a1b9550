/*
 * Key and IV sizes in bits, the key-derivation iteration count, and the salt length in bytes.
 */
package org.zaldavex.xrypt;

/**
 * Thread safe constants class. 
 */
final class BlobCryptConsts {

	public static final int CRYPT_KEYSIZE = 128;
	public static final int CRYPT_ROUNDS = 16;
	public static final int CRYPT_IVSIZE = 128;
	public static final int SALT_LENGTH = 8;
	
	private BlobCryptConsts() {}
	
}
