/*
 * Holds the orientation provider and a DimensionCalculator for header drawing. The public
 * constructor passes a newly created DimensionCalculator to the private one.
 */
package de.velleren.connected.mycar.overview.stickyheaders;

public class HeaderRenderer
{
    final LinearLayoutOrientationProvider orientationProvider;
    private DimensionCalculator dimensionCalculator;

    public HeaderRenderer( LinearLayoutOrientationProvider orientationProvider )
    {
        this( orientationProvider, new DimensionCalculator() );
    }

    private HeaderRenderer( LinearLayoutOrientationProvider orientationProvider, DimensionCalculator dimensionCalculator )
    {
        this.orientationProvider = orientationProvider;
        this.dimensionCalculator = dimensionCalculator;
    }
}
