package trader.tab;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class TabConstants
{
    public static final String NOTEBOOK = "Notebook";
    public static final String[] ANCHORED_WINDOWS = {"Quote Matrix Window", "Simple Content Window"};
    public static final List<String> UNCONTAINED_WINDOWS = Collections.unmodifiableList(Arrays.asList("Desktop Window", "Main Window"));

    private TabConstants()
    {
    }
}
