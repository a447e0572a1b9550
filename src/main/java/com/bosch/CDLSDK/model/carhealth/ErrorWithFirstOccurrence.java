package com.bosch.CDLSDK.model.carhealth;

/**
 * Special type of an {@link Error} which is based on the latest occurrence of the error but carries
 * the creation and event timestamps of its very first occurrence.
 */
public final class ErrorWithFirstOccurrence extends Error {

	/**
	 * Passing the latest fixed flag as fixChange means the copy also drops the variant flags when
	 * it is fixed.
	 */
	public ErrorWithFirstOccurrence(Error latest, Error firstOccurrence) {
		super(latest, latest.getUuid(), firstOccurrence.getCreationTimestamp(), latest.getModificationTimestamp(),
				// Use event timestamp from very first occurrence of the error
				firstOccurrence.getEventTimestamp(),
				latest.isFixed() // Fixed status is always obtained from last usage of the error
		);
	}
}
