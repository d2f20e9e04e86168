/*
 * Swing dialog that lists the session's workspaces beside a card-switched preview and lets the
 * user apply, create, import, export, duplicate, rename, delete and reorder them. The constructor
 * sets this dialog's selector flag, lets BundleDialog build the window from the overridden create
 * hooks, then wires listeners, selects the active workspace and shows itself. Action objects built
 * in createActionsPanel call back into the on* handlers. The handlers work through the session's
 * workspace manager or controller and then reselect the affected list entry. A static read-only
 * flag shared by every instance decides, through isEditable, which checks and prompts several
 * handlers apply.
 */
package trader.workspace.ui;

import feature.selector.SelectorFlags;
import feature.selector.SelectorState;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import jclient.ClientSession;
import jclient.login.UserDirUsage;
import jclient.PanelUtils;

import ji18n.Language;

import belvalio.FontSettings;
import belvalio.UISettings;

import veldaren.ToolbarPanel;

import jutils.AppUtils;

import mivalia.XmlParser;

import org.w3c.dom.Document;

import trader.action.ActionException;
import trader.action.ActionHandler;
import trader.action.ActionHandlerProvider;
import trader.action.LayoutCustomizeAction;
import trader.common.CommonFlags;
import trader.common.ComponentUtils;
import trader.common.HelpLauncher;
import trader.common.document.JtsTextField;
import trader.common.tag.TagConstants;
import trader.workspace.Workspace;
import trader.workspace.WorkspaceException;
import trader.workspace.predefined.WorkspaceTemplateFactory;
import trader.workspace.predefined.WorkspaceType;
import trader.workspace.predefined.bundle.BundleButtonBar;
import trader.workspace.predefined.bundle.BundleDialog;
import trader.workspace.predefined.bundle.BundleTitles;
import trader.workspace.predefined.bundle.ItemType;
import trader.workspace.predefined.bundle.WorkspaceBundle;
import trader.workspace.predefined.bundle.ZippedWorkspaceBundle;
import trader.workspace.predefined.bundle.components.ItemSelector;

import twslaunch.veldaren.WorkspaceFileChooser;

/**
 * The dialog to select a workspace for current application.
 *
 * The active workspace cannot be deleted or renamed.
 */
public class WorkspaceSwitchDialog extends BundleDialog implements ActionHandlerProvider, ActionHandler {

    /**
     * Public title constant; the visible window title comes from BundleTitles in the constructor
     * instead.
     */
    public static final String DIALOG_TITLE = "Switch Workspace Dialog";

    /**
     * Returned by getDefaultWindowSize: 800 wide by 600 tall.
     */
    private static final Dimension WINDOW_SIZE = new Dimension(800,600);

    private static final int DEFAULT_HEIGHT = 530;
    /**
     * Margin that ensureMinimumHeight adds on top of the preferred height.
     */
    private static final int EXTRA_HEIGHT = 30;

    private static final int BUTTON_GAP = 16;

    /**
     * Keys under which the two preview cards are registered in the CardLayout; switching cards
     * needs these exact strings.
     */
    private static final String TEMPLATE_CARD = "TEMPLATE_PREVIEW";
    private static final String WORKSPACE_CARD = "WORKSPACE_PREVIEW";

    private static final int PREVIEW_HEIGHT = 260;

    /**
     * Created in createActionsPanel; every handler reads its selection, so it must exist before
     * initialize or any handler runs.
     */
    private WorkspaceListPanel workspaceList;

    /**
     * Holds the template preview card and the workspace preview card.
     */
    private JPanel cardPanel;

    /**
     * mainPanel is the panel returned from createActionsPanel; topPanel is its north child and is
     * swapped out by refreshTopPanel.
     */
    private ToolbarPanel mainPanel;
    private ToolbarPanel topPanel;

    /**
     * All are created in createActionsPanel with this dialog as target; cancelAction and
     * helpAction also go to the button bar, and cancelAction's button becomes the root pane
     * default in initialize.
     */
    private LayoutCustomizeAction
        newAction,
        exportAction,
        applyAction,
        importAction,
        duplicateAction,
        renameAction,
        deleteAction,
        moveUpAction,
        moveDownAction,
        fromTemplateAction,
        cancelAction,
        helpAction;

    /**
     * Static, so one setting governs all dialogs and the static deleteWorkspace; isEditable is
     * simply its negation.
     */
    private static boolean readOnlyMode;

    static {
        // Starts false, so dialogs are editable until setReadOnlyMode(true) is called.
        setReadOnlyMode(false);
    }

    @Override
    protected int getDefaultHeight() {
        return DEFAULT_HEIGHT;
    }

    /**
     * Walks session, workspace settings and manager on each call; callers compare the result by
     * identity, not equality.
     */
    private Workspace getActiveWorkspace() {
        return getSession().getWorkspaceSettings().getWorkspaceManager().getActiveWorkspace();
    }

    public WorkspaceSwitchDialog(Frame frame) {
        super(frame, BundleTitles.getSwitchWorkspaceTitle());
        setResizable(true);

        // Clearing and then setting the WORKSPACE_DIALOG flag marks the session as having this
        // dialog open.
        SelectorState selState = getSession().getSelectorState();
        selState.clear(SelectorFlags.WORKSPACE_DIALOG);
        selState.set(SelectorFlags.WORKSPACE_DIALOG,true);

        // Sizes the window first, so ensureMinimumHeight compares against the packed size; showing
        // the window comes last, after the list is filled and the active workspace selected.
        pack();
        initialize();
        initDialog();
        ensureMinimumHeight();
        setVisible(true);
    }

    @Override
    protected ItemSelector createItemSelector() {
        // The base selector is extended with TEMPLATE items so templates can be picked here as
        // well.
        final ItemSelector result = super.createItemSelector();
        result.addItemType(ItemType.TEMPLATE);
        return result;
    }

    @Override
    protected int getPreviewHeight() {
        return PREVIEW_HEIGHT;
    }

    @Override
    protected BundleButtonBar createButtonBar() {
        // The help button is added only when the session reports help as available; cancel is
        // always present.
        if (getSession().isHelpAvailable())
            return new ButtonBar(cancelAction, helpAction);
        else
            return new ButtonBar(cancelAction);
    }

    @Override
    protected void focusDefaultButton() {
        // Focus goes to the cancel button taken from the button bar; in editable mode a missing
        // button makes the method return without requesting focus.
        final boolean isEditable = isEditable();
        final JButton defaultButton = getButtonBar().getButton(cancelAction);
        if (isEditable && defaultButton == null)
            return;
        defaultButton.requestFocusInWindow();
    }

    @Override
    protected JPanel createMainPanel() {
        final JPanel pan = super.createMainPanel();
        // Gives the panel a 5 pixel empty margin on every side.
        pan.setBorder(new EmptyBorder(5, 5, 5, 5));
        return pan;
    }

    @Override
    protected JLabel createHeaderLabel() {
        return TagConstants.SWITCH_WORKSPACE_HEADER.createLabel();
    }

    @Override
    protected JPanel createPreviewPanel() {
        // The inherited template preview becomes the first card, and CardLayout shows the first
        // card added until told otherwise.
        final JPanel templatePrev = super.createPreviewPanel();

        cardPanel = new JPanel(new CardLayout());
        cardPanel.add(templatePrev, TEMPLATE_CARD);

        // workspace preview
        final JPanel wsPrev = new JPanel(new BorderLayout());

        // The workspace card holds only this centered label, enlarged to 26 points and disabled so
        // it renders greyed.
        final JLabel wsPreviewLabel = new JLabel(TagConstants.WORKSPACE_PREVIEW.getText());
        wsPreviewLabel.setHorizontalAlignment(SwingConstants.CENTER);
        wsPreviewLabel.setFont(wsPreviewLabel.getFont().deriveFont(26.0f));
        wsPreviewLabel.setEnabled(false);
        wsPrev.add(wsPreviewLabel, BorderLayout.CENTER);

        cardPanel.add(wsPrev, WORKSPACE_CARD);

        final JPanel result = new JPanel(new BorderLayout());
        result.add(cardPanel, BorderLayout.CENTER);

        PanelUtils.applyBackground(result, getPanelBackground());
        return result;
    }

    @Override
    protected JPanel createActionsPanel() {
        // Each action receives this dialog, whose on* methods carry out the work; all of them must
        // be assigned here before any button or the list is created.
        this.applyAction = new ApplyAction(this, TagConstants.APPLY);

        this.newAction = new NewAction(this, TagConstants.NEW_WORKSPACE.getActionText(), CommonFlags.NEW);

        this.exportAction = new ExportAction(this, TagConstants.EXPORT.getActionText());
        this.importAction = new ImportAction(this, TagConstants.IMPORT.getActionText());
        this.duplicateAction = new DuplicateAction(this, TagConstants.DUPLICATE.getActionText());
        this.renameAction = new RenameAction(this, TagConstants.RENAME.getActionText());
        this.deleteAction = new DeleteAction(this, TagConstants.DELETE);
        this.moveUpAction = new MoveUpAction(this, CommonFlags.MOVE_UP);
        this.moveDownAction = new MoveDownAction(this,CommonFlags.MOVE_DOWN);
        this.fromTemplateAction = new FromTemplateAction(this, TagConstants.FROM_TEMPLATE, CommonFlags.TEMPLATE);
        this.cancelAction = new CancelAction(this, TagConstants.CANCEL);

        this.helpAction = new HelpAction(this, TagConstants.HELP);

        this.mainPanel = new ToolbarPanel(new BorderLayout());
        this.mainPanel.setBackground(getPanelBackground());

        //
        // ------------------------
        // North: topPanel  (NEW, Open from Template)
        // Center: workspaceList
        // South:  3 X 2
        //      Apply      Import      Delete
        //      Rename     Export      Duplicate
        // ------------------------
        //

        final JButton exportButton = exportAction.createButton();
        final JButton applyButton = applyAction.createButton();
        final JButton importButton = importAction.createButton();
        final JButton duplicateButton = duplicateAction.createButton();

        final boolean isReadOnly = isReadOnlyMode();

        final JButton renameButton = renameAction.createButton();
        final JButton deleteButton = deleteAction.createButton();
        final JButton moveUpButton = moveUpAction.createButton();
        final JButton moveDownButton = moveDownAction.createButton();

        ComponentUtils.randomizeBackground(applyButton);
        ComponentUtils.randomizeBackground(exportButton);
        ComponentUtils.randomizeBackground(importButton);
        ComponentUtils.randomizeBackground(duplicateButton);
        ComponentUtils.randomizeBackground(renameButton);
        ComponentUtils.randomizeBackground(deleteButton);
        ComponentUtils.randomizeBackground(moveUpButton);
        ComponentUtils.randomizeBackground(moveDownButton);

        // Added without a constraint, so BorderLayout places it in the center region, which
        // workspaceList is given afterwards.
        this.mainPanel.add(ComponentUtils.createHorizontalFiller());

        // The first top panel is the initial variant: centered, with the template button, a filler
        // and the New button.
        topPanel = createTopPanel(true);
        mainPanel.add(topPanel, BorderLayout.NORTH);

        // The list panel is given this dialog so it can reach the handlers and updateButtonStates.
        workspaceList = new WorkspaceListPanel(this);

        mainPanel.add(workspaceList, BorderLayout.CENTER);

        final ToolbarPanel southPane = new ToolbarPanel();
        southPane.setOpaque(false);

        // The shared vertical gap is used both between the grid rows and as the top and bottom
        // border; the horizontal gap is fixed at 3.
        final int gap = twslaunch.trader.common.Spacing.DEFAULT_GAP.height;
        // GridLayout fills row by row, so the add order gives Apply, Import, Delete on top and
        // Rename, Export, Duplicate below, matching the sketch above.
        southPane.setLayout(new GridLayout(2, 3, 3, gap));
        southPane.setBorder(new EmptyBorder(gap, 0, gap, 0));
        southPane.add(applyButton);
        southPane.add(importButton);
        southPane.add(deleteButton);
        southPane.add(renameButton);
        southPane.add(exportButton);
        southPane.add(duplicateButton);
        southPane.completeLayout();

        mainPanel.add(southPane, BorderLayout.SOUTH);

        if (isReadOnly)
            AppUtils.mark("PDfjWc");

        return mainPanel;
    }

    /**
     * New buttons are created from the existing actions on each call. initial selects a centered
     * layout with the template button; otherwise the layout is left aligned with only New. In
     * read-only mode neither button is added and an empty panel is returned.
     */
    private ToolbarPanel createTopPanel(boolean initial) {

        final JButton newButton;

        newButton = newAction.createButton();

        final JButton openTMButton;

        openTMButton = fromTemplateAction.createButton();

        final boolean isReadOnly = isReadOnlyMode();

        ComponentUtils.randomizeBackground(newButton);
        ComponentUtils.randomizeBackground(openTMButton);

        final ToolbarPanel topPane = initial ? new ToolbarPanel(new FlowLayout(FlowLayout.CENTER)) : new ToolbarPanel(new FlowLayout(FlowLayout.LEFT));
        topPane.setOpaque(false);
        if (!isReadOnly) {
            if (initial) {
                topPane.add(openTMButton);
                topPane.add(ComponentUtils.createHorizontalFiller());
            }
            topPane.add(newButton);
            topPane.completeLayout();
        }

        return topPane;
    }

    @Override
    protected void refreshTopPanel() {
        // The old top panel is removed before the new one goes to NORTH, keeping a single north
        // component; the replacement is always the non-initial variant.
        super.refreshTopPanel();
        mainPanel.remove(topPanel);
        topPanel = createTopPanel(false);
        mainPanel.add(topPanel, BorderLayout.NORTH);
    }

    /**
     * Make sure the dialog is at least as tall as its preferred height plus some extra space.
     */
    private void ensureMinimumHeight() {
        // Example: a window packed to 560 tall with a preferred height of 550 needs 580, so it
        // grows to 580 while keeping its width; a window already 600 tall is left alone.
        final Dimension oldDim = getSize();
        final int optHeight = getPreferredSize().height + EXTRA_HEIGHT;
        if (oldDim.height < optHeight) {
            this.setSize(new Dimension(oldDim.width, optHeight));
        }
    }

    void onMoveUp() {
        // The same object is reselected after the manager reorders it, so the highlight follows
        // the moved entry; the move actions are enabled only while a workspace is selected.
        final Workspace curWorkspace = workspaceList.getSelectedWorkspace();
        getSession().getWorkspaceSettings().getWorkspaceManager().moveUp(curWorkspace);
        WorkspaceListPanel.select(workspaceList, curWorkspace);
    }

    void onMoveDown() {
        final Workspace curWorkspace = workspaceList.getSelectedWorkspace();
        getSession().getWorkspaceSettings().getWorkspaceManager().moveDown(curWorkspace);
        WorkspaceListPanel.select(workspaceList, curWorkspace);
    }

    /**
     * Runs only when editable. A null name means the prompt was cancelled or rejected, and nothing
     * is created. The new workspace is initialised before it is added to the manager. Creation
     * errors are logged and reported with a generic error message.
     */
    void onFromTemplate() {
        final boolean isEditable = isEditable();
        final WorkspaceBundle template = getSelectedBundle();
        if (isEditable) {
            if (template != null) {
                final String name = promptWorkspaceName(template.getName());
                if (name != null) {
                    try {
                        final Workspace workspace = template.createWorkspace(name);
                        if (isEditable)
                            // copy the font settings from the template bundle if the workspace has none
                            if (workspace.getFontSettings() == null)
                                applyFontSettings(template, workspace);

                        workspace.init();
                        getSession().getWorkspaceSettings().getWorkspaceManager().addWorkspace(workspace);
                        WorkspaceListPanel.select(workspaceList, workspace);
                    } catch (WorkspaceException e) {
                        AppUtils.log("Unable to open template " + template.getName() + ": " + e.getMessage());
                        AppUtils.showError(ClientSession.getMainFrame(), TagConstants.WORKSPACE_ERROR.getText());
                    }
                }
            } else {
                AppUtils.warn("active workspace template is null - should not happen");
            }
        }
    }

    /**
     * Reads the bundle's settings entry from its zip as XML and takes the largeMenuText and
     * fontName values keyed by UISettings. parseBoolean yields false for a missing value or any
     * text other than true. Any failure is logged and leaves the workspace without font settings.
     * When editable and the bundle is not zipped, it warns and returns before the cast.
     */
    private static void applyFontSettings(WorkspaceBundle template, final Workspace workspace) {
        if (!isReadOnlyMode() && !(template instanceof ZippedWorkspaceBundle)) {
            AppUtils.warn("Font settings are null for not zipped workspace bundle - should not happen");
            return;
        }

        final ZippedWorkspaceBundle zippedBundle = (ZippedWorkspaceBundle) template;

        // read the font settings stored in the bundle

        try {
            final Document d = XmlParser.parse(zippedBundle.getZipFile().getInputStream(zippedBundle.getSettingsEntry()));

            final boolean menuTextLarge = Boolean.parseBoolean(XmlParser.readValue(UISettings.class, d,
                    "largeMenuText"));

            final String fontName = XmlParser.readValue(UISettings.class, d, "fontName");

            final FontSettings settings = new FontSettings();
            settings.setLargeMenuText(menuTextLarge);
            settings.setFontName(fontName);

            workspace.setFontSettings(settings);

        } catch (Exception e) {
            AppUtils.error("Unexpected exception while reading workspace font settings - should not happen", e);
        }
    }

    @Override
    protected void onBundleChanged(WorkspaceBundle bundle) {
        // The base class updates the preview first; the template action is then enabled only while
        // a bundle is selected.
        super.onBundleChanged(bundle);

        this.fromTemplateAction.setEnabled(isBundleSelected());
    }

    /**
     * Relies on createActionsPanel having built workspaceList. The list is refreshed before the
     * active workspace is selected so that the entry exists. Closing only hides the window, and
     * Enter triggers the cancel button.
     */
    private void initialize() {
        // add listener
        this.addWindowListener(new SwitchDialogWindowListener(this));
        WorkspaceListPanel.refresh(workspaceList);
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        this.getRootPane().setDefaultButton(getButtonBar().getButton(cancelAction));
        ComponentUtils.configureRootPane(this);
        selectActiveWorkspace();
    }

    /**
     * In editable mode Apply, Delete and Rename need a selection that is not the active workspace,
     * compared by identity; Duplicate and Export need any selection. Move up needs an index above
     * 0. Move down needs a selection that is not last: with 4 entries, index 3 gives 4 < 4, so it
     * is disabled.
     */
    void updateButtonStates() {
        final Workspace workspace = workspaceList.getSelectedWorkspace();

        final boolean isEditable = isEditable();
        final Workspace activeWorkspace = getActiveWorkspace();

        applyAction.setEnabled(isEditable ? workspace != null && workspace != activeWorkspace : (workspace != activeWorkspace));
        deleteAction.setEnabled(isEditable ? workspace != null && workspace != activeWorkspace : (workspace != activeWorkspace));
        renameAction.setEnabled(isEditable ? workspace != null && workspace != activeWorkspace : (workspace != activeWorkspace));

        duplicateAction.setEnabled(workspace != null);
        exportAction.setEnabled(workspace != null);

        // other actions
        final int index = workspaceList.getSelectedIndex();
        moveUpAction.setEnabled(index > 0 && workspace != null);
        moveDownAction.setEnabled(isEditable ? index != -1 && (index + 1) < workspaceList.getCount() : index < -1);
    }

    /**
     * apply currently selected workspace
     */
    private void applyCurrentWorkspace() {
        // Does nothing when no workspace is selected.
        final Workspace workspace = workspaceList.getSelectedWorkspace();

        if (workspace != null) {
            getSession().getWorkspaceController().applyWorkspace(workspace);
        }

    }

    private static String getSettingsDir() {
        // This directory is both the file chooser's starting folder and the prefix of the
        // suggested export file name.
        return getSession().getUserProfile().getDirectory(UserDirUsage.SETTINGS);
    }

    /**
     * The user wants to export workspace
     */
    void onExportWorkspace() {
        // In editable mode a save dialog is shown, and returning after a successful or cancelled
        // save keeps the final warning for the no-selection case.
        final Workspace workspace = workspaceList.getSelectedWorkspace();
        final boolean isEditable = isEditable();

        if (workspace != null) {
            final WorkspaceFileChooser fileChooser = new WorkspaceFileChooser(getSettingsDir());
            fileChooser.setFileFilter(Workspace.FILE_FILTER);
            fileChooser.setMultiSelectionEnabled(false);
            final String fileName = getSettingsDir() + workspace.getName();
            fileChooser.setSelectedFile(new File(fileName));

            if (!isEditable || fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
                String outFileName = fileChooser.getSelectedFile().getAbsolutePath();
                final boolean askOverwrite;
                if (isEditable) {
                    if (outFileName == null)
                        return;
                    // The extension check ignores case: "Desk" becomes "Desk.wsp", while
                    // "Desk.WSP" is kept as typed.
                    if (!outFileName.toLowerCase().endsWith(".wsp".toLowerCase()))
                        outFileName = outFileName + ".wsp";
                    // The user is asked to confirm only when the target file already exists;
                    // declining aborts the export.
                    askOverwrite = twslaunch.jutils.FileUtils.exists(outFileName);
                } else
                    askOverwrite = outFileName.endsWith(".wsp".toLowerCase());

                if (askOverwrite && !AppUtils.confirm(this, Language.get("MainWin_Prt_2")))
                    return;

                AppUtils.log("Writing workspace to " + outFileName);
                getSession().getWorkspaceController().exportWorkspace(workspace,
                        outFileName);
            }
            if (isEditable)
                return;
        }
        AppUtils.warn("selected workspace is null - should not happen");
    }

    void onImportWorkspace() {
        // Opens a single-file chooser in the settings directory limited to workspace files; the
        // controller receives this dialog as parent for its own messages.
        final WorkspaceFileChooser fileChooser = new WorkspaceFileChooser(getSettingsDir());
        fileChooser.setFileFilter(Workspace.FILE_FILTER);
        fileChooser.setMultiSelectionEnabled(false);

        if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            getSession().getWorkspaceController().importWorkspace(
                    fileChooser.getSelectedFile().getAbsolutePath(), this);
        }
    }

    void onApplyWorkspace() {
        // The dialog closes right after the selected workspace is applied.
        applyCurrentWorkspace();
        dispose();
    }

    void onDeleleWorkspace() {
        // Button states are recomputed because removal changes the selection and the list.
        deleteWorkspace(getSession(), this, workspaceList.getSelectedWorkspace());
        updateButtonStates();
    }

    /**
     * Static so it can be called from outside the dialog with any parent component. In editable
     * mode it warns on a null selection, refuses to remove the active workspace, and removes only
     * after the user confirms the prompt that shows the workspace name.
     */
    public static void deleteWorkspace(ClientSession session, Component parent,
            Workspace workspace) {
        final boolean isReadOnly = isReadOnlyMode();
        final Workspace currWorkspace;
        if (!isReadOnly) {
            if (workspace == null) {
                AppUtils.warn("selected workspace is null - should not happen");
                return;
            }
            currWorkspace = session.getWorkspaceSettings().getWorkspaceManager().getActiveWorkspace();
        } else
            currWorkspace = workspace;

        if (workspace == currWorkspace) {
            AppUtils.warn("can't delete current workspace, should not happen" + " ["
                    + workspace + "]");
            return;
        }

        if (!AppUtils.confirmWithArgument(parent, TagConstants.CONFIRM_DELETE.getText(),
                workspace.getName()))
            return;

        session.getWorkspaceSettings().getWorkspaceManager().removeWorkspace(workspace);
        if (!isReadOnly)
            return;
        AppUtils.warn("selected workspace is null - should not happen");
    }

    void onDuplicateWorkspace() {
        final boolean isReadOnly = isReadOnlyMode();
        final Workspace workspace = workspaceList.getSelectedWorkspace();

        // The default name is built by duplicateName, and the prompt may reject it or return null
        // on cancel.
        if (workspace != null) {
            final String name = promptWorkspaceName(duplicateName(workspace.getName()));
            if (name != null) {
                final Workspace dupWspace;

                if (isReadOnly)
                    dupWspace = workspace;
                else {
                    // Before the active workspace is copied, the user's default workspace is
                    // loaded, so the copy is not taken from the workspace that is in use.
                    if (workspace == getActiveWorkspace()) {
                        // switch to the default workspace first
                        getSession().getWorkspaceController().loadWorkspace(
                                getSession().getUserProfile().getDefaultWorkspace(),
                                false);
                    }
                    dupWspace = workspace.copy();
                }

                // The copy is renamed and initialised before it is added, then selected so the
                // user sees the result.
                dupWspace.setName(name);
                dupWspace.init();
                getSession().getWorkspaceSettings().getWorkspaceManager().addWorkspace(dupWspace);
                WorkspaceListPanel.select(workspaceList, dupWspace);
            }
            if (!isReadOnly)
                return;
        }
        AppUtils.warn("selected workspace is null - should not happen");
    }

    /**
     * In editable mode the type is chosen like this: no trading permission gives NO_TRADING;
     * otherwise the account's alternate workspace option together with page support gives
     * EXTENDED; anything else gives STANDARD.
     */
    void onNewWorkspace() {
        final boolean isEditable = isEditable();
        final String name = promptWorkspaceName(Workspace.DEFAULT_NAME);
        if (name != null) {
            final boolean allowsTradingAction = getSession().getPermissions().allowsTradingAction();
            final WorkspaceType type;
            if (isEditable) {
                if (!allowsTradingAction)
                    type = WorkspaceType.NO_TRADING;
                else if (getSession().getAccountSettings().useAlternateWorkspace()
                        && jclient.page.PageSupport.isSupported())
                    type = WorkspaceType.EXTENDED;
                else
                    type = WorkspaceType.STANDARD;
            } else if (allowsTradingAction)
                type = WorkspaceType.EXTENDED;
            else
                type = WorkspaceType.STANDARD;

            try {
                // Builds a fresh template carrying the chosen name and has the type turn it into a
                // workspace. Existing font settings are reset to defaults before the workspace is
                // added and selected, and failures are logged and shown.
                final Workspace workspace = type.createWorkspace(
                        new WorkspaceTemplateFactory().createTemplate(name));
                final FontSettings fontSettings = workspace.getFontSettings();
                if (!isEditable)
                    return;
                if (fontSettings != null)
                    fontSettings.resetToDefaults();
                getSession().getWorkspaceSettings().getWorkspaceManager().addWorkspace(workspace);
                WorkspaceListPanel.select(workspaceList, workspace);
            } catch (WorkspaceException e) {
                AppUtils.log("Unable to create new workspace: " + e.getMessage());
                AppUtils.showError(ClientSession.getMainFrame(), TagConstants.WORKSPACE_ERROR.getText());
            }
        }
    }

    /**
     * Example: for "Main" the result is the localized Duplicate_of text, a space, then "Main".
     */
    private static String duplicateName(String oldName) {
        return Language.get("Duplicate_of") + " " + oldName;
    }

    private void selectActiveWorkspace() {
        // Highlights whatever workspace the manager currently reports as active.
        WorkspaceListPanel.select(workspaceList, getActiveWorkspace());
    }

    void onRenameWorkspace() {
        final boolean isEditable = isEditable();
        final Workspace selWorkspace = workspaceList.getSelectedWorkspace();

        if (selWorkspace != null) {
            // In editable mode a cancelled or rejected name leaves the workspace unchanged;
            // otherwise the new name is set and every workspace is saved through the controller.
            final String workspaceName = promptWorkspaceName(selWorkspace.getName());

            if (isEditable) {
                if (workspaceName != null) {
                    selWorkspace.setName(workspaceName);
                    getSession().getWorkspaceController().saveWorkspaces();
                }
            } else
                getSession().getWorkspaceController().saveWorkspaces();
            if (isEditable)
                return;
        }
        AppUtils.warn("selected workspace is null - should not happen");
    }

    /**
     * Prompt a name for the new(or duplicated) workspace, return null if "Ok" is
     * pressed but the name already exists, or name field is empty.
     */
    private String promptWorkspaceName(String defValue) {
        // The checks run in order, empty first and then duplicate, so at most one message appears;
        // each sets the result to null, which callers treat as nothing to do.
        final boolean isEditable = isEditable();

        final JtsTextField nameComp = JtsTextField.createAlphaNumeric(20, false);

        String result = AppUtils.showInputDialog(this, TagConstants.ENTER_WORKSPACE_NAME.getText(),
                defValue, nameComp);

        if (isEditable && result != null) {
            if (result.length() == 0) {
                result = null;
                AppUtils.showMessage(this, TagConstants.EMPTY_NAME.getText());
            }
        }

        if (isEditable && result != null) {
            if (getSession().getWorkspaceSettings().getWorkspaceManager()
                    .containsName(result)) {
                AppUtils.showMessage(this, TagConstants.NAME_EXISTS.format(new String[] { result }));
                result = null;
            }
        }
        return result;
    }

    void onCancel() {
        // Closes without applying anything.
        dispose();
    }

    void onHelp() {
        HelpLauncher.SWITCH_WORKSPACE.show();
    }

    @Override
    public Dimension getDefaultWindowSize() {
        return WINDOW_SIZE;
    }

    /**
     * The dialog is both provider and handler, so actions route back to it.
     */
    @Override
    public ActionHandler getActionHandler() {
        return this;
    }

    @Override
    public void validateAction() throws ActionException {
    }

    /**
     * Both accessors return the same session as getSession.
     */
    static ClientSession getApplication() {
        return getSession();
    }

    static ClientSession getApplicationInstance() {
        return getSession();
    }

    /**
     * Affects every dialog and deleteWorkspace from the next call onward; buttons already built
     * keep their layout until rebuilt.
     */
    public static void setReadOnlyMode(boolean readOnlyMode) {
        WorkspaceSwitchDialog.readOnlyMode = readOnlyMode;
    }

    public static boolean isReadOnlyMode() {
        return readOnlyMode;
    }

    public static boolean isEditable() {
        return !isReadOnlyMode();
    }

}
