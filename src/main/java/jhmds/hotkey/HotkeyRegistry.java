package jhmds.hotkey;

/** The hotkeys that a chart's renderers answer to. */
public interface HotkeyRegistry {
}
