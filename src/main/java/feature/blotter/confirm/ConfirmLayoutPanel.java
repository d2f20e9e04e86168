/*
 * Table layout model for the confirm view. It is built from the model's saved layout definition
 * when a config exists, and from the CONFIRM preset otherwise. The layout is registered with the
 * session's layout registry, and trailing-key columns are switched on before it is initialised.
 * Column customisation goes to ConfigHelper with the fixed COLUMN_SPEC. A saved layout is applied
 * at most once per config, by setting its customized flag, and refresh requests restart a
 * DelayedRunner that destroy stops.
 */
package feature.blotter.confirm;

import jcolumn.Column;
import jcolumn.Layout;
import jcolumn.LayoutPresets;
import jcolumn.TrailingKeyColumn;

import jutils.AppUtils;

class ConfirmLayoutPanel extends jtable.layout.LayoutModel implements jtable.layout.ColumnCustomizer
{
    private static final ConfigHelper COLUMN_SPEC =
        new ConfigHelper(new SwitchableColumn[] {
                new SwitchableColumn(3220, 3495, null),
                new SwitchableColumn(3130, 3491, null),
                new SwitchableColumn(3281, 3492, null),
                new SwitchableColumn(3570, 3493, null),
                new SwitchableColumn(3468, 3494, null)}, null);
    private final twslaunch.jutils.thread.DelayedRunner  refreshTimer;

    // Private data members.
    private final ConfirmState model;


    // Constructors/Static Constructors.
    public ConfirmLayoutPanel(final ConfirmState model)
    {
        // createLayout is static because it runs as a super argument, before refreshTimer and
        // model are assigned; it dereferences model, so model must not be null.
        super(createLayout(model), jtable.layout.LayoutMode.STANDARD, true);
        this.refreshTimer = twslaunch.jutils.thread.DelayedRunner.create(2000, new LayoutRefreshTask(this));
        this.model  = model;
    }

    private static Layout createLayout(final ConfirmState model)
    {
        final Layout layout;

        if (!model.hasConfig())
        {
            layout = LayoutPresets.CONFIRM.createLayout();
        }
        else
        {
            layout = feature.configure.plugins.custom.LayoutFactory.create(model.getConfigData().getLayoutConfig().getLayoutDefinition());

            // Configured layouts start from their default sort and column order.
            layout.setSortOrder(layout.getDefaultSortOrder());
            layout.setColumnOrder(layout.getDefaultColumnOrder());
        }

        getServices().getLayoutRegistry().register(layout);

        layout.getColumns().stream().filter(ConfirmLayoutPanel::isTrailingKeyColumn).forEach(ConfirmLayoutPanel::enableTrailingKey);

        layout.initialize();

        return layout;
    }

    private static jclient.Services getServices()
    {
        return jclient.ClientSession.getInstance().getServices();
    }

    public void applyOption(final ConfirmOption updated)
    {
        this.model.applyOption(updated);
    }


    // Package visible.
    boolean isActive()
    {
        return this.model.isActive();
    }

    @Override
    public void onUpdateComplete()
    {
        AppUtils.runLater(this::clearDirty);
    }

    final ConfigData getConfigData()
    {
        return (this.model == null) ? null : this.model.getConfigData();
    }

    @Override
    public boolean isCustomizable(final Layout layout, final Column column)
    {
        if (column == null || layout == null)
            return false;

        return ConfigHelper.isCustomizable(COLUMN_SPEC, layout, column);
    }

    @Override
    public void customize(final Layout layout)
    {
        ConfigHelper.customize(COLUMN_SPEC, layout);
    }

    private final boolean canChange()
    {
        // Returns false without a model or config, and false once the layout config is customized;
        // from then on applyLayout and refresh do nothing.
        return (this.model != null) && this.model.hasConfig() && !this.model.getConfigData().getLayoutConfig().isCustomized();
    }

    private void applyLayout(final Layout layout)
    {
        if (!canChange())
            return;

        // The flag is set before the layout is applied, so a second applyLayout for the same
        // config returns early at canChange.
        this.model.getConfigData().getLayoutConfig().setCustomized(true);
        ConfigHelper.applySaved(COLUMN_SPEC, layout);
        layout.fireChanged();
    }

    void refresh()
    {
        if (!canChange())
            return;

        refreshTimer.restart();
    }

    static void applyLayoutTo(final ConfirmLayoutPanel panel, final Layout layout)
    {
        panel.applyLayout(layout);
    }

    @Override
    public void destroy()
    {
        this.refreshTimer.stop();
        super.destroy();
    }

    // Private methods.
    private void clearDirty()
    {
        this.model.setDirty(false);
    }


    /**
     * Called only on columns that passed isTrailingKeyColumn, so the cast cannot fail.
     */
    private static void enableTrailingKey(final Column column)
    {
        ((TrailingKeyColumn) column).setTrailingKey(true);
    }

    private static boolean isTrailingKeyColumn(final Column column)
    {
        return column instanceof TrailingKeyColumn;
    }
}
