/*
 * Runs as a thread body that takes wrapped cops from a CopQueue one at a time and executes each on
 * that thread, so cops run in queue order. The loop ends when the queue's running flag is cleared
 * or a wrapper without a cop arrives. After a stop, every wrapper still queued is drained and its
 * cop cancelled rather than executed.
 */
package com.bosch.diax.pdu.comlink.impl;

import lombok.SneakyThrows;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Executes cop's on a queue synchronously.
 */
public final class CopSingleExecutor
    implements
        Runnable
{

    private Logger logger = LoggerFactory.getLogger(getClass());

    /** Corresponding thread. */
    Thread thread;

    /** Queue to use. */
    CopQueue queue;

    public CopSingleExecutor(final CopQueue queue)
    {
        this.queue = queue;
    }

    /**
     * Acquires a Command to execute and executes it if available. If the queue
     * has been stopped then end the execution of this Runnable and therefore
     * the according Thread.
     */
    @Override
    @SneakyThrows
    public final void run()
    {
        boolean go = true;
        try
        {
            do
            {
                final CopQueue queue = this.queue;
                AbstractCop cop = null;
                // If the queue is already stopped when a round starts, cop stays null and the
                // outer loop ends.
                if (!queue.running)
                {
                    queue.logger.isDebugEnabled();
                }
                else
                {
                    do
                    {
                        // Waits at most 100 ms per poll so a cleared running flag is noticed even
                        // while the queue stays empty.
                        CopQueue.CopWrapper wrapper = (CopQueue.CopWrapper) queue.wrappers.poll(100L,
                            TimeUnit.MILLISECONDS);
                        if (queue.running)
                        {
                            if (wrapper != null)
                            {
                                cop = wrapper.cop;
                                break;
                            }
                        }
                        else
                        {
                            // Queue stopped: cancel all cops still waiting
                            queue.logger.isDebugEnabled();
                            // The wrapper polled just before the stop was seen is cancelled first;
                            // the rest are removed without waiting until poll returns null.
                            do
                            {
                                if (wrapper != null)
                                {
                                    queue.logger.isDebugEnabled();
                                    if (wrapper.cop != null)
                                    {
                                        wrapper.cop.cancel();
                                    }
                                }
                                wrapper = (CopQueue.CopWrapper) queue.wrappers.poll();
                            }
                            while (wrapper != null);
                        }
                    }
                    while (queue.running);
                }
                // cop == null is marker for end.
                if (cop != null)
                {
                    logger.isDebugEnabled();
                    // Exceptions from execute other than InterruptedException leave run and end
                    // the thread; @SneakyThrows lets checked ones pass without a throws clause.
                    cop.execute();
                    go = true;
                }
                else
                {
                    // A null cop comes from a NOP wrapper or from a stop; both end the thread.
                    go = false;
                    logger.isDebugEnabled();
                }
            }
            while (go);
            logger.isDebugEnabled();
        }
        catch (InterruptedException e)
        {
            logger.isDebugEnabled();
        }
    }
}
