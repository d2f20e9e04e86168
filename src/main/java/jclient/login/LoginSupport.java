/*
 * Builds the login details from a settings folder and command-line options. Each option wins over
 * the matching ini value, and the ini value wins over the built-in default. Both init and
 * createLoginInfo set the global ini path, so the last call decides which file BaseIniFile uses.
 */
package jclient.login;

import java.io.File;
import java.util.Map;

import twslaunch.belvalio.BaseIniFile;
import twslaunch.jclient.login.LoginInfo;

/*
 * The trading server's address comes from the settings folder's jts.ini, section [Logon], keys
 * ServerHost and ServerPort; the options "-host=", "-port=", "-username=" and "-password=" override.
 */
public final class LoginSupport {
    public static final String LOGON = "Logon";
    public static final String DEFAULT_HOST = "localhost";
    public static final int DEFAULT_PORT = 4010;

    private LoginSupport() {
    }

    public static void init() {
        BaseIniFile.setIniPath(BaseIniFile.INI_NAME);
    }

    public static LoginInfo createLoginInfo(String sourceDir, Map<String, String> options) {
        File dir = new File(sourceDir);
        File ini = new File(dir, BaseIniFile.INI_NAME);
        BaseIniFile.setIniPath(ini.getPath());
        BaseIniFile settings = new BaseIniFile();
        settings.load(ini.getPath());
        // Option keys carry no dash or equals sign; getOrDefault still reads the ini value even
        // when the option is present.
        String host = options.getOrDefault("host", settings.getString(LOGON, "ServerHost", DEFAULT_HOST));
        int port;
        try {
            port = Integer.parseInt(options.getOrDefault("port", String.valueOf(settings.getInt(LOGON, "ServerPort", DEFAULT_PORT))));
        } catch (NumberFormatException e) {
            port = DEFAULT_PORT;
        }
        String user = options.getOrDefault("username", settings.getString(LOGON, "UserName", ""));
        // The password comes from the options only and is null when none is given.
        return new LoginInfo(dir, host, port, user, options.get("password"));
    }

    public static boolean hasLoginParameters(String sourceDir, Map<String, String> options) {
        // True only when both a user name and a password are given as options.
        return options.containsKey("username") && options.containsKey("password");
    }
}
