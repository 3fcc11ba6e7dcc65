/*
 * A callback that applies one incoming value to a preference, with `kind` choosing how the
 * argument is cast and what is done with it. For every kind except 7, the argument is written into
 * `state` through `setValue`, and then `StateUtils.setFlag(owner, true)` marks the owning store.
 * Kind 0 writes a Boolean, kinds 1 and 2 and any kind not listed write a String, and kinds 3 to 6
 * and 8 to 11 write a Boolean. Kind 7 instead fills a list scope from the set held by the
 * preference. Every path returns `UnitResult.INSTANCE`.
 */
package unnamed;

import java.util.List;
import java.util.Set;

public final class PreferenceSetter implements Callback1 {

    /**
     * Fixed at construction, so one instance always takes the same branch. An argument whose
     * runtime type does not match the cast for this kind fails with a ClassCastException before
     * anything is written.
     */
    public final byte kind;
    public final PreferenceItem state;
    public final PreferenceStore owner;

    public PreferenceSetter(PreferenceItem state, PreferenceStore owner, byte kind) {
        this.kind = kind;
        this.state = state;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object injectedToEqualityListener) {
        PreferenceItem state = this.state;
        PreferenceStore owner = this.owner;
        UnitResult unit = UnitResult.INSTANCE;
        boolean compare;
        switch(kind) {
            case 0:
                // Unboxing here means a null argument throws a NullPointerException, unlike kinds
                // 3 to 6 and 8 to 11, which pass the Boolean reference through unchanged.
                compare = ((Boolean) injectedToEqualityListener).booleanValue();
                state.setValue(Boolean.valueOf(compare));
                StateUtils.setFlag(owner, true);
            return unit;

            case 1:
                state.setValue((String) injectedToEqualityListener);
                StateUtils.setFlag(owner, true);
            return unit;

            case 2:
                state.setValue((String) injectedToEqualityListener);
                StateUtils.setFlag(owner, true);
            return unit;

            case 3:
                state.setValue((Boolean) injectedToEqualityListener);
                StateUtils.setFlag(owner, true);
            return unit;

            case 4:
                state.setValue((Boolean) injectedToEqualityListener);
                StateUtils.setFlag(owner, true);
            return unit;

            case 5:
                state.setValue((Boolean) injectedToEqualityListener);
                StateUtils.setFlag(owner, true);
            return unit;

            case 6:
                state.setValue((Boolean) injectedToEqualityListener);
                StateUtils.setFlag(owner, true);
            return unit;

            case 7:
                // This branch treats the argument as a list scope, not a value. It copies the Set
                // stored in the preference into a list and registers one item per element, with
                // keys and content taken from that same list. It neither writes to `state` nor
                // sets the owner flag.
                ListScope scope = (ListScope) injectedToEqualityListener;
                List l = CollectionOps.toList((Iterable) (Set) state.state.getValue());
                int size = l.size();
                ListLambda keys = new ListLambda(l, (byte) 3);
                ItemContent content = new ItemContent(l, owner);
                ContentLambda lambda = new ContentLambda(802480018, true, content);
                ((ListScopeImpl) scope).items(size, keys, lambda);
            return unit;

            case 8:
                state.setValue((Boolean) injectedToEqualityListener);
                StateUtils.setFlag(owner, true);
            return unit;

            case 9:
                state.setValue((Boolean) injectedToEqualityListener);
                StateUtils.setFlag(owner, true);
            return unit;

            case 10:
                state.setValue((Boolean) injectedToEqualityListener);
                StateUtils.setFlag(owner, true);
            return unit;

            case 11:
                state.setValue((Boolean) injectedToEqualityListener);
                StateUtils.setFlag(owner, true);
            return unit;
        }
        // Reached for any kind outside 0 to 11, so the argument is treated as a String, the same
        // as kinds 1 and 2.
        state.setValue((String) injectedToEqualityListener);
        StateUtils.setFlag(owner, true);
        return unit;
    }
}
