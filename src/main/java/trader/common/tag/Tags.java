/*
 * Shared tag constants, one per language key, created once when the interface loads. Each constant
 * resolves its text on every read, and its default text comes from the key, so "CHART_FONT_SAMPLE"
 * becomes "Chart font sample". GROUP_BUTTON_TOOLTIP returns its own text as its tool tip.
 */
package trader.common.tag;

public interface Tags
{
    ColumnTag CHART_COLORS = new ColumnTag("CHART_COLORS");
    ColumnTag CHART_FONT = new ColumnTag("CHART_FONT");
    ColumnTag CHART_FONT_SAMPLE = new ColumnTag("CHART_FONT_SAMPLE");
    ColumnTag DVP_TRANSFER = new ColumnTag("DVP_TRANSFER");
    BaseRowTooltip GROUP_BUTTON_TOOLTIP = new BaseRowTooltip("GROUP_BUTTON_TOOLTIP");
    ColumnTag LAST_LIQUIDATE = new ColumnTag("LAST_LIQUIDATE");
    ColumnTag MIXED_ACCOUNTS = new ColumnTag("MIXED_ACCOUNTS");
    ColumnTag MULTIPLE_SUBCHARTS_PRINT = new ColumnTag("MULTIPLE_SUBCHARTS_PRINT");
    ColumnTag MULTIPLE_SUBCHARTS_SAVE_IMAGE = new ColumnTag("MULTIPLE_SUBCHARTS_SAVE_IMAGE");
    ColumnTag TEMPLATE_NOT_AVAILABLE = new ColumnTag("TEMPLATE_NOT_AVAILABLE");
    ColumnTag TOOLBAR = new ColumnTag("TOOLBAR");
}
