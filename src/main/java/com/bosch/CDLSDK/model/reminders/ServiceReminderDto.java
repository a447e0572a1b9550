/*
 * Carries a service reminder as a wrapper: status, created, updated and removed times, and error
 * details, all as strings, around a nested ServiceReminder with date, mileage, note, overdue flag,
 * service type names and vehicle id. Both classes are filled only through their constructors and
 * expose no getters.
 */
package com.bosch.CDLSDK.model.reminders;

import com.google.gson.annotations.Expose;

public class ServiceReminderDto {

    @Expose
    private String createdDate;
    @Expose
    private String removedDate;
    @Expose
    private String updatedDate;
    @Expose
    private String[] errorInfo;
    @Expose
    private String errorMessage;
    @Expose
    private String status;
    @Expose
    private ServiceReminder serviceReminder;

    public ServiceReminderDto(String createdDate, String removedDate, String updatedDate,
            String[] errorInfo, String errorMessage, String status,
            ServiceReminder serviceReminder) {
        this.createdDate = createdDate;
        this.removedDate = removedDate;
        this.updatedDate = updatedDate;
        this.errorInfo = errorInfo;
        this.errorMessage = errorMessage;
        this.status = status;
        this.serviceReminder = serviceReminder;
    }

    /**
     * Fields are package-private. Dates and service types are held as strings here, whereas
     * Reminder uses numeric timestamps and ServiceType objects.
     */
    public static class ServiceReminder {

        @Expose
        String date;
        @Expose
        String dateString;
        @Expose
        int mileage;
        @Expose
        String mileageDate;
        @Expose
        String mileageDateString;
        @Expose
        String note;
        @Expose
        boolean overdue;
        @Expose
        String serviceTypeName;
        @Expose
        String[] serviceTypes;
        @Expose
        String vehicleId;
        String appointmentDetailsLinkUrl;
        long appointmentId;

        public ServiceReminder(String appointmentDetailsLinkUrl, long appointmentId, String date,
                String dateString, int mileage, String mileageDate, String mileageDateString,
                String note, boolean overdue, String serviceTypeName, String[] serviceTypes,
                String vehicleId) {
            this.appointmentDetailsLinkUrl = appointmentDetailsLinkUrl;
            this.appointmentId = appointmentId;
            this.date = date;
            this.dateString = dateString;
            this.mileage = mileage;
            this.mileageDate = mileageDate;
            this.mileageDateString = mileageDateString;
            this.note = note;
            this.overdue = overdue;
            this.serviceTypeName = serviceTypeName;
            this.serviceTypes = serviceTypes;
            this.vehicleId = vehicleId;
        }
    }
}
