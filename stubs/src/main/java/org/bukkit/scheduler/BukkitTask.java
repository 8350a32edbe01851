// Stand-in for the Bukkit server API (see README): only what the plugin calls.
package org.bukkit.scheduler;

/**
 * A task that the server runs once its tick comes.
 */
public class BukkitTask {
    private final Runnable task;
    private final long dueTick;
    
    public BukkitTask(Runnable task, long dueTick) {
        this.task = task;
        this.dueTick = dueTick;
    }
    
    public long getDueTick() {
        return dueTick;
    }
    
    public void run() {
        task.run();
    }
}
