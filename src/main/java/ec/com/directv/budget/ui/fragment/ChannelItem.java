/*
 * Pairs a channel with the package tier it belongs to and keeps a reference to the owning
 * ChannelsFragment.
 */
package ec.com.directv.budget.ui.fragment;

import ec.com.directv.budget.data.model.Channel;

class ChannelItem {
	
	final ChannelsFragment outer;

	private Channel item;

	private PackageTier tier;

	public ChannelItem(ChannelsFragment outer, Channel item, PackageTier tier) {
		this.outer = outer;
		this.item = item;
		this.tier = tier;
	}

	public Channel getItem() {
		return item;
	}

	public PackageTier getTier() {
		return tier;
	}
}
