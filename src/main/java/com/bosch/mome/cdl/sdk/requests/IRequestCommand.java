package com.bosch.mome.cdl.sdk.requests;

/**
 * Implementations map an integer position to one grouped request, and callers supply the index.
 */
public interface IRequestCommand {

	/**
	 * Returns the request for the given index.
	 * 
	 * @param index
	 *            Request index
	 * @return the {@link DiaxGroupRequest} for the index.
	 */
	public DiaxGroupRequest getRequest(int index);
}
