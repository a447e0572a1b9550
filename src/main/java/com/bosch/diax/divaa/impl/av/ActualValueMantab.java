/*
 * Shows a raw number as text from a Mantab lookup table built from the data's mantabText.
 * getNumericValue converts the raw value to a BigInteger. getDescription looks up the raw value's
 * decimal string in the table. A hit is returned with a leading "@". On a miss, three named table
 * sets show the decimal string and all others show uppercase hex. The value has no unit and no
 * variant UUID; limits and display animations come straight from the data.
 */
package com.bosch.diax.divaa.impl.av;

import com.bosch.diax.darth.model.ecu.av.DDOMantabActualValue;
import com.bosch.diax.divaa.api.ActualValue;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.TextValue;
import com.bosch.diax.divaa.impl.TextHelper;
import com.bosch.diax.divaa.zengine.api.Variant;

import java.math.BigInteger;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Actual value whose text is looked up in Mantab data.
 */

public class ActualValueMantab extends AbstractActualValueImpl {

  private Logger logger5 = LoggerFactory.getLogger(getClass());

  /**
   * Built once in the constructor and queried with the decimal string of the raw value.
   */
  private MantabData mantabData = null;


  public ActualValueMantab(final Variant ecu, final DDOMantabActualValue avWrap, final Application application) {
    super(ecu, avWrap, application);
    mantabData = new MantabData(avWrap.mantabText);
  }

  @Override
  public final Number getNumericValue() {
    if (rawValue != null) {
      BigInteger num;
      if (rawValue instanceof BigInteger) {
        num = (BigInteger) rawValue;
      } else {
        // Other raw types go through their string form, so an Integer 12 becomes BigInteger 12. A
        // non-integer string such as 1.5 makes the BigInteger constructor throw
        // NumberFormatException.
        num = new BigInteger(String.valueOf(rawValue));
      }
      return num;
    } else {
      logger5.error("Could not calculate value of {} cause raw value is NULL", this);
      return null;
    }
  }

  /**
   * return the text for the raw value from the Mantab data, else the raw value
   * itself
   * 
   * @return stringEntity representation of the CDA ActualValue
   */
  @Override
  public final TextValue getDescription() {
    // Returns null until a raw value exists.
    if (mantabData != null && rawValue != null) {
      String strVal;
      if (rawValue instanceof BigInteger) {
        strVal = ((BigInteger) rawValue).toString();
      } else {
        strVal = String.valueOf(rawValue);
      }
      String mantabText = mantabData.getText(strVal);
      if (mantabText != null) {
        return TextHelper.createTextValue(application, ecuContainer, "@" + String.valueOf(mantabText));
      } else {
        DDOMantabActualValue avData = (DDOMantabActualValue) this.avData;
        // The comparison ignores case. For these three sets a miss shows the decimal text, e.g.
        // raw 26 as "26".
        if (avData.mantabText.equalsIgnoreCase("Renault")
            || avData.mantabText.equalsIgnoreCase("Dacia")
            || avData.mantabText.equalsIgnoreCase("_ToBeDecided")) {
          return TextHelper.createTextValue(application, ecuContainer, strVal);
        } else {
          // other data shows the raw value in hex
          return TextHelper.createTextValue(application, ecuContainer, String.format("%X", rawValue));
        }
      }
    } else {
      return null;
    }
  }

  @Override
  public final TextValue getUnit() {
    return null;
  }

  @Override
  public final double getMinimum() {
    return avData.minValue;
  }

  @Override
  public final double getMaximum() {
    return avData.maxValue;
  }

  @Override
  public final List<ActualValue.DisplayAnimation> getDisplayAnimations() {
    return DisplayAnimationHelper.parseDisplayAnimations(avData.unit);
  }

  @Override
  public final ActualValue.Type getType() {
    // Reported as SWITCH, the same type the switch actual values report.
    return ActualValue.Type.SWITCH;
  }

  @Override
  public final UUID getVariantUuid() {
    return null;
  }

}
