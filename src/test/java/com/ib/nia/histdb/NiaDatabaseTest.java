/*
 * Tests three ways NiaDatabase opens: for the standalone source with no data folder, as a file
 * database in a data folder where a lock file is left over, and over an older MODELVOLCURVES table
 * that VolCurveHistory must still save to and load from. Each file test gets its own temporary
 * folder and calls destroy in a finally block, so the database is closed even when an assertion
 * fails.
 */
package com.ib.nia.histdb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ib.jolt.ref.Volatility.VolUnit;
import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.contract.OptionContract.ExStyle;
import com.ib.jolt.ref.contract.OptionContract.OptStyle;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.ref.time.Expiry;
import com.ib.nia.env.EnvironmentConfig;
import com.ib.nia.env.IaEnvironment;
import com.ib.nia.model.data.QuadFitVolCurve;
import com.ib.nia.model.data.VolCurveKey;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NiaDatabaseTest {
    @Test
    void standaloneDatabaseIsInMemoryAndClosesForGood() throws Exception {
        // A STANDALONE source with a null data folder must give a connection that runs plain SQL
        // straight away; after destroy, isConnected must report false.
        NiaDatabase db = new NiaDatabase(new EnvironmentConfig(IaEnvironment.Source.STANDALONE, null));
        assertTrue(db.isConnected());
        try (Statement st = db.getConnection().createStatement()) {
            st.execute("CREATE TABLE t (v INT)");
            st.execute("INSERT INTO t VALUES (7)");
            ResultSet rs = st.executeQuery("SELECT v FROM t");
            assertTrue(rs.next());
        }
        db.destroy();
        assertFalse(db.isConnected());
    }

    @Test
    void fileDatabaseInDataFolderOpensPastLeftOverLockFile(@TempDir Path dir) throws Exception {
        // The trailing separator lets a database name be appended directly, as the JDBC URL in the
        // last test does.
        String dataDir = dir.toString() + File.separator;
        // Three bytes are written where ALT_DB_NAME's lock file sits, and the constructor must
        // still connect.
        Files.write(dir.resolve(NiaDatabase.ALT_DB_NAME + ".lck"), new byte[] { 1, 2, 3 });
        NiaDatabase db = new NiaDatabase(new EnvironmentConfig(IaEnvironment.Source.TWS, dataDir));
        try {
            assertTrue(db.isConnected());
            try (Statement st = db.getConnection().createStatement()) {
                st.execute("CREATE TABLE t (v INT)");
            }
            // The script file is looked up under getDbName, whichever name the database chose,
            // after checkpoint has been called to write it.
            db.checkpoint();
            assertTrue(new File(dir.toFile(), db.getDbName() + ".script").exists());
        } finally {
            db.destroy();
        }
    }

    @Test
    void oldScriptBecomesTheCurveTableThatTheNavigatorReadsAndWrites(@TempDir Path dir) throws Exception {
        String dataDir = dir.toString() + File.separator;
        // An HSQLDB file database under MAIN_DB_NAME, opened as sa with an empty password, gets
        // the older table layout with VARCHAR(255) columns.
        try (Connection old = DriverManager.getConnection("jdbc:hsqldb:file:" + dataDir + NiaDatabase.MAIN_DB_NAME, "sa", "");
                Statement st = old.createStatement()) {
            st.execute("CREATE MEMORY TABLE MODELVOLCURVES (CURVEKEY VARCHAR(255), TIMESTAMP BIGINT, VOLCURVE VARCHAR(255))");
            // SHUTDOWN writes out the script and releases the files, so NiaDatabase can open the
            // same database afterwards.
            st.execute("SHUTDOWN");
        }
        VolCurveKey key = new VolCurveKey(new ContractID(8314), new Expiry("20240315"), Currency.USD, false, null, null,
                ExStyle.AMERICAN, OptStyle.OPT, null, null);
        NiaDatabase db = new NiaDatabase(new EnvironmentConfig(IaEnvironment.Source.TWS, dataDir));
        try {
            VolCurveHistory history = new VolCurveHistory(db);
            // One curve is saved, with two strikes, a three-element double array and a NaN value;
            // loading by the same key must return exactly that one entry.
            history.save(new QuadFitVolCurve(1L, key, new BigDecimal[] { new BigDecimal("90"), new BigDecimal("110") },
                    new double[] { 0.5, -0.004, 0.00001 }, Double.NaN, VolUnit.PerYear));
            assertEquals(1, history.load(key).size());
        } finally {
            db.destroy();
        }
    }
}
