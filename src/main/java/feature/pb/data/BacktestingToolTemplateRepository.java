/*
 * Manages backtesting tool templates kept in the client session's template store, and reads
 * server-supplied defaults from the current scan parameters context. Each insert, update or delete
 * is reported through the base database's notifyChange. createTemplate builds an unsaved template
 * from the context's content and names it through the context's namer, making the name unique on
 * collision. save then either inserts it under a new id or reports an update when an existing
 * template with that id compares as changed. Deletion and content propagation both act on the
 * listeners collected from the trading tab's registry.
 */
package feature.pb.data;

import feature.common.db.AbstractDatabase;
import feature.common.db.DatabaseChange;
import feature.messages.MessageTypes;
import feature.pb.ui.StrategyRuleContent;
import feature.pb.ui.StrategyRuleListener;

import java.awt.Component;
import java.awt.Window;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;

import jclient.ClientSession;

import jutils.NameGenerator;

import scanner.AdvancedFilter;
import scanner.FilterData;
import scanner.ScanParameterResponse;
import scanner.SidecarScannerDefaults;
import scanner.filter.AbstractFilter;
import scanner.filter.FilterList;
import scanner.filter.InvestmentAmountField;

import trader.common.tag.TagConstants;
import trader.tab.TradingTab;

public class BacktestingToolTemplateRepository extends AbstractDatabase<BacktestingToolTemplate> {

	/**
	 * Scale argument passed to both name generators used below.
	 */
	public static final int DEFAULT_SCALE = 18;

    private final CustomerPortfolioAccount account;
    /**
     * Starts at zero, so the first template from createTemplate gets version 1; save later resets
     * the version of inserted templates to -1.
     */
    private final AtomicInteger idSequence = new AtomicInteger();

    private static AppContext getAppContext() {
    	return AppContext.getInstance();
    }

    private static ScanParametersContext currentContext() {
        return getAppContext().getContext();
    }

    private static TradingTab getTradingTab() {
    	return getClient().getTradingTab();
    }

    private static ClientSession getClient() {
    	return ClientSession.getInstance();
    }

    /**
     * Package-private; the account, built with a null argument, is registered with the base
     * database before any template work.
     */
    BacktestingToolTemplateRepository() {
    	account = new CustomerPortfolioAccount(null);
    	register(account);
    }

    public BacktestingToolTemplateList getTemplates() {
    	return getClient().getTemplateStore().getTemplates();
    }

    public BacktestingToolTemplateList builds() {
    	return getTemplates();
    }


    /**
     * Falls back to EMPTY when the context is empty, has no sidecar scanner defaults, or those
     * defaults carry no template list.
     */
    public BacktestingToolTemplateList getDefaultTemplates() {
    	ScanParametersContext context = currentContext();
    	if (!context.isEmpty()) {
    		ScanParameterResponse response = context.getScanParameters();
    		SidecarScannerDefaults defaults = response.getSidecarScannerDefaults();
    		if (defaults != null) {
    			BacktestingToolTemplateList list = defaults.getTemplateList();
    			if (list != null) {
    				return response.getSidecarScannerDefaults().getTemplateList();
    			}
    		}
    	}
		return BacktestingToolTemplateList.EMPTY;
    }

    /*
     * looks only at the templates in use, not at the default templates
     */
    @Override
    public BacktestingToolTemplate findById(Integer id) {
    		BacktestingToolTemplateList templates = getTemplates();
    		return templates.findById(id);
    }

    /**
     * True searches the server defaults, false the in-use templates, so the same id can resolve
     * differently per source.
     */
    public BacktestingToolTemplate findTemplate(Integer id, boolean providedByServer) {
		BacktestingToolTemplateList templates = providedByServer ? getDefaultTemplates() : getTemplates();
		return templates.findById(id);
    }

    public String computeName(BacktestingToolTemplate template) {
    	return computeNameWith(template, currentContext());
    }

    /**
     * The name is kept when no in-use template has it, or when the one that has it equals this
     * template; otherwise a numbered unique variant is generated.
     */
    public String computeNameWith(BacktestingToolTemplate template, ScanParametersContext context) {
        String value = TagConstants.DEFAULT_NAME.getValue();
		if (context.hasNamer()) {
			value = context.getNamer().computeName(template);
		}
        BacktestingToolTemplate other = findByName(value);
        if (other == null) {
        	return value;
        }
		if (!other.equals(template)) {
			value = makeUniqueName(value, template);
		}
		return value;
    }

    private String makeUniqueName(String name, BacktestingToolTemplate template) {
    	// setAlwaysNumber(true) makes the generator append a number even to the first candidate.
    	NameGenerator namer = new UniqueNameGenerator(this, name, DEFAULT_SCALE, template);
    	namer.setAlwaysNumber(true);
    	return namer.generate();
    }

    /**
     * Linear scan with case-sensitive equals; the first match wins and null means no match.
     */
    public BacktestingToolTemplate findByName(String name) {
		BacktestingToolTemplateList list = getTemplates();
		for (BacktestingToolTemplate t: list) {
			if (t.getName().equals(name)) {
				return t;
			}
		}
		return null;
    }

    public boolean existsByName(String name) {
    	return findByName(name) != null;
    }

   /**
    * Fails before consuming a version number when the context is empty; the returned template is
    * not stored until save is called.
    */
   public BacktestingToolTemplate createTemplate() throws TemplateException {
    	BacktestingToolTemplate t = new BacktestingToolTemplate();
    	AppContext appContext = getAppContext();
    	ScanParametersContext context = appContext.getContext();
    	if (context.isEmpty()) {
    		throw new TemplateException();
    	}
    	t.setContent(context.getContent());
    	String computedName = computeNameWith(t, context);
    	t.setName(computedName);
    	// Example: after two earlier calls the counter is 2, so this template gets version 3.
    	int nextId = idSequence.incrementAndGet();
    	t.setVersion(nextId);
    	return t;
    }

    public void save(BacktestingToolTemplate template, Object source) {
    	// Read-only templates are ignored without any notification.
    	if (template.isReadOnly()) {
    		return;
    	}
    	DatabaseChange<BacktestingToolTemplate> change = null;
    	boolean isExisting = false;
    	Integer id = template.getId();
    	// A null id always takes the insert path below.
    	if (id != null) {
    		/* existing? */
    		BacktestingToolTemplate other = findById(id);
    		if (other != null) {
    			isExisting = true;
    			TemplateComparison comparison = new TemplateComparison(other, template);
    			// An existing template that compares unchanged produces no change and no
    			// notification, and isExisting still skips the insert branch.
    			if (comparison.isChanged()) {
    				BacktestingToolTemplate.fix(template);
    				template.copyFrom(other);
    				change = new DatabaseChange<BacktestingToolTemplate>(
    						AbstractDatabase.ChangeStateType.UPDATE,
    						other, source);
    			}
    		}
    	}
    	if (!isExisting) {
    		BacktestingToolTemplate.fix(template);
    		BacktestingToolTemplate copy = template;
    		// A locked template is stored as a copy, while the caller's object still receives the
    		// newly assigned id.
    		if (copy.isLocked()) {
    			copy = copy.copy();
    		}
    		copy.setId(getNextId());
    		copy.setVersion(-1);
    		template.setId(copy.getId());
    		getTemplates().add(copy);
			change = new DatabaseChange<BacktestingToolTemplate>(AbstractDatabase.ChangeStateType.INSERT,
					copy, source);
    	}
    	if (change != null) {
    		notifyChange(change);
    	}
    }

    /**
     * Returns true only when the template was removed. With no listeners it is removed directly.
     * With listeners and an originator the user confirms, told how many listeners use it, and
     * declining returns false with nothing removed. With listeners but a null originator it is
     * removed without asking.
     */
    public boolean delete(BacktestingToolTemplate template, Component originator) {
    	boolean result = false;
    	if (!template.isReadOnly() && template.isDeletable()) {
    		List<StrategyRuleListener> listeners = getListeners(template);
    		result = listeners.isEmpty();
    		if (!result) {
       			result = template.isReadOnly();
       			if (!result && originator != null) {
       	    		Window parent = SwingUtilities.getWindowAncestor(originator);
       	    		result = MessageTypes.deleteConfirmation.confirm(parent, template.getName(), listeners.size());
       	    		if (!result) {
       	    			return false;
       	    		}
       			}
    		}
    		getTemplates().remove(template);
    		notifyChange(new DatabaseChange<BacktestingToolTemplate>(
    				AbstractDatabase.ChangeStateType.DELETE,
    				template, originator));
    		result = true;
    	}
    	return result;
    }

    /**
     * Every listener receives the content first. A writable, deletable template is then dropped
     * from the in-use list without a change notification.
     */
    public void propagateContent(BacktestingToolTemplate template, StrategyRuleContent content) {
    	List<StrategyRuleListener> listeners = getListeners(template);
    	for (StrategyRuleListener listener: listeners) {
    		listener.applyContent(content);
    	}
    	if (!template.isReadOnly()) {
    		if (template.isDeletable()) {
				getTemplates().remove(template);
    		}
    	}
    }

    /**
     * Each call returns a new list, filled by a collector that the registry drives over its
     * listeners for this template.
     */
    public static List<StrategyRuleListener> getListeners(BacktestingToolTemplate template) {
    	List<StrategyRuleListener> listeners = new ArrayList<StrategyRuleListener>();
    	getTradingTab().getListenerRegistry().collect(new ListenerCollector(template, listeners));
    	return listeners;
    }

    /**
     * The copy is detached from storage: no id, writable, key cleared, and renamed with a "mod"
     * appendage; it is not saved here.
     */
    public BacktestingToolTemplate copyTemplate(BacktestingToolTemplate template) {
    	BacktestingToolTemplate copy = template.copy();
    	copy.setId((Integer) null);
    	copy.setReadOnly(false);
    	String name = makeModifiedName(copy.getName());
    	copy.setName(name);
    	copy.setKey((String) null);
		return copy;
    }

    private String makeModifiedName(String name) {
    	NameGenerator namer = new ModifiedNameGenerator(this, name, DEFAULT_SCALE);
    	namer.setAppendage("mod");
    	return namer.generate();
    }

    /**
     * A null expression, or an empty context, returns the argument itself; otherwise only a copy
     * is trimmed, so the caller's expression stays intact.
     */
    public AdvancedFilter filterUnusedFields(AdvancedFilter expression,
			ScanParametersContext context) {
    	if (!context.isEmpty()) {
    		if (expression != null) {
    			expression = expression.copy();
    		} else {
    			return expression;
    		}
        	AdvancedFilter copy = expression;
    		List<String> usedFieldNames;
    		Set<String> allFieldNames = new HashSet<String>();
    		FilterList filters = context.getFilters();
    		boolean hasNotional = false;
    		// Weighted filters also keep a companion field per name, for example "price" also
    		// keeps "price_weights".
    		for (AbstractFilter filter: filters) {
        		usedFieldNames = filter.getFilterNames(context.getScanParameters());
        		allFieldNames.addAll( usedFieldNames);
        		if (filter.hasWeights()) {
        			for (String fieldName: usedFieldNames) {
        				allFieldNames.add(fieldName + "_weights");
        			}
        		}
    		}
			// This field name is kept whatever filters the context has.
			allFieldNames.add("inv_rule_version_no_encode");
			hasNotional = allFieldNames.contains("btNotional");
    		// When btNotional is in use, the investment amount fields derived from it are kept as
    		// well.
    		if (hasNotional) {
    			allFieldNames.addAll(InvestmentAmountField.getFieldNames("btNotional"));
    		}
			List<String> removals = new ArrayList<String>();
			Iterator<String> iterator = null;
			boolean hasElements = false;
			// Unused names are gathered first and removed afterwards, so getData is not modified
			// while it is being iterated.
			for (FilterData data: copy.getData()) {
				hasElements = allFieldNames.contains(data.getFieldName());
				if (!hasElements) {
					removals.add(data.getFieldName());
				}
			}
				iterator = removals.iterator();
				hasElements = iterator.hasNext();
				while (hasElements) {
					String fieldName;
					fieldName = iterator.next();
					// Names ending in "_no_encode" stay in the expression even when no filter uses
					// them.
					if (!fieldName.endsWith("_no_encode")) {
						copy.removeField(fieldName);
					}
					hasElements = iterator.hasNext();
				}
    	}
    
			return expression;
	}

    /**
     * Package-level static access to the same client session the instance methods use.
     */
    static ClientSession getSharedClient() {
    	return getClient();
    }
}
