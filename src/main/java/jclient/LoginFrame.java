/*
 * Entry point for the login launcher. Logging is configured in the static initializer, and then
 * main installs security providers, loads translations, parses the arguments and checks
 * prerequisites. It then initializes settings and login support, builds the login info and hands a
 * ThreadLoader to Launcher.start. With no arguments or failed prerequisites it exits with status
 * 0.
 */
package jclient;

import jclient.login.LoginPrerequisites;
import jclient.login.LoginSupport;

import mivalia.DontObfuscate;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import twslaunch.jclient.login.LaunchArgs;
import twslaunch.jclient.login.LaunchArgsParser;
import twslaunch.jclient.login.LoginInfo;
import twslaunch.jutils.logging.config.LoggingConfigurator;
import twslaunch.security.SecurityProviders;
import twslaunch.trader.common.CommonSettings;
import twslaunch.trader.common.url.Launcher;

public class LoginFrame implements DontObfuscate {
    private static final Logger logger;

    static {
        // Runs once when the class loads, before main makes any logging call.
        LoggingConfigurator.configure();
        logger = LogManager.getLogger(LoginFrame.class);
    }

    public static void main(String[] args) {
        if (args.length < 1) {
            logger.info("Usage: java -cp <required jar files> jclient.LoginFrame <srcDir>");
            System.exit(0);
        }


        SecurityProviders.install();
        twslaunch.ji18n.Translations.load();

        LaunchArgs twsParams = LaunchArgsParser.parse(args);

        if (!LoginPrerequisites.check()) {
            System.exit(0);
        }

        CommonSettings.initialize();

        LoginSupport.init();

        // The login info, and whether explicit login parameters were given, both come from the
        // parsed source directory and options.
        LoginInfo loginInfo = LoginSupport.createLoginInfo(twsParams.getSourceDir(), twsParams.getOptions());
        boolean loginParametersUsed = LoginSupport.hasLoginParameters(twsParams.getSourceDir(), twsParams.getOptions());

        ThreadLoader threadLoader = new ThreadLoader(args, twsParams, loginInfo, loginParametersUsed);
        Launcher.start(new ThreadLoaderRunner(threadLoader));
    }
}
