package ia.termstruct;

/**
 * Term Structure content: common object properties
 */
public abstract class TermStructureContent<T extends TermStructureContent<T>>
	extends DateSelectionContent
{

	/** min valid days */
	private static final int MIN_VALID_DAYS = 3;

	/** Show as curve not "sticks */
	private boolean m_gradient = true;

	/** Domain mode */
	private TermStructureDomainMode m_domainMode = defaultDomainMode();

	/** show highlight */
	private boolean m_highlightExpiry;

	/** Enable/disable tooltip */
	private boolean m_tooltip;


	public boolean isHighlightExpiry() {
		return m_highlightExpiry;
	}


	/** Is curve or bars */
	public boolean isGradient() {
		return m_gradient;
	}

	/**
	 * How is the domain axis showing its values
	 */
	public TermStructureDomainMode getDomainMode() {
		return m_domainMode;
	}

	public boolean isTooltip() {
		return m_tooltip;
	}

	public void setGradient( boolean gradient) {
		m_gradient = gradient;
	}

	public void setDomainMode( TermStructureDomainMode domainMode) {
		m_domainMode = domainMode;
	}

	public void setHighlightExpiry( boolean highlight) {
		m_highlightExpiry = highlight;
	}

	public void setTooltip( boolean show) {
		m_tooltip = show;
	}

	protected abstract TermStructureDomainMode defaultDomainMode();

	/**
	 * Input validation
	 */
	@Override
	public void validate() {
		// Fewer than MIN_VALID_DAYS days puts the domain mode back to the subclass default before
		// the base validation runs.
		if (getDayCount() < MIN_VALID_DAYS)
			m_domainMode = defaultDomainMode();

		super.validate();
		// update controllers
		updateControllers();
	}

	// -----------------
	// Copy methods

	public void copyFrom( T other) {
		// copyFrom copies only the base properties and the gradient flag; the domain mode and
		// flags come over only through copyAll.
		super.copyProperties( other );
		m_gradient = other.isGradient();
	}

	public void copyDomainMode( T other) {
		setDomainMode( other.getDomainMode() );
	}

	public void copyFlags( T other) {
		setHighlightExpiry( other.isHighlightExpiry() );
		setTooltip( other.isTooltip() );
	}

	/** Copy - clone */
	public void copyAll( T other) {
		super.copyAllProperties( other);
		// my own properties
		copyDomainMode( other);
		copyFlags( other);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void copyAllProperties( DateSelectionContent other) {
		// The unchecked cast throws ClassCastException if other is not of this content's type T.
		copyAll( (T)other);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void copyProperties( DateSelectionContent other) {
		copyFrom( (T)other);
	}

}
