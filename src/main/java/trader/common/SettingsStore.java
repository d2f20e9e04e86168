package trader.common;

/** The settings store that a renderer reads its chart settings from. */
public class SettingsStore extends jfix.SettingsStore
{
}
