package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The app's fragment base: androidx's Fragment with a two-argument create-view hook, a
 * one-argument view-created hook, the created view kept in rootView and the arguments in k.
 */
public class Fragment extends androidx.fragment.app.Fragment {

    public View rootView;
    /** The fragment's arguments, as the create-view hook sees them. */
    public Bundle k;

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void onViewCreated(View view) {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        k = getArguments();
        rootView = onCreateView(inflater, container);
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        onViewCreated(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }
}
