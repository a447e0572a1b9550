/*
 * A Document whose content type is always image/jpeg; id, path and URL stay null.
 */
package com.bosch.CDLSDK.model.account;

public final class Image extends Document {

	public Image(String userId, String content) {
		super(userId, content, "image/jpeg");
	}

}
