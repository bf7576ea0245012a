/*
 * Builds a tile with a channel logo and a tier badge from the values given to newInstance. The
 * logo is looked up by file name in the app's private files directory. If the file is missing or
 * loading fails in any way, the no_image drawable is used instead. Touching the logo shows the
 * channel name through ChannelTouchListener.
 */
package ec.com.directv.budget.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ec.com.directv.budget.R;

import java.io.File;

/**
 * A fragment that shows the logo of a channel.
 */
public class ChannelViewFragment extends Fragment {

	/**
	 * The tier goes into a field, not into the Bundle, so it is set only when the fragment is
	 * created through this method.
	 */
	public static ChannelViewFragment newInstance(String resourcePath, int channelNumber, String channelName, PackageTier packageTier) {

		ChannelViewFragment frag = new ChannelViewFragment();
		Bundle args = new Bundle(3);
		args.putString(ChannelViewFragment.EXTRA_RESOURCE_PATH, resourcePath);
		args.putInt(ChannelViewFragment.EXTRA_CHANNEL_NUMBER, channelNumber);
		args.putString(ChannelViewFragment.EXTRA_CHANNEL_NAME, channelName);
		frag.setArguments(args);
		frag.packageTier = packageTier;

		return frag;
	}

	/**
	 * The resource file used as a logo image for this channel.
	 */
	public final static String EXTRA_RESOURCE_PATH = "EXTRA_RESOURCE_PATH";

	/**
	 * The channel number.
	 */
	public final static String EXTRA_CHANNEL_NUMBER = "EXTRA_CHANNEL_NUMBER";

	/**
	 * The channel name.
	 */
	public final static String EXTRA_CHANNEL_NAME = "EXTRA_CHANNEL_NAME";

	private PackageTier packageTier;

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.view_channel_fragment, container, false);
		Bundle args = getArguments();

		if (v != null && args != null) {

			ImageView channelImage = (ImageView)v.findViewById(R.id.imgLogo);
			channelImage.setOnTouchListener(new ChannelTouchListener(this, args));

			try {

				String 	fileName  = args.getString(EXTRA_RESOURCE_PATH);
				// getFileStreamPath resolves the name inside the app's internal files directory
				// and throws if the name contains a path separator; the catch below turns that
				// into the placeholder image.
				File 	filePath  = getActivity().getFileStreamPath(fileName);

				if(filePath.exists())
					channelImage.setImageDrawable(Drawable.createFromPath(filePath.toString()));
				else
					channelImage.setImageResource(R.drawable.no_image);
			}
			catch (Exception ex) {
				channelImage.setImageResource(R.drawable.no_image);
			}

			ImageView tierBadge = (ImageView)v.findViewById(R.id.imgPackage);

			// Only Silver and Gold set a badge; Regular or null leaves the image the layout
			// defines.
			if (packageTier == PackageTier.Silver)
				tierBadge.setImageResource(R.drawable.silver);
			if (packageTier == PackageTier.Gold)
				tierBadge.setImageResource(R.drawable.gold);
		}
		

		return v;
	}
}
