/*
 * Handles messages in one of two modes, chosen at construction by kind. In mode 0 it routes dialog
 * button messages to the click listener carried in the message, or dismisses the dialog carried in
 * it. In mode 1 it is bound to a given looper and drains the LocalBroadcaster's pending
 * broadcasts, calling each live receiver on that looper's thread. The pending list and the
 * receiverMap lock are shared with the LocalBroadcaster that fills them.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public final class BroadcastHandler extends Handler {
    // 0: dialog button messages, 1: pending broadcast delivery
    public final byte kind;
    /**
     * Mode 0 reads this as a WeakReference to the dialog, and the no-argument constructor leaves
     * it null, so it must be set before a button message arrives; mode 1 holds the
     * LocalBroadcaster.
     */
    public Object target;

    public BroadcastHandler() {
        this.kind = (byte) 0;
    }

    public BroadcastHandler(LocalBroadcaster broadcaster, Looper looper) {
        super(looper);
        this.kind = (byte) 1;
        this.target = broadcaster;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (this.kind) {
            case 0:
                int what = message.what;
                // Only -3, -2 and -1, the DialogInterface button ids, reach the listener; what 1
                // dismisses the dialog and any other value is dropped.
                if (what != -3 && what != -2 && what != -1) {
                    if (what != 1) {
                        return;
                    }
                    ((DialogInterface) message.obj).dismiss();
                    return;
                }
                ((DialogInterface.OnClickListener) message.obj).onClick((DialogInterface) ((WeakReference) this.target).get(), message.what);
                return;
            default:
                if (message.what == 1) {
                    LocalBroadcaster broadcaster = (LocalBroadcaster) this.target;
                    while (true) {
                        int size;
                        PendingBroadcast[] pending;
                        // Copying and clearing under the receiverMap lock lets onReceive run
                        // outside it, and the outer loop then picks up broadcasts added in the
                        // meantime; the loop ends only through the empty-list return.
                        synchronized ((HashMap) broadcaster.receiverMap) {
                            size = ((ArrayList) broadcaster.pendingBroadcasts).size();
                            if (size <= 0) {
                                return;
                            }
                            pending = new PendingBroadcast[size];
                            ((ArrayList) broadcaster.pendingBroadcasts).toArray(pending);
                            ((ArrayList) broadcaster.pendingBroadcasts).clear();
                        }
                        for (int index = 0; index < size; index++) {
                            PendingBroadcast broadcast = pending[index];
                            int receiverCount = ((ArrayList) broadcast.receivers).size();
                            for (int receiverIndex = 0; receiverIndex < receiverCount; receiverIndex++) {
                                ReceiverEntry entry = (ReceiverEntry) ((ArrayList) broadcast.receivers).get(receiverIndex);
                                // Receivers flagged dead are skipped even though they are still in
                                // this snapshot.
                                if (!entry.dead) {
                                    entry.receiver.onReceive((Context) broadcaster.appContext, (Intent) broadcast.intent);
                                }
                            }
                        }
                    }
                }
                // Reached only for a what other than 1.
                super.handleMessage(message);
                return;
        }
    }
}
