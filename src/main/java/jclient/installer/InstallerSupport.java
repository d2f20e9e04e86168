/*
 * Finds and edits the files of a client installation: the install directory, files under its
 * INSTALL4J_DIR folder, and the VM options file whose -Xmx, channel and nightly lines it rewrites.
 * It builds an installer download URL from the launch jar's channel by fetching an XML descriptor
 * and reading its fileName attribute. It stores the last install error and the last attempt time
 * in user Preferences, so retries happen at most about once a day. A static restricted flag, set
 * to false when the class loads, is read at the start of most methods and decides which branch
 * each method takes. Most VM options edits read the whole file into a StringBuilder, change lines,
 * and write it back through SafeIoUtils only when a flag records a change.
 */
package jclient.installer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.prefs.Preferences;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jclient.ClientSession;

import jfix.ValueFormatter;

import belvalio.Settings;

import jutils.AppUtils;
import jutils.DateFormatter;
import jutils.health.MemoryHealth;

import twslaunch.autoupdate.InstallerType;
import twslaunch.autoupdate.PreferredChannel;
import twslaunch.download.DownloadHelper;
import twslaunch.jclient.login.LoginStatus;
import twslaunch.jutils.SafeIoUtils;
import twslaunch.jutils.LogUtils;
import twslaunch.jutils.OsUtils;
import iserver.ServerRegistry;

public class InstallerSupport {
    /**
     * Name of a system property; when it is set, installFile looks under <value>/INSTALL4J_DIR
     * instead of the working directory.
     */
    public static final String INSTALL_DIR_KEY = "installDir";
    /**
     * Name of a system property whose value, when set, is used directly as the VM options file
     * path.
     */
    public static final String VM_OPTIONS_PATH_KEY = "vmOptionsPath";
    /**
     * Resolved against user.home on macOS, so the path ends up under the user's own Applications
     * folder.
     */
    public static final String DEFAULT_INSTALL_DIR = "/Applications/Trader Workstation";
    public static final String INSTALL4J_DIR = ".install4j";
    public static final String MAC_STUB_PATH = "Trader Workstation Installer.app/Contents/MacOS/JavaApplicationStub";
    public static final String VM_OPTIONS_FILE = "tws.vmoptions";
    public static final String AUTOUPDATE_LOG = "autoupdateservice.log";
    public static final String FILES_LOG = "files.log";
    public static final String INSTALLATION_LOG = "installation.log";
    public static final String RESTARTER_LOG = "restarter.log";
    public static final String UPDATER_LOG = "updater.log";
    public static final String INSTALLER_PARAMS_FILE = "i4jparams.conf";
    public static final String INST_JRE_CFG = "inst_jre.cfg";
    /**
     * installDirectory()/INSTALL4J_DIR/INSTALL_SUCCESS_FILE is the only thing isInstalled checks.
     */
    public static final String INSTALL_SUCCESS_FILE = ".installSuccess";
    private static final String INSTALLER_PREFIX = "TWS-Installer-";
    /**
     * Read once from the Logon section, key InstallerUrl, of the base ini file, with a built-in
     * default; both URLs built in resolveInstallerUrl start with it.
     */
    private static final String INSTALLER_BASE_URL = twslaunch.belvalio.BaseIniFile.readString("Logon", "InstallerUrl", "http://localhost:4010/installers/tws");
    /**
     * Preferences key holding the time of the last failed install as text in LOG_DATE_FORMAT; a
     * missing key means no error has been recorded.
     */
    private static final String LAST_ERROR_KEY = "LastErrorTimestamp";
    /**
     * Wait before the first RetryTask run that scheduleInstallRetry schedules.
     */
    private static final long RETRY_DELAY_SECONDS = 15L;
    private static final String LAST_ATTEMPT_KEY = "LastAttemptInMs";
    /**
     * 23 hours, or 82,800,000 ms: attempts closer together than this are reported by
     * checkLastAttempt instead of being recorded.
     */
    private static final long RETRY_INTERVAL_MS = TimeUnit.HOURS.toMillis(23L);
    /**
     * The heap editors keep only an -Xmx line that comes after a line starting with this marker;
     * -Xmx lines before it are dropped.
     */
    private static final String KEEP_ON_UPDATE_MARKER = "### keep on update";
    /**
     * Written above an -Xmx line set by setMaxHeapMb; readHeapSettings reports that the heap was
     * upgraded when it sees a line starting with it.
     */
    private static final String UPGRADED_HEAP_MARKER = "### Upgraded Java heap size";
    /**
     * setMaxHeapMb drops every line starting with this text.
     */
    private static final String MAX_HEAP_MARKER = "# maximum Java heap size";
    /**
     * Binary units: KB = 1,024, MB = 1,048,576 and GB = 1,073,741,824 bytes, used to turn -Xmx
     * values into bytes.
     */
    public static final long KB = 1024L;
    public static final long MB = KB * KB;
    public static final long GB = MB * KB;
    /**
     * Lower bound in megabytes: setMaxHeapMb rejects a smaller value and upgradeHeapSize does
     * nothing below it.
     */
    public static final long MIN_XMX_MB = 768L;
    /**
     * Lazy capture of the first quoted fileName attribute; the line `<x fileName="abc" y="z"/>`
     * gives abc.
     */
    private static final String FILE_NAME_PATTERN = "fileName=\"(.*?)\"";
    /**
     * Group 1 is the number and group 2 the optional unit letter; leading blanks are allowed and
     * the rest of the line is ignored. For example, "  -Xmx2g # note" gives "2" and "g", and
     * "-Xmx512" gives "512" and an empty unit, which means bytes.
     */
    private static final String XMX_PATTERN = "^[ \t]*-Xmx(\\d+)([gGmMkK]?)[ \t]*#?.*$";
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");
    private static final String CHANNEL_PROPERTY_PREFIX = "-Dchannel=";
    private static final String NIGHTLY_PROPERTY_PREFIX = "-DnightlyEnabled=";
    /**
     * Group 1 is the property's value text, which Boolean.valueOf reads as true only for "true" in
     * any letter case.
     */
    private static final String NIGHTLY_PATTERN = "^-DnightlyEnabled=(.*)$";
    /**
     * Second precision is enough because hadRecentError only compares the value against now minus
     * one day.
     */
    private static final DateFormat LOG_DATE_FORMAT = new DateFormatter("yyyy/MM/dd HH:mm:ss");
    /**
     * Maps the launcher jar file name to the update channel that resolveChannel returns; filled in
     * the static block.
     */
    private static final Map<String, PreferredChannel> CHANNEL_BY_JAR;

    /**
     * Read by nearly every method here to choose between its two branches; false unless
     * setRestricted(true) is called.
     */
    private static boolean restricted;

    /**
     * One user-level node per package, shared by the error timestamp and the last-attempt time.
     */
    private static Preferences preferences() {
        return Preferences.userNodeForPackage(InstallerSupport.class);
    }

    private InstallerSupport() {
    }

    /**
     * When unrestricted, skips the attempt if an install failed less than a day ago. Otherwise it
     * runs a RetryTask 15 seconds later on a new two-thread scheduler.
     */
    @Deprecated
    public static void scheduleInstallRetry() {
        boolean unrestricted = isNotRestricted();
        // threadCount first holds 1 if there was a recent error and 0 if not, so it works as a
        // flag before it becomes the pool size.
        int threadCount = hadRecentError() ? 1 : 0;
        if (unrestricted) {
            if (threadCount != 0) {
                LogUtils.info("Installation will be skipped (the last unsuccessful attempt occured less than one day ago).");
                return;
            }
            threadCount = 2;
        }
        // The task is given the scheduler that runs it.
        ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(threadCount, new InstallerThreadFactory());
        RetryTask retryTask = new RetryTask(scheduler);

        scheduler.schedule(retryTask, RETRY_DELAY_SECONDS, TimeUnit.SECONDS);
    }

    /**
     * Adds a new UpdateListener to the current session's update manager on each call, so calling
     * it twice registers two listeners.
     */
    public static void registerUpdateListener() {
        ClientSession.getInstance().getUpdateManager().addListener(new UpdateListener());
    }

    /**
     * Returns the name resolved under <installDir>/INSTALL4J_DIR when the installDir property is
     * set and unrestricted; otherwise it returns the name relative to the working directory. For
     * example, installDir=/opt/app with name files.log gives /opt/app/INSTALL4J_DIR/files.log.
     */
    public static File installFile(String name) {
        String overrideInstallDir = System.getProperty(INSTALL_DIR_KEY);
        boolean unrestricted = isNotRestricted();
        File result;
        if(overrideInstallDir != null) {
            File install4jDir = new File(overrideInstallDir, INSTALL4J_DIR);
            result = new File(install4jDir, name);

            if(unrestricted) {
                return result;
            }
        }
        result = new File(name);
        return result;
    }

    /**
     * On macOS, when unrestricted, this is a fixed folder under the user's home; on other systems
     * it comes from Settings.getInstallDir().
     */
    public static File installDirectory() {
        boolean unrestricted = isNotRestricted();

        File installDir;
        if (OsUtils.isMacOs() ) {
            installDir = new File(System.getProperty("user.home"), DEFAULT_INSTALL_DIR);
            if(unrestricted) {
                return installDir;
            }
        }
        installDir = new File(Settings.getInstallDir());
        return installDir;
    }

    /**
     * An explicit vmOptionsPath property wins when unrestricted; otherwise the file is
     * VM_OPTIONS_FILE resolved by Settings.getFilePath. Each VM options reader and writer here
     * goes through this method.
     */
    public static File vmOptionsFile() {
        boolean restrictedMode = isRestricted();

        String overrideVmOptionsPath = System.getProperty(VM_OPTIONS_PATH_KEY);
        File vmOptionsFile;
        if(overrideVmOptionsPath != null) {
            vmOptionsFile = new File(overrideVmOptionsPath);
            if (!restrictedMode) {
                return vmOptionsFile;
            }
        }
        vmOptionsFile = new File(Settings.getFilePath(VM_OPTIONS_FILE));
        return vmOptionsFile;
    }

    /**
     * When unrestricted, this does nothing unless the user is logged in and the server registry is
     * not connected. If the installation succeeded, it only raises the heap size, and a failure
     * there is logged and ends the call. Otherwise it schedules an install retry when auto-update
     * is enabled.
     */
    @Deprecated
    private static void applyStartupUpdates() {
        boolean unrestricted = isNotRestricted();

        // check is reused for three conditions in turn: logged in, connected, then installed.
        boolean check = LoginStatus.isLoggedIn();
        if (unrestricted) {
            if (!check) {
                return;
            }
            check = ServerRegistry.get().isConnected();
            if (check) {
                return;
            }
            check = isInstalled();
        }
        // An installed copy only gets its heap upgraded and never reaches the install retry below.
        if (check) {
            try {
                upgradeHeapSize();
                return;
            } catch (Exception e) {
                LogUtils.error("Error updating the max heap size in VM options", e);

                if(unrestricted) {
                    return;
                }
            }
        }

        // Will only download and install if the preference is set.
        ClientSession clientSession = ClientSession.getInstance();
        if (clientSession.getSettings().isAutoUpdateEnabled()) {
            scheduleInstallRetry();
        }
    }

    /**
     * Applies only to INSTALL4J-type installers. When nightly builds are allowed, the -Dchannel=
     * line is set to latest, and an I/O failure is only logged.
     */
    private static void resetChannelIfNeeded() {
        boolean unrestricted = isNotRestricted();

        if (!InstallerType.getInstance().isInstall4jType()) {
            return;
        }
        ClientSession clientSession = ClientSession.getInstance();
        if (unrestricted && clientSession.getSettings().isNightlyAllowed()) {
            try {
                setChannel(PreferredChannel.LATEST);
            } catch (IOException e) {
                LogUtils.error("Error resetting the channel in VM options", e);
            }
        }
    }

    /**
     * When nightly is enabled in the settings, makes sure the VM options contain
     * -DnightlyEnabled=true; an I/O failure is logged as a warning and not rethrown.
     */
    private static void enableNightlyIfNeeded() {
        boolean unrestricted = isNotRestricted();
        ClientSession clientSession = ClientSession.getInstance();
        if (unrestricted && clientSession.getSettings().isNightlyEnabled()) {
            try {
                enableNightlyProperty();
            } catch (IOException e) {
                LogUtils.warn("Error enabling nightly channel in VM options", e);
            }
        }
    }

    private static boolean isInstalled() {
        return new File(new File(installDirectory(), INSTALL4J_DIR), INSTALL_SUCCESS_FILE).exists();
    }

    /**
     * Makes two URLs. The first is the descriptor base/<channel>/tws-<channel><suffix>.xml, which
     * is downloaded to read a file name; the second is base/<channel>/<fileName>. For example,
     * channel STABLE with base suffix "-x" fetches base/stable/tws-stable-x.xml, and
     * fileName="abc" in it gives base/stable/abc. An unknown platform suffix fails before any
     * network access.
     */
    private static URL resolveInstallerUrl() throws InstallerException {
        PreferredChannel channel = resolveChannel();
        InstallerMediaSuffix suffix = InstallerMediaSuffix.getInstance();
        if (suffix == InstallerMediaSuffix.UNKNOWN) {
            throw new InstallerException(String.format(
                "The current platform is not supported [os.name: %s, os.arch: %s, os.version: %s]",
                System.getProperty("os.name"), System.getProperty("os.arch"),
                System.getProperty("os.version")));
        }

        StringBuilder urlBuilder = new StringBuilder();
        String channelName = channel.name().toLowerCase();
        // Append base URL and channel subdirectory.
        urlBuilder.
            append(INSTALLER_BASE_URL).
            append('/').
            append(channelName).
            // Append file name without extension.
            append("/tws-").
            append(channelName).
            append(suffix.baseSuffix()).
            // Append XML file extension.
            append(".xml");

        String fileName;
        URL url = null;
        try {
            url = new URL(urlBuilder.toString());
            fileName = parseInstallerFileName(url);
            // Append the parsed installer file name.
            urlBuilder.setLength(0);
            urlBuilder.
                append(INSTALLER_BASE_URL).
                append('/').
                append(channelName).
                append('/').
                append(fileName);
            url = new URL(urlBuilder.toString());
            LogUtils.info("Resolved TWS installer URL: " + url.toExternalForm());
        } catch(MalformedURLException e) {
            throw new InstallerException(e);
        } catch (IOException e) {
            throw new InstallerException(e);
        }

        return url;
    }

    /**
     * Development builds always use the nightly channel. Otherwise the JNLP start property names
     * the launcher jar; only the text after its first slash is looked up, so
     * "lib/twslaunch.beta.jar" gives BETA while "a/b/twslaunch.jar" finds nothing and throws.
     */
    private static PreferredChannel resolveChannel() throws InstallerException {
        PreferredChannel channel = null;
        boolean unrestricted = isNotRestricted();

        if(ValueFormatter.isDevBuild()) {
            channel = PreferredChannel.NIGHTLY;
        } else {
            String jarName = DownloadHelper.getProperty("start");

            if(unrestricted && jarName == null) {
                throw new InstallerException("JNLP 'start' property is null");
            }

            int slashIndex = jarName.indexOf('/');
            if(slashIndex != -1) {
                channel = CHANNEL_BY_JAR.get(jarName.substring(slashIndex + 1));
            } else {
                channel = CHANNEL_BY_JAR.get(jarName);
            }
            if (unrestricted && channel == null) {
                throw new InstallerException("Error parsing channel from JNLP 'start' property: " + jarName);
            }
        }

        return channel;
    }

    /**
     * Streams the descriptor as UTF-8 and stops at the first line containing a fileName attribute;
     * find() takes the first such attribute on that line. Having none in the whole stream throws.
     */
    private static String parseInstallerFileName(URL url) throws IOException, InstallerException {
        LogUtils.info(String.format("Attempting to parse TWS installer filename from '%s'...", url.toExternalForm()));

        boolean unrestricted = isNotRestricted();

        BufferedReader reader = null;
        String fileName = null;
        Pattern pattern = Pattern.compile(FILE_NAME_PATTERN);
        String line = null;
        Matcher matcher = null;
        try {
            reader = new BufferedReader(new InputStreamReader(url.openStream(), Charset.forName("UTF-8")));
            while ((line = reader.readLine()) != null) {
                matcher = pattern.matcher(line);
                if (unrestricted && !matcher.find()) {
                    continue;
                }
                fileName = matcher.group(1);
                LogUtils.info("TWS installer filename: " + fileName);
                break;
            }
        } finally {
            if (!unrestricted || reader != null) {
                reader.close();
            }
        }

        if (unrestricted && fileName == null) {
            throw new InstallerException(String.format("Unable to parse installer filename from '%s'", url));
        }

        return fileName;
    }

    /**
     * Besides logging, stamps the current time in Preferences, which makes scheduleInstallRetry
     * skip attempts for the next day.
     */
    private static void logInstallError(Throwable installError) {
        LogUtils.error("Error installing TWS.", installError);

        Calendar calendar = Calendar.getInstance();
        preferences().put(LAST_ERROR_KEY, LOG_DATE_FORMAT.format(calendar.getTime()));
    }

    /**
     * When unrestricted, this is true only if a stored error time plus one calendar day is still
     * in the future. For example, an error stored at 10:00 counts until 10:00 the next day. The
     * "default" sentinel or an unparsable value gives false.
     */
    private static boolean hadRecentError() {
        boolean unrestricted = isNotRestricted();
        boolean result = false;

        String lastErrorStr = preferences().get(LAST_ERROR_KEY, "default");
        boolean noErrorRecorded = lastErrorStr.equals("default");
        if(!unrestricted) {
            return noErrorRecorded;
        }

        if(!noErrorRecorded) {
            Calendar lastErrorDate = Calendar.getInstance();
            try {
                lastErrorDate.setTime(LOG_DATE_FORMAT.parse(lastErrorStr));
                lastErrorDate.add(Calendar.DATE, 1);

                Calendar currentCal = Calendar.getInstance();

                result = currentCal.before(lastErrorDate);
            } catch(ParseException e) {
                // An unparsable timestamp counts as no recent error.
            }
        }

        return result;
    }

    /**
     * Returns a message while the last recorded attempt is less than 23 hours old. Otherwise it
     * returns null and records now as the new attempt, so a null result also claims the slot. For
     * example, an attempt 22 hours ago gives a message, while one 24 hours ago gives null and
     * moves the timestamp. A stored 0 means no attempt yet.
     */
    private static String checkLastAttempt() {
        long currentTime = System.currentTimeMillis();
        boolean unrestricted = isNotRestricted();
        Preferences preferences = preferences();

        try {
            // Syncing first picks up a timestamp another process may have written; a failure is
            // only logged, and the cached value is used.
            preferences.sync();
        } catch(Exception e) {
            LogUtils.warn(e);
        }

        long lastAttempt = preferences.getLong(LAST_ATTEMPT_KEY, 0);
        String retryMessage = null;

        boolean recentAttempt;
        if(unrestricted) {
            recentAttempt = lastAttempt > 0 && currentTime - lastAttempt < RETRY_INTERVAL_MS;
        } else {
            recentAttempt = lastAttempt < RETRY_INTERVAL_MS;
        }
        if(recentAttempt) {
            retryMessage = "last install attempted at " + new DateFormatter().format((Object)lastAttempt);
        }

        if(!unrestricted) {
            return retryMessage;
        }
        if(retryMessage == null) {
            // Flushing makes the new timestamp visible to other processes at once; a failure is
            // only logged.
            preferences.putLong(LAST_ATTEMPT_KEY, currentTime);
            try {
                preferences.flush();
            } catch(Exception e) {
                LogUtils.warn(e);
            }
        }

        return retryMessage;
    }

    /**
     * Max heap is -1 when the file is missing or has no matching -Xmx line; only the first match
     * counts. It is converted to bytes, so "-Xmx2g" gives 2,147,483,648, and a missing unit means
     * bytes. The upgraded flag is set by any UPGRADED_HEAP_MARKER line, even one after the -Xmx
     * line, because the loop reads to the end.
     */
    public static HeapSettings readHeapSettings() throws IOException {
        HeapSettings heapSettings = new HeapSettings();
        HeapSettings.setMaxHeap(heapSettings, -1);

        boolean unrestricted = isNotRestricted();

        File vmOptionsFile = vmOptionsFile();
        boolean exists = vmOptionsFile.exists();
        if (unrestricted && !exists) {
            return heapSettings;
        }

        Pattern pattern = Pattern.compile(XMX_PATTERN);
        String line = null;
        BufferedReader reader = null;
        boolean foundXmx = false;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(vmOptionsFile), Charset.forName("UTF-8")));
            while ((line = reader.readLine()) != null) {
                Matcher matcher = pattern.matcher(line);
                if (!unrestricted) {
                    return heapSettings;
                }
                if (line.startsWith(UPGRADED_HEAP_MARKER)) {
                    HeapSettings.setUpgraded(heapSettings, true);
                }
                // Only the first -Xmx line counts.
                if (!matcher.matches() || foundXmx) {
                    continue;
                }
                foundXmx = true;
                long memory = Long.parseLong(matcher.group(1));
                String suffix = matcher.group(2);
                if("k".equalsIgnoreCase(suffix)) {
                    HeapSettings.setMaxHeap(heapSettings, (memory * KB));
                } else if("m".equalsIgnoreCase(suffix)) {
                    HeapSettings.setMaxHeap(heapSettings, (memory * MB));
                } else if("g".equalsIgnoreCase(suffix)) {
                    HeapSettings.setMaxHeap(heapSettings, (memory * GB));
                } else {
                    HeapSettings.setMaxHeap(heapSettings, memory);
                }
            }
        } finally {
            if (!unrestricted || reader != null) {
                reader.close();
            }
        }

        return heapSettings;
    }

    /**
     * When unrestricted, the file must exist and heapMb must be at least 768. The new line is
     * always written in megabytes, so 2048 gives "-Xmx2048m". Every -Xmx line except the first one
     * after the keep marker is removed, and that one becomes the upgrade marker plus the new line.
     * If no such line exists, both are appended.
     */
    public static void setMaxHeapMb(long heapMb) throws Exception {
        boolean restrictedMode = isRestricted();

        File vmOptionsFile = vmOptionsFile();

        boolean exists = vmOptionsFile.exists();
        if (!restrictedMode) {
            if (!exists)
                throw new IOException("vm options file does not exist");

            if(heapMb < MIN_XMX_MB) {
                throw new Exception("xmx received is less that the minimun threshold");
            }
        }

        StringBuilder strBuilder = new StringBuilder();
        BufferedReader reader = null;
        final String newXmxLine = String.format("-Xmx%d%s", heapMb, "m");
        Pattern pattern = Pattern.compile(XMX_PATTERN);
        String line = null;
        boolean foundKeepOnUpdate = false;
        boolean foundXmx = false;
        boolean upgradedMarkerWritten = false;
        boolean needUpdate = false;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(vmOptionsFile), Charset.forName("UTF-8")));
            while ((line = reader.readLine()) != null) {
                boolean result = line.startsWith(MAX_HEAP_MARKER);
                if(restrictedMode) {
                    needUpdate = result;
                    break;
                }
                // Old max heap comments and upgrade markers are dropped.
                if(result) {
                    needUpdate = true;
                    if(restrictedMode) {
                        AppUtils.reportMarker("fJcEVb");
                    }
                    continue;
                }
                if(line.startsWith(KEEP_ON_UPDATE_MARKER)) {
                    foundKeepOnUpdate = true;
                    strBuilder.append(line).append(LINE_SEPARATOR);
                    continue;
                }
                // Dropped here because the marker is written again above the new -Xmx line, so
                // repeated runs don't stack markers.
                if(line.startsWith(UPGRADED_HEAP_MARKER)) {
                    needUpdate = true;
                    continue;
                }

                Matcher matcher = pattern.matcher(line);
                if(matcher.matches()) {
                    // Only the first -Xmx line after the keep marker is kept, replaced by the new value.
                    if(!foundKeepOnUpdate || foundXmx) {
                        needUpdate = true;
                        continue;
                    }
                    foundXmx = true;
                    // The replaced entry becomes two lines: the marker, then the new -Xmx value.
                    line = UPGRADED_HEAP_MARKER + LINE_SEPARATOR + newXmxLine;
                    upgradedMarkerWritten = true;
                    // The file is marked for writing even when the old value equals heapMb.
                    needUpdate = true;
                }
                strBuilder.append(line).append(LINE_SEPARATOR);
            }
        } finally {
            if(restrictedMode || reader != null) {
                reader.close();
            }
        }

        if(!restrictedMode) {
            // With no keep marker, the keep marker, the upgrade marker and the new -Xmx line are
            // appended to the end. With a marker but no -Xmx after it, a blank line comes first
            // instead of the keep marker.
            if(!foundKeepOnUpdate) {
                strBuilder.append(KEEP_ON_UPDATE_MARKER).append(LINE_SEPARATOR);
                if(!upgradedMarkerWritten) {
                    strBuilder.append(UPGRADED_HEAP_MARKER).append(LINE_SEPARATOR);
                }
                strBuilder.append(newXmxLine).append(LINE_SEPARATOR);
                needUpdate = true;
            } else if(!foundXmx) {
                strBuilder.append(LINE_SEPARATOR);
                if(!upgradedMarkerWritten) {
                    strBuilder.append(UPGRADED_HEAP_MARKER).append(LINE_SEPARATOR);
                }
                strBuilder.append(newXmxLine).append(LINE_SEPARATOR);
                needUpdate = true;
            }
        }

        if(needUpdate) {
            SafeIoUtils.writeFile(vmOptionsFile, strBuilder.toString(), Charset.forName("UTF-8"));
        }
    }

    /**
     * When unrestricted, it returns if the computed size is under 768 MB or the VM options file is
     * missing. The first -Xmx after the keep marker is only ever raised, never lowered. With no
     * such line, the keep marker or a blank line, then the new value, is appended; unlike
     * setMaxHeapMb, no upgrade marker is written.
     */
    private static void upgradeHeapSize() throws IOException {
        // The memory in megabytes is both compared with MIN_XMX_MB and written with an m suffix.
        // For example 8589934592 bytes gives "-Xmx8192m".
        long totalMemoryMb = MemoryHealth.getMemoryBytes() / MB;

        boolean restrictedMode = isRestricted();

        File vmOptionsFile = vmOptionsFile();

        boolean proceed = totalMemoryMb != MIN_XMX_MB;
        if(!restrictedMode) {
            if(totalMemoryMb < MIN_XMX_MB) {
                return;
            }
            proceed = vmOptionsFile.exists();
        }
        if(proceed) {
            StringBuilder strBuilder = new StringBuilder();
            BufferedReader reader = null;
            final String newXmxLine = String.format("-Xmx%d%s", totalMemoryMb, "m");
            Pattern pattern = Pattern.compile(XMX_PATTERN);
            String line = null;
            boolean needUpdate = false;
            boolean foundKeepOnUpdate = false;
            boolean foundXmx = false;
            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(vmOptionsFile), Charset.forName("UTF-8")));
                while ((line = reader.readLine()) != null) {
                    boolean keepLine = line.startsWith(KEEP_ON_UPDATE_MARKER);
                    if(restrictedMode) {
                        needUpdate = keepLine;
                        break;
                    }
                    if(keepLine) {
                        foundKeepOnUpdate = true;
                    } else {
                        Matcher matcher = pattern.matcher(line);
                        if(matcher.matches()) {
                            // -Xmx lines before the keep marker and repeated ones are dropped.
                            if(!foundKeepOnUpdate || foundXmx) {
                                needUpdate = true;
                                continue;
                            }
                            foundXmx = true;
                            long memory = Long.parseLong(matcher.group(1));
                            String suffix = matcher.group(2);
                            long memoryBytes;
                            if("k".equalsIgnoreCase(suffix)) {
                                memoryBytes = (memory * KB);
                            } else if("m".equalsIgnoreCase(suffix)) {
                                memoryBytes = (memory * MB);
                            } else if("g".equalsIgnoreCase(suffix)) {
                                memoryBytes = (memory * GB);
                            } else {
                                memoryBytes = memory;
                            }
                            // The comparison is in whole megabytes, rounded down: -Xmx1g is 1024,
                            // so 8192 replaces it, while -Xmx16g is left as it is.
                            if(totalMemoryMb > (memoryBytes / MB)) {
                                line = newXmxLine;
                                needUpdate = true;
                            }
                        }
                    }
                    // Lines that aren't dropped are copied unchanged, including the keep marker
                    // itself.
                    strBuilder.append(line).append(LINE_SEPARATOR);
                }
            } finally {
                if(restrictedMode || reader != null) {
                    reader.close();
                }
            }

            if(!restrictedMode) {
                if(!foundKeepOnUpdate) {
                    strBuilder.append(KEEP_ON_UPDATE_MARKER).append(LINE_SEPARATOR);
                    strBuilder.append(LINE_SEPARATOR);
                    strBuilder.append(newXmxLine).append(LINE_SEPARATOR);
                    needUpdate = true;
                } else {
                    if(!foundXmx) {
                        strBuilder.append(LINE_SEPARATOR);
                        strBuilder.append(newXmxLine).append(LINE_SEPARATOR);
                        needUpdate = true;
                    }
                }
            }
            if(needUpdate) {
                SafeIoUtils.writeFile(vmOptionsFile, strBuilder.toString(), Charset.forName("UTF-8"));
            }
        }
    }

    /**
     * Rewrites every line starting with -Dchannel= to name the given channel in lower case, and
     * copies all other lines. A file with no such line is written back unchanged, and none is
     * added. A missing file fails when it is opened, with FileNotFoundException.
     */
    private static void setChannel(PreferredChannel channel) throws IOException {
        File vmOptionsFile = vmOptionsFile();
        StringBuilder strBuilder = new StringBuilder();
        boolean restrictedMode = isRestricted();

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(vmOptionsFile), Charset.forName("UTF-8")));
            String line = null;
            while ((line = reader.readLine()) != null) {
                if(restrictedMode) {
                    return;
                }
                if(line.startsWith(CHANNEL_PROPERTY_PREFIX)) {
                    strBuilder.append(CHANNEL_PROPERTY_PREFIX + channel.name().toLowerCase());
                } else {
                    strBuilder.append(line);
                }
                strBuilder.append(LINE_SEPARATOR);
            }
        } finally {
            if (restrictedMode || reader != null) {
                reader.close();
            }
        }

        SafeIoUtils.writeFile(vmOptionsFile, strBuilder.toString(), Charset.forName("UTF-8"));
    }

    /**
     * A missing file is a no-op. The first -DnightlyEnabled= line whose value isn't true becomes
     * -DnightlyEnabled=true. If no line matches, the property is appended at the end.
     */
    private static void enableNightlyProperty() throws IOException {
        boolean restrictedMode = isRestricted();
        File vmOptionsFile = vmOptionsFile();

        if (!vmOptionsFile.exists()) {
            return;
        }

        Pattern pattern = Pattern.compile(NIGHTLY_PATTERN);
        String line = null;
        boolean found = false;
        boolean changed = false;
        StringBuilder strBuilder = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(vmOptionsFile), Charset.forName("UTF-8")));
            while ((line = reader.readLine()) != null) {
                Matcher matcher = pattern.matcher(line);
                boolean result = matcher.matches();
                if(restrictedMode) {
                    found = result;
                    break;
                }
                if(result) {
                    found = true;
                    // Already enabled: nothing to change.
                    if(Boolean.valueOf(matcher.group(1))) {
                        break;
                    }
                    LogUtils.info("Updating the 'enableNightly' property to 'true'...");
                    strBuilder.append(NIGHTLY_PROPERTY_PREFIX + "true");
                    changed = true;
                } else {
                    strBuilder.append(line);
                }
                strBuilder.append(LINE_SEPARATOR);
            }
        } finally {
            if(restrictedMode || reader != null) {
                reader.close();
            }
        }
        // Writes only when a line was changed or the property was added; a file whose first
        // matching line already reads true is left as it is.
        if(!restrictedMode) {
            if(!found) {
                LogUtils.info("Adding a missing 'enableNightly' property...");
                strBuilder.append(NIGHTLY_PROPERTY_PREFIX + "true").append(LINE_SEPARATOR);
            } else if(!changed) {
                return;
            }
        } else if(!found) {
            return;
        }
        SafeIoUtils.writeFile(vmOptionsFile, strBuilder.toString(), Charset.forName("UTF-8"));
    }

    /**
     * Calls getTotalPhysicalMemorySize reflectively on the platform bean when it implements the
     * com.sun.management interface, and returns bytes. It returns -1 when that interface is
     * absent, the result is not a Long, or any reflection step throws.
     */
    public static long getTotalPhysicalMemory() {
        boolean unrestricted = isNotRestricted();
        long retVal = -1;
        try {
            OperatingSystemMXBean operatingSystemMXBean = ManagementFactory.getOperatingSystemMXBean();
            String beanClassName = "com.sun.management.OperatingSystemMXBean";
            if (!unrestricted) {
                LogUtils.info(beanClassName);
            } else if (Class.forName(beanClassName).isInstance(operatingSystemMXBean)) {
                // Looked up on the bean's runtime class and made accessible, because that class
                // itself may not be public.
                Method method = operatingSystemMXBean.getClass().getDeclaredMethod("getTotalPhysicalMemorySize", new Class[]{});
                method.setAccessible(true);
                Object totalSize = method.invoke(operatingSystemMXBean);
                if(totalSize instanceof Long) {
                    retVal = (Long)totalSize;
                }
            } else {
                LogUtils.info("Unable to retreive physical memory size");
            }
        } catch (Exception e) {
            LogUtils.log("Unable to retreive physical memory size", new Object[]{e});
        }
        return retVal;
    }

    /**
     * Same reflective lookup as getTotalPhysicalMemory, using getFreePhysicalMemorySize; it
     * returns free bytes, or -1 on any failure.
     */
    public static long getFreePhysicalMemory() {
        boolean unrestricted = isNotRestricted();

        long retVal = -1;
        try {
            OperatingSystemMXBean operatingSystemMXBean = ManagementFactory.getOperatingSystemMXBean();
            String beanClassName = "com.sun.management.OperatingSystemMXBean";
            if (!unrestricted) {
                LogUtils.info(beanClassName);
            } else if (Class.forName(beanClassName).isInstance(operatingSystemMXBean)) {
                Method method = operatingSystemMXBean.getClass().getDeclaredMethod("getFreePhysicalMemorySize", new Class[]{});
                method.setAccessible(true);
                Object freeSize = method.invoke(operatingSystemMXBean);
                if(freeSize instanceof Long) {
                    retVal = (Long)freeSize;
                }
            } else {
                LogUtils.info("Unable to retreive physical memory size");
            }
        } catch (Exception e) {
            LogUtils.log("Unable to retreive physical memory size", new Object[]{e});
        }
        return retVal;
    }

    /**
     * Package-level entry point to checkLastAttempt; like that method, a null result records the
     * current time as the new attempt.
     */
    static String getLastAttemptMessage() {
        return checkLastAttempt();
    }

    /**
     * Lets other classes in the package resolve the installer URL; this can do network I/O and
     * throws InstallerException on failure.
     */
    static URL resolveInstallerUrlChecked() throws InstallerException {
        return resolveInstallerUrl();
    }

    /**
     * Package-level access to upgradeHeapSize, which may rewrite the VM options file.
     */
    static void upgradeHeapSizeChecked() throws IOException {
        upgradeHeapSize();
    }

    /**
     * Package-level access to logInstallError; each call also updates the stored error time.
     */
    static void reportInstallError(Throwable thr) {
        logInstallError(thr);
    }

    /**
     * Package-level access to the startup checks in applyStartupUpdates.
     */
    static void applyStartupUpdatesChecked() {
        applyStartupUpdates();
    }

    static void resetChannelChecked() {
        resetChannelIfNeeded();
    }

    static void enableNightlyChecked() {
        enableNightlyIfNeeded();
    }

    static {
        // Starts unrestricted, so the normal branches run unless setRestricted(true) is called
        // later.
        setRestricted(false);

        // Keys are jar file names without any directory part, matching what resolveChannel looks
        // up after removing the first slash.
        CHANNEL_BY_JAR = new HashMap<String, PreferredChannel>();
        CHANNEL_BY_JAR.put("twslaunch.jar", PreferredChannel.STABLE);
        CHANNEL_BY_JAR.put("twslaunch.latest.jar", PreferredChannel.LATEST);
        CHANNEL_BY_JAR.put("twslaunch.beta.jar", PreferredChannel.BETA);
    }

    /**
     * A single static value for the whole class; each method reads it when it runs, so a change
     * affects only later calls.
     */
    public static void setRestricted(boolean restricted) {
        InstallerSupport.restricted = restricted;
    }

    public static boolean isRestricted() {
        return restricted;
    }

    public static boolean isNotRestricted() {
        return isRestricted() == false;
    }

}
