package com.bosch.diax.controller.android;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.bosch.CDLSDK.dongle.carconfigstate.DiaxDatabaseKey;
import com.bosch.diax.controller.api.ControllerException;
import com.bosch.diax.controller.api.IControllerListener;
import com.bosch.diax.controller.api.IData;
import com.bosch.diax.controller.api.RequestException;
import com.bosch.diax.controller.api.UrlDecodeException;
import com.bosch.diax.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

/**
 * DiaxController controls a running
 * {@link com.bosch.diax.controller.android.DiaxService}. It starts the service
 * if needed, binds two ServiceConnections (data, message) to it and forwards
 * the messages of the service to a listener.
 */
public class DiaxController extends Handler implements ServiceConnection
{
    private IControllerListener controllerListener;

    private Class<?> vciClass;

    public Context context;

    public Messenger serviceMessenger;

    public Messenger replyMessenger;

    public boolean bound;

    /**
     * stores an IBinder connection to the {@link DiaxService}
     */
    public ServiceConnection dataConnection;

    /**
     * Volatile because the binder callbacks set it while callers of dataCallback and request read
     * it from other threads.
     */
    private volatile IDataAccess dataAccess;

    /**
     * Set when this controller started the service, so that onStarted fires only once, on the next
     * ready message.
     */
    private boolean startPending;

    private IData dataCallback;

    /**
     * Each constant maps a language code to the suffix kept in extension.
     */
    public enum Language
    {
        de("deu"),
        en("eng"),
        fr("fra"),
        sv("sv"),
        no("nor"),
        da("dk"),
        fi("fin");

        private String extension;

        Language(String extension)
        {
            this.extension = extension;
        }
    }

    /**
     * Instantiates a new DiaxController instance.
     * @param context the current application context
     * @param callback 
     *            a callback triggered on all state changes of the DiaxService
     */
    public DiaxController(final Context context,
                            IControllerListener callback)
    {
        this.context = context;
        this.vciClass = null;
        this.controllerListener = callback;
        // Replies from the service arrive on this handler through handleMessage.
        replyMessenger = new Messenger((Handler) this);
        final DiaxController controller = this;
        // Separate connection for the DATA binding; it only tracks the IDataAccess proxy and keeps
        // it null while disconnected.
        dataConnection = new ServiceConnection()
        {
            @Override
            public void onServiceDisconnected(ComponentName className)
            {
                controller.dataAccess = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service)
            {
                controller.dataAccess = IDataAccess.Stub.asInterface(service);
            }
        };
        dataCallback = new IData()
        {
            @Override
            public final void reset()
            {
                try
                {
                    if (controller.dataAccess != null)
                    {
                        controller.dataAccess.clear();
                    }
                } 
                catch (RemoteException e)
                { }
            }

            @Override
            public final Integer getInteger(String key)
            {
                try
                {
                    // Null keys are refused here; a null value from the service also yields null.
                    if ((key != null) && controller.dataAccess != null)
                    {
                        ParcelableInteger value = controller.dataAccess.getInteger(key);
                        return (value != null) ? value.value : null;
                    }
                } 
                catch (RemoteException e)
                { }
                catch (NullPointerException npe)
                { }
                return null;
            }

            @Override
            public final Number getNumber(String key)
            {
                try
                {
                    if (controller.dataAccess != null)
                    {
                        ParcelableNumber value = controller.dataAccess.getNumber(key);
                        return (value != null) ? value.value : null;
                    }
                } 
                catch (RemoteException e)
                { }
                return null;
            }

            @Override
            public final String getString(String key)
            {
                try
                {
                    if (controller.dataAccess != null)
                    {
                        return controller.dataAccess.getString(key);
                    }
                } 
                catch (RemoteException e)
                { }
                catch (NullPointerException npe)
                { }
                return null;
            }

            @Override
            public final JSONObject getJson(String key)
            {
                try
                {
                    if (controller.dataAccess != null)
                    {
                        ParcelableJSON value = controller.dataAccess.getJson(key);
                        return (value != null) ? value.json : null;
                    }
                } 
                catch (RemoteException e)
                { }
                return null;
            }

            @Override
            public final boolean getBoolean(String key)
            {
                try
                {
                    if (controller.dataAccess != null)
                    {
                        // Reports whether the key exists, not a stored boolean value; false when
                        // the service is unbound or unreachable.
                        return controller.dataAccess.hasKey(key);
                    }
                } 
                catch (RemoteException e)
                { }
                return false;
            }
        };
    }

    /**
     * Saves the VCI Settings to a persistent location.
     * @param context the application context
     * @param vciClazz the class of the VCI
     * @param commPortId the VCI identifier
     */
    public static void saveVciSettings(final Context context,
                                                Class<?> vciClazz,
                                                 int commPortId)
    {
        final SharedPreferences preferences =
                        context.getSharedPreferences("controllersettings",
                                                     Context.MODE_PRIVATE);

        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString("vcifactoryclassname", vciClazz.getCanonicalName());
        editor.putInt("vciid", commPortId);
        // commit writes synchronously, so the settings are stored before intentStartService reads
        // them.
        editor.commit();
    }

    /**
     * Deregisters from the service, when this object gets garbage collected.
     */
    @Override
    protected void finalize() throws Throwable
    {
        super.finalize();
        // Passing null only sends the deregister message; unbinding needs a context, which is not
        // available here.
        disconnect(null, false);
    }

    /**
     * Gets the setting pairs from the shared preferences. This helper enables
     * us to easily update actual preferences and write them to shared
     * preferences.
     * @return internal temporary storage of application settings
     */
    public final Properties getSettings()
    {
        SharedPreferences preferences = context.getSharedPreferences("controllersettings", Context.MODE_PRIVATE);
                
        Set<String> storedSettings = preferences.getStringSet("appsettings", null);
        Properties properties = new Properties();

        if (storedSettings != null)
        {
            for (String itemDefinition : storedSettings)
            {
                // Each entry has the form "key\tvalue"; the limit of 2 keeps tabs in the value. An
                // entry without a tab throws ArrayIndexOutOfBoundsException.
                String[] item = itemDefinition.split("\t", 2);
                properties.put(item[0], item[1]);
            }
        }
        return properties;
    }

    /**
     * Writes settings to the persistent location.
     * @param settings a structure with all needed settings
     */
    public final void saveSettings(Properties settings)
    {
        final SharedPreferences preferences = context.getSharedPreferences("controllersettings", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        // A string set loses order, which is fine since Properties is unordered; keys are unique,
        // so no entries clash.
        Set<String> storedSettings = new HashSet<String>();

        for (Object key : settings.keySet())
        {
            if (key instanceof String)
            {
                // A key containing a tab would be split wrongly by getSettings, because the first
                // tab ends the key.
                storedSettings.add(((String) key) + '\t' + settings.getProperty((String) key));
            }
        }
        editor.putStringSet("appsettings", storedSettings);
        editor.commit();
    }

    /*
     * (non-Javadoc)
     * @see
     * android.content.ServiceConnection#onServiceConnected(android.content
     * .ComponentName, android.os.IBinder)
     */
    @Override
    public void onServiceConnected(ComponentName className, IBinder service)
    {
        // The MSG binding is held here; REGISTER hands the service the reply messenger so it can
        // send updates back.
        serviceMessenger = new Messenger(service);
        bound = true;
        /* after binding send Register message with activities reply messenger */
        Message msg = Message.obtain();
        msg.what = DiaxService.CmdTags.REGISTER.ordinal();
        msg.replyTo = replyMessenger;
        try
        {
            serviceMessenger.send(msg);
        } catch (RemoteException e)
        {
            /* should never happen */}
    }

    /*
     * (non-Javadoc)
     * @see
     * android.content.ServiceConnection#onServiceDisconnected(android.content
     * .ComponentName)
     */
    @Override
    public void onServiceDisconnected(ComponentName className)
    {
        bound = false;
        // The listener is told even if the service ended without a deregister.
        controllerListener.onInactive();
    }

    /**
     * Connects ServiceConnections using a context. Service start is checked and
     * done, if needed.
     * @param context the current context
     * @return true, if both ServiceConnections are established
     */
    public final boolean connect(Context context)
    {
        boolean success = false;
        boolean running = isServiceRunning(context);
        vciClass = null;
        // Starting before binding passes the stored settings; binding alone would not deliver
        // these extras.
        if (running == false)
        {
            /* only start, if service not running */
            startPending = true;
            intentStartService(DiaxService.CmdTags.START.ordinal());
        }
        try
        {
            Intent intentData = new Intent(context, DiaxService.class);
            intentData.setType("DATA"); // Use the data message bank.
            // The DATA binding goes first; MSG is bound only when it succeeded, so false can mean
            // one binding stays open.
            success = context.bindService(intentData,
                                          dataConnection,
                                          Context.BIND_ABOVE_CLIENT);
            if (success)
            {
                Intent intent = new Intent(context, DiaxService.class);
                intent.setType("MSG"); // Use the message bank.
                success = context.bindService(intent,
                                              this,
                                              Context.BIND_ABOVE_CLIENT);
            }
        } catch (SecurityException e)
        {
        }
        return success;
    }

    /**
     * Deregisters from the service and disconnects ServiceConnections using a
     * context.
     * @param context the current context, or null to only deregister
     * @param keepAsService true, if the DiaxService should be kept alive
     */
    public final void disconnect(Context context, boolean keepAsService)
    {
        /* stop any operation */
        if (bound)
        {
            Message msg = Message.obtain();
            msg.what = DiaxService.CmdTags.DEREGISTER.ordinal();
            msg.replyTo = replyMessenger;
            if (keepAsService)
            {
                // Without arg1 set to 1 the deregister also asks the service to stop.
                msg.arg1 = 1; // arg1 1 asks to keep the service running
            }
            try
            {
                serviceMessenger.send(msg);
                // Short pause so the deregister can be sent before the bindings are dropped below.
                Thread.sleep(100);
            } catch (RemoteException e)
            {
                /* should never happen */
            } catch (InterruptedException e)
            {
                /* should never happen */
            }
        }
        if (context != null)
        {
            try
            {
                // unbindService throws IllegalArgumentException when not bound; that case is
                // ignored so both unbinds are always tried.
                context.unbindService(dataConnection);
            } catch (IllegalArgumentException e)
            { /* cannot be unregistered */}
            try
            {
                context.unbindService(this);
            } catch (IllegalArgumentException e)
            { /* cannot be unregistered */}
            bound = false;
        }
    }

    /**
     * Checks if the service is running or not, using a current context.
     * @param context 
     *            the current context to get the service info
     * @return true, if the service is started, false otherwise.
     */
    public static boolean isServiceRunning(Context context)
    {
        boolean started = false;
        ActivityManager mngr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        try
        {
            // Returns false on SecurityException or when the service is only bound, not started.
            for (ActivityManager.RunningServiceInfo srv : mngr.getRunningServices(Integer.MAX_VALUE))
            {
                if (DiaxService.class.getName().equals(srv.service.getClassName()))
                {
                    started = srv.started;
                    break; // can be only one active service
                }
            }
        } catch (SecurityException e)
        { /* unlucky */}
        return started;
    }

    /*
     * (non-Javadoc)
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(Message msg)
    {
        // These numbers are the message codes sent by the service; case 4 is handled even while
        // the DATA binding is down.
        switch (msg.what)
        {
            case 4: /* missing item */
            {
                String tag =
                                msg.getData().getString(DiaxService.MsgTags.KEY.name());
                controllerListener.onMissingItem(tag);
                break;
            }
            case 1: /* update */
                // Updates and idle states are dropped until the DATA binding is up, since the
                // listener would read through dataCallback.
                if (dataAccess != null)
                {
                    String key = msg.getData().getString(DiaxService.MsgTags.KEY.name());
                    controllerListener.onUpdate(key, dataCallback);
                }
                break;
            case 2: /* idle */
                if (dataAccess != null)
                {
                    controllerListener.onIdle();
                }
                break;
            case 5: /* controller ready */
                if (startPending)
                {
                    /* signal completion of start request */
                    startPending = false;
                    controllerListener.onStarted();
                }
                controllerListener.onActive();
                break;
            // Codes 7 and 8 are consumed on purpose so they do not reach the default handler.
            case 7:
            case 8:
                break;
            case 3: /* device lost */
                controllerListener.onLostVci();
                break;
            case 6: /* inactive */
                controllerListener.onInactive();
                break;
            default:
                super.handleMessage(msg);
        }
    }

    /**
     * Create a JSON request to the backend. JSON request is tokenized using an
     * action.
     * @param action 
     *            the action, to tell the backend which request should be done
     * @param request 
     *            the JSON request itself
     * @return JSON reply or null
     * @throws RequestException result of execution was not successful
     */
    public final JSONObject request(String action,
                                               JSONObject request)
        throws RequestException
    {
        try
        {
            ParcelableJSON jsonResult = null;

            // Returns null without a request while the DATA binding is down.
            if (dataAccess != null)
            {
                ParcelableJSON jsonRequest = new ParcelableJSON(request);
                jsonResult = dataAccess.putJson(action, jsonRequest, 0L);
                if (jsonResult == null)
                {
                    /* transaction failed */
                    throw new RequestException(
                                               RequestException.ReqExCode.CONTROLLER_NOT_RUNNING,
                                               "Service not reachable");
                } else
                {
                    JSONObject result = jsonResult.json;
                    if (result != null)
                    {
                        /* response is ok */
                        return result;
                    } 
                    else
                    {
                        ControllerException exception = null;
                        /* got exception as string in key */
                        /* got class as text in type */
                        if (jsonResult.key != null)
                        {
                            // type is assumed non-null whenever key is set; otherwise a
                            // NullPointerException escapes.
                            if (jsonResult.type.equals(RequestException.class.getName()))
                            {
                                exception = new RequestException(RequestException.ReqExCode.valueOf(jsonResult.name), jsonResult.key);
                            }
                            if (jsonResult.type.equals(UrlDecodeException.class.getName()))
                            {
                                exception = new UrlDecodeException(jsonResult.key);
                            }
                        }
                        // Only RequestException is thrown; a UrlDecodeException built above is
                        // dropped and null is returned.
                        if (exception instanceof RequestException)
                        {
                            throw (RequestException) exception;
                        }
                    }
                }
            }
            return null;
        } 
        catch (RemoteException e)
        {
            /* transaction failed */
            throw new RequestException(RequestException.ReqExCode.CONTROLLER_NOT_RUNNING, "Service not reachable", e);
        }
    }

    /**
     * Fires an Intent to start the service with a specific command.
     * @param command 
     *            the command passed to the service
     * @return the fired intent
     */
    public final Intent intentStartService(int command)
    {
        Intent intent = new Intent(context, DiaxService.class);

        /* passing VCIFactory classname */
        final SharedPreferences shared =
                        context.getSharedPreferences("controllersettings",
                                                     Context.MODE_PRIVATE);
        // An empty name is passed when no VCI was saved.
        final String factoryClass =
                        shared.getString("vcifactoryclassname", "");
        intent.putExtra("vcifactoryclassname", factoryClass);

        /* passing a command */
        intent.putExtra(DiaxService.MsgTags.CMD.name(), command);

        /* passing VciId */
        int vciId =
                        context.getSharedPreferences("controllersettings",
                                                     Context.MODE_PRIVATE).getInt("vciid", 1);
        intent.putExtra("vciid", vciId);

        /* passing language */
        final SharedPreferences language =
                        context.getSharedPreferences("controllersettings",
                                                     Context.MODE_PRIVATE);
        final String settingLanguage = language.getString("language", "de");
        intent.putExtra("language", settingLanguage);

        /* passing filter */
        final SharedPreferences filter =
                        context.getSharedPreferences("controllersettings",
                                                     Context.MODE_PRIVATE);
        final String settingFilter = filter.getString("dbfilter", null);
        intent.putExtra("dbfilter", settingFilter);
        
        /* passing dbkey */
        intent.putExtra("dbkey", DiaxDatabaseKey.getDbkey());

        Properties extras = getSettings();
        /* passing VciParameter */
        ArrayList<String> settings = new ArrayList<String>();
        for (Object key : extras.keySet())
        {
            // Each setting is sent twice: as its own extra and as "key\tvalue" in the PARAMETERS
            // list.
            if ((key instanceof String) && (extras.get(key) instanceof String))
            {
                settings.add(((String) key) + '\t'
                                + (String) extras.get(key));
                intent.putExtra((String) key, (String) extras.get(key));
            }
        }
        intent.putStringArrayListExtra(DiaxService.MsgTags.PARAMETERS.name(),
                                       settings);

        context.startService(intent);
        return intent;
    }

    /**
     * Connects all ServiceConnections to the DiaxService. The DiaxService is
     * started, if needed.
     */
    public final void connectServices()
    {
        boolean status = false;
        // Same check as isServiceRunning, but it uses the controller's own context.
        if (!isServiceStarted())
        {
            /* only start, if service not running */
            startPending = true;
            intentStartService(DiaxService.CmdTags.START.ordinal());
        } // no use for return status
        try
        {
            Intent intent = new Intent(context, DiaxService.class);

            intent.setType("DATA"); // Use the data message bank.
            status = context.bindService(intent,
                                         dataConnection,
                                         Context.BIND_ABOVE_CLIENT);
            if (status)
            {
                intent = new Intent(context, DiaxService.class);
                intent.setType("MSG"); // Use the message bank.
                status = context.bindService(intent,
                                             this,
                                             Context.BIND_ABOVE_CLIENT);
            }
        } catch (SecurityException e)
        { /* no service */}
    }

    /**
     * Asks the service to restart.
     * @return always true
     */
    public final boolean restart()
    {
        // Sent whether or not the service is running, so this may also start it; the result is
        // always true.
        intentStartService(DiaxService.CmdTags.RESTART.ordinal());
        return true;
    }

    private boolean isServiceStarted()
    {
        boolean started = false;
        ArrayList<ActivityManager.RunningServiceInfo> list =
                        new ArrayList<ActivityManager.RunningServiceInfo>();
        ActivityManager mngr =
                        (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        try
        {
            for (ActivityManager.RunningServiceInfo srv : mngr.getRunningServices(Integer.MAX_VALUE))
            {
                if (DiaxService.class.getName().equals(srv.service.getClassName()))
                {
                    list.add(srv);
                }
            }
        } catch (SecurityException e)
        { /* unlucky */}
        // Started is true if any matching entry is started, not only the first one found.
        for (ActivityManager.RunningServiceInfo srv : list)
        {
            if (srv.started)
            {
                started = true;
                break; // can be only one active service
            }
        }
        return started;
    }
}
