/*
 * Stops a float animation when invoked: every condition value, including unknown ones, clears the
 * shared state's running flag and returns the unit value.
 */
package unnamed;

public final class AnimationStopAction implements ComposeState {
	public final byte condition;
	public final FloatAnimationState state;

	public AnimationStopAction(FloatAnimationState state,byte condition) {
		this.condition = condition;
		this.state = state;

	}
	@Override
	public final Object invoke() {

		switch (this.condition) {
			default:
			case 0: {
				this.state.running = false;

				return UnitValue.INSTANCE;
			}

			case 1: {
				this.state.running = false;

				return UnitValue.INSTANCE;
			}
		}
	}
}
