// Stand-in for the server API: every stand-in event carries the cancelled flag that the real cancellable ones have.
package org.bukkit.event;

public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
