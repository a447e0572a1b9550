/*
 * Flashes firmware onto a dongle over a bare VCI connection, exposing each step as an RxJava
 * observable. switchOnUpdateMode asks the dongle to enter update mode when it is shut down.
 * establishBareConnection connects and reads the dongle's request for a partition.
 * createPartitionFiles decodes the firmware partitions into cache files, and updateStream sends
 * them as a 36-byte header followed by 416-byte slices while reporting progress. The
 * switchToNormalMode methods restart or turn off Diax afterwards. mConnectionManager is the shared
 * state: establishBareConnection creates its connection, updateStream writes through it, and
 * resetAfterFlashing and switchOffUpdateMode clear it.
 */
package com.bosch.CDLSDK.dongle.fwupdate;

import android.annotation.TargetApi;
import android.content.Context;

import com.bosch.CDLSDK.dongle.DongleManager;
import com.bosch.CDLSDK.managers.VciFactory;
import com.bosch.CDLSDK.model.dongle.Firmware;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitchEvent;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.pdu.vci.leopard.Channel;
import com.bosch.diax.pdu.vci.leopard.QueueEntry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okio.ByteString;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

/**
 * This class handles the flashing part for firmware update.
 */
@TargetApi(18)
public class FirmwareUpdateManager {
	public static final String FLASHING_TAG = "FLASHING";
	public static final String REFLASH_BASE_VERSION = "00.06.04.09.04";
	public static final String REFLASH_SOFTWARE_VERSION = "4.9.0";
	private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
	public static boolean FLASHING_IN_PROGRESS = false;
	/**
	 * Holds the flashing connection shared by every method here, so updateStream works only after
	 * establishBareConnection has connected it.
	 */
	FirmwareUpdateConnectionManager mConnectionManager = new FirmwareUpdateConnectionManager();
	/**
	 * The acknowledgements are lowercase because responses are lowercased before comparison; "ack
	 * slc" answers each accepted slice, and "ack upd" answers the finished update.
	 */
	private static final String UPD_ACK = "ack upd";
	private static final String SLC_ACK = "ack slc";

	// converts only the first 36 bytes (the slice header length)
	static String bytesToHex(byte[] bytes) {
		// Requires bytes to hold at least 36 entries; a shorter array throws
		// ArrayIndexOutOfBoundsException.
		int length = 36;
		char[] chars = new char[length * 2];

		for (int i = 0; i < length; i++) {
			// Masking turns a signed byte into 0..255 so the shifts give two digits 0..15; for
			// example (byte) 0xAB is -85, which masks to 171, giving 171 >>> 4 = 10 ('A') and 171
			// & 0xF = 11 ('B').
			int j = bytes[i] & 0xFF;
			chars[(i << 1)] = HEX_DIGITS[(j >>> 4)];
			chars[((i << 1) + 1)] = HEX_DIGITS[(j & 0xF)];
		}

		return new String(chars);
	}

	/**
	 * Emits the partitions that have content, in order P0 then P1. When P0 is null, an empty P0
	 * file keeps P1 at index 1, the index that updateStream uses.
	 */
	public Observable<ArrayList<File>> createPartitionFiles(final Firmware firmware, final Context context) {

		return Observable.create(new Observable.OnSubscribe<ArrayList<File>>() {
			@Override
			public void call(Subscriber<? super ArrayList<File>> subscriber) {

				// A null firmware produces onError and creates no files.
				if (firmware == null) {
					subscriber.onError(new Throwable("firmware is null"));
				} else {
					ArrayList<File> files = new ArrayList<>();
					File cacheDir = context.getCacheDir();

					try {
						// Both temp files are created before the contents are checked, so an empty
						// P0 file exists even when only P1 has content; if both contents are null,
						// an empty list is emitted.
						File tempPartition0 = File.createTempFile("partition0", "bin", cacheDir);
						File tempPartition1 = File.createTempFile("partition1", "bin", cacheDir);

						if (firmware.getContentP0() != null) {
							FileOutputStream fileOutputStream = new FileOutputStream(tempPartition0);
							// The content is Base64 text, decoded by Okio and written as raw
							// bytes.
							ByteString.decodeBase64(firmware.getContentP0()).write(fileOutputStream);
							fileOutputStream.flush();
							fileOutputStream.close();
							files.add(tempPartition0);
						}

						if (firmware.getContentP1() != null) {
							FileOutputStream fileOutputStream = new FileOutputStream(tempPartition1);
							ByteString.decodeBase64(firmware.getContentP1()).write(fileOutputStream);
							fileOutputStream.flush();
							fileOutputStream.close();
							if (files.isEmpty()) {
								files.add(tempPartition0);
							}
							files.add(tempPartition1);
						}
						// provide the created files for further actions
						subscriber.onNext(files);
						subscriber.onCompleted();

					} catch (IOException e) {
						Timber.e(e, "problem with partition files");
						subscriber.onError(e);
					}
				}
			}
		});

	}

	/**
	 * A null list is ignored, and the result of each delete is not checked.
	 */
	public void deletePartitionFiles(ArrayList<File> partitionFiles) {
		if (partitionFiles != null) {
			for (File file : partitionFiles) {
				file.delete();
			}
		}
	}

	/**
	 * The connection is cleared before the dongle mode changes; true switches to read-info mode,
	 * while false restarts Diax and requests standby.
	 */
	public void resetAfterFlashing(boolean readDongleMode) {
		mConnectionManager.clearConnection();

		if (readDongleMode) {
			DongleManager.getInstance().switchToReadDongleInfoMode();
		} else {
			DongleManager.getInstance().restartDiax();
			DongleManager.getInstance().setStandByRequest();
		}
	}

	public Observable<String> establishBareConnection() {

		return Observable.create(new Observable.OnSubscribe<String>() {
			@Override
			public void call(Subscriber<? super String> subscriber) {
				try {
					// A null bare connection means no Bluetooth device is known for the dongle, so
					// the observable errors without connecting.
					if (mConnectionManager.createBareConnection() == null) {
						subscriber.onError(new Throwable("no bluetooth device for the dongle"));
						return;
					}
					// The connect result is only logged; the read below runs whether or not it
					// succeeded.
					boolean success = mConnectionManager.connect();
					Timber.tag(FirmwareUpdateManager.FLASHING_TAG).i("connection for flashing established=%s", success);
					String flasingPartitionResponse = null;
					FWUpdateVciConnection fwUpdateVciConnection = mConnectionManager.getConnection();
					// Waits up to 5000 ms for one message on channel W1; that message is the
					// dongle's partition request.
					QueueEntry queueEntry = fwUpdateVciConnection.read(Channel.W1, -1, 5000L);
					if (queueEntry != null) {
						flasingPartitionResponse = queueEntry.rawMessage;
						Timber.tag(FirmwareUpdateManager.FLASHING_TAG).i("flashing Partition Response: %s", flasingPartitionResponse);
						// ask which partition it needs - e.g: GET UPD 0 or GET UPD 1
						if (isFlashingPartitionResponse(flasingPartitionResponse)) {
							subscriber.onNext(flasingPartitionResponse);
						} else {
							// A reply that is not a partition request is emitted as null rather
							// than as an error, and updateStream cannot take a null response.
							subscriber.onNext(null);
						}
					} else {
						subscriber.onError(new NullPointerException("QueueEntry is null"));
					}
					subscriber.onCompleted();
				} catch (VciException e) {
					Timber.e(e, "establishBareConnection");
					subscriber.onError(e);
				}
			}
		});

	}

	public Observable<Integer> updateStream(final String flasingPartitionResponse, final ArrayList<File> partitionFiles) {
		String tmp = flasingPartitionResponse;

		// The partition number is the last character of the request, e.g. "GET UPD 1" gives 1,
		// which indexes partitionFiles. This parsing runs when updateStream is called, not on
		// subscription, so a non-digit ending throws to the caller.
		final int partition = Integer.parseInt(tmp.charAt(tmp.length() - 1) + "");
		Timber.tag(FirmwareUpdateManager.FLASHING_TAG).i("flashing updateStream for partition file number " + partition + ", response was " + tmp);

		final int sliceSize = 416;
		return Observable.create(new Observable.OnSubscribe<Integer>() {
			@Override
			public void call(Subscriber<? super Integer> subscriber) {
				try {
					byte[] slice = new byte[sliceSize];
					InputStream inputStream = new FileInputStream(partitionFiles.get(partition));
					int availableStream;

					// The first 36 bytes of the partition file form the slice header; it is sent
					// alone and must be answered with "ack slc" before any slice follows.
					byte[] sliceHeader = new byte[36];
					inputStream.read(sliceHeader);

					Timber.tag(FLASHING_TAG).i("flashing Slice Header " + bytesToHex(sliceHeader));

					FWUpdateVciConnection connection = mConnectionManager.getConnection();
					QueueEntry queueEntry = connection.writeSlice(sliceHeader);

					// Integer division truncates before conversion to double; for example, 832
					// bytes left gives 832 / 416 = 2.0, so two iterations emit 50 then 100.
					double firmwareLength = inputStream.available() / sliceSize;
					double currentLength = 0;
					int percentage = 0;
					String responseStr = queueEntry.rawMessage.toLowerCase();
					Timber.tag(FLASHING_TAG).i("response=%s", responseStr);
					if (SLC_ACK.equals(responseStr)) {
						Timber.tag(FLASHING_TAG).i("flashing HEADER ACCEPTED, thread=%s", Thread.currentThread().getName());
						// The loop relies on available() for the remaining file length; if the
						// stream runs out without an "ack upd", the subscriber gets onError.
						while ((availableStream = inputStream.available()) > 0) {
							currentLength = currentLength + 1;
							// Progress is emitted before each slice is written, so it counts the
							// slice about to be sent.
							percentage = (int) Math.round(currentLength / firmwareLength * 100);
							subscriber.onNext(percentage);
							// Only more than 416 remaining bytes fill a full slice; 416 or fewer
							// are read into a buffer sized exactly to the remainder, and this is
							// logged as the last slice.
							if (availableStream > sliceSize) {
								inputStream.read(slice);
								queueEntry = connection.writeSlice(slice);
							} else {
								Timber.tag(FLASHING_TAG).i("flashing write last slice!");
								slice = new byte[availableStream];
								inputStream.read(slice);
								queueEntry = connection.writeSlice(slice);
							}
							// A response other than the three checked here is ignored, and the
							// loop sends the next slice.
							responseStr = queueEntry.rawMessage.toLowerCase();
							if (SLC_ACK.equals(responseStr)) {
								Timber.tag(FLASHING_TAG).i("write slice with status %s", SLC_ACK);
							} else if (UPD_ACK.equals(responseStr)) {
								Timber.tag(FLASHING_TAG).i("flashing ACK UPD-flashing finished!");
								// Integer.MAX_VALUE cannot be a percentage, so subscribers must
								// test for it rather than show it as progress.
								subscriber.onNext(Integer.MAX_VALUE);// use Integer.MAX_VALUE to identify upd ok
								subscriber.onCompleted();
								return;
							} else if ("error".equals(queueEntry.rawMessage.toLowerCase())) {
								Timber.tag(FLASHING_TAG).i("flashing ERROR");
								subscriber.onError(new Throwable("error"));
								return;
							}
						}
						subscriber.onError(new Throwable("no update acknowledgement"));
					} else {
						Timber.tag(FLASHING_TAG).i("flashing response is not ok!, should be %s", SLC_ACK);
						subscriber.onError(new Throwable("response is not correct!"));
					}

				} catch (IOException | VciException e) {
					Timber.e(e, "flashing updateStream");
					subscriber.onError(e);
				}
			}
		});

	}

	private boolean isFlashingPartitionResponse(String flasingPartitionResponse) {
		// The match is case-insensitive and needs the trailing space after "upd"; null gives
		// false.
		return flasingPartitionResponse != null && flasingPartitionResponse.toLowerCase().startsWith("get upd ");
	}

	public Observable<Boolean> cancelUpdateByUser(final PublishSubject<Boolean> subject) {
		// PublishSubject does not replay, so only subscribers already attached to subject see this
		// true; the returned observable carries only later items.
		subject.onNext(true);
		return subject.asObservable();
	}

	public Observable<Boolean> switchOnUpdateMode() {
		Timber.tag(FirmwareUpdateManager.FLASHING_TAG).i("switchOnUpdateMode");
		return Observable.just(true).
						doOnNext(new Action1<Boolean>() {
							@Override
							public void call(Boolean aBoolean) {
								// The dongle is asked to switch to firmware update mode when the
								// shutdown disconnects it; the bare connection follows after 2 seconds.
								VciFactory.requestFirmwareUpdateOnDisconnect();
								DongleManager.getInstance().shoutDownForFlashing();
							}
						}).
						delay(2L, TimeUnit.SECONDS, Schedulers.computation()).
						onErrorReturn(new Func1<Throwable, Boolean>() {
							@Override
							public Boolean call(Throwable throwable) {
								Timber.tag(FirmwareUpdateManager.FLASHING_TAG).e(throwable, "problem with switching to update mode!");
								return false;
							}
						}).
						doOnNext(new Action1<Boolean>() {
							@Override
							public void call(Boolean aBoolean) {
								Timber.tag(FirmwareUpdateManager.FLASHING_TAG).i("switch finished");
							}
						});
	}

	private Observable<Boolean> switchOffUpdateMode(DiaxSwitcher diaxSwitcher) {
		Timber.tag(FirmwareUpdateManager.FLASHING_TAG).i("switchOffUpdateMode %s", Thread.currentThread().getName());
		// Clearing the connection and restarting Diax happen as soon as the method is called, not
		// when the returned observable is subscribed.
		mConnectionManager.clearConnection();
		DongleManager.getInstance().restartDiax();
		// Each status event is held back 7 seconds before it is filtered.
		return diaxSwitcher.getStateStatus().
						delay(7L, TimeUnit.SECONDS, Schedulers.computation()).
						doOnNext(new Action1<DiaxSwitchEvent>() {
							@Override
							public void call(DiaxSwitchEvent switchEvent) {
								// intermediate state events need no handling
							}
						}).
						takeFirst(new Func1<DiaxSwitchEvent, Boolean>() {
							@Override
							public Boolean call(DiaxSwitchEvent diaxSwitchEvent) {
								// Only the first event with state 2 passes; with single, the
								// observable errors if the status stream completes without such an
								// event.
								final boolean result = diaxSwitchEvent.getState() == 2;
								if (result) {
									Timber.tag(FirmwareUpdateManager.FLASHING_TAG).i("update mode is off");
								}
								return result;
							}
						}).single().
						map(new Func1<DiaxSwitchEvent, Boolean>() {
							@Override
							public Boolean call(DiaxSwitchEvent diaxSwitchEvent) {
								// The emitted value is the on-state of that first state-2 event.
								return diaxSwitchEvent.isOn();
							}
						});
	}

	public Observable<Boolean> switchToNormalModeWithDiaxRestart(DiaxSwitcher diaxSwitcher, final boolean readDongleMode) {
		Timber.tag(FirmwareUpdateManager.FLASHING_TAG).i("switchToNormalModeWithDiaxRestart , readDongleMode=%s", readDongleMode);
		// The reset runs inside flatMap, so it happens only after switchOffUpdateMode has seen a
		// state-2 event; a second state-2 event, delayed 3 seconds, then decides the result.
		return switchOffUpdateMode(diaxSwitcher).flatMap(new Func1<Boolean, Observable<DiaxSwitchEvent>>() {
			@Override
			public Observable<DiaxSwitchEvent> call(Boolean aBoolean) {
				Timber.tag(FirmwareUpdateManager.FLASHING_TAG).i("update mode is off, restart Diax");
				// With readDongleMode false, this clears the connection and restarts Diax after
				// the earlier restart in switchOffUpdateMode.
				resetAfterFlashing(readDongleMode);
				return diaxSwitcher.getStateStatus().
								delay(3L, TimeUnit.SECONDS, Schedulers.computation()).
								takeFirst(new Func1<DiaxSwitchEvent, Boolean>() {
									@Override
									public Boolean call(DiaxSwitchEvent diaxSwitchEvent) {
										return diaxSwitchEvent.getState() == 2;
									}
								}).
								single();
			}
		}).
						map(new Func1<DiaxSwitchEvent, Boolean>() {
							@Override
							public Boolean call(DiaxSwitchEvent diaxSwitchEvent) {
								Timber.tag(FirmwareUpdateManager.FLASHING_TAG).i("normal mode, switch state is %s", diaxSwitchEvent);
								return diaxSwitchEvent.isOn();
							}
						});
	}

	public Observable<Boolean> switchToNormalModeAndTurnOffDiax(DiaxSwitcher diaxSwitcher) {
		// After update mode is off, Diax is turned off through the switcher, and the first event
		// whose isOff is true completes the chain.
		return switchOffUpdateMode(diaxSwitcher).flatMap(new Func1<Boolean, Observable<DiaxSwitchEvent>>() {
			@Override
			public Observable<DiaxSwitchEvent> call(Boolean aBoolean) {
				Timber.tag(FirmwareUpdateManager.FLASHING_TAG).i("update mode is off, turn off diax");
				diaxSwitcher.turnOff();
				return diaxSwitcher.getStateStatus().
								delay(3L, TimeUnit.SECONDS, Schedulers.computation()).
								takeFirst(new Func1<DiaxSwitchEvent, Boolean>() {
									@Override
									public Boolean call(DiaxSwitchEvent diaxSwitchEvent) {
										return diaxSwitchEvent.isOff();
									}
								}).
								single();
			}
		}).
						map(new Func1<DiaxSwitchEvent, Boolean>() {
							@Override
							public Boolean call(DiaxSwitchEvent diaxSwitchEvent) {
								Timber.tag(FirmwareUpdateManager.FLASHING_TAG).i("diax switching off... switch state is %s", diaxSwitchEvent);
								// takeFirst lets through only events whose isOff is true, so this
								// map emits true whenever any event reaches it.
								return diaxSwitchEvent.isOff();
							}
						});
	}

}
