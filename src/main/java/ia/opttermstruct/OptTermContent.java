package ia.opttermstruct;

import ia.termstruct.TermStructureContent;
import ia.termstruct.TermStructureDomainMode;

/** The saved content of the option term structure window. */
public class OptTermContent extends TermStructureContent<OptTermContent> {

    @Override
    protected TermStructureDomainMode defaultDomainMode() {
        return TermStructureDomainMode.DAYS;
    }
}
