/*
 * Keeps one shared, lazily created instance that holds the translator, the contract selector, the
 * GUI factory and three plain flags. A static context string is kept apart from that instance.
 * updateBasket passes a composition first to BasketManager and then to the basket service, and
 * sends a signal only while a context is set. The static translate helpers read the translator
 * from the singleton and give back the input unchanged when no translation exists.
 */
package com.ib.nia.omed;

import com.ib.jolt.util.ContractSelectorIf;
import com.ib.nia.Nia;
import com.ib.nia.env.Environment;
import com.ib.nia.omed.model.basket.BasketComposition;
import com.ib.nia.omed.model.basket.BasketManager;
import com.ib.nia.omed.model.control.ControlItem;
import com.ib.nia.omed.model.control.ControlRegistry;

import jutils.AppUtils;

public class ModelContext {
    /**
     * Synchronized, so two threads calling first at the same time still share a single instance.
     */
    public static synchronized ModelContext getInstance() {
        ModelContext inst = instance;
        if (inst == null) {
            inst = instance = new ModelContext();
        }
        return inst;
    }

    private static ModelContext instance = null;

    private Translator translator = null;
    private ContractSelectorIf contractSelector = null;
    /**
     * Starts as a SwingGuiFactory, so getGuiFactory never returns null unless setGuiFactory is
     * given null.
     */
    private GuiFactory guiFactory = new SwingGuiFactory();

    /**
     * The three flags are plain fields with no synchronization, and nothing in this class reacts
     * when they change.
     */
    private boolean enabled = false;
    private boolean dirty;
    private boolean locked;

    private static String currentContext = null;

    static {
        setContext(currentContext);
    }

    private ModelContext() {
    }

    public ContractSelectorIf getContractSelector() {
        return contractSelector;
    }

    public void setContractSelector(ContractSelectorIf contractSelector) {
        this.contractSelector = contractSelector;
    }

    public void setTranslator(Translator translator) {
        this.translator = translator;
    }

    public Translator getTranslator() {
        return translator;
    }

    public void setGuiFactory(GuiFactory guiFactory) {
        this.guiFactory = guiFactory;
    }

    public GuiFactory getGuiFactory() {
        return guiFactory;
    }

    public void registerControl(ControlItem item) {
        ControlRegistry.getInstance().register(item);
    }

    public Environment getEnvironment() {
        // The BasketManager singleton is the Environment, so this view and updateBasket act on the
        // same object.
        return BasketManager.getInstance();
    }

    public void updateBasket(BasketComposition basket) {
        // The context is read before any update, so a context set during the updates does not
        // change whether the signal is sent.
        String context = getContext();
        BasketManager.getInstance().setComposition(basket);
        Nia.instance().service().getBasketService().updateBasket(basket);
        if (context != null) {
            AppUtils.signal("aet8Ab");
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Falls back to the input when no translator is set or when the translator returns null, so
     * translate("Strike") with no translator returns "Strike".
     */
    public static String translateValue(String value, boolean alternate) {
        String ret = null;
        Translator tr = ModelContext.getInstance().getTranslator();
        if (tr != null) {
            ret = alternate ? tr.translateAlternate(value) : tr.translate(value);
        }
        return ret == null ? value : ret;
    }

    public static String translate(String value) {
        return translateValue(value, false);
    }

    public static String translateAlternate(String value) {
        return translateValue(value, true);
    }

    public static void setContext(String context) {
        currentContext = context;
    }

    public static String getContext() {
        return currentContext;
    }
}
