/*
 * Holds the responses collected from ECUs in a public list and finds one by ECU address with a
 * linear scan. It iterates the list by position. Equality and hash code depend only on the list,
 * so two holders whose lists are equal and in the same order are equal.
 */
package com.bosch.diax.pdu.comlink.api;

import com.bosch.diax.divaa.base.EcuAddress;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A list of {@link EcuResponse}s.
 *
 */
public final class EcuResponses implements Iterable<EcuResponse> {

  public ArrayList<EcuResponse> responses = new ArrayList<>();

  /**
   * Searches a response.
   *
   * @param ecuAddress address of the ECU
   * @return ECU response or {@code null} if not found
   */
  public final EcuResponse findResponse(EcuAddress ecuAddress) {
    // The first response whose address equals the argument wins, so later entries with a duplicate
    // address are never returned by this lookup.
    for (EcuResponse response : responses) {
      if (response.ecuAddress.equals(ecuAddress)) {
        return response;
      }
    }
    return null;
  }

  @Override
  public final Iterator<EcuResponse> iterator() {
    final EcuResponses owner = this;
    // The iterator reads the owner's live list by index on each call, so entries appended during
    // iteration are visited too.
    return new Iterator() {
      private int index;

      public Object next() {
        return owner.responses.get(this.index++);
      }

      public boolean hasNext() {
        return this.index < owner.responses.size();
      }

      public void remove() {
      }
    };
  }

  public final int hashCode() {
    int result = 1;
    result = 31 * result + (responses == null ? 0 : responses.hashCode());
    return result;
  }

  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (obj == null) {
      return false;
    } else if (getClass() != obj.getClass()) {
      return false;
    } else {
      EcuResponses other = (EcuResponses) obj;
      if (this.responses == null) {
        if (other.responses != null) {
          return false;
        }
      } else {
        if (!this.responses.equals(other.responses)) {
          return false;
        }
      }
      return true;
    }
  }

  public final String toString() {
    return "EcuResponses [responses=" + responses + "]";
  }
}
