/*
 * Holds the injected database, account manager, Gson parsers and Retrofit client that the vehicle
 * helpers in this package read through one shared instance. It also turns the Retrofit client into
 * the vehicle web-service proxy. Separately, it offers a standalone Observable that emits a file
 * only when it exists in a given directory.
 */
package com.bosch.CDLSDK.managers.vehicle;

import com.bosch.CDLSDK.dagger.gson.Parser;
import com.bosch.CDLSDK.internal.webservice.ConnectedVehicleWebService;
import com.bosch.CDLSDK.managers.account.AccountManager;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.google.gson.Gson;

import java.io.File;

import javax.inject.Inject;

import retrofit2.Retrofit;

import rx.Observable;
import rx.Subscriber;

public class ConnectedVehicleManager
{
    private static ConnectedVehicleManager instance = null;
    @Inject
    public Database                database;
    @Inject
    public AccountManager          accountManager;
    @Parser(Parser.Type.WebService)
    @Inject
    Gson mGsonWs;
    @Parser(Parser.Type.Database)
    @Inject
    public Gson mGsonDb;
    @Inject
    Retrofit                       retrofit;
    public final ConnectedVehicleWebService webService;

    private ConnectedVehicleManager()
    {
        // Injection must run first, because retrofit stays null until the component fills the
        // fields, and the final webService is built from it on the next line.
        ConnectedVehicleManagerComponent.Producer.create().inject(this);

        webService = retrofit.create(ConnectedVehicleWebService.class);
    }

    /**
     * Builds the instance lazily on the first call and returns that same object afterwards; it is
     * package-private, so only code in this package reaches it.
     */
    static ConnectedVehicleManager getInstance()
    {
        if (instance == null)
        {
            instance = new ConnectedVehicleManager();
        }

        return instance;
    }

    /**
     * @param filename  - the filname to be searched
     * @param directory - the directory to search in
     * @return an Observable with a file emitted for the found file
     */
    public static Observable<File> findFile(final String filename, final File directory)
    {
        // Example: looking for "a.json" in a directory that lacks it completes with no item; if
        // the file exists, the File is emitted and then the stream completes.
        return Observable.create(new Observable.OnSubscribe()
        {
            @Override
            public final void call(Object object)
            {
                Subscriber<? super File> subscriber = (Subscriber<? super File>) object;
                if (filename != null && directory != null)
                {
                    try
                    {
                        File file = new File(directory, filename);
                        if (file.exists())
                        {
                            subscriber.onNext(file);
                        }
                    } catch (Throwable throwable)
                    {
                        subscriber.onError(throwable);
                    }
                    subscriber.onCompleted();
                }
                else
                {
                    // If either argument is null, the stream ends with this error and no
                    // completion, and the message shows both values.
                    subscriber.onError(new NullPointerException(new StringBuilder("One of the arguments is null! Filename=").append(filename).append(" or directory=").append(directory).toString()));
                }

            }
        });
    }
}
