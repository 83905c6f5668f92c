/*
 * Caches NeoLoggers by name in a ConcurrentHashMap, whose computeIfAbsent builds each logger
 * atomically, so concurrent first requests for a name share one instance.
 */
package org.apache.logging;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.logging.log4j.message.MessageFactory;
import org.apache.logging.log4j.spi.ExtendedLogger;
import org.apache.logging.log4j.spi.LoggerContext;

/**
 * The one logger context of the app: one {@link NeoLogger} a name, made on first request.
 */
public class NeoLoggerContext implements LoggerContext {

    private final Map<String, NeoLogger> loggers = new ConcurrentHashMap<>();

    @Override
    public Object getExternalContext() {
        return null;
    }

    @Override
    public ExtendedLogger getLogger(String name) {
        return getLogger(name, null);
    }

    /**
     * Once a name is cached, a later request's factory is ignored and the first logger is
     * returned.
     */
    @Override
    public ExtendedLogger getLogger(String name, MessageFactory messageFactory) {
        // a null factory gives log4j's default message factory
        return loggers.computeIfAbsent(name, n -> new NeoLogger(n, messageFactory));
    }

    @Override
    public boolean hasLogger(String name) {
        return loggers.containsKey(name);
    }

    /**
     * The factory arguments play no part: a logger counts as present by name alone, which matches
     * the getLogger cache.
     */
    @Override
    public boolean hasLogger(String name, MessageFactory messageFactory) {
        return loggers.containsKey(name);
    }

    @Override
    public boolean hasLogger(String name, Class<? extends MessageFactory> messageFactoryClass) {
        return loggers.containsKey(name);
    }
}
