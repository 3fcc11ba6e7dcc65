/*
 * Acts as one pointer input handler for several gestures, chosen by the kind byte given at
 * construction. state is cast to the type that kind expects, so a mismatched pair fails with
 * ClassCastException when invoke runs. Each branch wraps state in a suspend block or scope object
 * and runs it against the incoming PointerInputScope, through Coroutines.withContext,
 * CoroutineUtils.runScoped or ScopeImpl.runWith. It passes the caller's continuation along. The
 * value returned is either the coroutine suspended marker or Unit.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class GestureCoroutineHandler implements PointerInputEventHandler {
    
    /**
     * Gesture-specific object whose expected type depends on kind: PressGesture, GestureTarget,
     * GestureParams, LongPress, ComposeFunction1, ScrollHandler, ContextMenuHandler or
     * SelectionHandler.
     */
    public final Object state;
    public final byte kind;

    public GestureCoroutineHandler(Object state, byte kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(PointerInputScope pointerInputScope, Continuation2 continuation2) {
        // Returning COROUTINE_SUSPENDED tells the caller the continuation will be resumed later.
        // Any other return value means the work already finished.
        CoroutineSingletons intrinsic = CoroutineSingletons.COROUTINE_SUSPENDED;
        Object result = Unit.INSTANCE;
        Object lambda = this.state;
        switch (this.kind) {
            case 0:
                PressGesture press = (PressGesture) lambda;
                GestureSuspendLambda suspendLambda = new GestureSuspendLambda(press, null, (byte) 0);
                Object obj2 = Coroutines.withContext(pointerInputScope, suspendLambda, continuation2);
                // A call that finished without suspending may have returned anything. Its value is
                // replaced by Unit, so callers only ever see Unit or the suspended marker.
                if (obj2 != intrinsic) {
                    obj2 = result;
                }
                return obj2;
            case 1:
                GestureTarget target = (GestureTarget) lambda;
                TapHandler tapHandler = new TapHandler(target, null);
                // The cancel callback is built over the same target as the tap handler, so both
                // act on one GestureTarget inside the scope.
                CancelCallback cancelCallback = new CancelCallback(target, (byte) 11);
                
                SelectSnapshotJvm default2 = SharedDefaults.DEFAULT;
                GestureScope scope = new GestureScope(pointerInputScope, tapHandler, null, null, cancelCallback, null);
                Object orePuts = CoroutineUtils.runScoped(scope, continuation2);
                if (orePuts != intrinsic) {
                    orePuts = result;
                }
                if (orePuts != intrinsic) {
                    orePuts = result;
                }
                return orePuts;
            case 2:
                GestureParams params = (GestureParams) lambda;
                DragConfig dragConfig = params.dragConfig;
                TapConfig tapConfig = params.tapConfig;
                // This kind requires the incoming scope to be a ScopeImpl; any other
                // implementation throws ClassCastException here. The node read from it is placed
                // in a fresh NodeHolder, which ContentBlock receives together with the drag and
                // tap configs.
                ScopeImpl scopeImpl = (ScopeImpl) pointerInputScope;
                NodeConfig layoutNode = CoroutineUtils.getNode(scopeImpl).node;
                NodeHolder nodeHolder = new NodeHolder();
                nodeHolder.node = layoutNode;
                ContentBlock block2 = new ContentBlock(nodeHolder, dragConfig, tapConfig, null);
                Object orePuts2 = Coroutines.withContext(pointerInputScope, block2, continuation2);
                if (orePuts2 != intrinsic) {
                    orePuts2 = result;
                }
                if (orePuts2 != intrinsic) {
                    orePuts2 = result;
                }
                return orePuts2;
            case 3:
                LongPress longPress = (LongPress) lambda;
                ClickHandler handler = new ClickHandler(pointerInputScope, longPress, null, (byte) 15);
                Object orePuts3 = CoroutineUtils.runScoped(handler, continuation2);
                if (orePuts3 != intrinsic) {
                    orePuts3 = result;
                }
                if (orePuts3 != intrinsic) {
                    orePuts3 = result;
                }
                return orePuts3;
            case 4:
                ComposeFunction1 block = (ComposeFunction1) lambda;
                ComposeBlock composeBlock = new ComposeBlock(block, null);
                // Like kind 2, this casts the scope to ScopeImpl and runs the block through its
                // own runWith, not through withContext.
                Object orePuts4 = ((ScopeImpl) pointerInputScope).runWith(composeBlock, continuation2);
                if (orePuts4 != intrinsic) {
                    orePuts4 = result;
                }
                if (orePuts4 != intrinsic) {
                    orePuts4 = result;
                }
                return orePuts4;
            case 5:
                ScrollHandler handler2 = (ScrollHandler) lambda;
                ContentBlock block3 = new ContentBlock(handler2, null, (byte) 2);
                Object orePuts5 = Coroutines.withContext(pointerInputScope, block3, continuation2);
                if (orePuts5 != intrinsic) {
                    orePuts5 = result;
                }
                if (orePuts5 != intrinsic) {
                    orePuts5 = result;
                }
                return orePuts5;
            case 6:
                ContextMenuHandler inputScope = (ContextMenuHandler) lambda;
                // Wraps a one-argument reference to tryShowContextMenu bound to the
                // ContextMenuHandler in state, identified by its name and signature string, so the
                // suspend lambda can call it.
                ActionDispatcher action = new ActionDispatcher(1, inputScope, ContextMenuHandler.class, "tryShowContextMenu", "tryShowContextMenu-k-4lQ0M(J)V", 0, (byte) 3);
                GestureSuspendLambda suspendLambda2 = new GestureSuspendLambda(action, null, (byte) 1);
                Object orePuts6 = Coroutines.withContext(pointerInputScope, suspendLambda2, continuation2);
                if (orePuts6 != intrinsic) {
                    orePuts6 = result;
                }
                if (orePuts6 != intrinsic) {
                    orePuts6 = result;
                }
                return orePuts6;
            // Every kind outside 0 to 6 lands here and is treated as a selection gesture.
            default:
                SelectionHandler selectionHandler = (SelectionHandler) lambda;
                SelectionScope selectionScope = new SelectionScope(pointerInputScope, selectionHandler, null);
                Object orePuts7 = CoroutineUtils.runScoped(selectionScope, continuation2);
                if (orePuts7 != intrinsic) {
                    orePuts7 = result;
                }
                if (orePuts7 != intrinsic) {
                    orePuts7 = result;
                }
                return orePuts7;
        }
    }
}
