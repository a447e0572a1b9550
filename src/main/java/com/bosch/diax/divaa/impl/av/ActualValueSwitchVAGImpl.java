/*
 * Variant of the switch actual value that is fed from a VAG response. processResults reads NA, NW
 * and MW in the same way as the float VAG value, with vagCode as the expected NA. getNumericValue
 * combines NW and MW into one number, with no formula and no mask. getDescription matches that
 * number against the cases and falls back to NA-specific lookups and the default label.
 * getVariantUuid uses plain case matching only. Both methods need processResults to have run
 * first.
 */
package com.bosch.diax.divaa.impl.av;

import com.bosch.diax.darth.model.ecu.av.DDOActualValueSwitchCase;
import com.bosch.diax.darth.model.ecu.av.DDOActualValueSwitchCaseRange;
import com.bosch.diax.darth.model.ecu.av.DDOActualValueSwitchCaseStandard;
import com.bosch.diax.darth.model.ecu.av.DDOActualValueSwitchVAG;
import com.bosch.diax.darth.model.ecu.service.DDOServiceCallVAG;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.TextValue;
import com.bosch.diax.divaa.api.UUIDNotSupportedException;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.impl.TextHelper;
import com.bosch.diax.divaa.impl.vag.VAGNa37Data;
import com.bosch.diax.divaa.zengine.api.EcuResult;
import com.bosch.diax.divaa.zengine.api.EcuResults;
import com.bosch.diax.divaa.zengine.api.Variant;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ActualValueSwitchVAGImpl extends ActualValueSwitchImpl {

  /**
   * Raw MW and NW from the response; null until processResults reads them.
   */
  private BigInteger mw, nw;

  /**
   * NA code from the response; 0 until a response is processed.
   */
  private int na;


  private Logger logger7 = LoggerFactory.getLogger(getClass());

  /**
   * Constructor.
   *
   * @param ecuWrap
   *          ecu variant
   * @param avWrap
   *          VAG switch actual value
   * @param application
   *          application
   */
  public ActualValueSwitchVAGImpl(final Variant ecuWrap, final DDOActualValueSwitchVAG avWrap,
      final Application application) {

    // No formula support. The three formula collaborators are null, and this class's own
    // getNumericValue never uses them.
    super(ecuWrap, avWrap, application, null, null, null);

  }

  @Override
  public final Number getNumericValue() {
    BigInteger retVal = null;
    if (!executed) {
      return null;
    }
    if (mw != null && nw != null) {
      // NW takes the high byte, e.g. NW 2 and MW 5 give 512 + 5 = 517 (0x0205). MW is added, not
      // ORed, so an MW above 255 carries into the NW part.
      retVal = ((nw.shiftLeft(8)).add(mw));
    }

    logger7.isDebugEnabled();
    return retVal;

  }

  @Override
  public final TextValue getDescription() {
    String result = null;
    if (!executed) {
      return null;
    }
    // With NW or MW missing the value is null, and range cases are then skipped.
    BigInteger rawNumber = (BigInteger) getNumericValue();
    for (DDOActualValueSwitchCase actCase : switchData.switchCases) {
      if (actCase instanceof DDOActualValueSwitchCaseStandard) {
        DDOActualValueSwitchCaseStandard caseStd = (DDOActualValueSwitchCaseStandard) actCase;

        // The whole combined value is compared; the parent's per-case number mask is not applied.
        // A null value matches no standard case.
        if (caseStd.value.equals(rawNumber)) {
          result = actCase.label;
          break;
        }
      } else {
        DDOActualValueSwitchCaseRange caseRng = (DDOActualValueSwitchCaseRange) actCase;
        if (rawNumber != null && caseRng.lowerBound.compareTo(rawNumber) <= 0
            && caseRng.upperBound.compareTo(rawNumber) >= 0) {
          result = caseRng.label;
          break;

        }
      }

      // while no case matches, fall back on the NA-specific lookup
      DDOActualValueSwitchVAG av = (DDOActualValueSwitchVAG) this.switchData;
      if (result == null) {
        if (na == 37 && (nw != null && mw != null)) {
          if (switchData.defaultCase == null || switchData.defaultCase.label.equals("")) {
            // With NA 37 and no default label, VAGNa37Data supplies a label from NW and MW;
            // otherwise the default label is used.
            result = VAGNa37Data.getInstance().getLabel(nw.intValue(), mw.intValue());
          } else {
            result = switchData.defaultCase.label;
          }
        } else if (av.vagCode.intValue() == 0 && nw != null && mw != null) {
          // Example: NW 0x01 and MW 0x22 with switchValue 0xFF give 0x0122 & 0xFF = 0x22 = 34,
          // which is compared as an int to each standard case value.
          int compVal = ((nw.intValue() << 8) + mw.intValue()); // combine NW and MW

          // switchValue must be set on this path; it is dereferenced without a null check.
          compVal = compVal & switchData.switchValue.intValue();
          @SuppressWarnings({"unchecked", "rawtypes"})
          final List<DDOActualValueSwitchCaseStandard> caseList = (List) switchData.switchCases;
          for (int i = 0; i < caseList.size(); i++) {
            if (((List) switchData.switchCases).get(i) instanceof DDOActualValueSwitchCaseStandard
                && caseList.get(i).value.intValue() == compVal) {
              result = caseList.get(i).label;
              break;
            }
            // Each non-matching case in this inner loop resets result to the default label or
            // null, so a miss over the whole list leaves the default label.
            result = switchData.defaultCase != null ? switchData.defaultCase.label : null;
          }
        }
      }
    }

    // Catches the case where nothing above produced a text.
    if (result == null && switchData.defaultCase != null) {
      result = switchData.defaultCase.label;
    }

    logger7.isDebugEnabled();

    return TextHelper.createTextValue(application, ecuContainer, result);
  }

  /**
   * Matches cases like getDescription but without the NA fallbacks or the default case, so no
   * match gives null. hasCaseUuids is checked before anything else. An unexecuted value has no
   * number, matches no case and returns null.
   */
  @Override
  public final UUID getVariantUuid() throws UUIDNotSupportedException {
    UUID result = null;
    if (!hasCaseUuids()) {
      throw new UUIDNotSupportedException("UUIDs are not defined for switch cases");
    }

    BigInteger rawNumber = (BigInteger) getNumericValue();
    for (DDOActualValueSwitchCase actCase : switchData.switchCases) {
      if (actCase instanceof DDOActualValueSwitchCaseStandard) {
        DDOActualValueSwitchCaseStandard caseStd = (DDOActualValueSwitchCaseStandard) actCase;

        if (caseStd.value.equals(rawNumber)) {
          result = actCase.uuid;
          break;
        }
      } else {
        DDOActualValueSwitchCaseRange caseRng = (DDOActualValueSwitchCaseRange) actCase;
        if (rawNumber != null && caseRng.lowerBound.compareTo(rawNumber) <= 0
            && caseRng.upperBound.compareTo(rawNumber) >= 0) {
          result = caseRng.uuid;
          break;

        }
      }
    }

    logger7.isDebugEnabled();

    return result;
  }

  /**
   * Same flow as the float VAG value. A vagCode of 0 in the data accepts any NA in the response; a
   * mismatch records a negative response and stops.
   */
  @Override
  public final void processResults(final EcuResults response) {
    EcuResult firstResult;
    if (response.results.size() == 0) {
      firstResult = null;
    } else {
      firstResult = response.results.get(0);
    }

    if (firstResult != null) {
      DDOActualValueSwitchVAG vagFuncData = (DDOActualValueSwitchVAG) switchData;
      DDOServiceCallVAG nativeSc = (DDOServiceCallVAG) vagFuncData.serviceCall;

      DRO data = firstResult.data != null ? firstResult.data : DRO.getNil();
      final DRO naDroAll = data.findDescendant(nativeSc.vagDescription);
      if (!naDroAll.equals(DRO.getNil())) {

        Number numVal = naDroAll.getBigInteger();

        if (numVal != null) {
          na = numVal.intValue();
          if ((na != vagFuncData.vagCode.intValue()) && (vagFuncData.vagCode.intValue() != 0)) {
            recordNegativeResponse(firstResult);
            logger7.error("NA {} does not match in ECU response to this NA in the data: {}",
                na, vagFuncData.vagCode);
            return;
          }
          DRO nwDro = firstResult.data != null ? firstResult.data : DRO.getNil();

          nwDro = nwDro.findDescendant(nativeSc.vagVariant);
          nw = nwDro.getBigInteger();
          DRO mwDro = firstResult.data != null ? firstResult.data : DRO.getNil();
          mwDro = mwDro.findDescendant(nativeSc.vagPartNumber);
          mw = mwDro.getBigInteger();

          logger7.isDebugEnabled();
          // Reached even when NW or MW came back null; getNumericValue then returns null.
          markExecuted();
        } else {
          recordNegativeResponse(firstResult);
          logger7.error("No value is defined in ECU response {} for AV {}", naDroAll, this);
        }
      } else {
        recordNegativeResponse(firstResult);
        logger7.error("Could not find raw value in ECU response AV: {} Response: {}",
                this, naDroAll);
      }
    } else {
      logger7.error("No ECU response for VAG AV: {}", response);
    }
  }

  @Override
  public String toString() {
    return "ActualValueSwitchVAG [na=" + na + ", nw=" + nw + ", mw=" + mw + "]";
  }
}
