package de.velleren.connected.dashboard.viewholder;

/**
 * The item to create fuel level.
 */
public class FuelDashboardItem extends DashboardItem {
	int fuelLevel;
	String levelType;

	/**
	 * Instantiates a new Fuel dashboard item.
	 *
	 * @param fuelLevel the fuel level
	 * @param levelType the level type
	 */
	public FuelDashboardItem(int fuelLevel, String levelType) {
		// The value passed to super is the item's sort weight.
		super(700);
		this.fuelLevel = fuelLevel;
		this.levelType = levelType;
	}

	/**
	 * Instantiates a new Fuel dashboard item.
	 *
	 * @param fuelLevel the fuel level
	 */
	public FuelDashboardItem(int fuelLevel) {
		// Defaults to "level", which the view holder treats as litres rather than percent.
		this(fuelLevel, "level");
	}

	@Override
	public String toString() {
		return "FuelDashboardItem{" +
				"fuelLevel=" + fuelLevel +
				", levelType=" + levelType +
				'}';
	}
}
