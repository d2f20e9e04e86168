package scanner.filter;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JPanel;

import veldaren.JtsSlider;

import jutils.AppUtils;

import scanner.AdvancedFilter;
import scanner.filter.ui.FilterBinding;
import scanner.filter.ui.FilterEditor;
import scanner.filter.ui.IFilterUI;

import trader.common.tag.TagConstants;

/**
 * Slider field
 */
public class SliderField extends AbstractField {
    private static final Dimension PREFERRED_SIZE = new Dimension(130, 10);

    /**
     * Integer.MAX_VALUE means no maximum has been configured, so the slider keeps its own maximum
     * and the description omits it.
     */
    private int m_maxValue = Integer.MAX_VALUE;

    /**
     * Integer.MIN_VALUE means no minimum has been configured.
     */
    private int m_minValue = Integer.MIN_VALUE;

    /**
     * Integer.MIN_VALUE means no default, so a real default of Integer.MIN_VALUE cannot be told
     * apart from none.
     */
    private int m_default = Integer.MIN_VALUE;

    private String m_displayType;

    @Override
    public String getDefaultText() {
        // An unset default gives empty text rather than "-2147483648".
        if (this.m_default == Integer.MIN_VALUE) {
            return AppUtils.EMPTY;
        }
        return String.valueOf( m_default );
    }

    @Override
    public FilterEditor createComponent(IFilterUI.FilterView filterView, JPanel panel, AdvancedFilter filter, FilterContext context) {
        // Create a slider
        JtsSlider l_slider = new JtsSlider();
        l_slider.setSliderSize( PREFERRED_SIZE );
        l_slider.setTrackColor( Color.black );
        if( panel.isOpaque() ) {
            l_slider.setBackgroundColor( panel.getBackground() );
            // On an opaque panel the track takes the panel background, so the black track applies
            // only to non-opaque panels.
            l_slider.setTrackColor( panel.getBackground() );
        }

        // If the user has defined a maximum slider value, set it in here.
        if( this.m_maxValue != Integer.MAX_VALUE ) {
            l_slider.setMaximumValue( this.m_maxValue );
        }

        // If the user has defined a minimum slider value, set it in here.
        if( this.m_minValue != Integer.MIN_VALUE ) {
            l_slider.setMinimumValue( this.m_minValue );
        }
        if( AppUtils.isNotEmpty( this.m_displayType ) ) {
            // Show the value in the configured display type, marking percentages
            l_slider.setValueListener( new SliderChangeListener( this ), "Percent".equals( this.m_displayType ) );
        }
        FilterBinding view;
        view = new SliderFilterView(this, l_slider, this, l_slider );
        // The stored value is loaded before the listener is attached, so FieldActionListener does
        // not receive this initial load.
        view.loadValue( filter );
        l_slider.addSliderListener( new FieldActionListener( this, context, view ) );

        // Return the component
        return view;
    }

    /**
     * Modifies the description to include any information regarding the Slider we want to display
     *
     * @return The description
     */
    @Override
    public String buildDescription() {
        String l_str = getDescription();
        // An empty description is returned unchanged, and no limits are appended.
        if(AppUtils.isNotEmpty( l_str )) {
            StringBuilder sb = new StringBuilder( l_str );
            boolean l_htmlAppended = false;
            boolean l_listSpaceAppended = false;

            // With min 0, max 100 and "Percent", one "<br>" line is added: the minimum text then
            // "0%", a space, then the maximum and qualifier texts then "100%".
            if(this.m_minValue != Integer.MIN_VALUE ||
                    this.m_maxValue != Integer.MAX_VALUE ) {
                if(this.m_minValue != Integer.MIN_VALUE) {
                    // Add the minimum value to the description.
                    if(!l_htmlAppended) {
                        // Start the line, if this is the first line we're adding
                        sb.append( "<br>" );
                        l_htmlAppended = true;
                    }
                    sb.append( TagConstants.MINIMUM.getText() ).append( ":" ).append( " " ).append( String.valueOf( this.m_minValue ) );
                    // And check if we need to put a percent sign at the end
                    if("Percent".equals( this.m_displayType )) {
                        sb.append( "%" );
                    }

                    // Tells the maximum to continue this line with a space instead of starting a
                    // new "<br>" line.
                    l_listSpaceAppended = true;
                }
                if(this.m_maxValue != Integer.MAX_VALUE) {
                    // Continue the line after the minimum value, or start a new one
                    if(l_listSpaceAppended) {
                        sb.append( " " );
                    } else {
                        sb.append( "<br>" );
                    }

                    sb.append( TagConstants.MAXIMUM.getText() ).append( ":" ).append( " " ).append(TagConstants.MAX_QUALIFIER.getText()).append( " " ).append( String.valueOf( this.m_maxValue ) );
                    // And check if we need to put a percent sign at the end
                    if("Percent".equals( this.m_displayType )) {
                        sb.append( "%" );
                    }
                }
            }
            l_str = sb.toString();
        }

        return l_str;
    }

    // Gives the slider's helper classes access to the default value
    static int getDefault(SliderField field) {
        return field.m_default;
    }
}
