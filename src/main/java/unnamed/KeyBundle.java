package unnamed;

/** The certificate screen's pending apply, handed to SyncthingService.applyKeys; no member is read here. */
public interface KeyBundle {
}
