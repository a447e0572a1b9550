package com.bosch.diax.divaa.impl.dtctemplates;

import com.bosch.diax.divaa.api.FreezeFrameDataValue;
import com.bosch.diax.divaa.api.TextValue;

/**
 * Represents a value in a freeze frame. <br>
 * <p>
 * Represents an value in a freeze frame which has a unit and can have an String and number value or is empty.
 *
 */
public class FreezeFrameDataValueImpl implements FreezeFrameDataValue {

  /**
   * All fields are set once in the constructor and may be null. Nothing here checks them.
   */
  private TextValue name;
  private TextValue valueAsString;
  private TextValue unit;
  /**
   * Stored but not returned by any getter in this class.
   */
  private Number valueAsNumber;

  /**
   * Constructor is called to initialise elements.
   *
   * @param name which is a unique textual representation of the value.
   * @param valueAsString which contains some textual representation of the value.
   * @param unit of the value as text.
   * @param valueAsNumber which contains the underlying number of the value.
   */
  public FreezeFrameDataValueImpl(TextValue name, TextValue valueAsString, TextValue unit, Number valueAsNumber) {
    this.name = name;
    this.valueAsString = valueAsString;
    this.unit = unit;
    this.valueAsNumber = valueAsNumber;
  }

  /**
   * This method return the unique name identifying the value.
   * 
   * @return name which is a unique textual representation of the value.
   */
  @Override
  public final TextValue getName() {
    return this.name;
  }

  /**
   * This method returns the unit of the value.
   *
   * @return the unit of the value as text.
   */

  @Override
  public final TextValue getUnit() {
    return this.unit;
  }

  /**
   * This method returns the textual representation of the value.
   *
   * @return the value as text.
   */
  @Override
  public final TextValue getValue() {
    return this.valueAsString;
  }

}
