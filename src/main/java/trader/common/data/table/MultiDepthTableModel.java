package trader.common.data.table;

/** A row source whose rows are the depth levels of several markets; its hotkeys act at the depth level. */
public interface MultiDepthTableModel
{
}
