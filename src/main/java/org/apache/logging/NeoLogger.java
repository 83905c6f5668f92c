/*
 * Adapts log4j's AbstractLogger to Android's log. AbstractLogger checks one of the isEnabled
 * overloads before it builds a message, and each overload asks enabled. Messages that pass reach
 * logMessage, which formats the text, appends any stack trace and picks the Log priority. The only
 * state is the tag, fixed at construction.
 */
package org.apache.logging;

import java.io.PrintWriter;
import java.io.StringWriter;

import android.util.Log;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.Marker;
import org.apache.logging.log4j.message.Message;
import org.apache.logging.log4j.message.MessageFactory;
import org.apache.logging.log4j.spi.AbstractLogger;

/**
 * The log4j logger POI writes through on Android: each event goes to android.util.Log under the
 * logger's simple name, at the Log priority matching its level. Debug and trace are left out.
 */
public class NeoLogger extends AbstractLogger {

    private final String tag;

    public NeoLogger(String name, MessageFactory messageFactory) {
        super(name, messageFactory);
        // The tag is the text after the last dot, so "org.apache.poi.POIDocument" gives
        // "POIDocument". A name without dots gives the whole name, because lastIndexOf returns -1
        // and substring then starts at 0. A null name gives "POI".
        int dot = name == null ? -1 : name.lastIndexOf('.');
        this.tag = name == null ? "POI" : name.substring(dot + 1);
    }

    /**
     * The throwable and its causes as printed by printStackTrace.
     */
    public static String getStackTrace(Throwable throwable) {
        // A null throwable yields an empty string, so callers can append the result without a
        // check.
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        // Closing the PrintWriter flushes it into the StringWriter before toString reads it.
        try (PrintWriter printer = new PrintWriter(writer)) {
            throwable.printStackTrace(printer);
        }
        return writer.toString();
    }

    @Override
    public Level getLevel() {
        // The level is reported as a fixed INFO, matching the threshold in enabled; nothing here
        // changes it.
        return Level.INFO;
    }

    private boolean enabled(Level level) {
        // isMoreSpecificThan includes the level itself, so INFO, WARN, ERROR and FATAL pass, while
        // DEBUG and TRACE are rejected.
        return level.isMoreSpecificThan(Level.INFO);
    }

    @Override
    public void logMessage(String fqcn, Level level, Marker marker, Message message, Throwable t) {
        String text = message == null ? "" : message.getFormattedMessage();
        // A throwable passed in explicitly wins over one carried by the message; with neither,
        // only the formatted text is logged.
        Throwable thrown = t != null ? t : (message == null ? null : message.getThrowable());
        if (thrown != null) {
            text = text + "\n" + getStackTrace(thrown);
        }
        // The thresholds are checked from most severe down: FATAL and ERROR map to Log.ERROR, WARN
        // to Log.WARN and INFO to Log.INFO. Anything lower falls through to Log.DEBUG, which
        // enabled keeps out on the usual isEnabled path.
        int priority;
        if (level.isMoreSpecificThan(Level.ERROR)) {
            priority = Log.ERROR;
        } else if (level.isMoreSpecificThan(Level.WARN)) {
            priority = Log.WARN;
        } else if (level.isMoreSpecificThan(Level.INFO)) {
            priority = Log.INFO;
        } else {
            priority = Log.DEBUG;
        }
        Log.println(priority, tag, text);
    }

    /**
     * Every isEnabled overload below ignores the marker, message, parameters and throwable and
     * decides on the level alone, so markers cannot filter events.
     */
    @Override
    public boolean isEnabled(Level level, Marker marker, Message message, Throwable t) {
        return enabled(level);
    }

    @Override
    public boolean isEnabled(Level level, Marker marker, CharSequence message, Throwable t) {
        return enabled(level);
    }

    @Override
    public boolean isEnabled(Level level, Marker marker, Object message, Throwable t) {
        return enabled(level);
    }

    @Override
    public boolean isEnabled(Level level, Marker marker, String message, Throwable t) {
        return enabled(level);
    }

    @Override
    public boolean isEnabled(Level level, Marker marker, String message) {
        return enabled(level);
    }

    @Override
    public boolean isEnabled(Level level, Marker marker, String message, Object... params) {
        return enabled(level);
    }

    @Override
    public boolean isEnabled(Level level, Marker marker, String message, Object p0) {
        return enabled(level);
    }

    @Override
    public boolean isEnabled(Level level, Marker marker, String message, Object p0, Object p1) {
        return enabled(level);
    }

    @Override
    public boolean isEnabled(Level level, Marker marker, String message, Object p0, Object p1, Object p2) {
        return enabled(level);
    }

    @Override
    public boolean isEnabled(Level level, Marker marker, String message, Object p0, Object p1, Object p2, Object p3) {
        return enabled(level);
    }

    @Override
    public boolean isEnabled(Level level, Marker marker, String message, Object p0, Object p1, Object p2, Object p3, Object p4) {
        return enabled(level);
    }

    @Override
    public boolean isEnabled(Level level, Marker marker, String message, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5) {
        return enabled(level);
    }

    @Override
    public boolean isEnabled(Level level, Marker marker, String message, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6) {
        return enabled(level);
    }

    @Override
    public boolean isEnabled(Level level, Marker marker, String message, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7) {
        return enabled(level);
    }

    @Override
    public boolean isEnabled(Level level, Marker marker, String message, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8) {
        return enabled(level);
    }

    @Override
    public boolean isEnabled(Level level, Marker marker, String message, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8, Object p9) {
        return enabled(level);
    }
}
