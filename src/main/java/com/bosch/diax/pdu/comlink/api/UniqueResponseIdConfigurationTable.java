package com.bosch.diax.pdu.comlink.api;

import java.util.Iterator;
import java.util.TreeMap;

/**
 * A sorted table of unique response id configurations.
 *
 */
public class UniqueResponseIdConfigurationTable implements Iterable<Object> {
  /**
   * TreeMap keeps entries ordered by key, so iteration yields values in ascending key order.
   */
  private TreeMap configurations = new TreeMap();

  /**
   * Iterates the values only; keys are not exposed.
   */
  public Iterator<Object> iterator() {
    return this.configurations.values().iterator();
  }

  /**
   * Hash and equals depend only on the map contents, keeping them consistent.
   */
  public int hashCode() {
    int j = 1;
    j = 31 * j + (this.configurations == null ? 0 : this.configurations
        .hashCode());
    return j;
  }

  public boolean equals(Object paramObject) {
    if (this == paramObject) {
      return true;
    } else if (paramObject == null) {
      return false;
    } else if (getClass() != paramObject.getClass()) {
      return false;
    } else {
      UniqueResponseIdConfigurationTable localUniqueResponseIdConfigurationTable = (UniqueResponseIdConfigurationTable) paramObject;
      if (this.configurations == null) {
        if (localUniqueResponseIdConfigurationTable.configurations != null) {
          return false;
        }
      } else {
        if (!this.configurations
            .equals(localUniqueResponseIdConfigurationTable.configurations)) {
          return false;
        }
      }
      return true;
    }
  }

  public String toString() {
    return "UniqueResponseIdConfigurationTable [uridConfigurations="
        + this.configurations + "]";
  }
}
