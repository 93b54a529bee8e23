// Stand-in for the server API: a scheduled task, run once or every period ticks.
package org.bukkit.scheduler;

public class BukkitTask {
    final Runnable task;
    final long period;
    long nextRun;
    boolean cancelled;

    BukkitTask(Runnable task, long nextRun, long period) { this.task = task; this.nextRun = nextRun; this.period = period; }
}
