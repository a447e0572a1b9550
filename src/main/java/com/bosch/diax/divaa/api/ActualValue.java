package com.bosch.diax.divaa.api;

import java.util.List;
import java.util.UUID;

/**
 * An actual value.
 */
public interface ActualValue extends ComObject {
    /**
     * The maximum value.
     *
     * @return the maximum value
     */
    double getMaximum();

    /**
     * Gets the minimum value.
     *
     * @return the minimum value
     */
    double getMinimum();

    /**
     * The display animations.
     *
     * @return the display animations
     */
    List<DisplayAnimation> getDisplayAnimations();

    /**
     * The value object to be formatted before being displayed.
     *
     * @return the value
     */
    Object getValue();

    /**
     * The unit.
     *
     * @return the unit
     */
    TextValue getUnit();

    /**
     * The name.
     *
     * @return the name
     */
    TextValue getName();

    /**
     * The description.
     *
     * @return the description
     */
    TextValue getDescription();

    /**
     * The service type.
     *
     */
    enum Type {
        /** float AV value. */
        FLOAT,
        /** Switch type value. */
        SWITCH
    }

    /**
    * The possible display animations that an ActualValue may be associated with.
    */
    public enum DisplayAnimation {
        /**
         * Constants an actual value may be tied to through getDisplayAnimations; an empty list
         * means none apply.
         */
        ENGINE_ON, BMP_CAN, VEHICLE_DRIVING
    }

    /**
     * Gets the type.
     *
     * @return the type
     */
    Type getType();

    /**
     * Gets the UUID.
     * 
     * @return the UUID
     */
    UUID getUuid();

    /**
     * Gets the numeric value.
     * 
     * @return the numeric value
     */
    Number getNumericValue();

    /**
     * Implementations that cannot supply a variant UUID signal this through the checked exception
     * rather than returning null.
     */
    UUID getVariantUuid() throws UUIDNotSupportedException;

    /**
     * The label is a separate accessor from getName and getDescription and is not assumed to hold
     * the same text.
     */
    TextValue getLabel();
}
