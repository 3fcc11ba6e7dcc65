/*
 * Slot operation that closes a scope: when the key in argument 0 is registered in the state's
 * scope map, it pops the top snapshot from the state stack, makes a non-null one current and
 * removes the key. An unregistered key or a missing map leaves the state untouched.
 */
package unnamed;

import java.util.ArrayList;

public final class StackPopper extends SlotOperation {
	public static final StackPopper DEFAULT;

	static {
		DEFAULT = new StackPopper(0, 1, 1);
	}

	public StackPopper(int first, int second, int third) {
		super(first, second, third);
	}

	@Override
	public final void execute(final OperationArgs args, final SlotEditor editor, final RememberTracker tracker, final OperationState state, final OperationErrors errors) {
		final ScopeKey key = (ScopeKey) args.objectAt(0);
		final ScopeMap scopes = (ScopeMap) state.scopeMap;
		if (scopes != null && ((ScopeEntry) scopes.get(key)) != null) {
			final ArrayList stack = (ArrayList) state.stateStack;
			if (stack != null) {
				final ScopeSnapshot snapshot = (ScopeSnapshot) stack.remove(stack.size() - 1);
				if (snapshot != null) {
					state.currentState = snapshot;
				}
			}
			scopes.remove(key);
		}
	}
}
