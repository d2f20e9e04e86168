package jtable.basic;

import java.util.stream.Stream;

import javax.swing.JTable;

import twslaunch.jutils.TableList;

/**
 * Global registry of {@link JTable} instances.
 * <p>
 * Some actions are performed on every registered {@link JTable}, without
 * mentioning them directly.
 */
public class TableRegistry
{

    private static final TableList<JTable> tables = new TableList<>();

    private static final TableAction repaintAction = new TableRepainter();

    /**
     * Register {@link JTable} instance in global registry.
     * 
     * @param t to register in registry.
     */
    public static void register(JTable t)
    {
        if (t == null)
        {
            return;
        }
        tables.add(t);
        // A table is updated as soon as it is registered.
        TableUpdater.update(t);
    }

    /**
     * Check whether given {@link JTable} instance is already registered or not
     */
    public static boolean isRegistered(JTable t)
    {
        return tables.contains(t);
    }

    public static void forEachTable(TableAction action)
    {
        for (JTable t : tables)
        {
            // Null entries are skipped, here and in streamTables.
            if (t != null)
            {
                action.apply(t);
            }
        }
    }

    public static Stream<JTable> streamTables()
    {
        // Works from tables.snapshot(), while forEachTable walks the registry list itself.
        return tables.snapshot().stream().filter(TableRegistry::isNonNull);
    }

    /**
     * Request repaint for all registered tables in global registry.
     */
    public static void repaintAll()
    {
        forEachTable(repaintAction);
    }

    private static boolean isNonNull(final JTable t)
    {
        return t != null;
    }	
}
