/*
 * Declares the operations a controller runs against one ECU access: an execute method per request
 * kind, each taking a QueueEntry and reporting a ResultCode, plus methods to read, merge, add and
 * append JSON data and to query enabled, ready, connected and discovery state. DiscoveryState
 * values print as lower-case words through their toString overrides, and DataResult pairs a result
 * code with JSON data for queryData and readData.
 */
package com.bosch.diax.controller.impl.core;

import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.json.JSONArray;
import com.bosch.diax.json.JSONObject;
import com.bosch.diax.pdu.vci.api.Vci;

import java.util.List;

/**
 * Interface for ecu access actions and their result codes.
 * 
 *
 */
public interface IEcuAccess {

    /**
     * Enum for indicate the discover state.
     */
    enum DiscoveryState {

        /**
         * Not searched yet.
         */
        NOTSEARCHED {
            @Override
            public String toString() {

                // Each constant overrides toString, so printing NOTSEARCHED yields notsearched
                // rather than the constant name.
                return "notsearched";
            }
        },
        /**
         * Physical ecu is unavailable.
         */
        UNAVAILABLE {
            @Override
            public String toString() {

                return "unavailable";
            }
        },

        /**
         * Physical ecu is searched successfully.
         */
        AVAILABLE {
            @Override
            public String toString() {

                return "available";
            }
        },

        /**
         * Substitute is used.
         */
        SUBSTITUDE {
            // Here the constant name and its text differ: toString returns substitute.
            @Override
            public String toString() {

                return "substitute";
            }
        }
    }

    /**
     * Enumeration of result states for ecu access.
     * 
     *
     */
    enum ResultCode {
        /**
         * VCI error.
         */
        VCIERROR,
        /**
         * ECU error.
         */
        ECUERROR,
        /**
         * There is no data to read or response from ecu.
         */
        NODATAERROR,
        /**
         * Success.
         */
        OK
    }

    /**
     * Carries the outcome of queryData or readData; the package-private constructor means only
     * code in this package creates one.
     */
    public class DataResult {
        /**
         * Starts as ECUERROR, so a result whose code is never set reads as an ECU failure.
         */
        public ResultCode resultCode = ResultCode.ECUERROR;
        /**
         * Data starts as an empty JSON object rather than null.
         */
        public JSONObject data = new JSONObject();

        DataResult() {
        }
    }

    void putData(JSONObject json);

    TextValueImpl getTextValue();

    IEcuAccess.DataResult queryData(QueueEntry req);

    /**
     * The only execute method that takes a Vci in addition to the entry.
     */
    ResultCode executeWithVci(QueueEntry req, Vci vci);

    ResultCode executeReset(QueueEntry req);

    void setData(JSONObject data);

    ResultCode executeRead(QueueEntry req);

    ResultCode executeSave(QueueEntry req);

    ResultCode executeLoad(QueueEntry req);

    ResultCode executeInit(QueueEntry req);

    ResultCode executeWrite(QueueEntry req);

    ResultCode executeSelect(QueueEntry req);

    ResultCode executeTest(QueueEntry req);

    ResultCode executeAction(QueueEntry req);

    ResultCode executeAbort(QueueEntry req);

    ResultCode executeSend(QueueEntry req);

    ResultCode executeScan(QueueEntry req);

    ResultCode executeCheck(QueueEntry req);

    DataResult readData(QueueEntry req);

    List<Object> getParams();

    void appendResult(JSONObject result);

    void setEnabled(boolean flag);

    boolean isEnabled();

    void resetState();

    void mergeData(JSONObject data);

    void addData(JSONObject data);

    boolean isAborted();

    boolean isInitialized();

    boolean isConnected();

    boolean isReady();

    DiscoveryState getDiscoveryState();

    JSONArray getResultArray();

    ResultCode finish();

    ResultCode executeFinish(QueueEntry req);

    ResultCode executeCancel(QueueEntry req);

    void isCanProtocol();

    void setResultJson(JSONObject answer);

    ResultCode executeClear(QueueEntry req);

    QueueEntry.EntryType getEntryType();
}
