/*
 * Wraps one HSQLDB JDBC connection for Nia. When the source is TWS and a data directory is set,
 * the database is file-backed in that directory; otherwise it is an in-memory database with its
 * own name. getConnection connects lazily and recovers from SQL failures by deleting or renaming a
 * stale lock file, switching dbName to a timestamped copy restored from backup files, or wiping
 * the db files. After too many failures it falls back to in-memory. destroy writes a script, shuts
 * the engine down and, if a renamed db was in use, copies its files back under the nia2 name.
 */
package com.ib.nia.histdb;

import com.ib.jolt.util.Destroyable;
import com.ib.jolt.util.Destroyables;
import com.ib.jolt.util.LogWriter;
import com.ib.jolt.util.ShutdownHookTool;
import com.ib.nia.Nia;
import com.ib.nia.env.EnvironmentConfig;
import com.ib.nia.env.IaEnvironment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.hsqldb.util.DatabaseManagerSwing;

/**
 * Nia background SQL database wrapper.
 * 
 * Outside TWS mode an in-memory db is used. In TWS mode a file-based db (in the
 * data folder) is used.
 */
public class NiaDatabase implements Destroyable {

    /** JDBC URL prefix. */
    private static final String JDBC_URL_PREFIX = "jdbc:hsqldb:";

    /** Id for each in-memory db connection is needed to differ it's name. */
    private static final java.util.concurrent.atomic.AtomicLong instanceCounter = new java.util.concurrent.atomic.AtomicLong();

	/** Current NIA DB engine name. */
	public final static String MAIN_DB_NAME = "nia";
	
	/** Fresh NIA DB engine name. */
	public final static String ALT_DB_NAME = "nia2";

    /** Environment config. */
    private final EnvironmentConfig environment;

    /** Is file-based or in-memory database. */
    private final boolean fileBased;

    /** Added hook thread when we're close db. */
    private final Thread shutdownHook;

    /**
	 * Connection, {@code null} while not connected.
	 */
    private Connection connection = null;

    /** Was database closed. */
    private boolean terminated = false;
    
	/** DB name, switched during reconnections. */
	private String dbName;
	
	/** No of number of connect attempts */
	private int connectAttempts = 0;

	/** Maximal connection attempts */
	private static final int MAX_CONNECT_ATTEMPTS = 5;
	
	/** Mode value, see getMode(). */
	private static int mode = 0;
    /**
     * Create nia background SQL database. Unless running in TEST mode, the
     * connection is obtained at this moment.
     * 
     * @param environment environment config
     */
    public NiaDatabase(final EnvironmentConfig  environment) {
        this.environment = environment;
        // Both conditions are required: any other source, and TWS without a data directory, both
        // get an in-memory database.
        this.fileBased = environment.getSource() == IaEnvironment.Source.TWS && environment.getDataDir() != null;
		// The counter suffix keeps each instance's in-memory database separate, e.g. "nia2.1" and
		// then "nia2.2", while a file-based instance always starts as plain "nia2".
		this.dbName = fileBased ? ALT_DB_NAME : (ALT_DB_NAME + '.' + instanceCounter.incrementAndGet());
		if (fileBased) {
			// Migration runs before any connection, so the nia2 script already exists when HSQLDB
			// first opens it; the hook is only created here and is registered after a successful
			// connect.
			updateSchema(environment.getDataDir());
			shutdownHook = new DbShutdownHook(NiaDatabase.this, environment.getShutdownSettings());
        } else {
            shutdownHook = null;
        }
        // In TEST mode nothing is opened here, but a later getConnection call still connects
        // lazily.
        if (environment.getSource() == IaEnvironment.Source.TEST)
            return; // skip database open
        // this will open and initialize the db
        final Connection conn = getConnection();
        if (conn == null) {
            LogWriter.Warn(this, "Abortive trying to connect nia in memory db!");
            return;
        }
        // In-memory databases register no shutdown hook and keep the engine's default write delay.
        if (!fileBased)
            return;

        // db was open, register it for normal shutdown
        boolean registered = ShutdownHookTool.registerShutdownCallback(shutdownHook);
        // If ShutdownHookTool refuses the callback, the thread is added to the JVM directly;
        // destroy later removes it from the Runtime again.
        if (!registered) {
            Runtime.getRuntime().addShutdownHook(shutdownHook);
        }

        // update settings
        try {
            // A failure here is only logged and the open connection is kept.
            conn.createStatement().execute("SET WRITE_DELAY 1");
        } catch (SQLException ex) {
            LogWriter.Error(this, "Abortive trying to set write delay", ex);
        }
    }

    /**
     * DB name
     * 
     * @return full database name
     */
	public String getDbName() {
		return dbName;
	}

    /**
     * Obtains database connection. If connection was not opened yet, here it
     * will be done automatically.
     * 
	 * @return connection or {@code null} if not connected
	 */
    protected synchronized Connection getConnection() {
        // Synchronized with destroy, so concurrent callers share the single cached connection.
        if (connection != null) {
            // connection is already obtained, return it.
            return connection;
        }
        // Once terminated is set, callers get null instead of a new connection.
        if (terminated) {
            // do no reconnect terminated db
            LogWriter.Info(this, "Abortive trying to connect terminated NIA RDBMS...");
            return null;
        }

        final String url = getJdbcUrl();
        LogWriter.Info(this, "connecting to NIA RDBMS...", environment.getSource(), url);
        try {
            // Loading the driver class registers it with DriverManager before the URL is resolved.
            Class.forName("org.hsqldb.jdbcDriver");
        	
			connection = DriverManager.getConnection(url, "sa", "");
            LogWriter.Info(this, "Connection done.", connection.getMetaData()
                    .getDatabaseProductVersion());
			// Resetting the counter gives later failures a fresh budget of attempts.
			connectAttempts = 0;
		} catch (ClassNotFoundException ne) {
			LogWriter.Fatal(this, "NIA db can't be started", ne);
		} catch (SQLException se) {
			// Every recovery path below increments connectAttempts and calls getConnection again
			// recursively; after five counted failures, the next SQLException takes the in-memory
			// fallback branch instead.
			if (connectAttempts < MAX_CONNECT_ATTEMPTS) {
				connectAttempts++;
				// The lock conflict is recognised only by this message prefix; every other
				// SQLException goes to the wipe-and-retry branch.
				if (se.getLocalizedMessage().startsWith("The database is already in use by another process")) {
					if (fileBased) {
						final String dir = environment.getDataDir();
						final File lck = new File(dir, dbName + ".lck");
						if (lck.exists()) {
							// try to get the lock file out of the way
							if (lck.delete()) {
								LogWriter.Info(this, "LCK file was removed from the way");
								return getConnection();
							}
							// When delete fails, a rename is tried instead, and the retry happens
							// only if no file remains under the original lock name.
							if (lck.renameTo(new File(dir, dbName + ".lck.old"))) {
								final boolean oldDeleted = new File(dir, dbName + ".lck.old").delete();
								LogWriter.Info(this, "LCK file was renamed, and tried to delete.", oldDeleted);
								if (!new File(dir, dbName + ".lck").exists()) {
									return getConnection();
								}
								LogWriter.Info(this, "Abortive trying to remove with rename!");
							}
							// lock file stays, switch to a fresh db name restored from backup
							LogWriter.Warn(this, se);
							// The new name is "nia2_" followed by the current milliseconds, so
							// HSQLDB opens a different set of files and the stuck nia2 lock is
							// left where it is.
							dbName = ALT_DB_NAME + "_" + System.currentTimeMillis();
							LogWriter.Info(this, "LCK file is in the way and it can't be removed! Trying db renaming", dbName);
							try {
								// Paths are joined by plain concatenation here and in getJdbcUrl,
								// so the data directory string is expected to end with a
								// separator.
								DbFiles.copyFile(dir + ALT_DB_NAME + ".script.bak", dir + dbName + ".script");
								DbFiles.copyFile(dir + ALT_DB_NAME + ".properties.bak", dir + dbName + ".properties");
								LogWriter.Debug(this, "Restoring backuped nia db files...");
								return getConnection();
							} catch (FileNotFoundException e) {
								// With no backup, any files under the new name are removed and the
								// retry opens an empty database.
								LogWriter.Info(this, "No existing nia db backup file, try with empty restart", connectAttempts);
								removeDbFiles(dir);
								return getConnection();
							} catch (IOException e) {
								// Other I/O errors fall through to the final return, which then
								// yields null.
								LogWriter.Error(this, "Nia connection error", connectAttempts, se);
								LogWriter.Fatal(this, "NIA db can't be started");
							}
						} else {
							LogWriter.Error(this, "Connection problem with user dir", dir, connectAttempts, se);
						}
					} else {
						LogWriter.Error(this, "Connection problem, missing user directory", connectAttempts, se);
					}
				} else {
					// For file-based databases, the files under the current name are deleted,
					// dropping stored data, before the retry; in-memory databases simply retry.
					LogWriter.Warn(this, "NIA db can't be started, unknown SQLException occured", connectAttempts, se);
					if (fileBased) {
						removeDbFiles(environment.getDataDir());
					}
					return getConnection();
				}
			} else {
				try {
					// The fallback uses the current dbName, so it may be a timestamped name, and
					// connects to an in-memory database of that name.
					connection = DriverManager.getConnection(getInMemoryUrl(), "sa", "");
					LogWriter.Warn(this, "Connection to in-memory db is done, former settings will not be used!", dbName);
					connectAttempts = 0;
				} catch (SQLException e) {
					LogWriter.Fatal(this, "NIA db can't be started, maximum error no on connection obtained", MAX_CONNECT_ATTEMPTS, "also the following in-memory error occured", se);
				}
			}
        }
        // Null here means every attempt failed without reaching the fallback.
        return connection;
    }

	/**
	 * Migrates an old "nia" db script to the "nia2" schema.
	 * 
	 * @param datadir nia run-time directory.
	 */
	private static void updateSchema(final String datadir) {
		// Migration happens once, because an existing nia2 script is always kept as it is.
		final File f2 = new File(datadir, ALT_DB_NAME + ".script");
        if (f2.exists()) {
			LogWriter.Info(NiaDatabase.class, "NIA2 db exists. Loading persisted NIA configs...");
			return;
        }
		final File f1 = new File(datadir, MAIN_DB_NAME + ".script");
        if (!f1.exists())
			return;
		LogWriter.Info(NiaDatabase.class, "Updating NIA db schema...");
		FileReader fr = null;
		FileWriter fw = null;
		BufferedReader br = null;
		BufferedWriter bw = null;
		PrintWriter out = null;
        try {
			fr = new FileReader(f1);
			br = new BufferedReader(fr);
			fw = new FileWriter(f2);
			bw = new BufferedWriter(fw);
            out = new PrintWriter(bw);
            String line;
			while ((line = br.readLine()) != null) {
				// In table definitions, untyped " VARCHAR " becomes VARCHAR(255), then named
				// columns are widened; e.g. "CFGVALUE VARCHAR " turns into "CFGVALUE VARCHAR(255)
				// " and then "CFGVALUE VARCHAR(5000) ". The TIMESTAMP column also becomes BIGINT.
				if (line.startsWith("CREATE MEMORY")) {
					line = line //
							.replaceAll(" VARCHAR ", " VARCHAR(255) ") //
							.replaceFirst("CFGVALUE VARCHAR\\(255\\)", "CFGVALUE VARCHAR(5000)")
							.replaceFirst("IRF VARCHAR\\(255\\)", "IRF VARCHAR(5000)")
							.replaceFirst("DIVIDEND VARCHAR\\(255\\)", "DIVIDEND VARCHAR(5000)")
							.replaceFirst("VOLCURVE VARCHAR\\(255\\)", "CFGVALUE VARCHAR(10000)")
							.replaceFirst("YIELD VARCHAR\\(255\\)", "CFGVALUE VARCHAR(5000)").replaceFirst("TIMESTAMP TIMESTAMP ", "TIMESTAMP BIGINT ");
				} else if (line.startsWith("INSERT INTO MODELVOLCURVES")) {
					// Since the TIMESTAMP column is now BIGINT, quoted timestamp literals in
					// MODELVOLCURVES inserts are replaced by epoch milliseconds. At most three
					// fraction digits are kept for parsing and further digits are dropped; the
					// greedy first group means only the last such literal on a line is converted.
					final Pattern pattern = Pattern.compile("(.*)'(\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}.\\d{1,3})\\d*'(.*)");
					final Matcher matcher = pattern.matcher(line);
					if (matcher.matches()) {
						try {
							// Parsing uses the DateFormat from Nia's format provider, so the
							// resulting milliseconds follow that formatter's time zone.
							final DateFormat df = Nia.instance().env().getFormatProvider().getDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
							final StringBuilder sb = new StringBuilder(line.length());
							sb.append(matcher.group(1));
							final Date date = df.parse(matcher.group(2));
							sb.append(date.getTime());
							sb.append(matcher.group(3));
							line = sb.toString();
						} catch (final ParseException e) {
							LogWriter.Warn(NiaDatabase.class, line, e);
							// An unparsable row is written out as an empty line, which drops that
							// insert.
							line = "";
						}
					}
				}
                out.println(line);
            }
            out.flush();
			// The properties are copied so that nia2 opens with the same engine settings as the
			// old database.
			final String pFrom = datadir + MAIN_DB_NAME + ".properties";
			final String pTo = datadir + ALT_DB_NAME + ".properties";
			DbFiles.copyFile(pFrom, pTo);
		} catch (final Throwable e) {
			LogWriter.Warn(NiaDatabase.class, "Abortive trying to update NIA db schema...", e);
		}
		finally {
			Destroyables.silentClose(fr);
			Destroyables.silentClose(br);
			Destroyables.silentClose(fw);
			Destroyables.silentClose(bw);
			Destroyables.silentClose(out);
        }
    }

	/**
	 * Removes the four files of the current dbName; deleteFile skips any file that does not exist.
	 */
	private void removeDbFiles(final String datadir) {
		deleteFile(new File(datadir, dbName + ".lck"));
		deleteFile(new File(datadir, dbName + ".log"));
		deleteFile(new File(datadir, dbName + ".script"));
		deleteFile(new File(datadir, dbName + ".properties"));
	}

    /**
     * Shutdown database.
     */
    @Override
    public synchronized void destroy() {
        try {
            // A null or already closed connection is only logged, but the hook removal and reset
            // below still run.
            if (connection == null || connection.isClosed()) {
                LogWriter.Info(this, "NIA DB is already closed");
            } else {
                LogWriter.Info(this, "Shutdown NIA RDBMS");
                // SHUTDOWN SCRIPT closes the engine after writing the whole database into the
                // .script file, so the script and properties files alone hold the data for the
                // copy below.
                connection.createStatement().execute("SHUTDOWN SCRIPT");
                connection.close();
                LogWriter.Info(this, "NIA DB Closed");
				if (fileBased) {
					// When a timestamped name was in use, its files are copied back to nia2 so the
					// next start opens nia2. The old nia2 lock is deleted, then the temporary
					// files are removed.
					if (!ALT_DB_NAME.equals(dbName)) {
						final String dir = environment.getDataDir();
						try {
							DbFiles.copyFile(dir + dbName + ".script", dir + ALT_DB_NAME + ".script");
							DbFiles.copyFile(dir + dbName + ".properties", dir + ALT_DB_NAME + ".properties");
							LogWriter.Info(this, "Nia db copy is restored", dbName);
							deleteFile(new File(dir,ALT_DB_NAME+".lck"));
							removeDbFiles(dir);
						} catch (FileNotFoundException e) {
							LogWriter.Info(this, "Abortive trying to restore nia db copy");
						} catch (IOException e) {
							LogWriter.Error(this, e);
						}
					}
				}
            }
        } catch (SQLException ex) {
            LogWriter.Error(NiaDatabase.this, ex);
        }
        // removeShutdownHook throws IllegalStateException while the JVM is already shutting down,
        // e.g. when destroy runs from the hook itself, so that case is ignored.
        if (shutdownHook != null) {
            try {
                Runtime.getRuntime().removeShutdownHook(shutdownHook);
            } catch (final IllegalStateException ignoreEx) {
            }
        }
        // Clearing the field makes isConnected return false and lets getConnection open a new
        // connection.
        connection = null;
    }
	
	private void deleteFile(final File file) {
		if (!file.exists())
			return;
		final boolean result = file.delete();
		if (result) {
			LogWriter.Info(this, "file was removed from the way", file.getAbsolutePath(), file.getName());
			return;
		}
		LogWriter.Warn(this, "Abortive trying to remove file ", file.getAbsolutePath(), file.getName());
	}

    /**
     * Force database saving (checkpoint).
     */
    public void checkpoint() {
        // Unlike getConnection, this never connects; without a connection the checkpoint is
        // skipped silently.
        if (connection == null)
            return; // not connected
        try {
            connection.createStatement().execute("CHECKPOINT");
        } catch (SQLException ex) {
            LogWriter.Error(this, "RDBMS chechkpoint error", ex);
        }
    }

    /**
     * Open hsql db engine UI.
     */
    public void openManager() {
        // Uses the same URL as the live connection; the Swing manager runs in this JVM, so a mem:
        // URL reaches the same in-memory database.
        final String[] params = new String[] { "--url", getJdbcUrl(), "--user", "sa", "--password",
                "" };
        DatabaseManagerSwing.main(params);
    }

    private String getJdbcUrl() {
        if (fileBased)
            return JDBC_URL_PREFIX + environment.getDataDir() + dbName;
        return getInMemoryUrl();
    }

    private String getInMemoryUrl() {
        // The in-memory URL depends only on dbName, so it changes whenever getConnection switches
        // names.
        return "jdbc:hsqldb:mem:./" + dbName;
    }

    /** @return true if a connection is held */
    public boolean isConnected() {
        return connection != null;
    }

	/** Instance-free column width value enlarger. */
	public static boolean ensureColumnWidth(final Connection conn, final String tableName, final String columnName, final int minCharWidth) {
		// Rejects a null connection or table, and also a null column or widths of 1 or less,
		// returning false after logging.
		if (conn == null || tableName == null) {
            LogWriter.Warn(NiaDatabase.class, "invalid arguments", tableName, columnName,
                    minCharWidth);
			return false;
		}
        if (columnName == null || minCharWidth <= 1) {
            LogWriter.Warn(NiaDatabase.class, "invalid arguments", tableName, columnName,
                    minCharWidth);
			return false;
		}
        try {
			// Names are upper-cased because metadata lookup matches stored identifiers exactly,
			// and HSQLDB stores unquoted names in upper case.
			final String t = tableName.toUpperCase();
            final String c = columnName.toUpperCase();

			final DatabaseMetaData md = conn.getMetaData();
            final ResultSet rs = md.getColumns(null, null, t, c);
            if (!rs.next()) {
                LogWriter.Warn(NiaDatabase.class, tableName, columnName, "unknown column");
                return false;
			}
			final int len = rs.getInt("COLUMN_SIZE");
            // The column is only ever widened: a size of 5000 with a minimum of 255 is left alone,
            // while 255 with a minimum of 5000 produces ALTER TABLE T ALTER COLUMN C
            // VARCHAR(5000).
            if (len >= minCharWidth) {
                LogWriter.Debug(NiaDatabase.class, tableName, columnName, "already OK", len,
                        minCharWidth);
				return false;
			}
            final String alter = String.format("ALTER TABLE %s ALTER COLUMN %s VARCHAR(%d)", t, c,
                    minCharWidth);
			final java.sql.Statement st = conn.createStatement();
			final boolean result = st.execute(alter);
            LogWriter.Info(NiaDatabase.class, tableName, columnName, "column enlarged", len,
                    minCharWidth);
			// This is Statement.execute's result, which is true only when the statement yields a
			// result set.
			return result;
		} catch (final SQLException e) {
            LogWriter.Warn(NiaDatabase.class, "error setting column width", tableName, columnName,
                    minCharWidth, e);
        }
        return false;
    }

    /** Access to connection from same package. */
    static Connection connectionOf(final NiaDatabase niaDb) {
        // Reads the field directly, bypassing lazy connection, so it returns null when not
        // connected.
        return niaDb.connection;
    }

	public static void setMode(final int mode) {
		// mode is static, so one value is shared by every instance in the JVM.
		NiaDatabase.mode = mode;
	}

	public static int getMode() {
		return mode;
	}

	public static int getCheckValue() {
		// Mode 0 gives 61; any other mode gives 0.
		return getMode() == 0 ? 61 : 0;
	}

}
