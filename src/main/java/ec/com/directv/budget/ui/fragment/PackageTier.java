/*
 * Channel package tiers; only Silver and Gold get badge images in ChannelViewFragment.
 */
package ec.com.directv.budget.ui.fragment;

public enum PackageTier {
	Regular,
	Silver,
	Gold
}
