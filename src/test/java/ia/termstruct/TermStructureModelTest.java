/*
 * Checks that a term-structure axis follows its model's domain mode and expiry labels. When option
 * term content with too few selected dates is validated, the content falls back from index mode to
 * days mode, and the axis hears the change. A copy of the content validates against its own
 * models, so the original's axis is left alone.
 */
package ia.termstruct;

import static org.junit.jupiter.api.Assertions.*;

import feature.volatilitylab.base.CustomDate;

import ia.opttermstruct.OptTermContent;

import java.util.List;

import org.junit.jupiter.api.Test;

class TermStructureModelTest {

	@Test
	void validatingTooFewDaysPutsTheAxisBackToDays() {
		OptTermContent content = new OptTermContent();
		TermStructureModel<OptTermContent> model = new TermStructureModel<>( content);
		TermStructureAxis axis = new TermStructureAxis( model);
		assertEquals( "Days to Expiry", axis.getLabel());

		// In index mode the axis switches to the expiry label and formats each index with its
		// label, so index 1 reads as the second label, JUN.
		model.setDomainMode( TermStructureDomainMode.INDEX);
		model.setLabels( new LabelSource( List.of( 1L, 2L), List.of( "MAR", "JUN")));
		assertEquals( "Expiry", axis.getLabel());
		assertEquals( "JUN", axis.getHighlightFormat().format( 1));

		// A single selected date is too few for index mode, so validation switches the content
		// back to days.
		content.setSelectedDates( List.of( CustomDate.REAL_TIME));
		content.validate();
		assertEquals( TermStructureDomainMode.DAYS, content.getDomainMode());
		assertEquals( "Days to Expiry", axis.getLabel(), "the axis hears the validated content");

		// The original is put back into index mode so that the copy's validation can be seen not
		// to reach the original's axis.
		model.setDomainMode( TermStructureDomainMode.INDEX);
		OptTermContent copy = (OptTermContent)content.createCopy();
		copy.validate();
		assertEquals( TermStructureDomainMode.DAYS, copy.getDomainMode());
		assertEquals( "Expiry", axis.getLabel(), "a copied window's content has its own models");
		assertEquals( content.getSelectedDates(), copy.getSelectedDates());
		axis.destroy();
	}
}
