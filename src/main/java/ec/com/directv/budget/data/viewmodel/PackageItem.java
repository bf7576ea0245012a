/*
 * Holds one channel package for a budget: its name, channels, price, prorate figures and a
 * selected flag. Every member is a plain field accessor and nothing is derived, so prorate and
 * proratedMonths stay 0 and both flags stay false until set.
 */
package ec.com.directv.budget.data.viewmodel;

import java.util.ArrayList;
import java.util.List;

import ec.com.directv.budget.data.model.Channel;

public class PackageItem {

    /**
     * Starts as an empty list, so getChannels is not null on a new item; setChannels swaps in the
     * caller's list without copying it.
     */
    private List<Channel> channels = new ArrayList<Channel>();
    private String name;
    private float price;
    private float prorate;
    private int proratedMonths;
    private boolean partialProrate;
    private boolean selected;

    public List<Channel> getChannels() {
        return channels;
    }

    public String getName() {
        return name;
    }

    public float getPrice() {
        return price;
    }

    public float getProrate() {
        return prorate;
    }

    public int getProratedMonths() {
        return proratedMonths;
    }

    public boolean isPartialProrate() {
        return partialProrate;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setChannels(List<Channel> channels) {
        this.channels = channels;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPartialProrate(boolean partialProrate) {
        this.partialProrate = partialProrate;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setProrate(float prorate) {
        this.prorate = prorate;
    }

    public void setProratedMonths(int proratedMonths) {
        this.proratedMonths = proratedMonths;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
