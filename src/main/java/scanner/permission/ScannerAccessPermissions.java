/*
 * Parses a semicolon-separated access mode value into a scanner access level plus optional
 * permission features and sids, and uses them to pick restriction tags and to build and show
 * restriction messages, warnings and popups. parse reads the level from the first token and passes
 * the remaining tokens to splitTokens, which regroups feature values that themselves contain
 * semicolons. The query methods read the session's feature state registry and user rights at call
 * time, so one instance can answer differently as those change. getPrimaryFeature sorts the
 * feature list in place and picks the feature whose state decides the wording of most messages.
 */
package scanner.permission;

import feature.messages.MessageTypes;

import java.awt.Font;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.JComponent;

import jclient.ClientSession;

import jcolumn.ColumnPopup;

import jfix.AllowedFeatureState$FinishType;
import jfix.AllowedFeatureStateEnum;
import jfix.FeatureState;
import jfix.FeatureStateRegistry;

import jutils.AppUtils;

import scanner.ScanConfig;
import scanner.ScanParametersContext;
import scanner.ScanType;
import scanner.filter.AbstractFilter;

import trader.common.ComponentUtils;
import trader.common.tag.ColumnTag;
import trader.common.tag.TagConstants;

import twslaunch.jutils.CollectionHelper;
import twslaunch.trader.common.tag.Tag;

/**
 * Scanner access level together with the permission features and sids parsed from an access mode value.
 *
 */
public class ScannerAccessPermissions {
    /**
     * Shared result for empty, disabled or malformed input; its feature and sid lists are null, so
     * every reader of those fields has to handle null.
     */
    private static final ScannerAccessPermissions DEFAULT =
            new ScannerAccessPermissions(ScannerAccessLevel.DEFAULT, null, null);

    private static final String FEATURE_PREFIX = "f=";
    private static final String SID_PREFIX = "s=";

    /**
     * Set once in the constructor and never null for instances built by parse, since parse returns
     * DEFAULT whenever no level name matches.
     */
    private final ScannerAccessLevel accessLevel;
    /**
     * Null rather than empty when the value held no valid feature token; getPrimaryFeature
     * reorders this list in place.
     */
    private final List<PermissionFeature> features;
    /**
     * Sids taken from "s=" tokens, kept in input order; null when none were found.
     */
    private final List<String> sids;

    protected static ClientSession getAppState() {
        return ClientSession.instance();
    }

    private ScannerAccessPermissions(ScannerAccessLevel accessLevel, List<PermissionFeature> features,
    		List<String> sids) {
        this.accessLevel = accessLevel;
        this.features = features;
        this.sids = sids;
    }

    /**
     * A null context is accepted only when isForcedAccessMode is true, because the context is read
     * only when the mode is not forced. The first token must be a level xml name; later tokens
     * become features or sids.
     */
    public static ScannerAccessPermissions parse(String value, boolean isForcedAccessMode,
    		final ScanParametersContext context) {
        // Without a value, or when the mode is not forced and the context does not use access
        // mode, no parsing happens and the shared default is returned.
        if(AppUtils.isEmpty(value) || (!isForcedAccessMode && !context.useAccessMode())) {
            return DEFAULT;
        }

        // Only semicolons split the value here; splitTokens later rejoins feature tokens whose
        // parameters contain semicolons.
        final StringTokenizer tok = new StringTokenizer(value,";");
        // A value made only of semicolons yields no tokens at all.
        if(!tok.hasMoreTokens()) {
            AppUtils.warn("Unexpected access format, using default permissions:[" + value + "]");
            return DEFAULT;
        }

        ScannerAccessLevel accLevel = null;
        final String levelName = tok.nextToken();
        // The level name must match an xml name exactly (no trimming), for example "L;f=A" needs a
        // level whose xmlName is "L".
        for(ScannerAccessLevel level : ScannerAccessLevel.values()) {
        	if(AppUtils.equal(level.xmlName(), levelName)) {
        		accLevel = level;
        		break;
        	}
        }

        if(accLevel == null) {
            AppUtils.warn("Unexpected access level name, using default permissions:[" + value + "]");
            return DEFAULT;
        }

        List<String> extractedSids = null;
        List<PermissionFeature> extractedFeatures = null;

        // splitTokens keeps reading the same tokenizer, so it starts after the level token already
        // consumed above.
        for (final String resToken : splitTokens(value, tok)) {
            if (resToken.startsWith(FEATURE_PREFIX)) {
                // PermissionFeature.parse receives the text after "f=" and returns null for a
                // format it rejects; rejected features are logged and dropped, not fatal.
                final PermissionFeature feature =
                        PermissionFeature.parse(resToken.substring(FEATURE_PREFIX.length()));
                if (feature != null) {
                	if(extractedFeatures == null) {
                		extractedFeatures = new ArrayList<>();
                	}
                    extractedFeatures.add(feature);
                } else {
                    AppUtils.warn("Invalid feature format in [" + resToken + "] in [" + value + "]");
                }
            } else if (resToken.startsWith(SID_PREFIX)) {
            	// Strips the leading two-character prefix; "s=" and "f=" have the same length, so
            	// "s=123" yields "123".
            	final String sid = resToken.substring(FEATURE_PREFIX.length());
            	// An empty sid such as a bare "s=" is logged and skipped.
            	if(AppUtils.isNotEmpty(sid)) {
	            	if(extractedSids == null) {
	            		extractedSids = new ArrayList<>();
	            	}
	            	extractedSids.add(sid);
            	} else {
            		AppUtils.warn("Empty sid list in [" + resToken + "] in [" + value + "]");
            	}
            }
        }

        // Lists stay null when nothing of that kind was found, matching the null checks in the
        // query methods.
        return new ScannerAccessPermissions(accLevel, extractedFeatures, extractedSids);
    }

    /**
     * some of the tokens might be over lines so we need to recognize where a token start and ends
     *
     * @param permissions the permission value string that is currently parsed.
     * @param tok the current parser for the permission value string.
     * @return a list of complete tokens.
     */
    private static List<String> splitTokens(final String permissions, final StringTokenizer tok) {
        // Worked example: for "L;f=A;x;s=1;y" the tokenizer is past "L", so "f=A" starts a pending
        // token, "x" is appended giving "f=A;x", "s=1" flushes it and is added alone, and "y" has
        // no pending feature so it is warned about and skipped. The result is ["f=A;x", "s=1"].
        final List<String> tokens = new ArrayList<>();
        String tmpToken = AppUtils.EMPTY;

        while (tok.hasMoreTokens()) {
            // Tokens are trimmed, so whitespace around separators does not stop a prefix from
            // matching.
            final String currentToken = tok.nextToken().trim();

            // A new feature token closes any pending one, so two features in a row stay separate
            // entries.
            if (currentToken.startsWith(FEATURE_PREFIX)) {
                if(AppUtils.isNotEmpty(tmpToken)) {
                    tokens.add(tmpToken);
                }

                tmpToken = currentToken;
            } else if (currentToken.startsWith(SID_PREFIX)) {
                if(AppUtils.isNotEmpty(tmpToken)) {
                    tokens.add(tmpToken);
                    tmpToken = AppUtils.EMPTY;
                }

                tokens.add(currentToken);
            } else if(AppUtils.isNotEmpty(tmpToken)) {
                // Puts back the semicolon the tokenizer removed, so the feature parameters reach
                // PermissionFeature.parse in their original form apart from trimming.
                tmpToken = tmpToken + ";" + currentToken;
            } else {
                AppUtils.warn("Unexpected access format, skipping token [" + currentToken + "] in [" + permissions + "]");
            }
        }

        // The last pending feature is flushed here, since no later prefixed token will close it.
        if (AppUtils.isNotEmpty(tmpToken)) {
            tokens.add(tmpToken);
        }

        return tokens;
    }

    /**
     * Returns the parsed sids as one comma-separated string, for example ["1","2"] gives "1,2"; an
     * absent or empty list gives the empty string.
     */
    public String joinSids() {
        if(sids == null || sids.isEmpty()) {
            return "";
        }

        return AppUtils.join(sids, ",");
    }
    
    /**
     * Union of the parsed sids, the primary feature's sids and, when the access level decorates
     * dynamically for the given context, the context's own sids. A null context only drops that
     * third source. Calling getPrimaryFeature here also sorts the feature list.
     */
    public Set<String> collectSids(ScanDisplayContext displayContext) {
    	Set<String> allSids = new HashSet<>();
    	
    	if(sids != null && !sids.isEmpty()) {
    		allSids.addAll(sids);
    	}
    	
    	final PermissionFeature primary = getPrimaryFeature();
    	if(primary != null && !primary.getSids().isEmpty()) {
            allSids.addAll(primary.getSids());
    	}
    	
    	// with dynamic decoration the display context contributes further sids
    	if(displayContext != null) {
	    	// When the level does not decorate dynamically for this context, the context's sids
	    	// are left out.
	    	if(!getAccessLevel().dynamicDecoration(displayContext)) {
	            return allSids;
	        }       
	    	
	    	final Set<String> displayContextSids = displayContext.getSids();
	    	if(displayContextSids != null) {
	    		allSids.addAll(displayContextSids);
	    	}
    	}

        return allSids;
    }

    /**
     * @return true if every feature with a known state is restricted in the current account
     */
    public boolean hasRestrictedFeatures() {
        // With no features there is nothing to restrict, so the answer is false rather than the
        // vacuous true of the loop below.
        if(features == null || features.isEmpty()) {
            return false;
        }

        final FeatureStateRegistry registry = getAppState().getFeatureStates();

        // Features whose state is unknown in the registry are skipped, so if no feature has a
        // known state the result is true; a single known unrestricted feature makes it false.
        for(final PermissionFeature feature : features) {
            final FeatureState featureState = registry.getState(feature.getName());
            if(featureState != null && !featureState.isRestricted()) {
                return false;
            }
        }

        return true;
    }

    /**
     * @return permission feature by name
     */
    public PermissionFeature findFeature(String name) {
        if(features == null) {
            return null;
        }

        for(PermissionFeature feature : features) {
            if(AppUtils.equal(feature.getName(),name)) {
                return feature;
            }
        }

        return null;
    }

    /**
     * Ranking criteria filters are never treated as restricted.
     *
     * @param filter is the element that is checked
     * @return true if the filter itself is an restricted element
     */
    public boolean isRestrictedFor(final AbstractFilter filter) {
        // The ranking criteria filter code is exempt before any feature state is read; any other
        // filter, or a null filter, falls through to hasRestrictedFeatures.
        if(filter != null && "BT_RANKING_CRITERIA".equals(filter.getCode())) {
            return false;
        }

        return hasRestrictedFeatures();
    }

    /**
     * @return set of sids that are available for actual feature restrictions
     */
    public Set<String> getAllowedSids() {
        // Union of the parsed sids and the sids of every feature that reports having sids; the
        // result is empty, not null, when there are none.
        Set<String> result = new HashSet<>();

        if(sids != null && !sids.isEmpty()) {
            result.addAll(sids);
        }

        if(features == null) {
            return result;
        }

        for(PermissionFeature feature : features) {
            if(feature.hasSids()) {
                result.addAll(feature.getSids());
            }
        }

        return result;
    }

    /**
     * True when any feature has sids or the parsed sid list is non-empty; the feature check comes
     * first, so a null sid list still gives true if a feature has sids.
     */
    public boolean hasSids() {
        if(features != null) {
            for(PermissionFeature feature : features) {
                if(feature.hasSids()) {
                    return true;
                }
            }
        }

        return sids == null ? false : !sids.isEmpty();
    }

    /**
     * Falls back to the shared default context text when no display context is given.
     */
    private static String describeContext(final ScanDisplayContext displayContext) {
    	return displayContext == null ? TagConstants.DEFAULT_CONTEXT.getText() : displayContext.getDescription();
    }

    /**
     * @return column tags that can be used a restrictions, null if there are no such tags
     */
    public List<ColumnTag> getTags(final ScanDisplayContext displayContext) {
        // Collects the tags of features whose registry state is limited and that carry a tag, then
        // adds at most one sid restriction tag. An empty result is turned into null, so callers
        // test for null before using the list.
        final List<ColumnTag> result = new ArrayList<>();
        
		if (features != null) {
			final FeatureStateRegistry registry = getAppState().getFeatureStates();
			for (final PermissionFeature feature : features) {
				final FeatureState featureState = registry.getState(feature.getName());
				if (featureState != null && featureState.isLimited() && feature.getTag() != null) {
					result.add(feature.getTag());
				}
			}
		}

		// Parsed sids make the sid restriction tag appear even when no feature is limited.
		if(sids != null && !sids.isEmpty()) {
			result.add(TagConstants.SID_RESTRICTION);
		}

		// Dynamic decoration adds the sid restriction tag only for a non-null context, and the
		// contains check keeps it from being listed twice.
		if (getAccessLevel().dynamicDecoration(displayContext) && displayContext != null
				&& !result.contains(TagConstants.SID_RESTRICTION)) {
			result.add(TagConstants.SID_RESTRICTION);
		}
		
		return result.isEmpty() ? null : result;
    }

    /**
     * Uses the client main window as the parent of the message dialog.
     */
    public boolean showMessage(final String baseMessage, final ScanDisplayContext currentType) {
        return showMessageDialog(ClientSession.getMainWindow(), baseMessage, currentType); 
    }
    
    /**
     * Shows appropriate message about data being available or not for a given parameter combination.
     */
    public boolean showMessageDialog(final Window parent, final String baseMessage, final ScanDisplayContext displayContext) {
        // For new-style levels the else-if chain is skipped and control continues to the general
        // restricted message built below.
        if(getAccessLevel().newStyleRestrictedMessage()) {
            buildRestrictionMessage(baseMessage, displayContext);
        } else if(getAccessLevel().isFilterEnabled(displayContext)) {
        	final String filterMessage;
        	// With decoration the message lists the restriction tags; without it the message only
        	// names the display context.
        	if(getAccessLevel().decoration()) {
        		filterMessage = TagConstants.RESTRICTED_FILTER_FORMAT.format(
        				new String[]{baseMessage, buildMessageText(false, displayContext)});
        	} else {
        		filterMessage = TagConstants.RESTRICTED_CONTEXT_FORMAT.format(new String[]{describeContext(displayContext)});
        	}
        	if(MessageTypes.FILTER_RESTRICTED.isEnabled()) {
        		MessageTypes.FILTER_RESTRICTED.show(parent, filterMessage, collectSids(displayContext), getPrimaryFeature());
        	}
        	return false;
        }

        String message;
        // General path: the decorated form joins the base message with the tag list, the plain
        // form names the context or a fixed product-selection hint when the context is null.
        if(getAccessLevel().decoration()) {
        	message = TagConstants.RESTRICTED_MESSAGE_FORMAT.format(
        			new String[]{baseMessage, buildMessageText(false, displayContext)});
        } else {
        	message = TagConstants.RESTRICTED_DATA_CONTEXT_FORMAT.format(new String[]{displayContext == null
        			? "Depending on the product selection some locations may be restricted"
        			: displayContext.getDescription()});
        }

        final boolean showMessage = MessageTypes.FILTER_RESTRICTED.isEnabled();

        // Returns the result of show only when the message type is enabled; a disabled type gives
        // false without any dialog.
        return showMessage ? MessageTypes.FILTER_RESTRICTED.show(parent, message, collectSids(displayContext),
        		getPrimaryFeature()) : false;
    }

    /**
     * Shows as appropriate warning message when data is not provided for a display context.
     */
    public boolean showWarning(final String baseMessage, final ScanDisplayContext context) {
        // Passes a null parent window, unlike showMessage, which uses the main window.
        return showWarningDialog(null, baseMessage, context);
    }
    
    /**
     * Shows as appropriate warning message when data is not provided for a display context.
     */
    public boolean showWarningDialog(final Window parent, final String baseMessage, final ScanDisplayContext context) {
        // Three outcomes: new-style levels and scan-type-enabled levels show a scan-type message
        // and return false, while all other levels show a data-restricted message and return what
        // show reports.
        final boolean useNewMessage = getAccessLevel().newStyleRestrictedMessage();
        
        if(useNewMessage) {
        	// buildRestrictionMessage can return null when no feature state is resolved, and that
        	// null is passed on to show as the message.
        	final String message = buildRestrictionMessage(baseMessage, context);

            final boolean showMessage = MessageTypes.SCAN_TYPE_RESTRICTED.isEnabled();

            if(showMessage) {
            	MessageTypes.SCAN_TYPE_RESTRICTED.show(parent, message, collectSids(context), getPrimaryFeature());
            }
            return false;
        } else {
        	final boolean useFilterStyle = getAccessLevel().isScanTypeEnabled(context);
            if(useFilterStyle) {
            	String message;

            	if (getAccessLevel().decoration()) {
					message = TagConstants.RESTRICTED_SCAN_TYPE_FORMAT.format(
							new String[]{baseMessage, buildMessageText(false, context)});
            	} else {
            		message =TagConstants.RESTRICTED_CONTEXT_FORMAT.format(new String[]{describeContext(context)});
            	}

                final boolean showMessage = MessageTypes.SCAN_TYPE_RESTRICTED.isEnabled();

                if(showMessage) {
                	MessageTypes.SCAN_TYPE_RESTRICTED.show(parent, message, collectSids(context), getPrimaryFeature());
                }
                return false;
            } else {
            	String message;
            	
            	if (getAccessLevel().decoration()) {
					message = TagConstants.RESTRICTED_DATA_FORMAT.format(
							new String[]{baseMessage, buildMessageText(false, context)});
            	} else {
            		message = TagConstants.RESTRICTED_DATA_CONTEXT_FORMAT.format(new String[]{describeContext(context)});
            	}
            	
                // Only this branch returns the show result; the two scan-type branches above
                // always return false.
                final boolean showMessage = MessageTypes.DATA_RESTRICTED.isEnabled();

                return showMessage ? MessageTypes.DATA_RESTRICTED.show(parent, message, collectSids(context),
                		getPrimaryFeature()) : false;
            }
        }
    }

    /**
     * Produces the tag suffix used by the message formats: "." when there are no tags, otherwise
     * ":" followed by the tag texts separated by "," and a line break. For example, tags A and B
     * give ":\nA,\nB", or ":<br>A,<br>B" with listFormatting set.
     */
    public String buildMessageText(final boolean listFormatting, final ScanDisplayContext context) {
    	final List<ColumnTag> tags = getTags(context);
    	final StringBuilder result = new StringBuilder();
    
		final String newLine = listFormatting ? "<br>" : "\n";
		if(tags == null || (tags.isEmpty())) {
			result.append(".");
		} else {
			result.append(":");
			result.append(newLine);
			for(int i=0;i<tags.size();i++) {
				result.append(tags.get(i).getText());
				if(i < tags.size() - 1) {
					result.append(",");
					result.append(newLine);
				}
			}
		}	
		
		return result.toString();
    }

	/**
	 * Replaces the component's font with the italic form of its current font.
	 */
	public static void applyScannerFont(JComponent comp) {
        final Font tableFont = comp.getFont();
        comp.setFont(ComponentUtils.getItalicFont(tableFont));
    }

    /**
     * Shows mouse context menu for the current account context.
     */
	public static boolean showPopupForEvent(final MouseEvent event, final ScanType type,
			final ScanConfig config) {
		// A null scan type or a type without permissions shows no popup and reports false.
		final ScannerAccessPermissions perm = type == null ? null : type.getPermission();
		if (perm == null) {
			return false;
		}

		String text = null;
		final ScanDisplayContext displayContext = ScanDisplayContext.create(config, type);

		// New-style levels use the detail text, which can be null and then suppresses the popup.
		// Levels that are neither new-style nor scan-type enabled leave the text null.
		if (perm.getAccessLevel().newStyleRestrictedMessage()) {
			text = perm.buildDetailText(displayContext);
		} else if (perm.getAccessLevel().isScanTypeEnabled(displayContext)) {
			// Levels with neither static nor dynamic decoration get the context-only data text;
			// the others get the scan-type popup text, formatted with the tag list when decorated.
			if (!perm.getAccessLevel().decoration() && !perm.getAccessLevel().dynamicDecoration(displayContext)) {
				if (perm.getAccessLevel().decoration()) {
					text = TagConstants.POPUP_DATA_FORMAT.format(
							new String[]{perm.buildMessageText(false, displayContext)});
				} else {
					text = TagConstants.POPUP_DATA_CONTEXT_FORMAT.format(new String[]{describeContext(displayContext)});
				}
			} else {
				if (perm.getAccessLevel().decoration()) {
					text = TagConstants.POPUP_SCAN_TYPE_FORMAT.format(
							new String[]{perm.buildMessageText(false, displayContext)});
				} else {
					text = TagConstants.POPUP_SCAN_TYPE_CONTEXT_FORMAT.format(
							new String[]{describeContext(displayContext)});
				}
			}
		}

		if (text != null) {
			final FeatureStateRegistry registry = ClientSession.instance().getFeatureStates();
			final PermissionFeature permFeature = perm.getPrimaryFeature();
			final FeatureState featureState = permFeature == null ? null
					: registry.getState(permFeature.getName());
			// The popup gets an action title only when the primary feature's state is accessible
			// as isAccessible defines it; otherwise the title is null.
			final String title = isAccessible(featureState) ? TagConstants.POPUP_ACTION.getText() : null;
			ColumnPopup.show(event, text, title, new PermissionPopupAction(perm),
					false);
			// True means a popup was shown for this event.
			return true;
		}

		return false;
	}

    /**
     * True only for a known state that is limited, has no pending finish action and belongs to a
     * privileged user; every other combination gives false.
     */
    public static boolean isAccessible(FeatureState featureState) {
    	if(featureState == null) {
    		return false;
    	} else if (!featureState.isLimited()) {
			return false;
		} else if (featureState.hasFinishAction()) {
			return false;
		} else if (getAppState().getUserRights().isPrivileged()) {
			return true;
		} else {
			return false;
		}
    }

    /**
     * Joins with ", " and, if the result exceeds 80 characters, inserts a line break after the
     * first comma at or beyond each 80-character step. For example, with a comma at index 85 in a
     * 100-character string, the break goes right after that comma. The length is read again on
     * each pass, so the inserted breaks are counted.
     */
    public static String wrapList(final List<String> list) {
        String result = AppUtils.join(list, ", ");

        if(result.length() > 80) {
            final int step = 80;

            for(int i=step;i<result.length();i += step) {
                final int index = result.indexOf(",", i);
                // indexOf returns -1 when no comma follows the step, so that step inserts nothing.
                if(index > 0) {
                    result = result.substring(0, index+1) + "\n" + result.substring(index+1);
                }
            }
        }

        return result;
    }

    /**
     * @return feature that is considered the dominant restriction for an element
     */
    public PermissionFeature getPrimaryFeature() {
    	// Returns null for a null or empty list; otherwise the list is sorted in place by the
    	// features' natural order and its first element is returned, so the stored order changes
    	// after the first call.
    	if(CollectionHelper.isEmpty((Collection<?>)features)) {
    		return null;
    	} else {
    		Collections.sort(features);
    		return features.get(0);
    	}
    }
    
    /**
     * @return state of the primary feature, taken from the locally known sids if the registry has none
     */
    private FeatureState resolveFeatureState() {
        // Reads the primary feature's registry state. reconcileState is called with that state to
        // log disagreements with the locally known sids; it yields null for a null state, so a
        // missing registry state gives null here.
        final FeatureStateRegistry registry = getAppState().getFeatureStates();
        final PermissionFeature primary = getPrimaryFeature();

        // Without a primary feature there is no state to resolve.
        if(primary == null) {
            return null;
        }
        final FeatureState restore = registry.getState(primary.getName());
        final FeatureState tmpState = reconcileState(restore, primary.getName());

        return restore == null ? tmpState : restore;
    }

    /**
     * @return message that describes permission restrictions
     */
    public String buildRestrictionMessage(final String baseMessage, final ScanDisplayContext displayContext) {
        // No resolved state means no message, and callers receive null.
        final FeatureState featureState = resolveFeatureState();
        if(featureState == null) {
            return null;
        }

        // Starts with the decorated filter text and a blank line, then appends a finish-action
        // text or a subscription hint depending on the state.
        String result = TagConstants.RESTRICTED_FILTER_FORMAT.format(
        		new String[]{baseMessage, buildMessageText(false, displayContext)}) + "\n" + "\n";

        // A pending finish action picks its text by finish type first, then by pending
        // confirmation or completion; a finish action matching none of these gives null.
        if(featureState.hasFinishAction()) {
            if(featureState.getFinishType() == AllowedFeatureState$FinishType.ACCESS) {
                result += TagConstants.FINISH_ACCESS_TEXT.getText();
            } else if(featureState.getFinishType() == AllowedFeatureState$FinishType.SUBSCRIBE) {
                result += TagConstants.FINISH_SUBSCRIBE_TEXT.getText();
            } else if(featureState.isPendingConfirmation()) {
                result += TagConstants.FINISH_CONFIRMATION_TEXT.getText();
            } else if(featureState.isPendingCompletion()) {
                result += TagConstants.FINISH_COMPLETION_TEXT.getText();
            } else {
                return null;
            }
        } else if(!featureState.isLimited()) {
            return null;
        } else if(!getAppState().getUserRights().isPrivileged()) {
            result += TagConstants.SUBSCRIPTION_HINT.getText();
        }

        return result;
    }

    /**
     * @return similar to buildRestrictionMessage(), but not bound to scanner errors
     */
    public String buildDetailText(final ScanDisplayContext displayContext) {
        // Follows the same state checks as buildRestrictionMessage but builds popup detail text,
        // returning null in the same cases.
        final FeatureState featureState = resolveFeatureState();
        if(featureState == null) {
            return null;
        }

        if(featureState.hasFinishAction()) {
            if(featureState.getFinishType() == AllowedFeatureState$FinishType.ACCESS) {
                // The access finish type gives a fixed access text with no tag list.
                return TagConstants.FINISH_ACCESS_FORMAT.formatTags(new Tag[]{TagConstants.ACCESS_ACTION});
            } else if(featureState.getFinishType() == AllowedFeatureState$FinishType.SUBSCRIBE) {
            	return TagConstants.DETAIL_FORMAT.format(new String[]{buildMessageText(false, displayContext)}) + "\n"
            			+ TagConstants.FINISH_DETAIL_FORMAT.formatTags(
            					new Tag[]{TagConstants.SUBSCRIBE_DETAIL,TagConstants.ACCESS_ACTION});
            } else if(featureState.isPendingConfirmation()) {
                return TagConstants.DETAIL_FORMAT.format(new String[]{buildMessageText(false, displayContext)}) + "\n"
                		+ TagConstants.FINISH_DETAIL_FORMAT.formatTags(
                				new Tag[]{TagConstants.CONFIRMATION_DETAIL,TagConstants.FINISH_CONFIRMATION_TEXT});
            } else if(featureState.isPendingCompletion()) {
            	return TagConstants.DETAIL_FORMAT.format(new String[]{buildMessageText(false, displayContext)}) + "\n"
            			+ TagConstants.FINISH_DETAIL_FORMAT.formatTags(
            					new Tag[]{TagConstants.COMPLETION_DETAIL,TagConstants.FINISH_COMPLETION_TEXT});
            } else {
                return null;
            }
        } else if(!featureState.isLimited()) {
            return null;
        } else if(!getAppState().getUserRights().isPrivileged()) {
        	// Non-privileged users get the detail text followed by the subscription hint.
        	String result = TagConstants.DETAIL_FORMAT.format(new String[]{buildMessageText(false, displayContext)});
        	result += "\n";
            result += TagConstants.SUBSCRIPTION_HINT.getText();
        	return result;	
        } 
        
    	// Privileged users with a limited state get only the detail text followed by a line break.
    	return TagConstants.DETAIL_FORMAT.format(new String[]{buildMessageText(false, displayContext)}) + "\n";
    }

    /**
     * Builds a state from the locally known sids of the feature when there are none, otherwise logs
     * when the locally known sids contradict the given state.
     */
    private FeatureState reconcileState(final FeatureState featureState, final String feature) {
        // With no registry state there is nothing to compare against, so null is returned.
        if(featureState == null) {
            return null;
        }

        // The permission service's sids for the feature are the locally known side of the
        // comparison.
        final Set<String> localSids = getAppState().getServices().getPermissionService().getSids(feature);
        boolean inconsistent = CollectionHelper.isEmpty(localSids);
        // When no local sids are known, a new state is built from the given state's feature and
        // the local sids, using CAN_USE.
        if(inconsistent) {
            return new FeatureState(CollectionHelper.isEmpty(localSids) ?
                    AllowedFeatureStateEnum.CAN_USE : AllowedFeatureStateEnum.CAN_SEE,
                    featureState.getFeature(), localSids);
        }

        // When sids are known on both sides, a difference in their elements is only logged, and
        // null is returned either way.
        inconsistent = CollectionHelper.sameElements(featureState.getSids(), localSids);
        inconsistent = !inconsistent;

        if(inconsistent) {
            AppUtils.warn("TWS got contradicting permission info about " + feature + " " +
                    " ( " + featureState.getSidsText() + " ) vs ( " +
                    localSids + " )");
        }

        return null;
    }

    @Override
    public String toString() {
        // Prints the features and the level; the sids are not included.
        return "ScannerAccessPermissions [m_features=" + features +
                ", m_level=" + accessLevel + "]";
    }

    /**
     * Replaces the shared static array, which is visible to every instance and caller.
     */
    public static void setLookupCache(int[] lookupCache) {
        ScannerAccessPermissions.lookupCache = lookupCache;
    }

    public static int[] getLookupCache() {
        return lookupCache;
    }

    private static int[] lookupCache;

    private static final String SENTENCE_END = ".";
    private static final String LINE_BREAK = "\n";
    private static final String BR_TAG = "<br>";
    private static final String SPACE = " ";

    static {
        // The static initializer starts the cache as null, so getLookupCache returns null until
        // setLookupCache is called with an array.
        setLookupCache((int[])null);
    }

    public ScannerAccessLevel getAccessLevel() {
        return accessLevel;
    }
}
