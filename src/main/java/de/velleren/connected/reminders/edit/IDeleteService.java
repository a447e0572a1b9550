/*
 * Declares one callback that receives a service type to delete.
 */
package de.velleren.connected.reminders.edit;

import com.bosch.CDLSDK.model.reminders.ServiceType;

public interface IDeleteService {
    void deleteServiceType(ServiceType serviceType);
}
