package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.catfriend1.syncthingfork.R;

/**
 * Owns one editable command string held in the fragment arguments.
 */
public class ExternalVersioningFragment extends Fragment {

    public View rootView;
    public Bundle arguments;

    /**
     * Inflates the layout and binds the command text to the fragment arguments.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_external_versioning, container, false);

        // Setup the arguments
        arguments = getArguments();
        // Ensures "command" is always present, so code reading the arguments later gets an empty
        // string rather than a missing key.
        if (!arguments.containsKey("command")) {
            arguments.putString("command", "");
        }

        // Setup the command TextView.
        TextView command = (TextView) rootView.findViewById(R.id.commandTextView);
        command.setText(arguments.containsKey("command") ? arguments.getString("command") : "");

        // Listen to changes of the command text
        command.addTextChangedListener(new CommandTextWatcher(this));

        return rootView;
    }
}
