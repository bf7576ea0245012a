package ec.com.directv.budget.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import ec.com.directv.budget.data.model.Channel;

import java.util.ArrayList;
import java.util.List;

class ChannelFilterListener implements AdapterView.OnItemSelectedListener {

	final ChannelsFragment outer;

	ChannelFilterListener(ChannelsFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,	long id) {

		List<Channel> filteredChannels = new ArrayList<Channel>();
		List<Channel> filteredSilverChannels = new ArrayList<Channel>();
		List<Channel> filteredGoldChannels = new ArrayList<Channel>();
		// When the row has no text, the unfiltered case is used.
		String type = "TODOS";
		// The selected row view is cast to TextView, as a simple spinner item layout provides.
		CharSequence selection = ((TextView)view).getText();
		if (selection != null)
			type = selection.toString();

		if (type.equals("TODOS")) {
			// The lists are shared, not copied, so renderWhenReady receives the fragment's own
			// list instances.
			filteredChannels = outer.channels;
			filteredSilverChannels = outer.silverChannels;
			filteredGoldChannels = outer.goldChannels;
		}
		else {
			// A label that none of the branches below matches leaves group 0, so only channels of
			// type 0 are kept; for example, "CINE" gives 4.
			int group = 0;
			if (type.equals("NACIONALES"))
				group = 1;
			else if (type.equals("VARIEDADES"))
				group = 2;
			else if (type.equals("KIDS"))
				group = 3;
			else if (type.equals("CINE"))
				group = 4;
			else if (type.equals("CINE PREMIUMS"))
				group = 5;
			else if (type.equals("DEPORTE"))
				group = 6;
			else if (type.equals("MUNDOS"))
				group = 7;
			else if (type.equals("MUSICA"))
				group = 8;
			else if (type.equals("ADULTOS"))
				group = 9;

			for (Channel item : outer.channels) {
				if (item.getChannelType() == group)
					filteredChannels.add(item);
			}

			for (Channel item : outer.silverChannels) {
				if (item.getChannelType() == group)
					filteredSilverChannels.add(item);
			}

			for (Channel item : outer.goldChannels) {
				if (item.getChannelType() == group)
					filteredGoldChannels.add(item);
			}
		}

		outer.renderWhenReady(filteredChannels, filteredSilverChannels, filteredGoldChannels);

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
