/*
 * Schedules COPs and physical keep-alive tasks. The default implementation runs all of them on one
 * single-threaded scheduled executor, so a COP and a keep-alive never run at the same time.
 * scheduleCop submits the COP with no delay and times its perform call. schedulePhKeepAlive runs
 * the given callable once after the given delay. shutdown stops the executor, after which any
 * further submission is rejected.
 */
package com.bosch.diax.pdu.vci.leopard;

import lombok.SneakyThrows;

import com.bosch.diax.pdu.comlink.leopard.LeopardComLogicalLink;
import com.bosch.diax.pdu.comlink.leopard.LeopardCop;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This interface has to be implemented to provide COP scheduling features. The class CopScheduler.Default is available for
 * default implementation.
 */
public interface CopScheduler {

    ScheduledExecutorService getExecutor();

    ScheduledFuture scheduleCop(LeopardCop cop);

    ScheduledFuture schedulePhKeepAlive(LeopardComLogicalLink.PhKeepAliveCallable phKeepAliveCallable, long delay, TimeUnit commonMillis);

    void shutdown() throws InterruptedException;

    class Default implements CopScheduler {
        private final Logger logger = LoggerFactory.getLogger(getClass());

        /**
         * With a single thread, due tasks run one after another, so a long-running COP delays
         * every later COP and keep-alive.
         */
        private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

        @Override
        public final ScheduledExecutorService getExecutor() {
            return executor;
        }

        @Override
        public final ScheduledFuture scheduleCop(final LeopardCop cop) {
            // A delay of 0 makes the COP runnable at once. The future yields the elapsed
            // wall-clock milliseconds, so a start of 1000 and an end of 1250 give 250. Because of
            // @SneakyThrows, checked exceptions from perform escape call and reach future.get as
            // an ExecutionException.
            return executor.schedule(new Callable<CopExecutionStatistics>() {
                @Override
                @SneakyThrows
                public CopExecutionStatistics call() throws InterruptedException {
                    long start = System.currentTimeMillis();
                    // perform runs the COP's execute and moves it to FINISHED or CANCELLED, which
                    // the callers waiting in Cop.start/execute(timeout) wait for; it reports the
                    // COP's errors to the link's listeners.
                    cop.perform();
                    long end = System.currentTimeMillis();
                    return new CopExecutionStatistics(end - start);
                }
            }, 0, TimeUnit.MILLISECONDS);
        }

        @Override
        public final ScheduledFuture schedulePhKeepAlive(LeopardComLogicalLink.PhKeepAliveCallable phKeepAliveCallable, long delay, TimeUnit commonMillis) {
            // The third parameter is the unit for delay despite its name; a delay of 500 with
            // MILLISECONDS runs the callable once after half a second and does not repeat it.
            return executor.schedule(phKeepAliveCallable
                    , delay
                    , commonMillis);
        }

        @Override
        public final void shutdown() throws InterruptedException {
            // shutdownNow interrupts the task currently running and discards queued tasks that
            // have not started, including pending keep-alives.
            executor.shutdownNow();
            // Waits at most ten seconds; on timeout it only logs, so the method returns normally
            // while a task may still be running.
            if (!executor.awaitTermination(10, TimeUnit.SECONDS)) {
                logger.error("Termination of COP scheduledExecutorService failed. Timeout.");
            }
        }
    }

    /**
     * Holds a COP's measured run time in milliseconds, as produced by the future from scheduleCop.
     */
    final class CopExecutionStatistics {
        private final long executionTime;

        public CopExecutionStatistics(long executionTime) {
            this.executionTime = executionTime;
        }
    }
}
