// Stand-in for the native fuel consumption library FCALib (libFCALib.so, which com.bosch.fca.FCANativeInterface
// loads and which can't be had here): it computes a car's average fuel consumption from the samples
// it is given, the fuel in the tank (litres) and the distance driven on the trip (metres). The fuel
// used is the level at the session's first sample less the lowest level since; a level that rises
// by more than a litre is a fill-up, from which the counting starts again. Consumption is litres per
// 100 km over the distance driven since that first sample. The totals it is configured with (the
// trip's consumption and distance so far) are carried on in its configuration.
package fca;

public class FuelConsumptionLibrary {
    /** What the library reports back: a new consumption (l/100 km), a fill-up. */
    public interface Listener {
        void consumption(double litresPer100Km);

        void fillUp();
    }

    private static final double FILL_UP_LITRES = 1.0;

    private final Listener listener;
    private double baseConsumption;
    private double distance = Double.NaN;
    private double startLevel = Double.NaN;
    private double startDistance;
    private double lowestLevel = Double.NaN;
    private double consumption = Double.NaN;

    public FuelConsumptionLibrary(Listener listener) {
        this.listener = listener;
    }

    /** A session starts with the trip's totals so far (litres; its distance in metres). */
    public void configure(double totalConsumption, double totalDistance) {
        baseConsumption = Double.isNaN(totalConsumption) ? 0 : totalConsumption;
        distance = totalDistance;
        startLevel = Double.NaN;
        lowestLevel = Double.NaN;
    }

    public void updateDistance(double metres) {
        distance = metres;
        calculate();
    }

    public void updateFuelLevel(double litres) {
        if (Double.isNaN(startLevel) || litres > lowestLevel + FILL_UP_LITRES) {
            if (!Double.isNaN(startLevel)) {
                listener.fillUp();
            }
            startLevel = litres;
            lowestLevel = litres;
            startDistance = Double.isNaN(distance) ? 0 : distance;
            return;
        }
        lowestLevel = Math.min(lowestLevel, litres);
        calculate();
    }

    private void calculate() {
        double used = startLevel - lowestLevel;
        double driven = distance - startDistance;
        if (used > 0 && driven > 0) {
            consumption = used * 100000 / driven;
            listener.consumption(consumption);
        }
    }

    /** The latest average consumption, l/100 km; NaN before there is one. */
    public double currentConsumption() {
        return consumption;
    }

    /** The fuel used in the session and before it, litres. */
    public double totalConsumption() {
        return baseConsumption + (Double.isNaN(startLevel) ? 0 : startLevel - lowestLevel);
    }

    /** The distance last given, metres. */
    public double totalDistance() {
        return distance;
    }
}
