/*
 * Holds the single, eagerly created instance. PM reads and changes its metrics map (name to MData)
 * and its StackData stack, always while holding lock.
 */
package com.bosch.diax.divaa.base.perf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PerformanceMonitor {
   private static PerformanceMonitor instance = new PerformanceMonitor();
   private Logger logger = LoggerFactory.getLogger(this.getClass());
   HashMap metrics = new HashMap();
   ArrayList stack = new ArrayList();
   ReentrantLock lock = new ReentrantLock();

   private PerformanceMonitor() {
   }

   public static PerformanceMonitor getInstance() {
      return instance;
   }

   /**
    * Per-name totals in nanoseconds; failed is set by any stop that found an empty stack, a
    * different name or no start time.
    */
   static class MData {
      long max;
      long min;
      boolean failed;
      long count;
      long total;
   }

   static class StackData {
      String name;
      long startTime;
   }
}
