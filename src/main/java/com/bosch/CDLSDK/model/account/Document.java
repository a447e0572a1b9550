/*
 * Holds a user's document: its content, MIME type and, when known, its id, storage path and URL.
 */
package com.bosch.CDLSDK.model.account;

import com.google.gson.annotations.Expose;

public class Document {

	@Expose
	private Long id = null;
	@Expose
	private String userId;
	@Expose
	private String path;
	@Expose
	private String content;
	@Expose
	private String contentType;
	@Expose
	private String documentUrl;

	/**
	 * The user id comes first and the id second, unlike the field order.
	 */
	public Document(String userId, Long id, String path, String content,
			String contentType, String documentUrl) {
		this.id = id;
		this.path = path;
		this.content = content;
		this.contentType = contentType;
		this.documentUrl = documentUrl;
		this.userId = userId;
	}

	public Document(String userId, String content, String contentType) {
		// Leaves id, path and documentUrl null; only the six-argument constructor sets them.
		this(userId, null, null, content, contentType, null);

	}

	public Long getId() {
		return id;
	}

	public String getPath() {
		return path;
	}

	public String getContent() {
		return content;
	}

	public String getContentType() {
		return contentType;
	}

	public String getDocumentUrl() {
		return documentUrl;
	}
}
