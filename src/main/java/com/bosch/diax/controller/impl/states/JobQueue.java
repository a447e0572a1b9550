package com.bosch.diax.controller.impl.states;

import com.bosch.diax.controller.impl.core.QueueEntry;

/**
 * Queue of jobs waiting for the active state.
 */
public interface JobQueue {

    /**
     * Add the queue entry to the queue.
     *
     * @param entry queue entry
     */
    void add(QueueEntry entry);

    /**
     * Check if queue is not empty.
     *
     * @return true if it is not empty.
     */
    boolean hasJobs();

    /**
     * Returns the next queue entry. If queue is currently empty, returns null.
     *
     * @return entry.
     * @throws InterruptedException if queue is interrupted while waiting
     */
    QueueEntry poll() throws InterruptedException;
}
