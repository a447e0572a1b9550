/*
 * Holds a discovery step's name, its current and total counts and an abort link; toString shows
 * the name and both counts but leaves out the abort link.
 */
package com.bosch.diax.controller.impl.data;

import com.bosch.diax.divaa.api.TextValueImpl;

/**
 * This is an attribute container for Discovery state text and state attributes.
 * 
 */
public final class DiscoveryData {
	public TextValueImpl name;
	public int current;
	public int total;
	public String abortLink;
	
	public DiscoveryData(final TextValueImpl name, int current, int total, String abortLink) {
		this.name = name;
		this.current = current;
		this.total = total;
		this.abortLink = abortLink;
	}

	@Override
    public final String toString() {
        return "DiscoveryData [name=" + name +
                ", current=" + current + ", total=" + total + "]";
    }
}
