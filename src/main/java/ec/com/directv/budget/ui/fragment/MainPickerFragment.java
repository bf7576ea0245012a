/*
 * Switches between a plan-details child and a channels child inside one screen, toggled by a
 * switch image. onCreateView adds both through the activity's fragment manager and hides channels,
 * so details show first. showDetails restores that state and records it in the static pickerShown
 * flag.
 */
package ec.com.directv.budget.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ec.com.directv.budget.R;

public class MainPickerFragment extends Fragment {
    /**
     * Static flag shared with other code; showDetails sets it to true.
     */
    public static boolean pickerShown = true;
    public static boolean switchChecked = false;
    PickerDetailsFragment detailsFragment;
    ChannelsFragment channelsFragment;
    /**
     * One listener instance, attached in onCreateView and again by setSwitchListener.
     */
    private View.OnClickListener switchClickListener = new ViewToggleListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.main_picker_fragment, container, false);
        if (rootView != null) {
            ImageView imgSwitch = (ImageView) rootView.findViewById(R.id.imgSwitcher);
            imgSwitch.setOnClickListener(switchClickListener);
            detailsFragment = new PickerDetailsFragment();
            channelsFragment = new ChannelsFragment();
            // Both children go through the activity's fragment manager; support-v4 r7 has no
            // child manager.
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager!=null) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.fragContainerDetails, detailsFragment, "detailsFragment");
                fragmentTransaction.add(R.id.fragContainerChannels, channelsFragment, "channelsFragment");
                // Hidden in the same transaction that adds it, so only the details pane appears at
                // first.
                fragmentTransaction.hide(channelsFragment);
                fragmentTransaction.commit();
            }
        }
        return rootView;
    }

    public void showDetails() {
        View parent = getView();
        // Reads the view without a null check, so it requires the view to exist.
        ImageView imgSwitch = (ImageView) parent.findViewById(R.id.imgSwitcher);
        imgSwitch.setImageResource(R.drawable.switch_view_1);
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager!=null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (detailsFragment !=null) {
                // The first plan is selected before showing details, so a new quote starts from it.
                detailsFragment.selectOption(0);
                fragmentTransaction.show(detailsFragment);
            }
            if (channelsFragment !=null) {
                fragmentTransaction.hide(channelsFragment);
            }
            fragmentTransaction.commit();
            // Set only when a fragment manager was available and the transaction was committed.
            MainPickerFragment.pickerShown = true;
        }
    }

    /**
     * Reattaches the shared toggle listener to the switch image; requires the view to exist.
     */
    public void setSwitchListener() {
        View parent = getView();
        ImageView imgSwitch = (ImageView) parent.findViewById(R.id.imgSwitcher);
        imgSwitch.setOnClickListener(switchClickListener);
    }
}
