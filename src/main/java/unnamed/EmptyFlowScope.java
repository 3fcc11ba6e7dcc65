/*
 * Concrete flow scope that adds no members to its base class.
 */
package unnamed;

public final class EmptyFlowScope extends FlowScopeBase {
}
