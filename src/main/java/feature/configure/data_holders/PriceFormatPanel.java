/*
 * Order-defaults editor for a price format rule, with fields for multiplier, offset, rounding
 * type, decimals and the decorated/reciprocal flags, plus a test field and a read-only example
 * field. loadSettings lays out the panel for an OrderDefault and copies its formatter into the
 * controls. buildFormatter turns the controls back into an IPriceFormatter; isChanged compares
 * that result with the order default, and applySettings stores it.
 * ESignalConfigPanel.primaryFlow() and fallbackFlow() choose between two branches in layout,
 * building, loading and the change check.
 */
package feature.configure.data_holders;

import feature.configure.order.OrderDefaultsEditor;

import java.awt.BorderLayout;
import java.util.Arrays;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jclient.ClientSession;

import ji18n.Language;

import belvalio.IPriceFormatter;
import belvalio.OrderDefault;
import belvalio.PriceFormatRule;
import belvalio.RoundingType;

import veldaren.FormattedIntField;
import veldaren.NumericTextField;

import jutils.AppUtils;

import trader.action.LayoutCustomizeAction;
import trader.common.ComponentUtils;
import trader.common.tag.TagCheckBox;
import trader.common.tag.TagLabel;

public class PriceFormatPanel extends JPanel implements OrderDefaultsEditor {

    /**
     * Zero until layoutComponents runs, and 1 only when fallbackFlow() is zero and the order
     * default's price format feature is enabled.
     */
    @Override
    public int getSectionCount( ) {
        return panelCount;
    }

    private static ClientSession getClientSession( ) {
        return ClientSession.getInstance( );
    }

    /**
     * Creates new form PriceFormatPanel
     */
    public PriceFormatPanel() {
        initComponents( );
    }

    /**
     * Called once from the constructor. The other fields already exist from their initializers;
     * only the rounding combo is created here.
     */
    private void initComponents( ) {
        // Get the rounding types, and sort them
        Object[] roundingTypes = RoundingType.getAll( ).toArray( );
        // Arrays.sort uses natural ordering, so the RoundingType values must be mutually
        // Comparable or this throws ClassCastException.
        Arrays.sort( roundingTypes );

        roundingCombo = new RoundingComboBox(this, roundingTypes );
        // Starts on the NULL rounding type, the same value loadSettings sets when it clears the
        // controls for a NULL formatter.
        roundingCombo.setSelectedItem( RoundingType.NULL );
        exampleField.setColumns( 10 );
        // The example field is display only and gets the shared read-only background.
        exampleField.setEditable( false );
        exampleField.setBackground( ComponentUtils.getReadOnlyBackground() );
        testField.setColumns( 8 );

        roundingCombo.addActionListener( new RoundingSelectionListener(this) );

        testField.addKeyListener( new TestKeyListener(this) );
        
    }

    /**
     * Reassembles the panel from the components, based on the parameters.
     */
    private void layoutComponents( OrderDefault od ) {
        // Remove all the components
        removeAll( );
        // Reset on every relayout, so repeated loadSettings calls never push the count above 1.
        panelCount = 0;
        int fallback = ESignalConfigPanel.fallbackFlow( );

        // Create the left panel (price rules)
        JPanel leftPanel = new JPanel( );
        leftPanel.setLayout( new BoxLayout( leftPanel, BoxLayout.X_AXIS ) );
        leftPanel.add( new TagLabel( "Multiplier" ) );
        leftPanel.add( ComponentUtils.createSmallGap() );
        leftPanel.add( multiplierField );
        leftPanel.add( ComponentUtils.createLargeGap() );
        leftPanel.add( new TagLabel( "Offset" ) );
        leftPanel.add( ComponentUtils.createSmallGap() );
        leftPanel.add( offsetField );
        leftPanel.add( ComponentUtils.createLargeGap() );
        leftPanel.add( new TagLabel( "Rounding" ) );
        leftPanel.add( ComponentUtils.createSmallGap() );
        leftPanel.add( roundingCombo );

        // Create the middle panel (advanced)
        JPanel midPanel = new JPanel( );
        midPanel.setLayout( new BoxLayout( midPanel, BoxLayout.X_AXIS ) );
        midPanel.add( new TagLabel( "Decimals" ) );
        midPanel.add( ComponentUtils.createSmallGap() );
        midPanel.add( decimalsField );
        midPanel.add( ComponentUtils.createSmallGap() );
        midPanel.add( decoratedCheckBox );
        midPanel.add( ComponentUtils.createSmallGap() );
        midPanel.add( reciprocalCheckBox );

        // Create the right panel (test)
        JPanel rightPanel = new JPanel( );
        rightPanel.setLayout( new BoxLayout( rightPanel, BoxLayout.X_AXIS ) );
        rightPanel.add( new TagLabel( "Test" ) );
        rightPanel.add( ComponentUtils.createSmallGap() );
        rightPanel.add( testField );
        rightPanel.add( ComponentUtils.createSmallGap() );
        rightPanel.add( testButton );
        ComponentUtils.makeCompact( testButton );
        rightPanel.add( ComponentUtils.createLargeGap() );
        rightPanel.add( new TagLabel( "Example" ) );
        rightPanel.add( ComponentUtils.createSmallGap() );
        rightPanel.add( exampleField );

        // Set alignment on each panel
        leftPanel.setAlignmentX( JPanel.LEFT_ALIGNMENT );
        midPanel.setAlignmentX( JPanel.LEFT_ALIGNMENT );
        rightPanel.setAlignmentX( JPanel.LEFT_ALIGNMENT );

        // Stacks three rows from top to bottom: the rule fields, the decimals and flags, then the
        // test and example fields.
        JPanel allPanel = new JPanel( );
        allPanel.setLayout( new BoxLayout( allPanel, BoxLayout.PAGE_AXIS ) );
        allPanel.add( leftPanel );
        allPanel.add( ComponentUtils.createSmallGap() );
        allPanel.add( midPanel );
        allPanel.add( ComponentUtils.createSmallGap() );
        allPanel.add( rightPanel );

        // The layout is set even on the early return below, so a panel with the feature disabled
        // is left empty.
        setLayout( new BorderLayout( ) );
        // With fallbackFlow() zero, the rows are added only if the price format feature is
        // enabled, and that counts as one section. Otherwise the rows are always added and the
        // count stays zero.
        if( fallback == 0 ) {
            if( !( od.getFeatures().getPriceFormatFeature().isEnabled() ) ) {
                return;
            }
            panelCount++;
        }

        // WEST gives the stack its preferred width along the left edge.
        add( allPanel, BorderLayout.WEST );
    }

    /**
     * Creates a {@link IPriceFormatter} from the data in the panel.
     *
     * @return a IPriceFormatter object.
     */
    private IPriceFormatter buildFormatter( ) {
        int primary = ESignalConfigPanel.primaryFlow( );
        PriceFormatRule rule;

        if( primary != 0 ) {
            // Nothing set beyond the plain decorated display, so the default formatter is enough
            if( decimalsField.getInt( ) <= 0
                    && multiplierField.getInt( ) <= 1
                    && offsetField.getInt( ) == 0
                    && roundingCombo.getSelectedItem( ) == RoundingType.NULL
                    && !reciprocalCheckBox.isSelected( )
                    && decoratedCheckBox.isSelected( ) ) {
                return IPriceFormatter.DEFAULT;
            }

            // Past the DEFAULT check, the rule starts as a new one when the loaded formatter is
            // NULL; otherwise it starts from formatter.copy(), and the setters below change that
            // copy.
            if( formatter.isNull( ) ) {
                rule = new PriceFormatRule( );
            } else {
                rule = ( ( PriceFormatRule ) formatter ).copy( );
            }
        } else if( decimalsField.getInt( ) != 0 ) {
            rule = new PriceFormatRule( );
        } else {
            rule = ( ( PriceFormatRule ) formatter ).copy( );
        }

        PriceFormatRule finalRuleToSet = rule;
        int decimals;
        // Example: with primaryFlow() nonzero, NULL rounding and decimals 3, the rule gets -1;
        // with any other rounding it gets 3. With primaryFlow() zero, the field value is used as
        // is.
        if( primary != 0 ) {
            decimals = roundingCombo.getSelectedItem() == RoundingType.NULL ? -1 : decimalsField.getInt( );
        } else {
            decimals = decimalsField.getInt( );
        }

        // All six controls overwrite the starting rule, so only fields not set here carry over
        // from the copy.
        finalRuleToSet.setDecimals( decimals );
        finalRuleToSet.setMultiplier( multiplierField.getInt( ) );
        finalRuleToSet.setOffset( offsetField.getInt( ) );
        finalRuleToSet.setRoundingType( ( RoundingType ) roundingCombo.getSelectedItem( ) );
        finalRuleToSet.setDecorated( decoratedCheckBox.isSelected( ) );
        finalRuleToSet.setReciprocal( reciprocalCheckBox.isSelected( ) );

        return finalRuleToSet;
    }

    public void applySettings( OrderDefault od ) {
        // Set the formatter
        od.setPriceFormatter( buildFormatter( ) );
        // The formatter is stored before the settings event fires and the tables refresh, so both
        // see the new value.
        getClientSession( ).getSettingsManager( ).fireSettingsChanged( );

        getClientSession( ).getTableManager( ).refreshTables( );
    }

    public void loadSettings( OrderDefault od ) {
        // Layout runs before the controls are filled, and the formatter captured here is what
        // buildFormatter later copies.
        int primary = ESignalConfigPanel.primaryFlow( );
        do {
            // Layout the components first, based on the order defaults
            layoutComponents( od );

            // Save the current formatter
            formatter = od.getPriceFormatter( );

            // Clear the test fields
            testField.setText( "" );
            exampleField.setText( "" );

            // With primaryFlow() nonzero, a non-NULL formatter breaks out to be copied into the
            // controls. A NULL one empties the number fields, selects NULL rounding, checks
            // decorated, clears reciprocal, and returns.
            if( primary != 0 ) {
                if( !formatter.isNull( ) ) break;

                // It's the NULL formatter, so clear the fields
                decimalsField.setText( "" );
                multiplierField.setText( "" );
                offsetField.setText( "" );
                roundingCombo.setSelectedItem( RoundingType.NULL );
                decoratedCheckBox.setSelected( true );
                reciprocalCheckBox.setSelected( false );
                return;
            }
        } while( false );

        // Reached for any non-NULL formatter, and for every formatter when primaryFlow() is zero;
        // the formatter must then be a PriceFormatRule or the cast throws.
        PriceFormatRule rule = ( PriceFormatRule ) formatter;
        decimalsField.setInt( rule.getDecimals( ) );
        multiplierField.setInt( rule.getMultiplier( ) );
        offsetField.setInt( rule.getOffset( ) );
        roundingCombo.setSelectedItem( rule.getRoundingType( ) );
        decoratedCheckBox.setSelected( rule.isDecorated( ) );
        reciprocalCheckBox.setSelected( rule.isReciprocal( ) );

    }

    @Override
    public boolean isChanged( OrderDefault od ) {
        int primary = ESignalConfigPanel.primaryFlow( );
        // A formatter freshly built from the controls, which may be IPriceFormatter.DEFAULT, is
        // compared with the stored one through AppUtils.areEqual.
        boolean formatterEquals = AppUtils.areEqual( od.getPriceFormatter( ), buildFormatter( ) );
        // With primaryFlow() nonzero the result is true when the two differ; with it zero the
        // equality result is returned directly.
        if( primary != 0 ) {
            return !formatterEquals;
        }
        return formatterEquals;
    }

    static NumericTextField getTestField( PriceFormatPanel panel ) {
        return panel.testField;
    }

    /**
     * Builds a new formatter from the current controls on each call, rather than returning the
     * saved one.
     */
    static IPriceFormatter getFormatter( PriceFormatPanel panel ) {
        return panel.buildFormatter( );
    }

    static JTextField getExampleField( PriceFormatPanel panel ) {
        return panel.exampleField;
    }

    static JComboBox getRoundingCombo( PriceFormatPanel panel ) {
        return panel.roundingCombo;
    }

    static FormattedIntField getDecimalsField( PriceFormatPanel panel ) {
        return panel.decimalsField;
    }

    static LayoutCustomizeAction getTestAction( PriceFormatPanel panel ) {
        return panel.testAction;
    }

    private static final String ALLOWED_CHARS = "0123456789,.-";

    private final FormattedIntField multiplierField = new FormattedIntField( 1, Integer.MAX_VALUE, 6 );
    private final FormattedIntField offsetField = new FormattedIntField( 0, Integer.MAX_VALUE, 6 );
    private final FormattedIntField decimalsField = new FormattedIntField( -1, Integer.MAX_VALUE, 6 );
    private final TagCheckBox decoratedCheckBox = new TagCheckBox("Show_Decorated");
    private final TagCheckBox reciprocalCheckBox = new TagCheckBox("Show_Reciprocal");
    /**
     * These initializers pass this panel while it is still being constructed; they run before the
     * constructor body calls initComponents.
     */
    private final JTextField exampleField = new ExampleTextField(this);
    private final NumericTextField testField =  new TestFormattedField(this);
    private final LayoutCustomizeAction testAction = new TestAction(this, Language.get("Test"));
    /**
     * Created from testAction, so testAction must be declared and initialized above this field.
     */
    private final JButton testButton = testAction.createButton();

    // Save the formatter for later
    private IPriceFormatter formatter;

    // Combo box with types
    private JComboBox roundingCombo;
    /**
     * Section count reported by getSectionCount and recomputed by each layoutComponents call.
     */
    private int panelCount;
}
