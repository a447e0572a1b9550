package com.bosch.CDLSDK.internal.webservice;

import com.bosch.CDLSDK.model.reminders.Reminder;
import com.bosch.CDLSDK.model.reminders.RemindersList;
import com.bosch.CDLSDK.model.reminders.ServiceReminderDto;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Retrofit interface for the webservice.
 * The function implement the communication request with the server follow a REST API.
 */
public interface ReminderWebService {


    /**
     * get an list of service entries of a page
     * @param page page number
     * @return list of service entries
     */
    @GET("v3/servicebook/serviceentry/list/page-{page}")
    Observable<RemindersList> getServiceEntriesList(
       @Path("page") String page
    );

    /**
     * create a completely new service entry in cloud
     * @param serviceEntry
     * @return
     */
    @POST("v3/servicebook/serviceentry/save")
    Observable<Reminder> createServiceEntry(
            @Body Reminder serviceEntry
    );

    /**
     * get one service entry
     * @param serviceEntryID - string id of serviceEntry
     * @return serviceEntry
     */
    @GET("v3/servicebook/serviceentry/{id}")
    Observable<Reminder> getServiceEntry(@Path("id") String serviceEntryID);

    /**
     * update one service entry in cloud
     * @param serviceEntry
     * @return
     */
    @PUT("v3/servicebook/serviceentry/save")
    Observable<Reminder> updateServiceEntry(
            @Body Reminder serviceEntry
    );

    /**
     * delete a service entry in cloud
     * @param serviceEntryID - string id of serviceEntry
     * @return
     */
    @DELETE("v3/servicebook/serviceentry/{id}")
    Observable<Reminder> deleteServiceEntry(@Path("id") String serviceEntryID);

    /**
     * get the service reminders of a page
     * @return a reminder object list
     */
    @GET("v3/servicebook/servicereminder/list/page-{page}")
    Observable<RemindersList> getServiceRemindersList(@Path("page") String page);

    /**
     * get one service reminder
     * @param serviceReminderID - string id of serviceReminder
     * @return a reminder object
     */
    @GET("v3/servicebook/servicereminder/{id}")
    Observable<Reminder> getServiceReminder(@Path("id") String serviceReminderID);


    /**
     * create a new maintenance reminder in cloud
     * @param serviceReminder
     * @return
     */
    @POST("v3/servicebook/servicereminder/save")
    Observable<Reminder> createServiceReminder(
            @Body ServiceReminderDto serviceReminder
    );

    /**
     * update exisiting maintenance reminder
     * @param serviceReminderID  string id of serviceReminder
     * @param serviceReminder
     * @return
     */
    @PUT("v3/servicebook/servicereminder/{id}")
    Observable<Reminder> updateServiceReminder(
            @Path("id") String serviceReminderID,
            @Body Reminder serviceReminder
    );

    /**
     * delete existing service reminder, now formerly known as maintenance reminder
     * @param serviceReminderID - string id of serviceReminder
     * @return
     */
    @DELETE("v3/servicebook/servicereminder/{id}")
    Observable<Reminder> deleteServiceReminder(@Path("id") String serviceReminderID);

}
