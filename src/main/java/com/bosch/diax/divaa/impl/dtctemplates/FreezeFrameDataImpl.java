package com.bosch.diax.divaa.impl.dtctemplates;

import com.bosch.diax.divaa.api.Dtc;
import com.bosch.diax.divaa.api.FreezeFrameData;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.base.EcuAddress;

import java.util.ArrayList;

/**
 * This class holds a list of FreezeFrameDataValue objects, an EcuAddress and the corresponding Dtc that
 * belongs to this freeze frame data. <br>
 * <p>
 * This contains different values of an freeze frame class.
 *
 */

public class FreezeFrameDataImpl implements FreezeFrameData {

  /**
   * The ECU address, the DTC and the freeze frame header are stored but never returned by this
   * class.
   */
  private EcuAddress address;
  private Dtc dtc;
  /**
   * The list is stored as given rather than copied, so changes made by the caller show through
   * getValues.
   */
  private ArrayList freezeFrameData;
  private TextValueImpl freezeframeHeader;

  /**
   * @param address which is the address of ecu
   * @param dtc Dtc from which the freeze frame data has to be stored
   * @param freezeFrameData contains list of freeze frame data<br>
   * @param freezeframeHeader to be set for freeze frame
   */
  public FreezeFrameDataImpl(EcuAddress address, Dtc dtc, ArrayList freezeFrameData, TextValueImpl freezeframeHeader) {
    this.address = address;
    this.dtc = dtc;
    this.freezeFrameData = freezeFrameData;
    this.freezeframeHeader = freezeframeHeader;
  }

  /**
   * This is to get the ECU address
   * 
   *
   * @return ecuAddress which is of type EcuAddress.
   */
  @Override
  public final EcuAddress getEcuAddress() {
    return this.address;
  }
  
  /**
   * This is to get the ArrayList freezeFrameData
   * 
   *
   * @return ArrayList freezeFrameData.
   */

  @Override
  public final ArrayList getValues() {
    return this.freezeFrameData;
  }

  /**
   * @param value the header to set for the freeze frame data<br>
   */
  @Override
  public final void addValue(TextValueImpl value) {
    // Despite its name, this method replaces the header. It does not append the value to the
    // freeze frame data list.
    this.freezeframeHeader = value;
  }
}
