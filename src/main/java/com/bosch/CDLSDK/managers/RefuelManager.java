package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.dagger.gson.Parser;
import com.bosch.CDLSDK.internal.webservice.RefuelWebService;
import com.bosch.CDLSDK.managers.account.AccountManager;
import com.bosch.CDLSDK.managers.services.databaseservice.RefuelingDatabaseService;
import com.bosch.CDLSDK.model.trip.Refueling;
import com.bosch.CDLSDK.tools.Tools;
import com.google.gson.Gson;

import java.util.Map;

import javax.inject.Inject;

import retrofit2.Retrofit;

public final class RefuelManager {
  public final RefuelWebService webService;
  public final RefuelingDatabaseService databaseService;
  public final AccountManager accountManager;
  public final Gson gson;

  @Inject
  RefuelManager(Retrofit retrofit, RefuelingDatabaseService databaseService,
                AccountManager accountManager, @Parser(Parser.Type.WebService) Gson gson) {
    // The web service is built from the injected Retrofit, so its base URL and converters come
    // from that instance.
    this.webService = retrofit.create(RefuelWebService.class);
    this.databaseService = databaseService;
    this.accountManager = accountManager;
    this.gson = gson;
  }

  /**
   * Takes the uuid of a known refueling with the same event id, otherwise gives the change a new
   * uuid and inserts it into the database.
   */
  static void assignUuid(Map<String, Refueling> refuelings, Refueling change,
                         RefuelingDatabaseService service) {
    // Matching is by event id only, so a change whose event id equals a known one reuses that uuid
    // and is not inserted again.
    for (Refueling refueling : refuelings.values()) {
      if (change.getEventId().equals(refueling.getEventId())) {
        change.setUuid(refueling.getUuid());
        return;
      }
    }

    // Reached only when no known refueling shares the event id; the new row is inserted with the
    // fresh uuid.
    final String uuid = Tools.getUUID();
    change.setUuid(uuid);
    service.insertRefueling(change);
  }
}
