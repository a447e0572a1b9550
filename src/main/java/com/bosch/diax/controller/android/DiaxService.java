/*
 * Runs a background Android service that drives a diagnostic state machine on its own handler
 * thread and offers it to clients through two binders. onStartCommand turns each start intent into
 * a handler message whose what is a CmdTags ordinal. On START, ServiceHandler builds the database
 * reader, application and StateMachine, then keeps re-posting EXECUTE messages that each run one
 * step and schedule the next after the delay that step returns. Registered client Messengers
 * receive broadcast status messages, while the IDataAccess binder reads the handler's Data and
 * forwards JSON requests from binder threads. A watchdog thread compares the time since the last
 * step against limits and escalates from a notification to STOP and then stopSelf.
 */
package com.bosch.diax.controller.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.provider.Settings;

import com.bosch.CDLSDK.R;
import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.internal.EventBusWriter;
import com.bosch.diax.controller.api.IVciFactory;
import com.bosch.diax.controller.api.RequestException;
import com.bosch.diax.controller.impl.core.Console;
import com.bosch.diax.controller.impl.core.IServiceCallback;
import com.bosch.diax.controller.impl.core.StateMachine;
import com.bosch.diax.controller.impl.core.StateNotReadyException;
import com.bosch.diax.controller.impl.data.Data;
import com.bosch.diax.controller.impl.states.StateFactory;
import com.bosch.diax.darth.Darth;
import com.bosch.diax.divaa.api.BasicApplication;
import com.bosch.diax.divaa.impl.ApplicationImpl;
import com.bosch.diax.extensions.DiaxDefaultExtensionBundle;
import com.bosch.diax.json.JSONObject;
import com.bosch.diax.pdu.vci.api.Vci;
import com.bosch.diax.spi.ExtensionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The DiAX Android Service provides a background service to execute DiAX controller sequences.
 */
public class DiaxService extends Service {
    public static final String MSG_ID_SEQUENCE_ACTIVITY = "com.bosch.diax.sequenceactivity";
    
    /**
     * Read from binder threads and the watchdog as well as the main thread; set in onCreate and
     * nulled in onDestroy, so dataBinder calls made after destruction end in their
     * NullPointerException catches.
     */
    private volatile ServiceHandler serviceHandler;
    /**
     * Looper of the handler thread; quitting it in onDestroy ends all message processing for the
     * service.
     */
    private volatile Looper looper;
    private NotificationManager notificationManager;

    /** Application label, used for the notification text */
    private String appLabel = "-";
    /** Starttime of the service, used for uptime display */
    private long startTimeMillis = System.currentTimeMillis();
    /** Activity class used for the notification intent */
    private String activityClassName;

    /**
     * Wraps serviceHandler and is returned by onBind for type "MSG", so client messages arrive
     * directly on the handler thread as CmdTags commands.
     */
    private Messenger messenger;

    /**
     * Becomes true once any start command carries START_FLAG_REDELIVERY.
     */
    private boolean redelivered;
    
    /**
     * Taken from the SDK utils component in onCreate; one short code is emitted on create and
     * another on destroy.
     */
    private EventBusWriter eventBusWriter;
    
    /**
     * Defines the command IDs for handler messages.
     */
    public enum CmdTags {NONE, START, STOP, STOPUNUSED, HOLD, RESTART, EXECUTE, SEQUENCE,
        /**
         * Message.what carries these ordinals and handleMessage maps them back with
         * values()[what], so reordering or inserting constants changes the integers clients must
         * send, and a what outside the range throws ArrayIndexOutOfBoundsException.
         */
        REGISTER, DEREGISTER, RELOADPARAMETER, UPDATEPROGRESS };

    /**
     * Defines the keys used in intent extras and message data.
     */
    public enum MsgTags { DBNAME, AVSHORTNAME, ECUNAME, KEY, CMD, PARAMETERS };

    /**
     * Runs on the thread the ServiceHandler constructor starts; every 5 seconds it checks whether
     * the handler is running, is not inside a step, and has been idle for more than 30 seconds.
     */
    class WatchdogRunnable implements Runnable {
    	private DiaxService service;
    	private ServiceHandler serviceHandler;
    	/**
    	 * Holds the enclosing instance; the handler creates this runnable through service.new with
    	 * that same service, so owner and service refer to one object.
    	 */
    	private DiaxService owner;

    	public WatchdogRunnable(DiaxService service, ServiceHandler serviceHandler) {
    		owner = DiaxService.this;
    		this.service = service;
    		this.serviceHandler = serviceHandler;
    	}

    	@Override
    	public void run() {
        // Number of consecutive checks that found a stall; any healthy check resets it to 0.
        int cont = 0;
    		// The loop ends only through InterruptedException, which onDestroy raises with
    		// watchdogThread.interrupt().
    		try {
          while(true) {
            Thread.sleep(5000);
    				// lastActiveTime is written by handleMessage before and after each step and
    				// read here from another thread.
    				long delayTime = System.currentTimeMillis() - serviceHandler.lastActiveTime;
    				// A long step does not count because executing is true while runStep runs; for
    				// example running, not executing and last active 35000 ms ago counts as a
    				// stall.
    				if(serviceHandler.running && serviceHandler.executing.get()==false && delayTime > 30000) {
        			// Queues another step request on the handler, tagged with execcont 0 for the
        			// execCount check in the EXECUTE case.
        			Message msg = serviceHandler.obtainMessage();
        			msg.what = CmdTags.EXECUTE.ordinal();
              msg.getData().putInt("execcont", 0);
        			serviceHandler.sendMessage(msg);
    					
        			if (service.activityClassName != null) {
        				// The stall notification shows the idle time in milliseconds and uses its
        				// own id, which the healthy branch and updateNotification cancel.
        				Notification notification = new Notification(R.drawable.ic_launcher, String.format("Delay: %d", delayTime), System.currentTimeMillis());
        				try {
        					PendingIntent.getActivity(service, 0, new Intent(service, Class.forName(service.activityClassName)), 0);
        					service.notificationManager.notify(76342872, notification);
        				} catch (ClassNotFoundException e) {}
        			}
  					
              cont++;
              // After six stalled checks in a row a STOP is queued; once the handler processes it,
              // running becomes false and the next check resets cont, so the stopSelf below (cont
              // above 10) is reached only while STOP stays unprocessed.
              if(cont > 5) {
        			  if (service.activityClassName != null) {
        				  Notification notification = new Notification(R.drawable.ic_launcher, String.format("Delay: %d", delayTime), System.currentTimeMillis());
        				  try {
        					  PendingIntent.getActivity(service, 0, new Intent(service, Class.forName(service.activityClassName)), 0);
        					  service.notificationManager.notify(76342872, notification);
        				  } catch (ClassNotFoundException e) {}
        			  }

  			    	serviceHandler.sendEmptyMessage(CmdTags.STOP.ordinal());
 					  }
    			
 					  if(cont > 10) {
        			  if (service.activityClassName != null) {
        				  Notification notification = new Notification(R.drawable.ic_launcher, String.format("Delay: %d", delayTime), System.currentTimeMillis());
        				  try {
        					  PendingIntent.getActivity(service, 0, new Intent(service, Class.forName(service.activityClassName)), 0);
        					  service.notificationManager.notify(76342872, notification);
        				  } catch (ClassNotFoundException e) {}
        			  }

  			    	service.stopSelf();
  			    }
    				}
    				else {
              // Healthy or stopped handler: clear the streak and remove the stall notification.
              cont = 0;
    					owner.notificationManager.cancel(76342872);
    				}
    			}
    		} catch (InterruptedException e) {
    			// Do nothing!
    		}
    	}
    }

    /**
     * Called on binder threads, not the handler thread; each method reads serviceHandler fields
     * without locking and turns a NullPointerException, from a destroyed service or data nulled by
     * stopStateMachine, into 0, false or null.
     */
    private IDataAccess.Stub dataBinder = new IDataAccess.Stub() {
        @Override
        public final int count() {
            // Number of Messengers registered through REGISTER, or 0 once the handler is gone.
            try { return serviceHandler.clients.size(); } catch (NullPointerException e) { return 0; }
        }

        @Override
        public final void clear() {
          // Resets the current state machine's Data; does nothing when no machine is running.
          try { if (serviceHandler.data!= null) serviceHandler.data.reset(); } catch (NullPointerException e) { }
        }

        @Override
        public final boolean isConnected() {
          try { return serviceHandler.connected; } catch (NullPointerException e) { return false; }
        }

        @Override
        public final boolean hasKey(String key) {
          // Reads data once into a local so a concurrent stopStateMachine cannot null it
          // mid-check; true when any of the four typed getters finds the key.
          try { Data data = serviceHandler.data; return data!= null && (data.getJson(key) != null || data.getString(key) != null || data.getInteger(key) != null || data.getNumber(key) != null); } catch (NullPointerException e) { return false; }
        }

        @Override
        public final ParcelableJSON putJson(String path, ParcelableJSON json, long timeFrameMs) {
            try {
              // Runs the request on the calling binder thread; a RequestException comes back as a
              // value whose type holds the exception class name, name the code name, and key the
              // message, while a null json or missing handler yields null.
              try { return new ParcelableJSON(serviceHandler.executeRequest(path, json.json, timeFrameMs)); } catch (RequestException e) {
                ParcelableJSON ret = new ParcelableJSON();
                ret.type = RequestException.class.getName();
                ret.name = e.code.name();
                ret.key = e.getMessage();
                return ret;
              }
            } catch (NullPointerException e) { return null; }
        }

        @Override
        public final ParcelableJSON getJson(String key) {
          // With no running state machine the wrapper holds null rather than the method returning
          // null.
          try { return new ParcelableJSON(serviceHandler.data!= null ? serviceHandler.data.getJson(key) : null); } catch (NullPointerException e) { return null; }
        }

        @Override
        public final ParcelableInteger getInteger(String key) {
          try { return new ParcelableInteger(serviceHandler.data!= null ? serviceHandler.data.getInteger(key) : null); } catch (NullPointerException e) { return null; }
        }

        @Override
        public final ParcelableNumber getNumber(String key) {
          try { return new ParcelableNumber(serviceHandler.data!= null ? serviceHandler.data.getNumber(key) : null); } catch (NullPointerException e) { return null; }
        }

        @Override
        public final String getString(String key) {
          try { return serviceHandler.data!= null ? serviceHandler.data.getString(key) : null; } catch (NullPointerException e) { return null; }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // The bind intent's type chooses the interface: "MSG" gives the command Messenger, "DATA"
        // the IDataAccess binder, anything else null; the type must be set because getType() is
        // dereferenced.
        if (intent.getType().equals("MSG")) return messenger.getBinder();
        if (intent.getType().equals("DATA")) return dataBinder;
        return null;
    }

    @Override
    public void onCreate() {
    	super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Every handler message, and so every state-machine step, runs one after another on this
        // thread.
        HandlerThread thread = new HandlerThread("DiaXService", -1);
        thread.start();
        ApplicationInfo applicationInfo = getApplicationInfo();
        // Starts as the application class name from ApplicationInfo and is replaced by each start
        // intent's "classname" extra.
        activityClassName = applicationInfo.className;
        String label = getString(applicationInfo.labelRes);
        if (label != null) appLabel = label;
        looper = thread.getLooper();
        // The handler constructor also starts the watchdog thread, so it runs from creation on.
        serviceHandler = new ServiceHandler(this, looper);
        messenger = new Messenger(serviceHandler);
		eventBusWriter = SDK.getComponent(UtilsComponent.class).eventBusWriter();
		// Emits the creation code on the event bus; onDestroy emits a different code.
		eventBusWriter.subject.onNext((short) 4368);
    }

    @Override
    public void onDestroy() {
	  // Clients get broadcast id 6 before the handler goes away.
	  serviceHandler.broadcast(6, null);
    // Removes the foreground notification id that updateNotification posts.
    notificationManager.cancel(76342871);
      
    serviceHandler.watchdogThread.interrupt();
    // Quitting discards messages still queued, including any scheduled EXECUTE.
    looper.quit();
    // After this, dataBinder methods fall into their NullPointerException catches and
    // getServiceHandler returns null.
    serviceHandler = null;
    eventBusWriter.subject.onNext((short) 4352);
		eventBusWriter = null;
    super.onDestroy();
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The flag is only ever set here, never cleared.
        if ((flags & START_FLAG_REDELIVERY) == START_FLAG_REDELIVERY) redelivered = true;
        // A null intent is what the system passes when restarting a sticky service; no command is
        // posted then.
        if (intent == null) return START_STICKY;
        Message msg = serviceHandler.obtainMessage();
        // The CMD extra picks the command ordinal; without it the intent means START.
        msg.what = intent.getIntExtra(MsgTags.CMD.name(), CmdTags.START.ordinal());
        msg.arg1 = startId;
        msg.arg2 = flags;
        Bundle extras = intent.getExtras();
    	// With no extras the data is null, and getData() in the handler then returns an empty
    	// Bundle, which START treats as no setup.
    	msg.setData(extras);
        // Activity class used for notification, the class
        // name from the intent replaces the one taken
        // from the application info
        activityClassName = extras != null ? extras.getString("classname") : null;
        // A start without "classname" sets activityClassName to null, after which
        // updateNotification returns null and the watchdog posts nothing.
        serviceHandler.sendMessage(msg);
        // START_STICKY makes the system recreate the service after it is killed, calling this
        // method with a null intent.
        return START_STICKY;
    }

    /**
     * Returns null after onDestroy.
     */
    public ServiceHandler getServiceHandler() {
        return serviceHandler;
    }

    /**
     * Updates the StatusBar notification.
     * 
     * @param connected true when the notification should indicate connection
     *     established
     * @return the constructed notification. If there is no activity class name
     *     no notification object is constructed and <code>null</code> is returned.
     */
    protected final Notification updateNotification(boolean connected) {
        // No activity class name means no notification and no startForeground call.
        if (activityClassName == null) return null;
        Notification notification = null;
        boolean update = false;
        CharSequence text = getText(R.string.library_text_service_searching);
        if (connected) {
        	text = getText(R.string.library_text_service_ready);
        	update = true;
        	// Only the connected notification gets sound and DEFAULT_ALL; the disconnected one is
        	// silent.
        	notification = new Notification(R.drawable.connected32x32, text, System.currentTimeMillis());
        } else {
        	notification = new Notification(R.drawable.disconnected32x32, text, System.currentTimeMillis());
        }

        StringBuffer sb = new StringBuffer(appLabel);
        // Uptime in hours, minutes and seconds; for 3725 s, hours = 1, 725 s remain, minutes = 12,
        // giving " [001:12:05]".
        long dur = ((System.currentTimeMillis() - startTimeMillis) / 1000);
        long hours = dur / 3600;
        dur -= hours * 3600;
        long minutes = dur / 60;
        dur -= minutes * 60;
        sb.append(String.format(" [%03d:%02d:%02d]", hours, minutes, dur));
        try {
			// If the class cannot be loaded, notify and startForeground are skipped and the
			// unshown notification is still returned.
			PendingIntent.getActivity(this, 0, new Intent(this, Class.forName(activityClassName)), 0);
			if (update) {
				notification.sound = Settings.System.DEFAULT_NOTIFICATION_URI;
				notification.defaults = Notification.DEFAULT_ALL;
			}
			// A SecurityException from notify is ignored, and startForeground below still runs.
			try {
			        notificationManager.notify(76342871, notification);
			} catch (SecurityException e) {
			}
			// Posting the status notification also removes any watchdog stall notification.
			notificationManager.cancel(76342872);
        	// Uses the same id as notify, so the status notification becomes the foreground one.
        	startForeground(76342871, notification);
		} catch (ClassNotFoundException e) {
		}
        return notification;
    }

    /**
     * Holds all controller state; apart from the fields the binder and watchdog read, it is
     * touched only on the looper thread through handleMessage and the state-machine callbacks.
     */
    public static final class ServiceHandler extends Handler implements IServiceCallback {
    	private DiaxService service;
    	private StateMachine stateMachine;
    	private DbReader dbReader;
        /**
         * Messengers added by REGISTER; removed by DEREGISTER, which broadcast also queues when a
         * send fails.
         */
        ArrayList<Messenger> clients;
        /**
         * Tag of the live EXECUTE chain: START sets 1 and each step tags its successor with the
         * incremented value, so an EXECUTE left queued from an earlier chain carries a stale tag
         * and is ignored.
         */
        private int execCount;
        private boolean connected;
        /**
         * VCI detached by RELOADPARAMETER and handed to the next state machine START builds, so
         * the connection survives a parameter reload.
         */
        private Vci pendingVci;
        /**
         * Published after START finishes building and nulled by stopStateMachine; dataBinder reads
         * it from binder threads.
         */
        Data data;
        private boolean running;
        private JSONObject pendingResponse;
		/**
		 * Moving average of step duration, reset to 100 by START; for example 100 and a 200 ms
		 * step give (900 + 200) / 10 = 110.
		 */
		private long avgExecTime;
    	private long lastActiveTime;
        Thread watchdogThread;
        /**
         * True while runStep runs, so the watchdog does not count a long step as a stall.
         */
        private AtomicBoolean executing;

        public ServiceHandler(DiaxService service, Looper looper) {
            super(looper);
            this.service = service;
            executing = new AtomicBoolean();
            clients = new ArrayList<>();
            lastActiveTime = System.currentTimeMillis();
            pendingVci = null;
            watchdogThread = new Thread(service.new WatchdogRunnable(service, this));
            watchdogThread.start();
        }


        /**
         * Writes the stack trace to a file in a "bluetooth" folder on external storage named after
         * the exception text with dots turned into underscores, so "java.io.IOException: x"
         * becomes "java_io_IOException: x.txt"; the same text overwrites the same file, and any
         * failure only prints to stderr.
         */
        private static void logException(Exception ex) {
          try
          {
            String path = Environment.getExternalStorageDirectory().getPath() + "/bluetooth";
            File logFile = new File(path);
            if (!logFile.exists()) logFile.mkdir();

            String filePath = String.format("%s%s%s.txt", logFile.getAbsolutePath(), File.separator, ex.toString().replaceAll("\\.", "_"));
            logFile = new File(filePath);
            PrintStream ps = new PrintStream(logFile);
            ex.printStackTrace(ps);
            ps.close();
          }
          catch (Exception other) {
            other.printStackTrace(System.err);
          }
        }

        /**
         * Runs on the caller's thread; with no state machine, or when the code is
         * REQUIRES_CONFIRMATION or REDIRECT, it returns null, and every other RequestException is
         * rethrown.
         */
        public final JSONObject executeRequest(String path, JSONObject json, long timeFrameMs) throws RequestException {
            JSONObject ret = null;
            if (stateMachine!= null) {
                try {
                    ret = stateMachine.stateFactory.handleRequest(path, json, timeFrameMs);
                } catch (RequestException ex) {
                    if (!ex.code.equals(RequestException.ReqExCode.REQUIRES_CONFIRMATION) && !ex.code.equals(RequestException.ReqExCode.REDIRECT)) {
                        throw ex;
                    }
                }
            }
            return ret;
        }


        /**
         * Matches the exact enum string, so the caller lowercases first; "de" gives
         * "sddbtext_deu.dax", while a string naming no Language gives "sddbtext_eng.dax".
         */
        private static String getDbFileName(String language) {
          String resultName;
          DiaxController.Language la = null;
          for (DiaxController.Language language1: DiaxController.Language.values()) {
            if (language1.toString().equals(language)) {
              la = language1;
            }
          }
          // unknown languages fall back to English
          if (la == null) {
            la = DiaxController.Language.en;
          }
          switch (la) {
            case da:
              resultName = "sddbtext_".concat("dk.dax");
              break;
            case sv:
              resultName = "sddbtext_".concat("sv.dax");
              break;
            case fi:
              resultName = "sddbtext_".concat("fin.dax");
              break;
            case no:
              resultName = "sddbtext_".concat("nor.dax");
              break;
            case fr:
              resultName = "sddbtext_".concat("fra.dax");
              break;
            case de:
              resultName = "sddbtext_".concat("deu.dax");
              break;
            case en:
            default:
              resultName = "sddbtext_".concat("eng.dax");
              break;
          }
          return resultName;
        }


        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle extras = msg.getData();
            // what must be a valid CmdTags ordinal, or the lookup throws.
            switch (CmdTags.values()[msg.what]) {
            case START:
                // A START while running is ignored; RESTART and RELOADPARAMETER stop the machine
                // first.
                if (!running) {
                    if (pendingVci == null) {
                        connected = false;
                        service.updateNotification(connected);
                    }
                    Message newMessage = obtainMessage();
                    newMessage.what = CmdTags.EXECUTE.ordinal();
                    // Starts a fresh EXECUTE chain with tag 1.
                    newMessage.getData().putInt("execcont", execCount = 1);
                    Bundle initWith = msg.getData();
                    // With empty data nothing is built and running stays false, so the EXECUTE
                    // posted below is dropped by its running check.
                    if (!initWith.isEmpty()) {
                        IVciFactory vciFactory = null;
                        int vciType = initWith.getInt("vciid");
                        String language = initWith.getString("language");
                        // The two-argument getString returns "en" when the first lookup found
                        // nothing.
                        if (language == null) language = initWith.getString("language", "en");
                        String dataPathSd = initWith.getString("dbdatapath");
                        if (dataPathSd == null) {
                            dataPathSd = "";
                          }
                        // The OBD-II path falls back to the SD path, which itself falls back to
                        // "".
                        String dataPathObd = initWith.getString("dbdatapathobdii");
                        if (dataPathObd == null) {
                            dataPathObd = dataPathSd;
                          }
                        String filter = initWith.getString("dbfilter");
                        String dbKey = initWith.getString("dbkey");
                        String factoryClassName = initWith.getString("vcifactoryclassname");
                        avgExecTime = 100;
                        try {
                            // The factory class is loaded without initialization; a missing name,
                            // unknown class, wrong type or failed instantiation leaves vciFactory
                            // null, and the vciState fields below are then not set.
                            Class<?> factoryClass = Class.forName(factoryClassName, false, DiaxService.class.getClassLoader());
                            if (IVciFactory.class.isAssignableFrom(factoryClass)) {
                                vciFactory = (IVciFactory)factoryClass.newInstance();
                            }
                        } catch (ClassNotFoundException e) {
                        } catch (InstantiationException e) {
                        } catch (IllegalAccessException e) {
                        } catch (NullPointerException e) {
                        }

                        // close the databases of the previous reader
                        if (dbReader!= null) {
                            // START replaces dbReader, so the previous reader's Darth instances
                            // and OBD-II database are closed first.
                            Iterator iterator = dbReader.darthInstances.iterator();
                            while (iterator.hasNext()) {
                                ((Darth) iterator.next()).close();
                            }
                            dbReader.darthInstances.clear();
                            if (dbReader.obd2Database != null) {
                                dbReader.obd2Database.close();
                            }
                            dbReader.obd2Database = null;
                        }
                        // The key is trimmed and passed as a char array; no key gives null.
                        char[] key = dbKey!= null ? dbKey.trim().toCharArray() : null;
                        dbReader = new DbReader(service, key);
                        Properties darthProps = new Properties();
                        // darth database
                        if (filter != null) darthProps.setProperty("dbfilter", filter);
                        darthProps.setProperty("dbdatapath", dataPathSd);
                        darthProps.setProperty("dbdatapathobdii", dataPathObd);
                        dbReader.loadDatabaseList(darthProps);

                        //save translation to file system
                        AssetManager am = service.getAssets();
                        // Lowercasing with Locale.US makes "DE" match "de" regardless of the
                        // device locale.
                        String dbFileName = getDbFileName(language.toLowerCase(Locale.US));
                        File customDb = null;
                        try {
                            // The language file is copied only if it is among the assets; a
                            // missing asset or any IOException leaves customDb null and a plain
                            // BasicApplication is built.
                            for (String asset : am.list("")) {
                                if (asset.equals(dbFileName)) {
                                    customDb = copyAssetToFile(am.open(asset));
                                    break;
                                }
                            }
                        } catch (IOException eIo) {}

                        ExtensionManager extensionManager = new ExtensionManager();
                        extensionManager.registerBundle(new DiaxDefaultExtensionBundle());

                        BasicApplication basicApplication = customDb!= null
                                                            ? new ApplicationImpl(vciType == 1, customDb)
                                                            : new BasicApplication(vciType == 1);
                        // The handler itself is the callback, so onComplete, onCancel, onProgress
                        // and the others reach clients through broadcast.
                        stateMachine = new StateMachine(basicApplication, extensionManager, dbReader, this);

                        if (vciFactory!= null) {
                            stateMachine.stateFactory.vciState.vciFactory = vciFactory;
                            stateMachine.stateFactory.vciState.vciType = vciType;
                        }

                        // Each entry is "name<TAB>value"; "timeout\t500" sets timeout to 500,
                        // while an entry with no tab or more than one is skipped.
                        ArrayList<String> params = initWith.getStringArrayList(MsgTags.PARAMETERS.name());
                        if (params!= null) {
                            Properties props = new Properties();
                            for (String item : params) {
                                String[] newItem = item.split("\t");
                                if (newItem.length == 2) {
                                    props.setProperty(newItem[0], newItem[1]);
                                }
                            }
                            stateMachine.stateFactory.loadProperties(props);
                        }

                        // hand the kept VCI over to the new state machine
                        if (pendingVci!= null) {
                            StateFactory stateFactory = stateMachine.stateFactory;
                            // the kept VCI is connected: go on with the state that follows the VCI state
                            stateFactory.currentState = stateFactory.isRunning() ? stateFactory.getVinState() : stateFactory.getEcuDiscoveryState();
                            // pendingVci is cleared after the handover so a later START does not
                            // reuse the same VCI.
                            stateFactory.context.vci = pendingVci;
                            pendingVci = null;
                        }
                        // running and data are set only after the whole build, so EXECUTE and
                        // dataBinder never see a half-built machine.
                        running = true;
                        data = stateMachine.stateFactory.data;
                    }
                    // The first step runs 100 ms after START, or not at all if START built
                    // nothing.
                    sendMessageDelayed(newMessage, 100);
                }
                break;
            case STOP:
                stopStateMachine();
                service.stopSelf();
                break;
            case STOPUNUSED:
                // Stops only when no clients are registered.
                if (clients.size() == 0) {
                  stopStateMachine();
                    service.stopSelf();
                }
                break;
            case DEREGISTER:
                clients.remove(msg.replyTo);
                // arg1 == 1 asks for a stop once the last client has left.
                if (msg.arg1 == 1 && clients.size() == 0) sendEmptyMessage(CmdTags.STOPUNUSED.ordinal());
                break;
            case EXECUTE:
                // Runs only for the current chain's tag (or when execCount is 0), which keeps a
                // single step chain alive.
                if (running && (extras.getInt("execcont") == execCount || execCount == 0)) {
                    long delay = 1000;
                    long delayTime;
                    CmdTags cmd = CmdTags.EXECUTE;
                    try {
                    	// lastActiveTime marks the step start for the watchdog and then moves to
                    	// the step end; delayTime is the step duration.
                    	lastActiveTime = System.currentTimeMillis();
                    	executing.set(true);
                    	delay = stateMachine.runStep();
                    	delayTime = System.currentTimeMillis() - lastActiveTime;
                    	lastActiveTime += delayTime;
                    	executing.set(false);
                    	// Steps of 1000 ms or more are left out of the average.
                    	if (delayTime < 1000) {
                    		avgExecTime = (avgExecTime * 9 +  delayTime) / 10;
                    	}
                    } catch (StateNotReadyException ex) {
                        // The next message becomes STOP; since runStep threw, delay keeps its 1000
                        // ms default and the STOP arrives a second later.
                        cmd = CmdTags.STOP;
                    } catch (Exception ex1) {
                        // Other exceptions are logged and the chain continues with EXECUTE after
                        // the default 1000 ms.
                        logException(ex1);
                    }

                    // limit size of console output stream
                    Console console = Console.getInstance();
                    // Resets the console output once it exceeds 15000 bytes.
                    if (console.outputBuffer.size() > 15000) {
                        console.outputBuffer.reset();
                    }

                    Message newMessage = obtainMessage();
                    newMessage.what = cmd.ordinal();
                    newMessage.getData().putInt("execcont", ++execCount);
                    // A delay of 0 or less posts the next message at once.
                    if (delay > 0) sendMessageDelayed(newMessage, delay);
                    else sendMessage(newMessage);
                }
                break;

            case RESTART: {
                // Re-posts START with the same data after 100 ms, running or not.
                if (running) stopStateMachine();
                Message newMessage = obtainMessage();
                newMessage.setData(msg.getData());
                newMessage.what = CmdTags.START.ordinal();
                sendMessageDelayed(newMessage, 100);
                break;
            }

            case RELOADPARAMETER:
                if (!running || stateMachine == null) break;
                // The VCI is detached before shutdown and kept in pendingVci for the next START;
                // with no VCI nothing happens and the machine keeps running.
                Vci vci = stateMachine.stateContext.vci;
                stateMachine.stateContext.vci = null;
                pendingVci = vci;
                if (pendingVci == null) break;
                stopStateMachine();

                Message newMessage = obtainMessage();
                newMessage.setData(msg.getData());
                newMessage.what = CmdTags.START.ordinal();
                sendMessageDelayed(newMessage, 100);
                break;

            case UPDATEPROGRESS:
                // Same id 1 as onMessage, carrying the fixed text "progress".
                broadcast(1, "progress");
                break;
            case REGISTER:
                // A Messenger registered twice receives every broadcast twice, and one DEREGISTER
                // removes only one entry.
                clients.add(msg.replyTo);
                broadcast(5, null);
                newMessage = obtainMessage();
                newMessage.what = CmdTags.UPDATEPROGRESS.ordinal();
                // The new client gets a progress broadcast 500 ms after registering.
                sendMessageDelayed(newMessage, 500);
                break;

            case HOLD:
                if (!running) break;
                // Stops the machine and then reports cancellation as disconnected to all clients.
                stopStateMachine();
                onCancel();
                break;

            case NONE:
            case SEQUENCE:
            default:
                break;
            }
        }

        /**
         * The stateMachine reference is kept, so RELOADPARAMETER's null check and executeRequest
         * still see the stopped machine; shutdown failures are only logged.
         */
        private void stopStateMachine() {
            try {
                if (stateMachine != null) stateMachine.shutdown();
            } catch (Exception e) {
                logException(e);
            }
            data = null;
            running = false;
        }

        private File copyAssetToFile(InputStream is) {
            try {
              // Every language is written to the same sddbtext.dax in the app data directory,
              // overwriting the previous copy.
              String targetFilename = service.getBaseContext().getApplicationInfo().dataDir + "/sddbtext.dax";
              File targetFile = new File(targetFilename);
              targetFile.exists();

              OutputStream os = new FileOutputStream(targetFile);
              byte[] buffer = new byte[1024];
              int length;
              // Copies in 1024-byte chunks until read returns no more bytes; an IOException
              // returns null.
              while ((length=is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
              }
              os.flush();
              os.close();
              is.close();
              return new File(targetFilename);
            }
            catch (IOException ex)
            {
              ex.printStackTrace();
            }
            return null;
        }

        private void broadcast(int msgID, String progress) {
            Messenger messenger;
            Message msg = null;
            // Each client gets its own Message with what = msgID and, if given, the text under the
            // KEY name.
            for (int i = 0; i < clients.size(); i++) {
                messenger = clients.get(i);
                msg = Message.obtain();
                msg.what = msgID;
                if (progress != null) msg.getData().putString(MsgTags.KEY.name(), progress);
                try {
                    messenger.send(msg);
                } catch (RemoteException e) {
                    // A failed send is reused as a DEREGISTER for that Messenger, queued 100 ms
                    // later, so the list is not changed during this loop.
                    msg.what = CmdTags.DEREGISTER.ordinal();
                    msg.replyTo = messenger;
                    sendMessageDelayed(msg, 100);
                }
            }
        }

        /* --- callbacks --- */
        @Override public final void onComplete() {
            // The notification updates only on the change to connected, while clients get id 2 on
            // every completion.
            if (!connected) {
                connected = true;
                service.updateNotification(connected);
            }
            broadcast(2, null);
        }

        @Override public final void onCancel() {
            // Always updates the notification and broadcasts id 3.
            connected = false;
            service.updateNotification(connected);
            broadcast(3, null);
        }

        @Override public final void onProgress(String progress) {
            // Progress text goes to clients under id 4.
            broadcast(4, progress);
        }

        @Override public final void onError(String message, RequestException exception) {
            // Keeps the exception data for a later confirmation and sends clients id 8 with the
            // message.
            if (exception.code.equals(RequestException.ReqExCode.REQUIRES_CONFIRMATION)) {
                pendingResponse = exception.data;
                broadcast(8, message);
            }
            // A REDIRECT with a "link" is followed right away: the link is handled as a request
            // path with the same data and a time frame of 0, and its errors are ignored.
            if (exception.code.equals(RequestException.ReqExCode.REDIRECT) && exception.data!= null) {
                JSONObject jsonData = exception.data;
                if (jsonData.map.containsKey("link")) {
                    try {
                        String link = jsonData.getString("link");
                        stateMachine.stateFactory.handleRequest(link, jsonData, 0);
                    } catch (RequestException ex) { }
                }
            }
        }

        @Override public final void onMessage(String message) {
            // Same id 1 that UPDATEPROGRESS uses, here carrying the message text.
            broadcast(1, message);
        }

        @Override public final void onSuccess() {
            // Success reaches clients as id 9 with no text.
            broadcast(9, null);
        }
    }
}
