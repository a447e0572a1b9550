package com.bosch.diax.divaa.impl.vag;

/**
 * The Class VAGNaAdditionalData.
 */
public class VAGNaAdditionalData {

	/** The name. */
	private int name;

	/** The unit. */
	private int unit;

	/** The min value. */
	private double minValue;

	/** The max value. */
	private double maxValue;

	/**
	 * Instantiates a new VAG na additional data.
	 *
	 * @param name the name
	 * @param unit the unit
	 * @param minValue the min value
	 * @param maxValue the max value
	 */
	public VAGNaAdditionalData(final int name, final int unit, final double minValue, final double maxValue) {
		// Name and unit are numeric codes; the min and max bounds are stored as given, with no
		// check that min is below max.
		this.name = name;
		this.unit = unit;
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public String toString() {
		return "Name => " + name + ", Unit => " + unit + ", Min: " + minValue + ", Max: " + maxValue;
	}

}
