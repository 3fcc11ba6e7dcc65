package unnamed;

/**
 * Invokes the function held in slot 0 with the value held in slot 1.
 */
public final class ActionOp extends BaseAction {

	/**
	 * Shared instance built once in the static block below.
	 */
	public static final ActionOp Default;

	/**
	 * Slot 0 must hold a ComposeFunction1, or the cast throws ClassCastException.
	 */
	@Override
	public final void execute(ValueStack stack, SlotWriter writer, Environment env, Event event, ListProvider provider) {
		((ComposeFunction1) stack.get(0)).invoke(stack.get(1));
	}

	public ActionOp(int opName, int effectCount, int flags) {
		super(opName, effectCount, flags);
	}

	static {
		ActionOp instance = new ActionOp(0, 2, 1);
		Default = instance;
	}
}
