/*
 * Stores volatility curves in a database table and reads back every stored version of one curve.
 * The constructor creates the table if it is absent. save encodes the key with VolCurveKeyCodec
 * and the curve with VolCurveXmlCodec, then inserts a new row, so saving a curve again adds a
 * version instead of replacing one. load selects rows by the same key encoding and decodes them in
 * time-stamp order. SQL errors are logged, not thrown.
 */
package com.ib.nia.histdb;

import com.ib.jolt.ref.CurveKey;
import com.ib.jolt.util.LogWriter;
import com.ib.nia.service.VolCurveInfo;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The volatility curves that the navigator keeps in its database: table MODELVOLCURVES, one row a
 * curve under its key (VolCurveKeyCodec) and time stamp, the curve as VolCurveXmlCodec writes it.
 */
public class VolCurveHistory {
	private final NiaDatabase database;

	public VolCurveHistory(NiaDatabase database) {
		this.database = database;
		try {
			// Runs on every construction; IF NOT EXISTS leaves an existing table and its rows
			// untouched.
			database.getConnection().createStatement().execute(
					"CREATE TABLE IF NOT EXISTS MODELVOLCURVES (CURVEKEY VARCHAR(255), TIMESTAMP BIGINT, CFGVALUE VARCHAR(10000))");
		} catch (SQLException e) {
			LogWriter.Error(this, "Cannot create the vol curve table", e);
		}
	}

	public void save(VolCurveInfo curve) {
		try (PreparedStatement st = database.getConnection().prepareStatement("INSERT INTO MODELVOLCURVES VALUES (?, ?, ?)")) {
			st.setString(1, VolCurveKeyCodec.getInstance().serialize(curve.getKey()));
			st.setLong(2, curve.getTimestamp());
			st.setString(3, VolCurveXmlCodec.getInstance().toXml(curve));
			st.executeUpdate();
		} catch (SQLException e) {
			LogWriter.Error(this, "Cannot store the vol curve", curve.getKey(), e);
		}
	}

	/** The stored curves of the key, oldest first. */
	public List<VolCurveInfo> load(CurveKey key) {
		List<VolCurveInfo> curves = new ArrayList<>();
		try (PreparedStatement st = database.getConnection().prepareStatement(
				"SELECT CFGVALUE FROM MODELVOLCURVES WHERE CURVEKEY = ? ORDER BY TIMESTAMP")) {
			st.setString(1, VolCurveKeyCodec.getInstance().serialize(key));
			ResultSet rs = st.executeQuery();
			while (rs.next()) {
				curves.add(VolCurveXmlCodec.getInstance().fromXml(rs.getString(1)));
			}
		} catch (SQLException e) {
			// After an error, the curves decoded before it are still returned. A key with no rows
			// gives an empty list.
			LogWriter.Error(this, "Cannot read the vol curves", key, e);
		}
		return curves;
	}
}
