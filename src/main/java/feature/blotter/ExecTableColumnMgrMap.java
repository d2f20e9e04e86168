/*
 * Concurrent map from a layout name to its ExecTableColumnMgr. It reports String keys and that
 * value class for XML saving. Being a ConcurrentHashMap, it rejects null keys and values.
 */
package feature.blotter;

import java.util.concurrent.ConcurrentHashMap;

import jexec.ExecTableColumnMgr;
import mivalia.DontObfuscate;
import mivalia.MapOfXmlables;

/**
 * The column settings of each blotter tab layout, by layout name.
 */
@SuppressWarnings("serial")
public class ExecTableColumnMgrMap extends ConcurrentHashMap<String, ExecTableColumnMgr> implements MapOfXmlables<String>, DontObfuscate {

    @Override
    public Class<String> getKeyClass() {
        return String.class;
    }

    @Override
    public Class<?>[] getValueClasses() {
        return new Class<?>[] { ExecTableColumnMgr.class };
    }
}
