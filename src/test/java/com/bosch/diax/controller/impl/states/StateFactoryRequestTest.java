/*
 * Exercises StateFactory's request path end to end: a URL given to handleRequest is decoded,
 * queued as a job and answered only when the ECU state is stepped. Each test builds a fresh
 * factory over a BasicApplication, a DiaxService handler on the main looper and a StateContext.
 * The blocking handleRequest call runs on a one-thread executor while the test thread drives
 * ecuState.step(), so the order is submit first, then step until the future completes.
 */
package com.bosch.diax.controller.impl.states;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.os.Looper;

import com.bosch.diax.controller.android.DiaxService;
import com.bosch.diax.controller.api.RequestException;
import com.bosch.diax.divaa.api.BasicApplication;
import com.bosch.diax.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A request URL goes through the decoder into the job queue and is answered by the ECU state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StateFactoryRequestTest {

    private StateFactory factory;
    private ExecutorService requester;

    @Before
    public void setUp() {
        BasicApplication application = new BasicApplication(false);
        DiaxService.ServiceHandler handler = new DiaxService.ServiceHandler(new DiaxService(), Looper.getMainLooper());
        factory = new StateFactory(application, handler, new StateContext(application, null));
        // One worker thread, so at most one request waits at a time; tearDown's shutdownNow
        // interrupts a request that is still blocked.
        requester = Executors.newSingleThreadExecutor();
    }

    @After
    public void tearDown() {
        requester.shutdownNow();
    }

    /** Steps the ECU state until the waiting request has its answer. */
    private JSONObject answer(final String url) throws Exception {
        Future<JSONObject> result = requester.submit(() -> factory.handleRequest(url, null, 5000));
        // Up to 50 steps; if the answer has not come by then, get below waits at most one second
        // and its TimeoutException fails the test.
        for (int i = 0; i < 50 && !result.isDone(); i++) {
            factory.ecuState.step();
        }
        // A failure inside handleRequest arrives here as an ExecutionException whose cause is the
        // thrown exception, which the unknown-ECU test unpacks.
        return result.get(1, TimeUnit.SECONDS);
    }

    @Test
    public void ecuListRequestIsAnsweredThroughTheQueue() throws Exception {
        JSONObject response = answer("/ecus");

        assertEquals("/", response.getString("uplink"));
        // The fresh factory knows no ECUs, so the list comes back empty and the uplink is the root
        // path.
        assertEquals(0, response.getJSONArray("ecus").list.size());
    }

    @Test
    public void jobForAnUnknownEcuFailsTheRequest() throws Exception {
        try {
            answer("/ecu/NOSUCHECU/avs");
            fail("no exception");
        } catch (java.util.concurrent.ExecutionException e) {
            // The RequestException carries REQUEST_ERROR, and the message naming the ECU sits on
            // its own cause, one level further down.
            RequestException cause = (RequestException) e.getCause();
            assertEquals(RequestException.ReqExCode.REQUEST_ERROR, cause.code);
            assertEquals("Unknown ECU NOSUCHECU", cause.getCause().getMessage());
        }
    }

    @Test
    public void unknownUrlIsARequestError() {
        try {
            // Called on the test thread with no stepping and a 100 ms timeout; the only accepted
            // outcome is a RequestException with REQUEST_ERROR.
            factory.handleRequest("/nothing/here", null, 100);
            fail("no exception");
        } catch (RequestException e) {
            assertEquals(RequestException.ReqExCode.REQUEST_ERROR, e.code);
        }
    }
}
