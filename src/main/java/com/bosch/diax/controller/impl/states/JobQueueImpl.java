package com.bosch.diax.controller.impl.states;

import com.bosch.diax.controller.impl.core.QueueEntry;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Ordered by QueueEntry priority, so entries need a natural ordering and are not served first in,
 * first out.
 */
public class JobQueueImpl implements JobQueue {

    private PriorityBlockingQueue<QueueEntry> queue;

    /**
     * Create a new JobQueueImpl with a priority blocking queue.
     */
    public JobQueueImpl() {
        // 1000 is only the initial capacity; the queue grows without bound.
        queue = new PriorityBlockingQueue<QueueEntry>(1000);
    }

    /**
     * Add the queue entry to the queue.
     *
     * @param entry queue entry
     */
    @Override
    public final void add(final QueueEntry entry) {
        queue.add(entry);
    }

    /**
     * Check if queue is not empty.
     *
     * @return true if it is not empty.
     */
    @Override
    public final boolean hasJobs() {
        // Peek does not wait or remove, so a concurrent poll may take the entry first.
        return queue.peek() != null;
    }

    /**
     * Returns the next queue entry. If queue is currently empty, returns null.
     *
     * @return entry.
     * @throws InterruptedException if queue is interrupted while waiting
     */
    @Override
    public final QueueEntry poll() throws InterruptedException {
        // Waits at most 100 ms and returns null on timeout.
        return queue.poll(100, TimeUnit.MILLISECONDS);
    }
}
