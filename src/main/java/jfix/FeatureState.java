/*
 * Holds one feature's permission state, its subscription ids and a finish type, all fixed at
 * construction. The predicates derive from the state: isRestricted holds only for NONE, isLimited
 * for anything but CAN_USE, and hasFinishAction looks at the finish type as well.
 * FeatureStateRegistry keys these objects by getFeature().
 */
package jfix;

import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

/**
 * What the server allows of one feature, the subscriptions (sids) that allow it, and the step left
 * to the user when it is only partly allowed.
 */
public class FeatureState {

    private final AllowedFeatureStateEnum m_state;
    private final String m_feature;
    private final Set<String> m_sids;
    private final AllowedFeatureState$FinishType m_finishType;

    public FeatureState(AllowedFeatureStateEnum state, String feature, Set<String> sids) {
        this(state, feature, sids, AllowedFeatureState$FinishType.NONE);
    }

    /**
     * Null sids become an empty set and a null finish type becomes NONE, so these getters never
     * return null; a non-null set is kept as passed, not copied.
     */
    public FeatureState(AllowedFeatureStateEnum state, String feature, Set<String> sids, AllowedFeatureState$FinishType finishType) {
        m_state = state;
        m_feature = feature;
        m_sids = sids == null ? Collections.emptySet() : sids;
        m_finishType = finishType == null ? AllowedFeatureState$FinishType.NONE : finishType;
    }

    public AllowedFeatureStateEnum getState() {
        return m_state;
    }

    public String getFeature() {
        return m_feature;
    }

    public Set<String> getSids() {
        return m_sids;
    }

    /**
     * A sorted copy is joined, so the set {"b","a"} gives "a,b" whatever the set's own order.
     */
    public String getSidsText() {
        return String.join(",", new TreeSet<>(m_sids));
    }

    /** Not allowed at all. */
    public boolean isRestricted() {
        return m_state == AllowedFeatureStateEnum.NONE;
    }

    /** Allowed only in part: to see, or waiting on the user or the server. */
    public boolean isLimited() {
        // Also true for NONE, so every restricted feature counts as limited too.
        return m_state != AllowedFeatureStateEnum.CAN_USE;
    }

    public boolean hasFinishAction() {
        // True for a pending state even when the finish type is NONE.
        return m_finishType != AllowedFeatureState$FinishType.NONE || isPendingConfirmation() || isPendingCompletion();
    }

    public AllowedFeatureState$FinishType getFinishType() {
        return m_finishType;
    }

    public boolean isPendingConfirmation() {
        return m_state == AllowedFeatureStateEnum.PENDING_CONFIRMATION;
    }

    public boolean isPendingCompletion() {
        return m_state == AllowedFeatureStateEnum.PENDING_COMPLETION;
    }

    @Override
    public String toString() {
        return m_feature + ":" + m_state + "(" + getSidsText() + ")";
    }
}
