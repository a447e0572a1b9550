/*
 * Wraps a raw sorted map of configurations and exposes only iteration over its values in key
 * order, plus equality, hash code and text taken from the map. No method of this class adds
 * entries, so a new table iterates over nothing.
 */
package com.bosch.diax.pdu.comlink.api;

import java.util.Iterator;
import java.util.TreeMap;

/**
 * A sorted table of unique response id configurations.
 *
 */
public class UniqueResponseIdConfigurationTable implements Iterable<Object> {
  /**
   * A raw TreeMap with natural key ordering, so keys must be mutually comparable or insertion
   * throws ClassCastException.
   */
  private TreeMap configurations = new TreeMap();

  public Iterator<Object> iterator() {
    // Values come out in ascending key order through a view backed by the map.
    return this.configurations.values().iterator();
  }

  public int hashCode() {
    int result = 1;
    result = 31 * result + (this.configurations == null ? 0 : this.configurations
        .hashCode());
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
      UniqueResponseIdConfigurationTable other = (UniqueResponseIdConfigurationTable) obj;
      if (this.configurations == null) {
        if (other.configurations != null) {
          return false;
        }
      } else {
        if (!this.configurations
            .equals(other.configurations)) {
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
