package com.bosch.CDLSDK.model;

import com.google.gson.annotations.Expose;

public class CostType {
   @Expose
    protected String color;
    @Expose
    protected String displayName;
    /**
     * A primitive, so a missing fuel flag reads as false.
     */
    @Expose
    protected boolean fuel;
    /**
     * A primitive, so a missing id reads as 0 and never as null.
     */
    @Expose
    protected long id;

    /**
     * Gets the value of the color property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getColor() {
        return color;
    }

    /**
     * Sets the value of the color property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setColor(String value) {
        this.color = value;
    }

    /**
     * Gets the value of the displayName property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Sets the value of the displayName property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setDisplayName(String value) {
        this.displayName = value;
    }

    /**
     * Gets the value of the fuel property.
     */
    public boolean isFuel() {
        return fuel;
    }

    /**
     * Sets the value of the fuel property.
     */
    public void setFuel(boolean value) {
        this.fuel = value;
    }

    /**
     * Gets the value of the id property.
     */
    public long getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     */
    public void setId(long value) {
        this.id = value;
    }

}
