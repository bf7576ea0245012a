/*
 * Groups a named list of PackageItem objects with a selected flag; the list starts empty and
 * setPackages replaces it with the caller's list by reference.
 */
package ec.com.directv.budget.data.viewmodel;

import java.util.ArrayList;
import java.util.List;

public class PackageSection {

    private List<PackageItem> packages = new ArrayList<PackageItem>();
    private boolean selected;
    private String name;

    public List<PackageItem> getPackages() {
        return packages;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackages(List<PackageItem> packages) {
        this.packages = packages;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

}
