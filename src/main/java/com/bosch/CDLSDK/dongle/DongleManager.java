/*
 * Singleton that configures a DiaX diagnostic controller and polls it for vehicle data every
 * second. Controller setup (initDiaX, initialDiaxConfiguration, the reload methods) is posted to
 * one worker HandlerThread, writes a Properties set through saveSettings, and then restarts the
 * controller or asks its service to reload parameters. startPolling merges each tick's group from
 * requestCommand with at most one queued optional group, turns each name into a request path and
 * hands it to sendRequest. sendRequest sends at once only when forced or when bypassQueue is open;
 * otherwise it parks the path in pendingRequests, and controllerListener.onIdle feeds one parked
 * request per idle callback. The mode setters stop the running poll before swapping requestCommand
 * and starting a new one.
 */
package com.bosch.CDLSDK.dongle;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Pair;

import com.bosch.CDLSDK.RecorderProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.firmware.FirmwareProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.dagger.preferences.Preferences;
import com.bosch.CDLSDK.dongle.availablerequest.AvailableResponses;
import com.bosch.CDLSDK.dongle.carconfigstate.DiaxDatabaseKey;
import com.bosch.CDLSDK.dongle.connectionstate.DongleConnectionState;
import com.bosch.CDLSDK.dongle.diaxreader.AvGroup;
import com.bosch.CDLSDK.dongle.diaxreader.DiaxReader;
import com.bosch.CDLSDK.internal.EventBusWriter;
import com.bosch.CDLSDK.managers.DiaxIdentManager;
import com.bosch.CDLSDK.managers.VciFactory;
import com.bosch.CDLSDK.model.prefs.StringPreference;
import com.bosch.CDLSDK.recorder.DiaXRecorder;
import com.bosch.CDLSDK.tools.properties.SDKProperties;
import com.bosch.CDLSDK.tools.rx.SafeObserver;
import com.bosch.diax.controller.android.DiaxController;
import com.bosch.diax.controller.android.DiaxService;
import com.bosch.diax.controller.api.IControllerListener;
import com.bosch.diax.controller.api.IData;
import com.bosch.diax.controller.api.RequestException;
import com.bosch.diax.json.JSONObject;
import com.bosch.mome.cdl.sdk.requests.DiaxGroupRequest;
import com.bosch.mome.cdl.sdk.requests.IRequestCommand;
import com.bosch.mome.cdl.sdk.requests.Requests;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.operators.OnSubscribeCreate;
import rx.internal.util.InternalObservableUtils;

import timber.log.Timber;

/**
 * Singleton that drives the DiaX controller and polls the dongle requests.
 */
public class DongleManager
{
	/**
	 * Monitor for the double-checked creation in getInstance.
	 */
	private static final Object lock = new Object();

	/**
	 * Created lazily by getInstance; every static accessor below goes through it and so may
	 * construct the manager.
	 */
	private static DongleManager instance;

	@Inject LiveDongleProvider liveDongleProvider;

	/**
	 * Variables for differentiating between different application modes
	 */
	public static boolean IS_DEMO_MODE_GPS = false;
	/**
	 * When true, every onUpdate callback forces the engine manager into engine-stop.
	 */
	public static boolean TEST_FLAG_TO_OFF_ENGINE = false;

	/**
	 * Engine Speed to Test the demo mode
	 */
	public static double MOCKED_ENGINE_SPEED = 200;
	public static double MOCKED_VEHICLE_SPEED = 0;
	public static double MOCKED_FUEL_LEVEL = 22;

	EngineManager engineManager;

	public static final int MINIMAL_ENGINE_VALUE_FOR_START_TRIP = 350;
	public static final String DEFAULT_RB_KEY = "OBDII";
	BaseDrivingState drivingState;
	public final String demoFirmware;
	/**
	 * Request paths with an optional AvGroup body, waiting for the controller to go idle.
	 * sendRequest adds to it and onIdle removes one entry per call. A path already waiting is not
	 * added twice, whatever its group. It is a concurrent queue because the polling chain,
	 * worker-handler posts and listener callbacks all touch it.
	 */
	final ConcurrentLinkedQueue<Pair<String, AvGroup>> pendingRequests;
	/**
	 * Extra request groups folded into the polling ticks, one group per tick. addOptionalRequest
	 * merges new groups into the head instead of growing the queue.
	 */
	final ConcurrentLinkedQueue<DiaxGroupRequest> optionalRequests;
	Handler workerHandler;
	@Inject Context ctx;
	@Inject EventBusWriter eventBusWriter;
	/**
	 * Another Flag to know if the application is in Normal mode or DonlgeInfo Mode
	 */
	private boolean readDongleInfoMode;
	/**
	 * Held in memory only; the persisted copy lives in shared preferences under "DongleMACaddr".
	 */
	private String dongleMac = null;

	/**
	 * Sets if we should use ECU (OBDII) based requests or source based requests
	 */
	boolean obd2Used;
	/**
	 * When true, every plain name is sent as its own "/ecu/OBDII/av/<name>" path. Otherwise names
	 * are bundled per source into avgroup requests.
	 */
	DiaxReader diaxReader;
	TransparentModeConfiguration transparentModeConfiguration;
	/**
	 * Time of the last RPM request sent. In trip mode it lets an RPM request jump the queue once
	 * more than 8 seconds have passed. It starts at construction time.
	 */
	private AtomicLong lastRpmTime;
	/**
	 * Whether the driving (trip) requests are being polled
	 */
	private boolean tripMode = false;
	private boolean demoMode;
	private boolean bluetoothLeEnabled;
	private boolean firmwareReflashEnabled;
	private boolean fcaRecorderEnabled;
	/**
	 * Null or unsubscribed when no polling runs; stop() unsubscribes it and sets it back to null.
	 */
	private Subscription pollingSubscription;
	private final Handler mainHandler;
	/**
	 * When true, the next sendRequest goes straight to the controller instead of into
	 * pendingRequests. Sending clears it. It is set again when onIdle finds the queue empty, after
	 * a refused request, and by forceRequest, clearRequests and setDongleInfoRequest.
	 */
	boolean bypassQueue;
	/**
	 * Supplies the request group for each polling tick; replaced by the trip, standby and
	 * dongle-info setters.
	 */
	IRequestCommand requestCommand;
	private final Requests requests;
	private String vehicleVin;

	private DongleManager()
	{
		super();
		// Injection has to come first: mProperties, read a few lines below, is one of the injected
		// fields.
		DongleManagerComponent.Producer.produce().inject(this);

		/**
		 * Initialize all the needed object for the Middle Ware to Run
		 */
		obd2Used = new Requests().isObd2used();
		requests = new Requests();
		bypassQueue = false;
		lastRpmTime = new AtomicLong(System.currentTimeMillis());
		diaxReader = DiaxReader.getInstance();
		// The no-argument Handler binds to the looper of whichever thread first calls getInstance;
		// startPolling subscribes on that looper.
		mainHandler = new Handler();
		optionalRequests = new ConcurrentLinkedQueue<>();
		pendingRequests = new ConcurrentLinkedQueue<>();
		requestCommand = requests.getStandByRequest();
		// A single worker thread, so all posted controller setup and reload tasks run one after
		// another in posting order.
		handlerThread = new HandlerThread("HandlerThread");
		handlerThread.start();
		workerHandler = new Handler(handlerThread.getLooper());
		engineManager = EngineManager.getInstance();
		demoMode = mProperties.getBooleanProperty("demoMode").getValue();
		bluetoothLeEnabled = mProperties.getBooleanProperty("bluetoothLE").getValue();
		firmwareReflashEnabled = mProperties.getBooleanProperty("firmwareReflash").getValue();
		fcaRecorderEnabled = mProperties.getBooleanProperty("recorder").getValue();
		fcaRecorderEnabled = false;
		demoFirmware = mProperties.getStringProperty("demoFirmware").getValue();
		transparentModeConfiguration = new TransparentModeConfiguration();
	}

	public static boolean isDemoMode()
	{
		return getInstance().demoMode;
	}

	public static boolean isBluetoothLeEnabled()
	{
		return getInstance().bluetoothLeEnabled;
	}

	public static boolean isFirmwareReflashEnabled()
	{
		return getInstance().firmwareReflashEnabled;
	}

	public static boolean isFcaRecorderEnabled()
	{
		return getInstance().fcaRecorderEnabled;
	}
	/**
	 * DIAX
	 */
	volatile DiaxController diaxController;
	private HandlerThread handlerThread;
	private Subscriber diaxOffSubscriber;

	/**
	 * Returns the singleton Dongle Manager, creating it on first use.
	 *
	 * @return instance is the Singleton Dongle Information Manager
	 */

	public static DongleManager getInstance()
	{
		// Double-checked creation: the unsynchronized check avoids taking the lock once the
		// instance exists.
		if (instance == null)
		{
			synchronized (lock)
			{
				if (instance == null)
				{
					instance = new DongleManager();
				}
			}
		}
		return instance;
	}

	public void setBaseDrivingState(BaseDrivingState drivingState)
	{
		this.drivingState = drivingState;
	}

	/**
	 * Runs on the worker thread. It creates the controller if missing, which forces a restart, and
	 * writes VCI and controller settings with a fixed VIN when one is known. It then either
	 * restarts the controller or only reloads its parameters. Example: controller present,
	 * forceRestart false, stored VIN "A" and requested VIN "A", ident database changed → only
	 * RELOADPARAMETER. With the same inputs but an unchanged database → full restart and
	 * reconnect.
	 */
	public void initDiaX(Context context, String vin, final boolean forceRestart)
	{
		this.ctx = context;
		workerHandler.post(() -> {
			boolean restartNeeded = false;

			if (diaxController == null)
			{
				diaxController = new DiaxController(ctx, controllerListener);
				restartNeeded = true;
			}
			// Demo mode selects a different VCI type value for VciFactory.
			int type = isDemoMode() ? 1 : 3;
			DiaxController.saveVciSettings(ctx, VciFactory.class, type);

			Properties properties = new Properties();

			// Evaluated before saveSettings overwrites "dbfilter", so it compares against the
			// filter the controller was already using.
			final boolean databaseChanged = databaseChanged();

			if (!TextUtils.isEmpty(vin))
			{
				properties.put("fixedvin", vin);
			}
			else if (!VinReader.notSupportedAvailable())
			{
				String manualVin = mVinStatusProvider.get().readManualVin();
				if (!TextUtils.isEmpty(manualVin))
				{
					properties.put("fixedvin", manualVin);
				}
			}

			String existingVIN = diaxController.getSettings().getProperty("fixedvin");
			String requestedVIN = properties.getProperty("fixedvin");

			boolean gotNewVIN = false;
			// gotNewVIN can only become true when both a stored and a requested VIN exist and they
			// differ. Adding a VIN where none was stored, or dropping one, leaves it false.
			if (existingVIN != null && requestedVIN != null)
			{
				if (existingVIN == null && requestedVIN != null)
				{
					gotNewVIN = true;
				}
				else if (existingVIN != null && requestedVIN == null)
				{
					gotNewVIN = true;
				}
				else if (existingVIN != null && requestedVIN != null)
				{
					gotNewVIN = !existingVIN.equals(requestedVIN);
				}
			}

			properties.put("dbkey", DiaxDatabaseKey.getDbkey());
			properties.put("country", "DE");
			properties.put("obdiiusage", String.valueOf(new Requests().isObd2used()));
			properties.put("obdiiscanorder", "CAN_ISO_15765_OBD_II,K_ISO_14230_4_KWP2K_FAST,K_ISO_14230_4_KWP2K_5BAUD,K_ISO_9141_2");
			properties.setProperty("dbfilter", DiaxIdentManager.getIdentDatabase());
			properties.setProperty("language", "en");
			// Runs before saveSettings so the VciFactory mode matches the known firmware when the
			// controller restarts or reloads.
			updateVciMode();
			diaxController.saveSettings(properties);
			// A restart is chosen for a VIN change, a new controller or a forced restart.
			// Otherwise a changed database only needs a parameter reload, and an unchanged one
			// still restarts.
			if (gotNewVIN || restartNeeded || forceRestart)
			{
				diaxController.restart();
				diaxController.connectServices();
			}
			else
			{
				if (databaseChanged)
				{
					diaxController.intentStartService(DiaxService.CmdTags.RELOADPARAMETER.ordinal());
				}
				else
				{
					diaxController.restart();
					diaxController.connectServices();
				}
			}

		});
	}

	public void setupInitial()
	{
		workerHandler.post(this::initialDiaxConfiguration);
	}

	/**
	 * If a group is already queued, the new names are merged into that head group and true is
	 * returned without enqueuing. The LinkedHashSet drops duplicates and keeps first-seen order,
	 * and PreferredFirstComparator then orders the list using the head and the new list. A null
	 * request with a non-empty queue does nothing and returns true. With an empty queue,
	 * offer(null) throws NullPointerException, because ConcurrentLinkedQueue rejects null
	 * elements.
	 */
	public boolean addOptionalRequest(DiaxGroupRequest request)
	{
		final DiaxGroupRequest peek = optionalRequests.peek();

		if (peek != null)
		{
			if (request != null)
			{
				List<String> list = request.requests;
				Set<String> requestSet = new LinkedHashSet<>();

				requestSet.addAll(peek.requests);
				requestSet.addAll(list);

				peek.requests = Arrays.asList(requestSet.toArray(new String[requestSet.size()]));
				Collections.sort(peek.requests, new DiaxGroupRequest.PreferredFirstComparator(peek, list));
			}
			return true;
		}

		return optionalRequests.offer(request);
	}

	/**
	 * Schedules a group for count ticks. The first copy is merged or enqueued by
	 * addOptionalRequest, and the same object is enqueued count - 1 more times, so later ticks
	 * reuse it. Example: empty queue, count 3 → three queue entries. Count 0 or less enqueues
	 * nothing and returns true.
	 */
	public boolean addOptionalRequest(DiaxGroupRequest request, int count)
	{
		boolean result = true;

		if (count > 0)
		{
			result &= addOptionalRequest(request);
		}

		for (int i = 1; i < count; i++)
		{
			result &= optionalRequests.offer(request);
		}

		return result;
	}

	/**
	 * Drops all queued work and leaves parent as the only pending request. The open bypass lets
	 * the next polled request go straight out; the parent follows on the next idle callback.
	 */
	public void forceRequest(String parent)
	{
		optionalRequests.clear();
		pendingRequests.clear();
		pendingRequests.offer(new Pair<>(parent, null));
		bypassQueue = true;
	}

	/**
	 * Each mode setter calls stop() first, so the previous interval is unsubscribed before a new
	 * subscription replaces pollingSubscription. The tick counter given to the new requestCommand
	 * also starts again from 0.
	 */
	public void setTripRequest()
	{
		readDongleInfoMode = false;
		tripMode = true;
		stop();
		requestCommand = requests.getDrivingRequest();
		startPolling();
	}

	public void setStandByRequest()
	{
		readDongleInfoMode = false;
		tripMode = false;
		stop();
		requestCommand = requests.getStandByRequest();
		startPolling();
	}

	/**
	 * Besides switching the command, this empties both queues and opens the bypass, so the first
	 * dongle-info request is sent without waiting for an idle callback.
	 */
	public void setDongleInfoRequest()
	{
		tripMode = false;
		Timber.tag("Pairing").i("setDongleInfoRequest");
		stop();
		readDongleInfoMode = true;
		optionalRequests.clear();
		pendingRequests.clear();
		bypassQueue = true;
		requestCommand = requests.getDongleInfoRequests();
		startPolling();
	}

	public void clearRequests()
	{
		optionalRequests.clear();
		pendingRequests.clear();
		bypassQueue = true;
	}

	/**
	 * Every second merges the current request group with a queued optional one and sends its requests.
	 */
	private void startPolling()
	{
		// Observable.interval emits on RxJava's computation scheduler by default, so the mapping
		// steps and sendRequest run off the main looper.
		Observable<Integer> o = Observable.interval(1, TimeUnit.SECONDS)
										  .map(tick -> {
											  final DiaxGroupRequest req = requestCommand.getRequest(tick.intValue());
											  // poll removes the group, so each optional entry is
											  // used by exactly one tick.
											  final DiaxGroupRequest peek = optionalRequests.poll();

											  if (peek == null)
											  {
												  return req;
											  }

											  Set<String> requestSet = new LinkedHashSet<>();

											  requestSet.addAll(req.requests);
											  requestSet.addAll(peek.requests);

											  String[] requests = requestSet.toArray(new String[requestSet.size()]);

											  // Sorting the list view sorts the array in place and
											  // moves the optional group's entries to the front.
											  // Example: req [x, y] and optional [y, z] give the
											  // set [x, y, z], which sorts to [y, z, x].
											  Collections.sort(Arrays.asList(requests), (lhs, rhs) -> {
												  if (peek.requests.contains(lhs) && peek.requests.contains(rhs))
												  {
													  return 0;
												  }

												  if (peek.requests.contains(lhs))
												  {
													  return -1;
												  }

												  return 1;
											  });

											  // The first name creates the group and the rest are
											  // appended in the sorted order.
											  DiaxGroupRequest result = DiaxGroupRequest.create(requests[0]);
											  for (int i = 1; i < requests.length; i++)
											  {
												  String request = requests[i];
												  result.requests.add(request);
											  }

											  return result;
										  })
										  .map(req -> {
											  // A null group or a group without a list becomes an
											  // empty list, so that tick sends nothing.
											  if (req != null && req.requests != null)
											  {
												  return req.requests;
											  }

											  return new ArrayList<String>();
										  })
										  .flatMap(reqs -> {
											  // Path rules: a name starting with "/" is kept as
											  // is. A 36-character name with '-' at index 8
											  // becomes "/av/<name>", and anything else becomes
											  // "/ecu/OBDII/av/<name>", e.g. "RPM" →
											  // "/ecu/OBDII/av/RPM". count() collapses the sends
											  // into one emission per tick.
											  if (obd2Used)
											  {
												  return Observable.from(reqs)
																   .map(r -> {
																	   if (r.startsWith("/"))
																	   {
																		   return r;
																	   }
																	   else if (r.length() == 36 && r.indexOf('-') == 8)
																	   {
																		   return String.format("/av/%s", r);
																	   }
																	   else
																	   {
																		   return String.format("/ecu/OBDII/av/%s", r);
																	   }
																   })
																   .map(req -> sendRequest(req, null, false))
																   .count();
											  }
											  else
											  {
												  // Builds a map holding an empty list for each source
												  // reported by AvailableResponses. Full paths and
												  // UUID-shaped names are sent one by one. Plain names
												  // are added to their source's list and mapped to
												  // null, so the filter drops them from the individual
												  // sends.
												  return AvailableResponses.getInstance()
																		   .getSources()
																		   .collect(() -> new ArrayMap<String, List<String>>(), (map, source) -> map.put(source, new ArrayList<>(8)))
																		   .flatMap(groups -> {
																			   return Observable.from(reqs)
																								.map(r -> {
																									if (r.startsWith("/"))
																									{
																										return r;
																									}
																									else if (r.length() == 36 && r.indexOf('-') == 8)
																									{
																										return String.format("/av/%s", r);
																									}
																									else
																									{
																										// Plain names are collected here rather than sent,
																										// to go out later as one avgroup request per source.
																										groups.get(AvailableResponses.getInstance()
																																	 .getSource(r))
																												.add(r);
																										return null;
																									}
																								})
																								.filter(r -> !TextUtils.isEmpty(r))
																								.map(req -> sendRequest(req, null, false))
																								.count()
																								.zipWith(Observable.from(groups.keySet())
																											 .map(group -> {
																												 // One "/ecu/<source>/avgroup" request per source,
																												 // carrying that source's collected names; a source
																												 // with no names still sends an empty group. The zip
																												 // adds the two counts only to end the tick with a
																												 // single value.
																												 return sendRequest(String.format("/ecu/%s/avgroup", group),
																																	new AvGroup(groups.get(group)), false);
																											 })
																											 .count(),
																										(prev, next) -> prev + next);
																		   });
											  }
										  });

		// Subscribing on the main handler's looper only decides where the subscription is set up;
		// the ticks still arrive on the interval's scheduler.
		pollingSubscription = o.subscribeOn(AndroidSchedulers.from(mainHandler.getLooper()))
							   .subscribe(SafeObserver.d("If this just happened, it's blocker"));
	}

	public void stop()
	{
		// Calling stop() again while nothing is polling does nothing.
		if (pollingSubscription != null && !pollingSubscription.isUnsubscribed())
		{
			pollingSubscription.unsubscribe();
			pollingSubscription = null;
		}
	}

	/**
	 * Decides whether a request goes to the controller now, waits in pendingRequests, or is
	 * dropped. It returns false only when the controller refuses the request or a
	 * NullPointerException occurs; that path is then reported missing to the reader.
	 */
	final boolean sendRequest(String request, AvGroup group, boolean force)
	{
		try
		{
			boolean forceRequest = force || bypassQueue;

			// The "/ecu/OBDII/dtcs" request always goes straight out while no trip is running.
			if (!forceRequest && !tripMode && request.equals("/ecu/OBDII/dtcs"))
			{
				// outside of a trip the DTC request is sent right away
				forceRequest = true;
			}

			// During a trip an RPM request is forced once more than 8 whole seconds have passed
			// since the last one. Example: last at 10 000 ms and now 19 500 ms gives 9 s, so it is
			// forced; at 18 900 ms it is 8 s after truncation, so it is not. A non-forced request
			// that AvailableResponses does not allow during a trip is dropped but still reported
			// as success.
			if (!forceRequest && tripMode)
			{
				boolean isRpm = request.endsWith("RPM");

				if (isRpm)
				{
					final long currentTimeMillis = System.currentTimeMillis();
					final long rpmTimeDelta = currentTimeMillis - lastRpmTime.longValue();
					final long rpmTimeDeltaInSeconds = TimeUnit.MILLISECONDS.toSeconds(rpmTimeDelta);

					if (rpmTimeDeltaInSeconds > 8)
					{
						lastRpmTime.set(currentTimeMillis);
						forceRequest = true;
					}
				}

				if (!forceRequest && !AvailableResponses.getInstance()
														.canRequestDuringTrip(request))
				{
					return true;
				}
			}

			if (forceRequest)
			{
				// Closing the bypass before the call makes every later request queue until onIdle
				// reopens it or sends the next one.
				bypassQueue = false;
				JSONObject answer = diaxController.request(request, group != null ? group.parse() : null);
				if (request.endsWith("RPM"))
				{
					lastRpmTime.set(System.currentTimeMillis());
				}

				recorderProvider.save(DiaXRecorder.saveRequest(request))
								.subscribe(SafeObserver.e("recorder request error"));
				// A direct answer means the controller queued no job, so onIdle is called here to
				// send the next pending request, or to reopen the bypass when none waits.
				if (answer != null)
				{
					// answered at once (root, status): the engine queued no job, so no idle follows it
					controllerListener.onIdle();
				}
			}
			else
			{
				// Duplicate check by path only; an identical path with a different group is still
				// treated as already pending.
				for (Pair<String, AvGroup> r : pendingRequests)
				{
					if (r.first.equals(request))
					{
						return true;
					}
				}

				pendingRequests.offer(new Pair<>(request, group));
			}

			return true;
		}

		catch (RequestException | NullPointerException e)
		{
			// a request the engine refused started nothing there: the next one need not wait for idle
			bypassQueue = true;
			diaxReader.missing(request);
		}

		return false;
	}

	/**
	 * Same controller settings as initDiaX but with no fixed VIN, and it always restarts and
	 * reconnects. setupInitial runs it on the worker thread, while direct callers run it on their
	 * own thread.
	 */
	public void initialDiaxConfiguration()
	{
		if (diaxController == null)
		{
			diaxController = new DiaxController(ctx, controllerListener);
		}
		int type = isDemoMode() ? 1 : 3;
		DiaxController.saveVciSettings(ctx, VciFactory.class, type);

		Properties properties = new Properties();

		properties.put("dbkey", DiaxDatabaseKey.getDbkey());
		properties.put("country", "DE");
		properties.put("obdiiusage", String.valueOf(new Requests().isObd2used()));
		properties.put("obdiiscanorder", "CAN_ISO_15765_OBD_II,K_ISO_14230_4_KWP2K_FAST,K_ISO_14230_4_KWP2K_5BAUD,K_ISO_9141_2");
		properties.setProperty("dbfilter", DiaxIdentManager.getIdentDatabase());
		properties.setProperty("language", "DE");
		updateVciMode();

		diaxController.saveSettings(properties);

		diaxController.restart();
		diaxController.connectServices();
	}

	/**
	 * Starts from the controller's current settings, so only "dbfilter" changes, and the reload
	 * happens only when the ident database differs from it.
	 */
	public void reloadDatabase()
	{
		workerHandler.post(() -> {
			final String identDatabase = DiaxIdentManager.getIdentDatabase();

			if (databaseChanged())
			{
				Properties properties = diaxController.getSettings();
				properties.put("dbfilter", identDatabase);

				diaxController.saveSettings(properties);
				diaxController.intentStartService(DiaxService.CmdTags.RELOADPARAMETER.ordinal());
			}
		});
	}

	/**
	 * Saves the current settings back unchanged and asks the service to reload its parameters.
	 */
	public void reloadAllDiaxParameters()
	{
		workerHandler.post(() -> {
			Properties properties = diaxController.getSettings();
			diaxController.saveSettings(properties);
			diaxController.intentStartService(DiaxService.CmdTags.RELOADPARAMETER.ordinal());
		});
	}

	/**
	 * Starts from the current settings, so when neither an argument nor a manual VIN is available,
	 * any stored "fixedvin" stays in place.
	 */
	public void reloadDiaxWithManualVin(String vin)
	{
		workerHandler.post(() -> {
			Properties properties = diaxController.getSettings();
			if (!TextUtils.isEmpty(vin))
			{
				properties.put("fixedvin", vin);
			}
			else if (!VinReader.notSupportedAvailable())
			{
				String manualVin = mVinStatusProvider.get().readManualVin();
				if (!TextUtils.isEmpty(manualVin))
				{
					properties.put("fixedvin", manualVin);
				}
			}
			diaxController.saveSettings(properties);
			diaxController.intentStartService(DiaxService.CmdTags.RELOADPARAMETER.ordinal());
		});
	}

	public void reloadDiaxWithoutVIN()
	{
		workerHandler.post(() -> {
			Properties properties = diaxController.getSettings();
			properties.remove("fixedvin");
			diaxController.saveSettings(properties);
			diaxController.intentStartService(DiaxService.CmdTags.RELOADPARAMETER.ordinal());
		});
	}

	/**
	 * Firmware 4.9.0 and newer uses VCI mode 0, older firmware mode 1.
	 *
	 * @return true if the VCI mode was changed
	 */
	final boolean updateVciMode()
	{
		boolean updated = false;
		// Nothing changes and false is returned until a firmware is known. The mode is written
		// only when it differs, so calling this again with the same firmware returns false.
		if (transparentModeConfiguration != null)
		{
			String currentFirmware = transparentModeConfiguration.getFirmware();
			int vciFactoryEnabled = VciFactory.getEnabled();
			if (currentFirmware != null)
			{
				if (transparentModeConfiguration.isFirmwareBiggerOrEqual4_9_0(currentFirmware))
				{
					if (vciFactoryEnabled != 0)
					{
						VciFactory.setEnabled(0);
						updated = true;
					}
				}
				else
				{
					if (vciFactoryEnabled != 1)
					{
						VciFactory.setEnabled(1);
						updated = true;
					}
				}
			}
		}
		return updated;
	}

	public boolean isDiaXServiceRunning()
	{
		return DiaxController.isServiceRunning(ctx);
	}

	/**
	 * Disconnects on the worker thread and then waits for the service to stop. A missing
	 * controller causes a NullPointerException, which is only logged, and then no shutdown
	 * notification follows.
	 */
	public void stopDiaX()
	{
		workerHandler.post(() -> {
			try
			{
				diaxController.disconnect(ctx, true);
				notifyObserversThatDiaxIsOff();
			} catch (NullPointerException e)
			{
				Timber.e(e, "This is no good - the controller was already released!");
			}
		});
	}

	public void notifyObserversThatDiaxIsOff()
	{
		// checkDiaxServicesUntilShutdown reposts this every 500 ms while the service runs. Once it
		// has stopped, the subscriber set by setDiaxOffSubscriber receives true once.
		workerHandler.postDelayed(this::checkDiaxServicesUntilShutdown, 500);
	}

	public void setDiaxOffSubscriber(Subscriber diaxOffSubscriber)
	{
		this.diaxOffSubscriber = diaxOffSubscriber;
	}

	public void checkDiaxServicesUntilShutdown()
	{
		if (!DiaxController.isServiceRunning(ctx))
		{
			if (diaxOffSubscriber != null)
			{
				diaxOffSubscriber.onNext(true);
			}
		}
		else
		{
			notifyObserversThatDiaxIsOff();
		}
	}

	/**
	 * Uses the context stored by the last initDiaX call and forces a restart.
	 */
	public void restartDiax()
	{
		initDiaX(ctx, null, true);
	}

	public void restartDiax(String vin)
	{
		initDiaX(ctx, vin, true);
	}

	/**
	 * Method to get the Vehicle Identification Number
	 *
	 * @return vehicleVin the stored VIN, may be null
	 */
	public String getVehicleVin()
	{
		return vehicleVin;
	}

	/**
	 * Stores the Vehicle Identification Number
	 *
	 * @param vehicleVin the VIN of the vehicle
	 */
	public void setVehicleVin(String vehicleVin)
	{
		this.vehicleVin = vehicleVin;
	}

	/**
	 * Get method for the dongle Mac Address
	 *
	 * @return DongleManager.dongleMac the CDL Dongle Mac Address
	 */
	public String getDongleMAC()
	{
		return dongleMac;
	}

	/**
	 * Set method for the Dongle Mac Address
	 *
	 * @param dongleMAC Dongle Mac Address
	 */
	public void setDongleMAC(String dongleMAC)
	{
		this.dongleMac = dongleMAC;
	}

	public void persistDongleMac(String mac)
	{
		// Writes only the persisted copy; the in-memory dongleMac field is left unchanged.
		StringPreference mDongleMacPref = new StringPreference(mSharedPreferences, "DongleMACaddr");
		mDongleMacPref.set(mac);
	}

	public void clearMac()
	{
		StringPreference mDongleMacPref = new StringPreference(mSharedPreferences, "DongleMACaddr");
		mDongleMacPref.delete();
	}

	/**
	 * Returns the persisted MAC only when it belongs to a bonded device. While Bluetooth is off it
	 * is returned unchecked. A stored null never matches a device, so the result is null.
	 */
	public String getAvailablePersistedDongleMac()
	{
		StringPreference mDongleMacPref = new StringPreference(mSharedPreferences, "DongleMACaddr");
		String persistedMac = mDongleMacPref.get();

		// getDefaultAdapter returns null on devices without Bluetooth; the resulting
		// NullPointerException is caught below and gives null.
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		try
		{
			int state;
			boolean foundDongle = false;
			state = bluetoothAdapter.getState();
			if (state != BluetoothAdapter.STATE_OFF)
			{
				Set<BluetoothDevice> devices = bluetoothAdapter.getBondedDevices();
				for (BluetoothDevice device : devices)
				{
					if (device.getAddress()
							  .equals(persistedMac))
					{
						foundDongle = true;
						break;
					}
				}
			}
			else
			{
				// Bluetooth is off, the bonded devices can't be checked
				return persistedMac;
			}

			if (!foundDongle)
			{
				persistedMac = null;
			}
		} catch (NullPointerException npe)
		{
			Timber.e(npe, "No adapter available! Most probably app runs on emulator.");
			persistedMac = null;
		}
		return persistedMac;
	}

	/**
	 * Posted to the worker thread, so it runs after any setup already queued there.
	 */
	public void holdDiaX()
	{
		workerHandler.post(() -> {
			if (diaxController != null && ctx != null)
			{
				diaxController.intentStartService(DiaxService.CmdTags.HOLD.ordinal());
			}
		});
	}

	/**
	 * Unlike stopDiaX, this disconnects on the calling thread and sends no shutdown notification.
	 */
	public void unbind()
	{
		if (diaxController != null && ctx != null)
		{
			try
			{
				diaxController.disconnect(ctx, true);
			} catch (NullPointerException npe)
			{
				Timber.e(npe, "diax controller is nulled? ");
			}
		}
	}

	public void bind()
	{
		if (diaxController != null && ctx != null)
		{
			diaxController.connect(ctx);
		}
	}

	public void shoutDownForFlashing()
	{
		if (diaxController != null)
		{
			// Disconnects with the controller's own context rather than the stored ctx, so it runs
			// even when ctx is null.
			diaxController.disconnect(diaxController.context, true);
		}
	}

	public void startAfterFlashing()
	{
		if (diaxController != null && ctx != null)
		{
			diaxController.connectServices();
		}
	}

	public void diaxOff()
	{
		if (diaxController != null)
		{
			diaxController.intentStartService(DiaxService.CmdTags.STOP.ordinal());
		}
		else
		{
			Timber.w("DiaXController object is null while trying to call DiaXController#stopService()");
		}
	}

	public void diaxOn(String vin)
	{
		initDiaX(ctx, vin, true);
	}

	/**
	 * Needs an existing controller, since it reads its settings. It also reports a change when no
	 * "dbfilter" is stored yet, because equals(null) is false.
	 */
	public boolean databaseChanged()
	{
		final String identDatabase = DiaxIdentManager.getIdentDatabase();
		Properties properties = diaxController.getSettings();
		String dbFilter = properties.getProperty("dbfilter");

		return !identDatabase.equals(dbFilter);
	}

	public boolean isInReadDongleInfoMode()
	{
		return readDongleInfoMode;
	}

	public void switchToReadDongleInfoMode()
	{
		Timber.tag("Pairing").i("switchToReadDongleInfoMode");
		// diaxOn only posts the restart to the worker thread, so setDongleInfoRequest starts
		// polling without waiting for it.
		DongleManager.getInstance()
					 .diaxOn(null);
		DongleManager.getInstance()
					 .setDongleInfoRequest();
	}

	public TransparentModeConfiguration getTransparentModeConfiguration()
	{
		return transparentModeConfiguration;
	}

	@Inject SDKProperties properties;

	@Inject SDKProperties mProperties;

	@Inject FirmwareProvider firmwareProvider;

	@Inject RecorderProvider recorderProvider;

	@Inject AvailableResponses availableResponses;

	@Preferences @Inject SharedPreferences mSharedPreferences;

	@Inject Lazy<ManualVinStatusProvider> mVinStatusProvider;

	IControllerListener controllerListener = new IControllerListener()
	{
		@Override
		public void onIdle()
		{
			// One pending request is sent per idle callback. sendRequest calls onIdle again when
			// the controller answers directly, so such requests drain in a chain. With an empty
			// queue the bypass reopens and the next request goes straight out.
			if (DongleManager.this.pendingRequests.size() > 0)
			{
				Pair<String, AvGroup> request = DongleManager.this.pendingRequests.poll();
				sendRequest(request.first, request.second, true);
			}
			else
			{
				bypassQueue = true;
			}
		}

		@Override
		public void onLostVci()
		{
			// Publishes the value 1 on the event bus and forces the engine manager into
			// engine-stop.
			eventBusWriter.subject.onNext((short) 1);
			EngineManager.getInstance().forceToEngineStop();
		}

		@Override
		public void onStarted()
		{
		}

		@Override
		public void onActive()
		{
		}

		@Override
		public void onInactive()
		{
		}

		// Order matters. The driving state sees every update first, then "/vci" updates record the
		// firmware. An avgroup answer with a "uuidlink" triggers a follow-up request and returns
		// early, so it reaches neither the reader nor the recorder. Everything else goes to the
		// reader and the recorder, and a progress value of 1 marks the dongle as connecting.
		@Override
		public boolean onUpdate(String tag, IData data)
		{
			if (TEST_FLAG_TO_OFF_ENGINE)
			{
				engineManager.forceToEngineStop();
			}
			if (drivingState != null)
			{
				drivingState.connectionState.handleKeyBase(tag, data);
			}
			if (tag.equals("/vci"))
			{
				JSONObject o = data.getJson("/vci");
				if (o != null)
				{
					try
					{
						// A JSON null version becomes the empty string. Demo mode always
						// substitutes demoFirmware, and only versions that decode as valid are
						// persisted.
						Object v = o.map.get("version");
						String version = "";
						if (!JSONObject.NULL.equals(v))
						{
							version = v.toString();
						}
						if (DongleManager.isDemoMode())
						{
							version = DongleManager.this.demoFirmware;
						}

						if (DongleManager.this.transparentModeConfiguration != null)
						{
							DongleManager.this.transparentModeConfiguration.setCurrentFirmware(version);
						}

						if (DongleManager.this.firmwareProvider != null
								&& DongleManager.this.firmwareProvider.decodeFirmware(version).isValid())
						{
							DongleManager.this.firmwareProvider.persistRawDongleFirmware(version);
						}
					} catch (Exception e)
					{
						Timber.e(e, "DongleMgr wtf crash");
					}
				}
			}

			try
			{
				if (!TextUtils.isEmpty(tag) && tag.endsWith("avgroup") && data.getJson(tag) != null && data.getJson(tag)
																										.map
																										.containsKey("uuidlink"))
				{
					// Posted to the worker thread, so the follow-up runs after this callback
					// returns and goes through sendRequest's normal queueing rules.
					workerHandler.post(() -> {
						try
						{
							sendRequest(data.getJson(tag)
											.getString("uuidlink"), null, false);
						} catch (Exception e)
						{
							Timber.e(e, "threading error, lock?");
						}
					});
					return false; // avgroup content
				}
			} catch (Exception e)
			{
				Timber.e(e, "DongleMgr ask for uuid");
			}

			diaxReader.update(tag, data);

			// Every non-empty tag except exactly "progress" is recorded, so the branch below
			// handles only the "progress" tag itself.
			if (!TextUtils.isEmpty(tag) && !"progress".equals(tag))
			{
				recorderProvider.save(DiaXRecorder.saveResponse(tag, data))
								.subscribe(SafeObserver.e("recorder response error"));
			}
			else if (tag != null && tag.indexOf("progress") != -1)
			{
				Number number = data.getInteger(tag);
				if (number != null && number.intValue() == 1)
				{
					liveDongleProvider.setConnectionState(DongleConnectionState.CONNECTING);
				}
			}
			return false;
		}

		@Override
		public void onMissingItem(String tag)
		{
			// Only "/av/" paths are reported missing to the reader, but every non-empty tag is
			// recorded with null data.
			if (tag.contains("/av/"))
			{
				diaxReader.missing(tag);
			}

			if (!TextUtils.isEmpty(tag))
			{
				recorderProvider.save(DiaXRecorder.saveResponse(tag, null))
								.subscribe(SafeObserver.e("recorder response error"));
			}
		}

		public void onNotification(String tag, JSONObject notification)
		{
		}
	};

}
