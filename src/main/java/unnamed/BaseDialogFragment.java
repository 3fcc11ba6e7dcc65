package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/** The app's dialog fragment base: arguments in k, a no-argument onCreateDialog hook, L() its context. */
public class BaseDialogFragment extends DialogFragment {

    public Bundle k;

    public Dialog onCreateDialog() {
        return null;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        k = getArguments();
        return onCreateDialog();
    }

    public final Context L() {
        return requireContext();
    }
}
