package com.bosch.diax.divaa.impl.dtctemplates;

import com.bosch.diax.divaa.api.EcuIdentState;

import java.util.ArrayList;

/**
 * Mutable holder for identification results. Only identData and identRawBlocks are set by the
 * constructor; the other fields keep Java defaults until they are assigned elsewhere.
 */
public class IdentResults {

  /** Data of the informative identifications. */
  public ArrayList informativeIdents;

  /** Ecu identification state */
  public EcuIdentState.IdentStateOption identStateOption;

  /** Used DTC status calculation. */
  public String dtcStatusCalc;

  /** Whether SAE J2012 is used. */
  public boolean saeJ2012;

  /** Whether the variant is known (<code>true</code>) or not known (<code>false</code>). */
  public boolean variantKnown;

  /** The variant id from the identification. */
  public String variantName;

  /** Whether the baseVariant is identified (true) or not (false). */
  public boolean identified;

  /** Whether the VAG generic identification is used. */
  public boolean vagGenIdentification;

  /** The identification data block as a String. */
  public String identData;

  /** The identification raw data (identData). */
  public ArrayList identRawBlocks;

  /**
   * The main constructor.
   *
   * @param identData
   *            The identification data as a String.
   * @param identRawBlocks
   *            The identification raw blocks.
   */
  public IdentResults(String identData, ArrayList identRawBlocks) {
    this.identData = identData;
    this.identRawBlocks = identRawBlocks;
  }

  @Override
  public String toString() {
    // Omits informative fields such as identStateOption, variantKnown and identified.
    return "IdentResults [identData=" + this.identData + ", variantName=" + this.variantName
        + ", identRawBlock=" + this.identRawBlocks + ", saeJ2012=" + this.saeJ2012 + ", dtcStatusCalc=" + this.dtcStatusCalc
        + ", vagGenIdentification=" + this.vagGenIdentification + ", informativeIdents=" + this.informativeIdents + "]";
  }

}
