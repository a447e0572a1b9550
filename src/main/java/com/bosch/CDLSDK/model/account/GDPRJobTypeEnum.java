/*
 * The three kinds of job that a GDPRJobRequest can carry as its jobType.
 */
package com.bosch.CDLSDK.model.account;

public enum GDPRJobTypeEnum {
	DELETE,
	EXPORT,
	INQUIRE
}
