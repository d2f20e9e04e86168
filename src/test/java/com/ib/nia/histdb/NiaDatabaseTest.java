/*
 * Tests NiaDatabase's two ways of opening. A STANDALONE config with no data folder gives an
 * in-memory database. A TWS config with a data folder gives a file database that still opens when
 * a stale lock file sits there. Each database is closed with destroy, after which isConnected
 * reports false.
 */
package com.ib.nia.histdb;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ib.nia.env.EnvironmentConfig;
import com.ib.nia.env.IaEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NiaDatabaseTest {
    @Test
    void standaloneDatabaseIsInMemoryAndClosesForGood() throws Exception {
        // A null data folder with the STANDALONE source selects the in-memory database, so nothing
        // is written to disk.
        NiaDatabase db = new NiaDatabase(new EnvironmentConfig(IaEnvironment.Source.STANDALONE, null));
        assertTrue(db.isConnected());
        try (Statement st = db.getConnection().createStatement()) {
            st.execute("CREATE TABLE t (v INT)");
            st.execute("INSERT INTO t VALUES (7)");
            ResultSet rs = st.executeQuery("SELECT v FROM t");
            assertTrue(rs.next());
        }
        // After destroy the connection stays closed.
        db.destroy();
        assertFalse(db.isConnected());
    }

    @Test
    void fileDatabaseInDataFolderOpensPastLeftOverLockFile(@TempDir Path dir) throws Exception {
        String dataDir = dir.toString() + File.separator;
        // The lock file is named after ALT_DB_NAME and holds three arbitrary bytes, not a valid
        // lock. Opening must get past it rather than fail.
        Files.write(dir.resolve(NiaDatabase.ALT_DB_NAME + ".lck"), new byte[] { 1, 2, 3 });
        NiaDatabase db = new NiaDatabase(new EnvironmentConfig(IaEnvironment.Source.TWS, dataDir));
        try {
            assertTrue(db.isConnected());
            try (Statement st = db.getConnection().createStatement()) {
                st.execute("CREATE TABLE t (v INT)");
            }
            // A checkpoint forces the database's .script file to be written, so the next line can
            // find it under getDbName in the data folder.
            db.checkpoint();
            assertTrue(new File(dir.toFile(), db.getDbName() + ".script").exists());
        } finally {
            // The database is destroyed even when an assertion fails, so the temp folder is not
            // left with an open database in it.
            db.destroy();
        }
    }
}
