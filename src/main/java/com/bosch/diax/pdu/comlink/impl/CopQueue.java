package com.bosch.diax.pdu.comlink.impl;

import java.util.concurrent.ArrayBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Synchronizes the addition of cop (commands) to link with its execution
 * on the link itself.
 */
public final class CopQueue
{

    /** Represents a command that does no operation (NOP). */
    static final CopWrapper nopWrapper = new CopWrapper(null);

    /**
     * Wraps a cop; a wrapper without cop is the NOP command.
     */
    static class CopWrapper
    {

        DummyCop cop;

        public CopWrapper(final DummyCop cop)
        {
            this.cop = cop;
        }

        @Override
        public String toString()
        {
            String copToString = "NOP";
            if (cop != null)
            {
                copToString = cop.toString();
            }
            return copToString;
        }
    }

    /** Logger. */
    Logger logger = LoggerFactory.getLogger(getClass());

    /** holds the ready to be executed cops. */
    ArrayBlockingQueue wrappers = new ArrayBlockingQueue(10);

    /** indicates the state of the CopSingleExecutor. */
    volatile boolean running = true;
}
