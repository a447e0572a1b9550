/*
 * Holds a service request name together with its parameter DRO, for use as a HashMap key that
 * caches ECU responses. Two keys are equal when both fields are equal, and either field may be
 * null.
 */
package com.bosch.diax.divaa.impl.ident.variant;

import com.bosch.diax.divaa.coding.dro.DRO;

/**
 * Not immutable in intent but never changed after construction, so its hash stays stable while it
 * is used as a map key.
 */
public class ServiceRequestBuffer {

  private String serviceRequest;
  private DRO serviceParameters;


  public ServiceRequestBuffer(String serviceRequest, DRO serviceParameters) {
    this.serviceRequest = serviceRequest;
    this.serviceParameters = serviceParameters;
  }


  @Override
  public int hashCode() {
    // Combines both fields with the usual 31-multiplier scheme, so equal objects get equal hashes,
    // and a null field contributes 0.
    final int prime = 31;
    int result = 1;
    result = prime * result + ((serviceRequest == null) ? 0 : serviceRequest.hashCode());
    result = prime * result + ((serviceParameters == null) ? 0 : serviceParameters.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;

    if (obj == null)
      return false;
    // The exact runtime class must match, so a subclass instance never equals a base instance.
    if (getClass() != obj.getClass())
      return false;

    ServiceRequestBuffer other = (ServiceRequestBuffer) obj;
    if (serviceRequest == null) {
      if (other.serviceRequest != null)
        return false;
    } else if (!serviceRequest.equals(other.serviceRequest))
      return false;
    if (serviceParameters == null) {
      if (other.serviceParameters != null)
        return false;
    } else if (!serviceParameters.equals(other.serviceParameters))
      return false;
    return true;
  }

}
