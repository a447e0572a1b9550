/*
 * Keeps string, integer, number and JSON values by key under one ReentrantLock, along with a set
 * of changed keys and job errors keyed by sequence number. Setters mark the key as changed and
 * notify the service handler after the lock is released, and getBoolean and getString consume that
 * mark. storeResult files job outcomes: a top-level job's JSON goes under its URL and its
 * semaphore is released. Each sub-job instead counts down its master, which on the last one is
 * requeued if any sub-job gave a result, or else gets an error. takeResult then returns the stored
 * JSON or throws the recorded error.
 */
package com.bosch.diax.controller.impl.data;

import com.bosch.diax.controller.android.DiaxService;
import com.bosch.diax.controller.api.IData;
import com.bosch.diax.controller.api.RequestException;
import com.bosch.diax.controller.impl.core.QueueEntry;
import com.bosch.diax.controller.impl.states.JobQueueImpl;
import com.bosch.diax.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** A class with encapsulated access to a number of data objects
 *  used as messaging and value retrieval mechanism between various workers and services from the controller.
 *  
 */
public class Data implements IData {

    // Associated job queue object and the service handler notified of changes.
    private JobQueueImpl jobQueue;
    public DiaxService.ServiceHandler serviceHandler;
    public AtomicBoolean dirty;
    private final Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * All maps, the changed set and master job counters are read and written only while this lock
     * is held; because it is reentrant, a thread that already holds it can call these methods
     * again.
     */
    public ReentrantLock lock = new ReentrantLock();
    private HashMap<String, Number> numberValues = new HashMap<>();
    private HashMap<String, String> stringValues = new HashMap<>();
    private HashMap<String, Integer> integerValues = new HashMap<>();
    public HashMap<String, JSONObject> jsonValues = new HashMap<>();

    /**
     * Holds keys set to a non-null value that have not yet been consumed by getBoolean or
     * getString; getInteger, getNumber and getJson leave the mark in place.
     */
    private HashSet<String> changedKeys = new HashSet<>();

    /**
     * Errors are keyed by job sequence number, not by URL, so two jobs with the same URL keep
     * separate errors.
     */
    private HashMap<Integer, Exception> errors = new HashMap<>();
    public String pendingKey;

    public Data(JobQueueImpl stateFactoryQueue, DiaxService.ServiceHandler serviceCallback) {
        jobQueue = stateFactoryQueue;
        serviceHandler = serviceCallback;
        dirty = new AtomicBoolean();
    }

    @Override
    public final boolean getBoolean(String key) {
        // Returns true once per change: the mark is cleared, so a second call gives false until
        // the key is set again.
        return clearChanged(key);
    }

    private boolean clearChanged(String key) {
        boolean changedKey = false;
        {
            try {
                lock.lock();
                if (changedKeys.contains(key)) {
                    changedKey = true;
                    changedKeys.remove(key);
                }
            } finally {
                lock.unlock();
            }
            return changedKey;
        }
    }

    public final void setString(String key, String value) {
        try {
            lock.lock();

            // A null value removes both the value and its changed mark, but the handler is still
            // notified.
            if (value != null) {
                stringValues.put(key, value);
                changedKeys.add(key);
            } else {
                stringValues.remove(key);
                changedKeys.remove(key);
            }
        } finally {
            lock.unlock();

            // The handler is called only after the lock is released, so it can read back values
            // without holding the lock.
            serviceHandler.onMessage(key);
        }
    }

    @Override
    public final String getString(String key) {
        String value = null;
        try {
            lock.lock();

            value = stringValues.get(key);
            // Reading a string also consumes its changed mark, so a following getBoolean on the
            // same key returns false.
            changedKeys.remove(key);
        } finally {
            lock.unlock();
        }
        return value;
    }

    public final void setInteger(String key, Integer value) {
        try {
            lock.lock();

            if (value != null) {
                integerValues.put(key, value);
                changedKeys.add(key);
            } else {
                integerValues.remove(key);
                changedKeys.remove(key);
            }
        } finally {
            lock.unlock();
            serviceHandler.onMessage(key);
        }
    }

    @Override
    public final Integer getInteger(String key) {
        Integer value = null;
        try {
            lock.lock();

            value = integerValues.get(key);
        } finally {
            lock.unlock();
        }
        return value;
    }

    public final void setNumber(String key, Number value, boolean track ) {
        {
            try {
                lock.lock();

                if (value != null) {
                    numberValues.put(key, value);
                    changedKeys.add(key);
                } else {
                    numberValues.remove(key);
                    changedKeys.remove(key);
                }
            } finally {
                lock.unlock();

                // With track false the value and its changed mark are still updated; only the
                // handler notification is skipped.
                if(track)serviceHandler.onMessage(key);

            }
            return;
        }
    }

    @Override
    public final Number getNumber(String key) {
        Number value = null;
        try {
            lock.lock();

            value = numberValues.get(key);
        } finally {
            lock.unlock();
        }
        return value;
    }

    /** Commit the result object
     */
    public final void storeResult(QueueEntry jobId, JSONObject result, Exception e) {
        boolean something = false;
        {
            String key = jobId.url;
            final QueueEntry masterJob = jobId.masterJob;

            try {
                lock.lock();

                Integer jobIdNum = jobId.sequenceNumber;

                // Only a job without a master stores its JSON. A sub-job's result is never stored
                // and only counts toward its master below. Example for exectime: timestamp 1000
                // and current time 1250 give 250.
                if (result != null && masterJob == null) {
                    // elapsed execution time of the job in milliseconds
                    result.put("exectime", System.currentTimeMillis() - jobId.timestamp);
                    jsonValues.put(key, result);
                    changedKeys.add(key);
                    something = true;
                } else {
                    // Removing the old JSON here keeps takeResult from returning a stale result
                    // for this URL after a failure.
                    jsonValues.remove(key);
                    changedKeys.remove(key);

                    if (e != null) {
                        // The error is kept for takeResult, and a RequestException is also passed
                        // at once to the handler's onError.
                        errors.put(jobIdNum, e);
                        if (e instanceof RequestException) {
                            serviceHandler.onError(key, (RequestException) e);
                        }
                    }


                    something = false;

                }
            } finally {
                lock.unlock();
                if (masterJob == null) {
                    // The semaphore is released after unlocking, so a thread waiting on it can
                    // take the result at once; sub-jobs release nothing here, since their master
                    // does that.
                    if(jobId.semaphore != null) jobId.semaphore.release();

                    if(something)
                        serviceHandler.onMessage(key);
                }
            }
            if (masterJob != null) {

                boolean finished;
                boolean masterActive;
                try {
                    lock.lock();

                    if (result != null) {
                        masterJob.active = true;
                    }

                    // The master's priority acts as the count of outstanding sub-jobs. With
                    // priority 3 and three sub-jobs, the third call brings it to 0 and finishes
                    // the master; one sub-job result is enough to make it active.
                    masterJob.priority--;
                    finished = masterJob.priority <= 0;
                    masterActive = masterJob.active;
                } finally {
                    lock.unlock();
                }

                if(finished)
                {
                    if (masterActive) {
                        // The requeue happens outside the lock, using the flags read while it was
                        // held.
                        jobQueue.add(masterJob);
                    }
                    else {
                        // no sub-job delivered a result: the master job fails
                        try {
                            lock.lock();

                            int jobNum = masterJob.sequenceNumber;
                            // Stored under the master's sequence number, so takeResult on the
                            // master throws a RequestException that wraps this error.
                            errors.put(jobNum, new RequestException(RequestException.ReqExCode.REQUEST_ERROR, "No support of this UUID" ));

                            if (masterJob.semaphore != null) {
                                masterJob.semaphore.release();
                            }
                            // key now points to the master URL, so progress is reported for the
                            // master and not for the last sub-job.
                            key = masterJob.url;
                            serviceHandler.onProgress(key);

                        } catch (IllegalStateException ise) {
                            logger.warn(ise.getMessage());
                        }
                        finally {
                            lock.unlock();
                        }
                    }

                }
            }
            return;
        }
    }

    /** Removes the stored result of the job, so that takeResult gives only a new one. */
    public final void removeJson(QueueEntry jobId) {
        try {
            lock.lock();
            // The URL's changed mark is cleared as well, so the key no longer reads as changed.
            jsonValues.remove(jobId.url);
            changedKeys.remove(jobId.url);
        } finally {
            lock.unlock();
        }
    }

    /**
     * A recorded error wins over stored JSON. It is removed and thrown wrapped, so the next call
     * returns the JSON or null. The JSON itself is never removed here, and repeated calls return
     * it until removeJson or reset.
     */
    public final JSONObject takeResult(QueueEntry jobId) throws RequestException {

        JSONObject value;

        {
            try {
                lock.lock();

                value = jsonValues.get(jobId.url);
                int jobIdNum = jobId.sequenceNumber;

                Exception e = errors.get(jobIdNum);
                if (e != null) {
                    errors.remove(jobIdNum);
                    throw new RequestException(e);
                }
            } finally {
                lock.unlock();
            }
        }
        return value;
    }

    @Override
    public final JSONObject getJson(String key) {

        JSONObject value;

        {
            try {
                lock.lock();
                value = jsonValues.get(key);
            }
            finally {
                lock.unlock();
            }
        }
        return value;
    }

    @Override
    public final void reset() {
        {
            try {
                lock.lock();
                numberValues.clear();
                stringValues.clear();
                integerValues.clear();
                jsonValues.clear();

                changedKeys.clear();
                errors.clear();
            }
            finally {
                lock.unlock();
            }
        }
    }
}
