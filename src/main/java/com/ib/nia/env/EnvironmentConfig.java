/*
 * Carries where the navigator runs, its data folder and a thread group for the database's shutdown
 * hook. All three are fixed at construction.
 */
package com.ib.nia.env;

/** Where the navigator runs and where it keeps its files. */
public class EnvironmentConfig {
	private final IaEnvironment.Source source;
	private final String dataDir;
	/**
	 * Each config creates its own group, named NIA-SHUTDOWN.
	 */
	private final ThreadGroup shutdownSettings = new ThreadGroup("NIA-SHUTDOWN");

	/**
	 * @param dataDir folder of the file database; null keeps the database in memory
	 */
	public EnvironmentConfig(IaEnvironment.Source source, String dataDir) {
		this.source = source;
		this.dataDir = dataDir;
	}

	public IaEnvironment.Source getSource() {
		return source;
	}

	public String getDataDir() {
		return dataDir;
	}

	/** Thread group of the database's shutdown hook. */
	public ThreadGroup getShutdownSettings() {
		return shutdownSettings;
	}
}
