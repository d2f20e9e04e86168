/*
 * Pushes the parts of a scan-parameter response into shared holders: its filter list goes into a
 * static FilterListHolder, and its scan type list, location tree, instrument list and sidecar
 * scanner defaults go to ScanParameterCache. The class has only static state and a private
 * constructor, so apply is its single entry point.
 */
package scanner;

/**
 *
 * ScanParameterApplier apply responses of scanner parameter to
 * the appropriate places.
 *
 */
public class ScanParameterApplier
{
    /**
     * One holder for the whole class, created with null and refilled by every apply call.
     */
    private static final FilterListHolder sharedState = new FilterListHolder(null);

    private ScanParameterApplier()
    {
    }

    /**
     * Applies the response to the corresponding target
     */
    public static void apply(final ScanParameterResponse scanParameterResponse)
    {
        FilterListHolder.setFilters(sharedState, scanParameterResponse.getFilterList());
        final int[] flags = ScannerListItem.getFlags();
        ScanParameterCache.update(scanParameterResponse.getScanTypeList());
        ScanParameterCache.update(scanParameterResponse.getLocationTree());
        ScanParameterCache.update(scanParameterResponse.getInstrumentList());
        SidecarScannerDefaults defaults = scanParameterResponse.getSidecarScannerDefaults();
        // With the flags at their default null, a response without sidecar defaults stops after
        // the three cache updates; otherwise scan-type defaults are applied first, then filter
        // defaults.
        if (flags == null)
        {
            if (defaults == null)
            {
                return;
            }
            ScanParameterCache.update(scanParameterResponse.getSidecarScannerDefaults().getScanTypeDefaults());
            defaults = scanParameterResponse.getSidecarScannerDefaults();
        }
        ScanParameterCache.update(defaults.getFilterDefaults());
    }
}
