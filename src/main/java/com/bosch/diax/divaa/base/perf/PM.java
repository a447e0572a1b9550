/*
 * Times named code sections when the diax_perflog system property is set, keeping all state in the
 * PerformanceMonitor singleton. start pushes a name and a start time onto one shared stack under
 * the monitor's lock. stop pops the top entry and, if the names match, adds the elapsed
 * nanoseconds to that name's count, total, min and max. Calls must nest, with each stop in reverse
 * order of its start.
 */
package com.bosch.diax.divaa.base.perf;

public final class PM {
   /**
    * Read once when the class loads, so setting the property later has no effect.
    */
   private static boolean enabled = System.getProperty("diax_perflog") != null;

   public static void start(String name) {
      if (enabled) {
         PerformanceMonitor monitor = PerformanceMonitor.getInstance();
         monitor.lock.lock();

         try {
            long nowNanos = System.nanoTime();
            PerformanceMonitor.StackData sd = new PerformanceMonitor.StackData();
            sd.name = name;
            sd.startTime = nowNanos;
            monitor.stack.add(sd);
         } finally {
            monitor.lock.unlock();
         }

      }
   }

   public static void stop(String name) {
      if (enabled) {
         PerformanceMonitor monitor = PerformanceMonitor.getInstance();
         monitor.lock.lock();

         try {
            // The entry is created before the stack is checked, so even a failing stop leaves a
            // record for the name with failed set.
            PerformanceMonitor.MData md = (PerformanceMonitor.MData)monitor.metrics.get(name);
            if (md == null) {
               md = new PerformanceMonitor.MData();
               monitor.metrics.put(name, md);
            }

            if (monitor.stack.size() > 0) {
               // The top entry is removed even when its name differs: start a, start b, stop a
               // discards b's entry and marks a as failed.
               PerformanceMonitor.StackData sd = (PerformanceMonitor.StackData)monitor.stack.remove(monitor.stack.size() - 1);
               if (sd != null && sd.name.equals(name)) {
                  long stopNanos = System.nanoTime();
                  if (sd.startTime > 0L) {
                     long duration = stopNanos - sd.startTime;
                     ++md.count;
                     md.total += duration;
                     // Zero stands for "not yet set" in both min and max.
                     if (md.min == 0L) {
                        md.min = duration;
                     } else {
                        md.min = Math.min(md.min, duration);
                     }

                     if (md.max == 0L) {
                        md.max = duration;
                     } else {
                        md.max = Math.max(md.max, duration);
                     }
                  } else {
                     md.failed = true;
                  }
               } else {
                  md.failed = true;
               }
            } else {
               md.failed = true;
            }
         } finally {
            monitor.lock.unlock();
         }

      }
   }
}
