/*
 * Displays the current plan's channels as a grid of ChannelViewFragment tiles marked regular,
 * silver or gold. reload calls loadChannels, which asks BudgetDao for the plan's channels and for
 * the channels at lower weights, sorts those into silver and gold lists, fills the channel-type
 * spinner and passes the three lists to renderWhenReady. While MainPickerFragment.switchChecked is
 * set, that method waits for a second call; renderChannelTable then clears the old tiles and lays
 * out new ones. onCreate sets the column count from the screen size.
 */
package ec.com.directv.budget.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import ec.com.directv.budget.AppConfig;
import ec.com.directv.budget.FragmentIds;
import ec.com.directv.budget.R;
import ec.com.directv.budget.dao.BudgetDao;
import ec.com.directv.budget.data.model.AudioInfo;
import ec.com.directv.budget.data.model.Channel;
import ec.com.directv.budget.data.model.Product;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChannelsFragment extends Fragment
{
	List<Channel> channels;
	List<Channel> goldChannels;
	List<Channel> silverChannels;

	private BudgetDao dataAccess;
	private List<Fragment> tiles = new ArrayList<Fragment>();
	
	/**
	 * Tiles per row; onCreate lowers this to 6 for one exact screen size.
	 */
	private int columnCount = 7;
	private void loadChannels(String plan)
	{
		channels = this.dataAccess.getChannelsByProduct(plan);
		 
		// getProductByName must return a product for the plan, since its weight is read right
		// away.
		Product actualProduct = this.dataAccess.getProductByName(plan);
		int actualProductWeight = actualProduct.getWeight();
		int minWeight = this.dataAccess.getMinWeight();
		
		goldChannels = new ArrayList<Channel>();
		silverChannels = new ArrayList<Channel>();
		
		// Walks down from the product's weight to the minimum, one weight per pass, and fetches
		// channels for each lower weight against the product's weight. With product weight 3 and
		// minimum 1, the first pass puts weight 2 into silver, the second puts weight 1 into gold,
		// and the loop ends. Lists for any other weight are fetched but not kept.
		while(minWeight < actualProductWeight)
		{
			List<Channel> list = this.dataAccess.getChannelsByWeight(--actualProductWeight, actualProduct.getWeight());
			
			switch (actualProductWeight)
			{
				case 1:
					goldChannels.addAll(list);
					break;
				case 2:
					silverChannels.addAll(list);
					break;
			}
		}
		
		// A channel found in both lists stays only in silver: for each silver channel, the first
		// gold channel with the same id is removed. The break ends the inner loop right after the
		// removal, so the changed gold list is not iterated again, which would throw
		// ConcurrentModificationException.
		if(silverChannels.size() > 0)
		{
			for (Channel chsr : silverChannels)
			{
				for (Channel chgr : goldChannels)
				{
					if(chgr.getId() == chsr.getId())
					{
						goldChannels.remove(chgr);
						break;
					}
				}
			}
		}
		
		// Maps each channel type id to its name, so getChannelType runs once per distinct type
		// rather than once per channel.
		HashMap<Integer, String> tempTypes = new HashMap<Integer, String>();
		for (Channel ch : channels)
		{
			if(!tempTypes.containsKey(ch.getChannelType()))
			{
				AudioInfo type = this.dataAccess.getChannelType(ch.getChannelType());
				tempTypes.put(ch.getChannelType(), type.getName());
			}
		}
		
		List<String> spValues = new ArrayList<String>();
		spValues.add("TODOS");
		spValues.addAll(tempTypes.values());
		View v = this.getView();
		Spinner sp = (Spinner)v.findViewById(R.id.spChTypes);
		ArrayAdapter<String> spAdapter = new ArrayAdapter<String>(this.getActivity(), android.R.layout.simple_spinner_item, spValues);
		spAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp.setAdapter(spAdapter);
		
		TextView txt = (TextView)v.findViewById(R.id.txtTitleChannelsFragment);
		txt.setText("Canales " + plan);
		
		this.renderWhenReady(channels, silverChannels, goldChannels);
	}
	
	/**
	 * Counts calls to renderWhenReady made while MainPickerFragment.switchChecked is set; it goes
	 * back to 0 after the second call.
	 */
	private int pickerReadyCount = 0;
	
	void renderWhenReady(List<Channel> regular, List<Channel> silver, List<Channel> gold)
	{
		// While the static flag is set, the first call only counts and renders nothing. The second
		// call reattaches the picker's switch listener, clears the flag and the counter, and
		// renders the lists from that second call. When the flag is clear, every call renders at
		// once.
		if(MainPickerFragment.switchChecked)
		{
			++pickerReadyCount;
			if(pickerReadyCount == 2)
			{
				// Requires a MainPickerFragment in R.id.fragPicker; otherwise the cast or the call
				// fails.
				MainPickerFragment mainPickerFragment = 
						(MainPickerFragment)this.getActivity().getSupportFragmentManager().findFragmentById(R.id.fragPicker);
				mainPickerFragment.setSwitchListener();
				MainPickerFragment.switchChecked = false;
				pickerReadyCount = 0;
				this.renderChannelTable(regular, silver, gold);
			}
		}
		else
		{
			this.renderChannelTable(regular, silver, gold);
		}
	}
	
	private void renderChannelTable(List<Channel> regularChannels, List<Channel> silverChannels, List<Channel> goldChannels)
	{
		List<ChannelItem> cItems = new ArrayList<ChannelItem>();
		
		// Regular items come first, then silver, then gold, so the tiers appear in that order
		// across the grid.
		for (Channel ch : regularChannels)
		{
			cItems.add(new ChannelItem(this, ch, PackageTier.Regular));
		}
		
		for (Channel ch : silverChannels)
		{
			cItems.add(new ChannelItem(this, ch, PackageTier.Silver));
		}
		
		for (Channel ch : goldChannels)
		{
			cItems.add(new ChannelItem(this, ch, PackageTier.Gold));
		}
		int currentId = 0;
		int currentColumn = 0;
		int elementId = 0;
		
		View v = this.getView();
		TableLayout layParent = (TableLayout)v.findViewById(R.id.tblChannels);
		TableRow.LayoutParams rowParams = new TableRow.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
		
		// Clearing the table and removing the earlier tiles first lets clearChannels pass empty
		// lists to leave an empty table.
		layParent.removeAllViews();
		FragmentManager fm = this.getActivity().getSupportFragmentManager();
		FragmentTransaction removal = fm.beginTransaction();
		for (Fragment tile : tiles)
			removal.remove(tile);
		removal.commit();
		tiles.clear();
		
		for (ChannelItem c : cItems)
		{
			// A row starts every columnCount items: with 7 columns, items 0 to 6 go into the
			// container found as frag070 and item 7 opens frag071. A non-int field keeps the
			// previous id, and a reflection failure uses frag100.
			if (currentColumn % columnCount == 0)
			{
				TableRow row = new TableRow(v.getContext());
				row.setLayoutParams(rowParams);
				
				try
				{
					// Row containers are looked up as FragmentIds.fragNNN, starting at frag070
					Field field = FragmentIds.class.getField("frag" + String.format("%03d", 70 + currentId++));
					if (field.getType() == int.class)
						elementId = field.getInt(null);
				}
				catch (Exception ex)
				{
					elementId = R.id.frag100;
				}
				finally
				{
					LinearLayout elem = new LinearLayout(v.getContext());
					elem.setId(elementId);
					elem.setOrientation(LinearLayout.HORIZONTAL);
					row.addView(elem);
					layParent.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
				}
			}

			// ".png" is appended to the logo path; the id, name and tier pass through to the tile
			// unchanged.
			ChannelViewFragment f = ChannelViewFragment.
					newInstance(c.getItem().getLogoPath() + ".png", 
							c.getItem().getId(), c.getItem().getName(), c.getTier());
			tiles.add(f);
			if(fm != null)
			{		
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.add(elementId, f);
				transaction.commit();
			}
			++currentColumn;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
        View localView = inflater.inflate(R.layout.main_picker_channels_fragment, container, false);

        if(localView != null)
        {
            Spinner sp = (Spinner) localView.findViewById(R.id.spChTypes);
            sp.setOnItemSelectedListener(new ChannelFilterListener(this));
        }

        return localView;
	}
	
	public void reload()
	{
		// Needs a current budget in AppConfig and a created view, since loadChannels reads getView().
		this.loadChannels(AppConfig.budget.getSelectedPlan());
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.dataAccess = new BudgetDao(this.getActivity());
		
		DisplayMetrics metrics = new DisplayMetrics();
		this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		
		// Only an exact 1024 by 552 pixel display drops to 6 columns; every other size keeps 7.
		if(width == 1024 && height == 552)
			columnCount = 6;
	}
	
	public void clearChannels()
	{
		// Empty lists take the same path as real ones, so the table and its tiles are cleared.
		// While switchChecked is set, this call also counts toward the two calls.
		this.renderWhenReady(new ArrayList<Channel>(), new ArrayList<Channel>(), new ArrayList<Channel>());
	}

}
