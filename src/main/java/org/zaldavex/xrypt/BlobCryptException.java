package org.zaldavex.xrypt;

/**
 * Wraps exceptions raised while encrypting or decrypting blobs.
 */
public class BlobCryptException extends Exception {
	
	private static final long serialVersionUID = 5228191281585101446L;

	public BlobCryptException(final Exception e) {
		super(e);
	}

}
