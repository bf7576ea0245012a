package ec.com.directv.budget.data.viewmodel;

import android.util.SparseArray;

import ec.com.directv.budget.data.model.ProductPrice;

import java.util.List;

/**
 * Channels are grouped in SparseArray by int key; channels and extraChannels are null until set.
 */
public class Lineup {

    private String label;
    /**
     * Kept apart from the arrays, so it need not match their sizes.
     */
    private int count;
    private float price;
    private SparseArray<List<ProductPrice>> channels;
    private SparseArray<List<ProductPrice>> extraChannels;

    public String getLabel() {
        return label;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setChannels(SparseArray<List<ProductPrice>> channels) {
        this.channels = channels;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public float getPrice() {
        return price;
    }

    public void setExtraChannels(SparseArray<List<ProductPrice>> extraChannels) {
        this.extraChannels = extraChannels;
    }

    public int getCount() {
        return count;
    }

    public SparseArray<List<ProductPrice>> getChannels() {
        return channels;
    }

    public SparseArray<List<ProductPrice>> getExtraChannels() {
        return extraChannels;
    }

}
