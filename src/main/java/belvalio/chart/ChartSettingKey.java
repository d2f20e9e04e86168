/*
 * Each key decides how its value is built from the setting.
 */
package belvalio.chart;

/** A value worked out once from a {@link ChartSetting} and kept with it. */
public interface ChartSettingKey<T> {
    T create(ChartSetting setting);
}
