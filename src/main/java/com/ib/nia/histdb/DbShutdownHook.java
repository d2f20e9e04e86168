/*
 * Shutdown thread that, when the NiaDatabase mode is zero, destroys the held database's connection
 * if one exists and then closes the HSQLDB databases; in any other mode it skips both and only
 * writes the closing log line.
 */
package com.ib.nia.histdb;

import com.ib.jolt.util.LogWriter;

import org.hsqldb.DatabaseManager;

/**
 * Shutdown hook thread that closes the NIA database connection and the HSQLDB databases.
 */
class DbShutdownHook extends Thread {
	final NiaDatabase database;
	
	
	public DbShutdownHook(NiaDatabase databasePoc, ThreadGroup threadGroup) {
		super(threadGroup, "NIA-DBSHUTDOWNHOOK");
		this.database = databasePoc;
	}
	
	
	@Override
	public void run() {
		int mode = NiaDatabase.getMode();
		if (mode == 0) {
			if (NiaDatabase.connectionOf(this.database) != null) {
				LogWriter.Info(this, "Interrupt NIA RDBMS connection");
				this.database.destroy();
			}
			DatabaseManager.closeDatabases(4);
			LogWriter.Info(this, "HSQLDB connections are closed");
		} else {
			LogWriter.Info(this, "HSQLDB connections are closed");
		}
	}
}
