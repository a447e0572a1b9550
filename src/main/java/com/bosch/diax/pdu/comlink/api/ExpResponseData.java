/*
 * Describes one expected response by a positive or negative type, a mask, a pattern and response
 * ids, with value equality over all four fields. The no-argument constructor sets a positive type,
 * a mask and a pattern each built from the string "00", and no ids. The full constructor stores
 * the given references as passed, nulls included.
 */
package com.bosch.diax.pdu.comlink.api;

import com.bosch.diax.divaa.base.ByteArray;

import java.util.Arrays;

/**
 * Describes an expected response by its type, mask, response ids and pattern.
 *
 */
public class ExpResponseData {
  // Determines whether the response is positive or negative
  private ExpResponseData.ResponseType responseType;
  private ByteArray maskData;
  /**
   * Compared and hashed by content through Arrays.equals and Arrays.hashCode, not by reference, so
   * two separate arrays with the same ids are equal.
   */
  private int[] responseIds;
  // Defines the pattern value
  private ByteArray patternData;

  public ExpResponseData() {
    this.responseType = ExpResponseData.ResponseType.POSITIVE;
    this.maskData = new ByteArray("00");
    this.patternData = new ByteArray("00");
    // An empty array rather than null gives default instances a non-null id list.
    this.responseIds = new int[0];
  }

  public ExpResponseData(ExpResponseData.ResponseType responseType, ByteArray maskData, int[] responseIds,
      ByteArray patternData) {
    this.responseType = responseType;
    this.maskData = maskData;
    this.responseIds = responseIds;
    this.patternData = patternData;
  }

  public int hashCode() {
    int result = 1;
    result = 31 * result + (this.maskData == null ? 0 : this.maskData.hashCode());
    result = 31 * result
        + (this.patternData == null ? 0 : this.patternData.hashCode());
    // Arrays.hashCode yields 0 for a null array and a content-based value otherwise, which matches
    // the Arrays.equals check in equals.
    result = 31 * result + Arrays.hashCode(this.responseIds);
    result = 31 * result + (this.responseType == null ? 0 : this.responseType.hashCode());
    return result;
  }

  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (obj == null) {
      return false;
    } else if (getClass() != obj.getClass()) {
      return false;
    } else {
      ExpResponseData other = (ExpResponseData) obj;
      if (this.maskData == null) {
        if (other.maskData != null) {
          return false;
        }
      } else {
        if (!this.maskData.equals(other.maskData)) {
          return false;
        }
      }
      if (this.patternData == null) {
        if (other.patternData != null) {
          return false;
        }
      } else {
        if (!this.patternData.equals(other.patternData)) {
          return false;
        }
      }
      if (!Arrays.equals(this.responseIds, other.responseIds)) {
        return false;
      } else {
        // Enum constants are singletons, so identity comparison suffices and also handles null on
        // either side.
        return this.responseType == other.responseType;
      }
    }
  }

  public String toString() {
    return "ExpResponseData [responseType=" + this.responseType + ", maskData="
        + this.maskData + ", responseIds=" + Arrays.toString(this.responseIds)
        + ", patternData=" + this.patternData + "]";
  }

  public static enum ResponseType {
    POSITIVE,
    NEGATIVE;
  }
}
