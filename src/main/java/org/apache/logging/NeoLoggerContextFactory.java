/*
 * Gives log4j one static context, created when the class loads, and returns that same instance
 * from both getContext overloads whatever caller, class loader, external context, location or name
 * is passed, so every logger shares it.
 */
package org.apache.logging;

import java.net.URI;

import org.apache.logging.log4j.spi.LoggerContext;
import org.apache.logging.log4j.spi.LoggerContextFactory;

public class NeoLoggerContextFactory implements LoggerContextFactory {
    private static LoggerContext context = new NeoLoggerContext();

    @Override
    public LoggerContext getContext(String fqcn, ClassLoader loader, Object externalContext, boolean currentContext) {
        return context;
    }

    @Override
    public LoggerContext getContext(String fqcn, ClassLoader loader, Object externalContext, boolean currentContext, URI configLocation, String name) {
        return context;
    }

    @Override
    public void removeContext(LoggerContext context) {

    }

    @Override
    public boolean isClassLoaderDependent() {
        // Returning false tells log4j the context does not vary by class loader, which fits the
        // single static instance returned above.
        return false;
    }
}
