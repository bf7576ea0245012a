/*
 * Only the selection can change after construction, which the check box listener does on each tap;
 * everything else is fixed when the panel builds the item.
 */
package ec.com.directv.budget.data.viewmodel;

/**
 * One optional product offered in the additions panel, with the state the panel shows for it.
 */
public class Addition {

    private String title;
    /**
     * The price shown after the title, counted into the totals only while selected.
     */
    private float value;
    private boolean selected;
    private boolean enabled;
    /**
     * A selected addition with this flag also counts toward the prorate base.
     */
    private boolean ableToProrate;
    private boolean visible;

    public Addition(String title, float value, boolean selected, boolean enabled, boolean ableToProrate, boolean visible) {
        this.title = title;
        this.value = value;
        this.selected = selected;
        this.enabled = enabled;
        this.ableToProrate = ableToProrate;
        this.visible = visible;
    }

    public String getTitle() {
        return title;
    }

    public float getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isAbleToProrate() {
        return ableToProrate;
    }
}
