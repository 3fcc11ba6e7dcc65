/*
 * Abstract state provider whose subclasses build a FlowState in createState.
 */
package unnamed;

public abstract class FlowStateHolder implements StateProvider {
    public abstract FlowState createState();
}
