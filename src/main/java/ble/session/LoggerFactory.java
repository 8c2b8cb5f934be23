/*
 * Builds a LoggerImpl tagged with the tag LogTagHelper derives for the given class.
 */
package ble.session;

/**
 * Produces classes capable of handling logging.
 */
public class LoggerFactory {

    public static Logger getLogger(final Class<?> clazz) {
        return createLogger(LogTagHelper.getTag(clazz));
    }

    public static Logger createLogger(final String tag) {
        return new LoggerImpl(tag);
    }
}
