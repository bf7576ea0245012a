/*
 * Hosts the packages screen. Once the activity exists, it posts a PackagesMenuRunnable to the main
 * thread. onStop removes that runnable if it has not run yet.
 */
package ec.com.directv.budget.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ec.com.directv.budget.R;

public class MainPackagesFragment extends Fragment {
    /**
     * Bound to the looper of the thread that creates the fragment, where the posted runnable
     * executes.
     */
    private final Handler handler = new Handler();
    private Runnable refreshTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.main_packages_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshTask = new PackagesMenuRunnable(this);
        // Posting defers the runnable until the current lifecycle callbacks have returned.
        handler.post(refreshTask);
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacks(refreshTask);
    }
}
