package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.github.catfriend1.syncthingfork.R;
import com.quanerix.syncthingandroid.model.Folder;
import com.quanerix.syncthingandroid.recentchanges.RecentChangesActivity;
import com.quanerix.syncthingandroid.service.SyncthingService;
import com.quanerix.syncthingandroid.service.SyncthingService2;

import java.io.File;

/**
 * Bound function reference whose body is selected by kind. The bound receiver is the target object
 * and input is the single argument.
 */
public final class ActionDispatcher extends FunctionReferenceBase implements ComposeFunction1 {
  public final byte kind;

  public ActionDispatcher(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
    super(arity, receiver, owner, name, signature, flags);
    this.kind = kind;
  }

  @Override
  public final Object invoke(Object input) {
    byte kind = this.kind;
    boolean handled = true;
    UnitResult unit = UnitResult.INSTANCE;
    Object receiver = super.boundReceiver;
    switch(kind) {
      case 0: {
        boolean booleanValue = (boolean)(((Boolean)input));
        SessionOwnerNode owner = (SessionOwnerNode)receiver;
        SlotSet sessions = owner.activeSessions;
        // true starts the owner. false launches, when a host is present, a kind 0 task for each
        // active session and a kind 1 task for the current session. Sessions are then cleared and
        // the owner reset, even without a host.
        if(booleanValue) {
          owner.start();
        }
        else {
          if(owner.host != null) {
            Object[] elements = sessions.elements;
            long[] metadata = sessions.metadata;
            // With fewer than two metadata words, lastIndex is negative and the walk is skipped.
            int lastIndex = metadata.length - 2;
            if(lastIndex >= 0) {
              int groupIndex = 0;
              // Walk the occupied slots of the set, eight per metadata group
              while(true) {
                long group = metadata[groupIndex];
                // A group whose bytes all pass this mask test has no slot to visit, so it is
                // skipped as a whole.
                if((~group << 7 & group & -9187201950435737472L) != -9187201950435737472L) {
                  // The last group scans 7 slots and every other group scans 8. groupIndex 2 with
                  // lastIndex 3 gives ~(-1) >>> 31 = 0, so 8. groupIndex 3 gives ~0 >>> 31 = 1, so
                  // 7.
                  int slotCount = 8 - (~(groupIndex - lastIndex) >>> 0x1F);
                  for(int slot = 0; slot < slotCount; ++slot) {
                    // A slot is occupied when its metadata byte is below 0x80. The group shifts by
                    // one byte per slot.
                    if((group & 0xFF) < 0x80) {
                      Session session2 = (Session)elements[(groupIndex << 3) + slot];
                      CoroutineLauncher.launch(owner.getCoroutineScope(), null, new SessionTask(owner, session2, null, ((byte)0)), 3);
                    }
                    group >>= 8;
                  }
                  // A short slot count only happens on the last group, so the walk ends here.
                  if(slotCount != 8) {
                    break;
                  }
                }
                if(groupIndex == lastIndex) {
                  break;
                }
                ++groupIndex;
              }
            }
            Session session = owner.currentSession;
            if(session != null) {
              CoroutineLauncher.launch(owner.getCoroutineScope(), null, new SessionTask(owner, session, null, ((byte)1)), 3);
            }
          }
          sessions.clear();
          owner.currentSession = null;
          owner.reset();
        }
        return unit;
      }
      case 1: {
        ((ContinuationCallback)receiver).onThrowable(((Throwable)input));
        return unit;
      }
      case 2: {
        RecentChange recentChange = (RecentChange)input;
        recentChange.getClass();
        ChangeType changeType = recentChange.type;
        RecentChangesActivity recentChangesActivity = (RecentChangesActivity)receiver;
        int stable = RecentChangesActivity.STABLE;
        recentChangesActivity.getClass();
        // Deleted changes and changes of unknown type are ignored without logging.
        boolean openable = recentChange.action == ChangeAction.DELETED ? false : changeType != ChangeType.UNKNOWN;
        String folderId = recentChange.folderId;
        String rawPath = recentChange.rawPath;
        if(!openable) {
            return unit;
        }
        Log.v("RecentChangesActivity", "User clicked item with title \'" + rawPath + "\'");
        SyncthingService2 syncthingService = recentChangesActivity.getSyncthingService2();
        if(syncthingService != null) {
            SyncthingService boundService = recentChangesActivity.boundService;
            // Only look up folders while the service reports state 3
            if((boundService != null ? boundService.currentState : 0) != 3) {
                syncthingService = null;
            }
        }
        Folder folder = null;
        if(syncthingService != null) {
            folder = syncthingService.getFolder(folderId);
        }
        if(folder == null) {
            Log.e("RecentChangesActivity", "openChange: folder unavailable for id=[" + folderId + "]");
        }
        else {
            // The path is the folder root joined with the raw path, with no normalizing.
            String fullPath = folder.path + File.separator + rawPath;
            switch(changeType.ordinal()) {
                case 0: {
                    String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.parse(fullPath).toString());
                    String mimeType = FileUtils.getMimeType(extension);
                    Log.v("FileUtils", "openFile: Detected mime type \'" + mimeType + "\' for file \'" + fullPath + "\'");
                    // apk files are offered for install; every other file is opened for viewing.
                    Intent intent = !extension.equals("apk") ? new Intent("android.intent.action.VIEW") : new Intent("android.intent.action.INSTALL_PACKAGE");
                    StringBuilder authority = new StringBuilder();
                    authority.append(recentChangesActivity.getPackageName());
                    // The authority is the package name plus ".provider". It must match a
                    // FileProvider declared under that authority, or getUriForFile throws
                    // IllegalArgumentException.
                    authority.append(".provider");
                    Uri uriForFile = FileProvider.getUriForFile(recentChangesActivity, authority.toString(), new File(fullPath));
                    intent.setDataAndType(uriForFile, mimeType);
                    // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app read
                    // the content URI.
                    intent.addFlags(1);
                    try {
                        recentChangesActivity.startActivity(intent);
                    }
                    catch(ActivityNotFoundException notFound) {
                        Log.w("FileUtils", "openFile: ActivityNotFoundException. Falling back to app chooser...");
                        // The fallback switches to the plain file URI with a generic type and
                        // offers it through a chooser. If that also fails, a short toast is shown.
                        intent.setDataAndType(Uri.parse(fullPath), "application/*");
                        Intent chooser = Intent.createChooser(intent, recentChangesActivity.getString(R.string.open_file_with));
                        try {
                            recentChangesActivity.startActivity(chooser);
                        }
                        catch(Exception error) {
                            Log.e("FileUtils", "openFile:", ((Throwable)error));
                            Toast.makeText(recentChangesActivity, R.string.open_file_no_compatible_app, 0).show();
                        }
                    }
                    break;
                }
                case 1: {
                    FileUtils.openFolder(recentChangesActivity, fullPath);
                    break;
                }
                case 2: {
                    Log.e("RecentChangesActivity", "openChange: unknown type for path=[" + rawPath + "]");
                    break;
                }
                default: {
                    CoroutineErrors.noWhenBranchMatched();
                    return null;
                }
            }
        }
        return unit;
      }
      case 3: {
        long id = ((PackedOffset)input).packedValue;
        ScrollNode scrollColumnState = (ScrollNode)receiver;
        scrollColumnState.getClass();
        // Nothing happens when findNearest returns null.
        ScrollTarget target = (ScrollTarget)NodeTraversal.findNearest(scrollColumnState, ScrollTargetKeys.KEY);
        if(target != null) {
          ScrollRequest request = new ScrollRequest(scrollColumnState, id);
          CoroutineLauncher.launch(scrollColumnState.getCoroutineScope(), null, new ScrollTask(scrollColumnState, id, target, request, null), 3);
        }
        return unit;
      }
      case 4: {
        ((CallbackHolder)receiver).registry.register(((ComposeFunction1)input));
        return unit;
      }
      default: {
        KeyEvent event = ((KeyEventWrapper)input).nativeKeyEvent;
        TextInputHandler inputHandler = (TextInputHandler)receiver;
        InputSession textInputService = inputHandler.inputSession;
        boolean editable = inputHandler.editable;
        CommitText textCommand = null;
        // Only key-down events that carry a non-control character produce text.
        if(event.getAction() == 0 && !Character.isISOControl(event.getUnicodeChar())) {
          DeadKeyState deadKeyState = inputHandler.deadKeyState;
          deadKeyState.getClass();
          int unicodeChar = event.getUnicodeChar();
          Integer codePoint = null;
          // A set high bit marks a dead key that combines with the next character
          if((0x80000000 & unicodeChar) != 0) {
            deadKeyState.pendingDeadChar = Integer.valueOf(unicodeChar & 0x7FFFFFFF);
          }
          else {
            Integer pendingDeadChar = deadKeyState.pendingDeadChar;
            if(pendingDeadChar != null) {
              deadKeyState.pendingDeadChar = null;
              int deadChar = KeyCharacterMap.getDeadChar(pendingDeadChar.intValue(), unicodeChar);
              Integer combinedChar = deadChar;
              // getDeadChar returns 0 when the accent and the character do not combine. In that
              // case the typed character is committed alone and the accent is dropped.
              if(deadChar == 0) {
                combinedChar = null;
              }
              codePoint = Integer.valueOf(combinedChar != null ? combinedChar.intValue() : unicodeChar);
            }
            else {
              codePoint = Integer.valueOf(unicodeChar);
            }
          }
          if(codePoint != null) {
            String text = new StringBuilder().appendCodePoint(codePoint.intValue()).toString();
            textCommand = new CommitText(text, 1);
          }
        }
        if(textCommand != null) {
          // Text typed into a field that is not editable is reported as not handled.
          if(editable) {
            inputHandler.sendCommands(ListUtils.of(textCommand));
            textInputService.pendingCommit = null;
          }
          else {
            handled = false;
          }
        }
        else if(PlatformUtils.keyEventType(event) == 2) {
          KeyCommand keyCommand = KeyMappings.DEFAULT.lookup(event);
          // Commands that edit text are applied only when the field is editable.
          if(keyCommand != null && (!keyCommand.editsText || editable)) {
            BooleanHolder consumed = new BooleanHolder();
            consumed.value = true;
            EditLambda editAction = new EditLambda(keyCommand, inputHandler, consumed, ((byte)18));
            EditorValue currentValue = inputHandler.value;
            EditBuffer editBuffer = new EditBuffer(currentValue, inputHandler.offsetMapping, inputHandler.textState.current(), textInputService);
            editAction.invoke(editBuffer);
            boolean sameSelection = TextRanges.equal(editBuffer.selection, currentValue.selection);
            StyledText annotatedString = editBuffer.text;
            // onValueChange fires only when the selection or the text differs from the value
            // before the command.
            if(!sameSelection || !DrawStyleUtils.areEqual(annotatedString, currentValue.text)) {
              inputHandler.onValueChange.invoke(EditorValue.copy(currentValue, annotatedString, editBuffer.selection, 4));
            }
            // Undo state is marked modified even when the command changed nothing.
            inputHandler.undoState.modified = true;
            // The edit action may clear consumed, and its final value is the result.
            handled = consumed.value;
          }
          else {
            handled = false;
          }
        }
        else {
          handled = false;
        }
        return Boolean.valueOf(handled);
      }
    }
  }
}
