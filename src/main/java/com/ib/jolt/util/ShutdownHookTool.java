package com.ib.jolt.util;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.impl.Log4jContextFactory;
import org.apache.logging.log4j.core.util.ShutdownCallbackRegistry;

@SuppressWarnings("javadoc")
public class ShutdownHookTool {

  public static final String registryClassName = "twslaunch.jutils.logging.config.TwsShutdownCallbackRegistry";
  public static final String registryTypeMessage = 
      "Log4j's ShutdownCallbackRegistry should be type of " + registryClassName + ".";

  /**
   * Register shutdown callback. Shutdown callback must be registered in current Log4j2 configuration using
   * {@link #registryClassName} registry class. Callback registered in this method will be executed when
   * Log4j 2 context is shutdown.
   * @param shutdownCallback task to be executed on shutdown.
   * @return true if callback was registered.
   */
  public static boolean registerShutdownCallback(Runnable shutdownCallback) {
    boolean result = false;
    // Throws ClassCastException if the active Log4j factory is not a Log4jContextFactory.
    Log4jContextFactory log4jFactory = (Log4jContextFactory) LogManager.getFactory();

    ShutdownCallbackRegistry registry = log4jFactory.getShutdownCallbackRegistry();
    if (registry != null) {
      // The match is on the exact class name, so a subclass of that registry is rejected. The
      // check also needs no compile-time dependency on the registry class.
      boolean instanceOfLogbackRegistry = registryClassName.equals(registry.getClass().getName());

      if (instanceOfLogbackRegistry) {
        registry.addShutdownCallback(shutdownCallback);
        result = true;
      }
      else {
        // A wrong registry type is only logged. The callback is not registered, and the method
        // returns false.
        com.ib.jolt.util.log.LogWriter.Error(ShutdownHookTool.class, String.format("%s Current type: %s", registryTypeMessage, registry.getClass().getName()));
      }
    }
    else {
      com.ib.jolt.util.log.LogWriter.Error(ShutdownHookTool.class, String.format("No ShutdownCallbackRegistry configured for Log4j. %s", registryTypeMessage));
    }

    return result;
  }
}
