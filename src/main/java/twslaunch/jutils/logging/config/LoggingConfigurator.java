/*
 * Builds a console-only Log4j 2 configuration and installs it in place of whatever configuration
 * was active.
 */
package twslaunch.jutils.logging.config;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;
import org.apache.logging.log4j.core.config.builder.api.ConfigurationBuilder;
import org.apache.logging.log4j.core.config.builder.api.ConfigurationBuilderFactory;
import org.apache.logging.log4j.core.config.builder.impl.BuiltConfiguration;

/*
 * Log4j 2 set up in code: the console at INFO, or the level named by the system property
 * "jts.logLevel".
 */
public final class LoggingConfigurator {
    private static boolean s_configured;

    private LoggingConfigurator() {
    }

    public static synchronized void configure() {
        // The synchronized flag lets only the first call build a configuration; later calls change
        // nothing, even if the property has since changed.
        if (s_configured) {
            return;
        }
        s_configured = true;
        // A missing or unrecognised level name falls back to INFO.
        Level level = Level.toLevel(System.getProperty("jts.logLevel"), Level.INFO);
        ConfigurationBuilder<BuiltConfiguration> builder = ConfigurationBuilderFactory.newConfigurationBuilder();
        // Lines look like "09:15:02.123 INFO  Session - text": time, level padded to five
        // characters, then the last part of the logger name.
        builder.add(builder.newAppender("console", "Console")
                .add(builder.newLayout("PatternLayout").addAttribute("pattern", "%d{HH:mm:ss.SSS} %-5level %c{1} - %msg%n")));
        builder.add(builder.newRootLogger(level).add(builder.newAppenderRef("console")));
        Configurator.reconfigure(builder.build());
    }
}
