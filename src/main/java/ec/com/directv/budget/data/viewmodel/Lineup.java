package ec.com.directv.budget.data.viewmodel;

import android.util.SparseArray;

import ec.com.directv.budget.data.model.ProductPrice;

import java.util.List;

/**
 * Hook-up prices are grouped in SparseArray by payment option id; firstUnitsPrices and
 * extraUnitPrices are null until set.
 */
public class Lineup {

    private String label;
    /**
     * The mirror is offered with hardware of this weight or more.
     */
    private int weight;
    private float price;
    private SparseArray<List<ProductPrice>> firstUnitsPrices;
    private SparseArray<List<ProductPrice>> extraUnitPrices;

    public String getLabel() {
        return label;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setFirstUnitsPrices(SparseArray<List<ProductPrice>> firstUnitsPrices) {
        this.firstUnitsPrices = firstUnitsPrices;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public float getPrice() {
        return price;
    }

    public void setExtraUnitPrices(SparseArray<List<ProductPrice>> extraUnitPrices) {
        this.extraUnitPrices = extraUnitPrices;
    }

    public int getWeight() {
        return weight;
    }

    public SparseArray<List<ProductPrice>> getFirstUnitsPrices() {
        return firstUnitsPrices;
    }

    public SparseArray<List<ProductPrice>> getExtraUnitPrices() {
        return extraUnitPrices;
    }

}
