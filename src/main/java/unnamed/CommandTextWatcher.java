/*
 * Implements TextWatcher to pass a text field's edits to the given fragment: after each change,
 * the whole current text replaces the stored argument, with no trimming or checks.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps the external versioning command typed in under "command" in the fragment's arguments. */
public final class CommandTextWatcher implements TextWatcher {

    public final ExternalVersioningFragment fragment;

    public CommandTextWatcher(ExternalVersioningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is stored only here, once per finished edit; beforeTextChanged and
        // onTextChanged do nothing.
        fragment.arguments.putString("command", s.toString());
    }
}
