/*
 * Layout node that registers a rectangle request with the owner's rectangle tracker while it is
 * attached and a RectHolder has a rect. Requests are stored per layout-node id, and several
 * requests for one id form a singly linked chain through next. onAttach links the holder to this
 * node and registers; onDetach unlinks and removes the request. The rectRequest field holds this
 * node's request so it can be removed later.
 */
package unnamed;

public final class RectRequestNode extends IntrinsicNode {
    public final RectHolder holder;
    public RectRequest rectRequest;

    public RectRequestNode(RectHolder rectHolder) {
        super();
        this.holder = rectHolder;
    }

    /**
     * Builds a new request for this node's layout id and adds it to the cache, then marks the
     * tracker dirty and schedules an update so it is processed.
     */
    public final void attachRectManager() {
        RectCallback rectCallback = new RectCallback(this, this.holder, (byte) 1);
        LayoutTreeNode requireLayoutNode = NodeUtils.requireLayoutNode(this);
        int i = requireLayoutNode.id;
        RectTracker rectManager = ((OwnerView) OwnerUtils.ownerOf(requireLayoutNode)).getRectManager();
        RectCache rectCache = rectManager.cache;
        rectCache.getClass();
        RectMap rectMap = rectCache.requests;
        RectRequest rectRequest = new RectRequest(rectCache, i, this, rectCallback);
        RectRequest rectRequest2 = (RectRequest) rectMap.get(i);
        // The first request for an id becomes the head of the map entry.
        if (rectRequest2 == null) {
            rectMap.set(i, rectRequest);
            rectRequest2 = rectRequest;
        }
        // append to the end of the chain of requests registered for this node
        if (rectRequest2 != rectRequest) {
            while (true) {
                RectRequest rectRequest3 = rectRequest2.next;
                if (rectRequest3 == null) {
                    break;
                } else {
                    rectRequest2 = rectRequest3;
                }
            }
            rectRequest2.next = rectRequest;
        }
        // The id is marked in layoutIds only if the layout node is already attached.
        if (NodeUtils.requireLayoutNode(this.node).isAttached) {
            rectManager.layoutIds.set(i, true);
        }
        rectManager.isDirty = true;
        rectManager.scheduleUpdate();
        this.rectRequest = rectRequest;
    }

    @Override
    public final void onAttach() {
        // Attached nodes always claim the holder, even when no rect is set yet and nothing is
        // registered.
        this.holder.node = this;
        if (this.holder.rect != null) {
            attachRectManager();
        }
    }

    @Override
    public final void onDetach() {
        RectHolder rectHolder = this.holder;
        // Clears the holder only if it still points here, so a newer node that took over the
        // holder keeps it.
        if (rectHolder.node == this) {
            rectHolder.node = null;
        }
        RectRequest rectRequest = this.rectRequest;
        if (rectRequest != null) {
            rectRequest.remove();
        }
        this.rectRequest = null;
    }
}
