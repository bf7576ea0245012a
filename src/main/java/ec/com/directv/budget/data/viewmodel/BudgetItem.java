/*
 * Holds the state of one budget quote: the chosen plan and hardware with their prices and hook-up
 * charges, the mirror maps, the chosen additions and packages, the monthly and first-payment
 * totals, and the prorating figures. Nothing is computed here. Each setter stores what it is given
 * and each getter returns it, so the caller must work out totals before setting them. Float fields
 * read as 0 and object fields as null until their setters run.
 */
package ec.com.directv.budget.data.viewmodel;

import java.util.HashMap;
import java.util.List;

public class BudgetItem {

    private String selectedPlan;
    private float planPrice;
    /**
     * Values here are Integer, while the price and hook-up maps below hold Float; all three maps
     * are keyed by String.
     */
    private HashMap<String, Integer> mapMirrors;
    private String selectedHardware;
    private float hardwarePrice;
    private float hardwareHookUp;
    private float totalHookUp;
    private ApplyPromo applyPromo;
    private HashMap<String, Float> mapMirrorsPrice;
    private HashMap<String, Float> mapMirrorsHookUp;
    private List<Addition> selectedAdditions;

    private List<PackageItem> selectedPackages;
    private float monthlyPrice;
    private float firstPaymentPrice;

    /**
     * These three prorating fields are independent: setting one does not update the others or the
     * first payment price.
     */
    private float prorate;
    private int proportionalDays;
    private float proratingValue;

    public float getFirstPaymentPrice() {
        return firstPaymentPrice;
    }

    public float getHardwareHookUp() {
        return hardwareHookUp;
    }

    public float getHardwarePrice() {
        return hardwarePrice;
    }

    /**
     * Returns the stored map itself, so changes a caller makes to it also change this item; the
     * same holds for the other map and list getters.
     */
    public HashMap<String, Integer> getMapMirrors() {
        return mapMirrors;
    }

    public HashMap<String, Float> getMapMirrorsHookUp() {
        return mapMirrorsHookUp;
    }

    public HashMap<String, Float> getMapMirrorsPrice() {
        return mapMirrorsPrice;
    }

    public float getMonthlyPrice() {
        return monthlyPrice;
    }

    public float getPlanPrice() {
        return planPrice;
    }

    public int getProportionalDays() {
        return proportionalDays;
    }

    public float getProrate() {
        return prorate;
    }

    public float getProratingValue() {
        return proratingValue;
    }

    public List<Addition> getSelectedAdditions() {
        return selectedAdditions;
    }

    public String getSelectedHardware() {
        return selectedHardware;
    }

    public List<PackageItem> getSelectedPackages() {
        return selectedPackages;
    }

    public String getSelectedPlan() {
        return selectedPlan;
    }

    public float getTotalHookUp() {
        return totalHookUp;
    }

    /**
     * Each call builds a fresh ApplyPromo and replaces any earlier one; the chained calls work
     * because each ApplyPromo setter returns the same instance.
     */
    public void setApplyPromo(final String title, final String description) {
        applyPromo = new ApplyPromo().setTitle(title).setDescription(description);
    }

    public void setFirstPaymentPrice(final float price) {
        firstPaymentPrice = price;
    }

    public void setHardwareHookUp(final float hookupTotal) {
        hardwareHookUp = hookupTotal;
    }

    public void setHardwarePrice(final float hardwarePrices) {
        hardwarePrice = hardwarePrices;
    }

    /**
     * Keeps the caller's map by reference rather than copying it, so later edits to that map show
     * up in this item.
     */
    public void setMapMirrors(final HashMap<String, Integer> map) {
        mapMirrors = map;
    }

    public void setMapMirrorsHookUp(final HashMap<String, Float> map) {
        mapMirrorsHookUp = map;
    }

    public void setMapMirrorsPrice(final HashMap<String, Float> map) {
        mapMirrorsPrice = map;
    }

    public void setMonthlyPrice(final float price) {
        monthlyPrice = price;
    }

    public void setPlanPrice(final float price) {
        planPrice = price;
    }

    public void setProportionalDays(final int days) {
        proportionalDays = days;
    }

    public void setProrate(final float price) {
        prorate = price;
    }

    public void setProratingValue(final float price) {
        proratingValue = price;
    }

    public void setSelectedAdditions(final List<Addition> additions) {
        selectedAdditions = additions;
    }

    public void setSelectedHardware(final String hardware) {
        selectedHardware = hardware;
    }

    public void setSelectedPackages(final List<PackageItem> packages) {
        selectedPackages = packages;
    }

    public void setSelectedPlan(final String plan) {
        selectedPlan = plan;
    }

    public void setTotalHookUp(final float hookupTotal) {
        totalHookUp = hookupTotal;
    }

    /**
     * Inner, non-static class, so every instance keeps a reference to the BudgetItem it was
     * created for; both setters return this to allow chaining.
     */
    class ApplyPromo {

        private String description;
        private String title;

        public ApplyPromo setDescription(final String description) {
            this.description = description;
            return this;
        }

        public ApplyPromo setTitle(final String title) {
            this.title = title;
            return this;
        }

    }

}
