package com.bosch.diax.pdu.vci.leopard;

import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entries are routed into per-"channel@address" queues. Only queues already present in the map
 * receive entries; everything else is dropped.
 */
public class QueueHandler
{
  static final Logger logger = LoggerFactory.getLogger( QueueHandler.class );
  
  Object lock = new Object();
  HashMap<String, BlockingQueue<QueueEntry>> queues = new HashMap<String, BlockingQueue<QueueEntry>>();
  
  /**
  * Add queueEntry to the corresponding input queue.
  * 
  * @param queueEntry entry to be added
  */
  public final void addEntry( QueueEntry queueEntry )
  {
    synchronized ( lock )
    {
      // get input queue for channel / address
      String channelName = queueEntry.channelName;
      int address = queueEntry.address;
      // The key must match queueKey(channel, address); both format as name@decimal address.
      String queueReference = channelName + "@" + String.valueOf( address );
      BlockingQueue<QueueEntry> queue = queues.get( queueReference );
      if ( queue != null )
      {
        logger.trace( "Add queue entry: {}", queueEntry );
        queue.add( queueEntry );
      }
      else
      {
        logger.trace( "Ignoring queue entry: {}", queueEntry );
      }
    }
  }

  /**
  * Returns new queue entry from the queue identified by the input channel
  * and address. If none available during 'timeout' time, then returns null.
  */
  public final QueueEntry pollEntry( Channel channel, final int addressOrType, final long timeout )
  {
    try
    {
      QueueEntry result = null;
      BlockingQueue<QueueEntry> queue = null;
      // Only the lookup holds the lock. The blocking poll runs outside it so that addEntry is not
      // stalled during the wait.
      synchronized ( lock )
      {
        // first, get the queue for this operation
        String queueReference = queueKey( channel, addressOrType );
        logger.trace( "pollForQueueEntry {} {}", queueReference, timeout );
        queue = queues.get( queueReference );
      }
      // With no registered queue, this returns null at once without waiting for the timeout.
      if ( queue != null )
      {
        long beforeCallTime = System.currentTimeMillis();
        result = queue.poll( timeout, TimeUnit.MILLISECONDS );
        long afterCallTime = System.currentTimeMillis();
        logger.trace( "Poll returned after {} ms object {}", afterCallTime-beforeCallTime, result );
      }
      return result;
    }
    catch( InterruptedException e )
    {
      // The interrupt flag is not restored here; callers see only a null result.
      logger.error( "pollForQueueEntry() was interrupted!" );
      return null;
    }
  }

  /**
  * Creates the queueKey.
  * 
  * @param channel channel of the queue
  * @param address address of the queue
  * @return key in the form channel@address
  */
  static String queueKey( Channel channel, int address )
  {
    return channel.name() + "@" + String.valueOf( address );
  }
}
