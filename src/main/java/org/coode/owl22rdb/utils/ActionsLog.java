package org.coode.owl22rdb.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

/**
 * The log of the actions taken by a transformation, the counterpart of Protege's ErrorLog. Each
 * entry is an HTML fragment with its level (INFO_LEVEL1, INFO_LEVEL2, INFO_LEVEL3, WARNING,
 * SUMMARY). Listeners hear of every logged action and of every clear.
 */
public class ActionsLog {
    private static final Logger logger = Logger.getLogger(ActionsLog.class);

    public static final String DEFAULT_LEVEL = "INFO_LEVEL1";

    /**
     * Actions logged since the last clear.
     */
    private static int actionCount;

    private List<ActionsLogEntry> actions = new ArrayList<ActionsLogEntry>();

    /**
     * Copy-on-write lets listeners be added while an event is being delivered.
     */
    private List<ChangeListener> listeners = new CopyOnWriteArrayList<ChangeListener>();

    public void addChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }

    public void logAction(String message) {
        logAction(message, DEFAULT_LEVEL);
    }

    public void logAction(String message, String level) {
        // Written to log4j outside the lock, so a slow appender does not hold up other loggers.
        logger.info(level + ": " + message);
        synchronized (this) {
            actionCount++;
            actions.add(new ActionsLogEntry(message, level));
        }
        // Listeners are called after the lock is released, so a listener may call back into
        // getEntries without holding it during delivery.
        fireChanged();
    }

    /**
     * Returns a read-only snapshot, so callers can iterate it while more actions are logged.
     */
    public synchronized List<ActionsLogEntry> getEntries() {
        return Collections.unmodifiableList(new ArrayList<ActionsLogEntry>(actions));
    }

    public void clear() {
        synchronized (this) {
            actions.clear();
            actionCount = 0;
        }
        fireChanged();
    }

    public static synchronized int getActionCount() {
        return actionCount;
    }

    private void fireChanged() {
        for (ChangeListener listener : listeners) {
            // Each listener gets its own event, with this log as the source.
            listener.stateChanged(new ChangeEvent(this));
        }
    }

    public static class ActionsLogEntry {

        private String message;

        private String level;

        public ActionsLogEntry(String message, String level) {
            this.message = message;
            this.level = level;
        }

        public String getMessage() {
            return message;
        }

        public String getLevel() {
            return level;
        }
    }
}
