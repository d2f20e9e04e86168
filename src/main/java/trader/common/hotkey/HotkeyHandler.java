package trader.common.hotkey;

/** Handles the hotkeys of a window or table. */
public interface HotkeyHandler
{
}
