package belvalio;

import jfix.TwsEnum;

import veldaren.plaf.blade.BladeTab;

import mivalia.INative;
import mivalia.IReadResolvable;

import trader.tab.TabbedFrame;

/**
 * Enum-like set of blade tab kinds; each constant builds its own tab. Codes are persisted as keys.
 */
public abstract class BladeTabsType extends TwsEnum implements IReadResolvable, INative {

    public static final BladeTabsType UNKNOWN = new BladeTabsType$1(0, "unknown");
    public static final BladeTabsType MONITOR = new BladeTabsType$2(1, "monitor");
    public static final BladeTabsType ACTIVITY = new BladeTabsType$3(2, "activity");
    public static final BladeTabsType NEWS = new BladeTabsType$4(3, "news");
    public static final BladeTabsType MAINWIN = new BladeTabsType$5(4, "mainwin");
    public static final BladeTabsType BLOTTER = new BladeTabsType$6(5, "blotter");

    /**
     * UNKNOWN is left out of ALL, so lookups only match real kinds and use UNKNOWN as the
     * fallback.
     */
    public static final BladeTabsType[] ALL = new BladeTabsType[] { MONITOR, ACTIVITY, NEWS, MAINWIN, BLOTTER };

    /**
     * Method for loading entity with corresponding code value.
     *
     * @param code of entity to be loaded.
     * @return instance of loaded entity.
     */
    public static BladeTabsType findByCode(int code) {
        return find(ALL, UNKNOWN, code);
    }

    /**
     * Method for loading entity with corresponding name.
     *
     * @param name of entity to be loaded.
     * @return instance of loaded entity.
     */
    public static BladeTabsType findByName(String name) {
        return find(ALL, UNKNOWN, name);
    }

    private BladeTabsType(int code, String name) {
        super(code, name);
    }

    @Override
    public Object readResolve() {
        return findByCode(getCode());
    }

    public static BladeTabsType findByKey(String key) {
        // The key is the decimal code; a non-numeric key throws NumberFormatException.
        return findByCode(Integer.parseInt(key));
    }

    @Override
    public String getKey() {
        return String.valueOf(getCode());
    }

    public abstract BladeTab createTab(TabbedFrame rootView);

    // lets the subclasses declared in their own files reach the private constructor
    BladeTabsType(int code, String name, BladeTabsType$1 marker) {
        this(code, name);
    }
}
