/*
 * Lets the user pick a service start date and derives the proportional days, cut date, billing day
 * and first billing date from it. It then prorates the selected packages and monthly charges into
 * a first charge. A start day from 10 to 24 gives 22 minus (day minus 10) proportional days and
 * billing day 1. Any other day is looked up in the table filled in onCreate and uses billing day
 * 15. updateBillingDates runs on view creation and on each picked date, and it sets the static
 * billingDate. updateTotal reads that date when AppConfig reports "totalListPrice" or
 * "totalAdditions".
 */
package ec.com.directv.budget.ui.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import ec.com.directv.budget.AppConfig;
import ec.com.directv.budget.R;
import ec.com.directv.budget.data.viewmodel.PackageItem;
import ec.com.directv.budget.ui.adapter.AdditionAdapter;
import ec.com.directv.budget.ui.packages.PackageListAdapter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class MainDatePickerFragment extends Fragment implements DatePickerDialog.OnDateSetListener, PropertyChangeListener {
    /**
     * Start date chosen by the user, shared by every instance because it is static; onCreateView
     * sets it to now and onDateSet replaces it.
     */
    private static Calendar selectedDate;
    /**
     * First billing date set by updateBillingDates; updateTotal reads it, so updateBillingDates
     * must have run first.
     */
    private static Calendar billingDate;
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("d-MMMM-yyyy");
    /**
     * Maps a start day outside 10..24 to its proportional days; it is filled in onCreate, so lookups
     * before that return 0.
     */
    private static SparseIntArray proportionalDaysByDay = new SparseIntArray();
    /**
     * Days charged before the first full cycle, out of a 30-day month; set by updateBillingDates
     * and used as the prorating fraction in updateTotal.
     */
    public int proportionalDays;
    public float total;
    private View.OnClickListener pickDateListener = new DatePickerClickListener(this);

    /**
     * Prorates each selected package and adds the prorated monthly charges. The result is stored
     * in both the total field and AppConfig.budget. Depends on billingDate and selectedDate being
     * set already.
     */
    private void updateTotal() {
        int selectedMonth;
        float currentTotal = 0;
        for (PackageItem item : PackageListAdapter.getSelectedItems()) {
            if (item.isPartialProrate()) {
                // Partial-prorate items pay only the proportional part, e.g. price 10 with 15 days
                // gives 10 * 15 / 30 = 5.
                item.setProrate(item.getPrice() * proportionalDays / 30);
            } else {
                Calendar billingCalendar = new GregorianCalendar(billingDate.get(Calendar.YEAR),
                        billingDate.get(Calendar.MONTH),
                        billingDate.get(Calendar.DAY_OF_MONTH));
                // Other items pay whole months, from the start month through the month that falls
                // 26 days after the first billing date.
                billingCalendar.add(Calendar.DATE, 26);
                selectedMonth = selectedDate.get(Calendar.MONTH);
                int billingMonth = billingCalendar.get(Calendar.MONTH);
                // Wraps across the year end: a December start (11) with the window ending in
                // January (0) becomes 12, so 12 - 11 + 1 = 2 months.
                if (billingMonth<selectedMonth) { // Handle month change
                    billingMonth += 12;
                }
                item.setProratedMonths(billingMonth - selectedMonth + 1);
                item.setProrate(item.getProratedMonths() * item.getPrice());
            }
            currentTotal += item.getProrate();
        }
        // Plan, hardware, mirror and addition prorate base are charged for the proportional days
        // and then added to the package prorates, e.g. a base of 60 with 15 days gives 30 plus
        // packages.
        total = ((AppConfig.budget.getPlanPrice() + AppConfig.budget.getHardwarePrice() + MainHardwareFragment.totalHardwarePrice + AdditionAdapter.getProrateBase()) * proportionalDays / 30) + currentTotal;
        AppConfig.budget.setProrate(total);
        // The total is stored even when no view exists; only the label update is skipped.
        if (getView()!=null) {
            ((TextView)getView().findViewById(R.id.txtToCharge)).setText("$"+AppConfig.priceFormat.format(total));
        }
    }

    /**
     * Derives proportional days and billing day from the start day, shows them and writes them
     * into AppConfig.budget. The argument is advanced by proportionalDays in place, so callers
     * pass a calendar they do not reuse.
     */
    private void updateBillingDates(Calendar selectedDate, View parent) {
        int billingDay;
        TextView txtCutDate = (TextView) parent.findViewById(R.id.txtCutDate);
        TextView txtFirstBillingDate = (TextView) parent.findViewById(R.id.txtFirstBillingDate);
        TextView txtBillingDate = (TextView) parent.findViewById(R.id.txtBillingDate);
        TextView txtProportionalDays = (TextView) parent.findViewById(R.id.txtProportional);
        int selectedDay = selectedDate.get(Calendar.DAY_OF_MONTH);
        if (selectedDay >= 10 && selectedDay <= 24) {
            selectedDay -= 10;
            // Worked values: day 10 gives 22, day 15 gives 22 - 5 = 17, day 24 gives 8.
            proportionalDays = 22 - selectedDay;
            txtCutDate.setText("25 de cada mes");
            txtBillingDate.setText("1 de cada mes");
            // The billing day is parsed from the leading number of the same label, so the computed
            // date always matches the text shown; here it yields 1.
            billingDay = Integer.parseInt("1 de cada mes".substring(0, "1 de cada mes".indexOf(' ')).trim());
        } else {
            // Here selectedDay is still the raw day of month; SparseIntArray.get returns 0 for a
            // key that was never put.
            proportionalDays = proportionalDaysByDay.get(selectedDay);
            txtCutDate.setText("10 de cada mes");
            txtBillingDate.setText("15 de cada mes");
            billingDay = Integer.parseInt("15 de cada mes".substring(0, "15 de cada mes".indexOf(' ')).trim());
        }
        // The first bill falls on the billing day of the month in which the proportional period ends.
        selectedDate.add(Calendar.DATE, proportionalDays);
        // Example: a start on day 25 gets 22 days, which ends in the next month, so the first bill
        // is day 15 of that month.
        billingDate = new GregorianCalendar(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), billingDay);
        txtFirstBillingDate.setText(dateFormat.format(billingDate.getTime()));
        AppConfig.budget.setProportionalDays(proportionalDays);
        txtProportionalDays.setText(String.valueOf(proportionalDays));
        AppConfig.setTotal(0);
        // Grand total is plan plus additions, packages, hardware and mirrors, minus the extra
        // charge.
        AppConfig.setTotal(AppConfig.budget.getPlanPrice() + AdditionAdapter.getTotal() + MainPackagesPickerFragment.totalPackagesPrice + AppConfig.budget.getHardwarePrice() + MainHardwareFragment.totalHardwarePrice - PickerDetailsFragment.extraCharge);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.main_datepicker_fragment, container, false);
        if (rootView != null) {
            rootView.setTag("picker_fragment");
            // A separate calendar is passed because updateBillingDates moves it forward;
            // selectedDate is then set to a fresh "now" for display.
            updateBillingDates(Calendar.getInstance(), rootView);
            selectedDate = Calendar.getInstance();
            EditText txtDate = (EditText) rootView.findViewById(R.id.txtPickDate);
            // Input type TYPE_NULL blocks the soft keyboard so the date can only be chosen through the
            // dialog.
            txtDate.setInputType(InputType.TYPE_NULL);
            txtDate.setOnClickListener(pickDateListener);
            // Shows the start date as day, full month name and four-digit year, in the default
            // locale.
            txtDate.setText(dateFormat.format(selectedDate.getTime()));
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered here and removed in onDestroy, so property events reach this fragment for its
        // whole lifetime, including when it has no view.
        super.onCreate(savedInstanceState);
        AppConfig.addPropertyChangeListener(this);
        // Proportional days for selected days outside the 10-24 range
        proportionalDaysByDay.put(25, 22);
        proportionalDaysByDay.put(26, 21);
        proportionalDaysByDay.put(27, 20);
        proportionalDaysByDay.put(28, 19);
        proportionalDaysByDay.put(29, 18);
        proportionalDaysByDay.put(30, 17);
        proportionalDaysByDay.put(31, 16);
        proportionalDaysByDay.put(1, 15);
        proportionalDaysByDay.put(2, 14);
        proportionalDaysByDay.put(3, 13);
        proportionalDaysByDay.put(4, 12);
        proportionalDaysByDay.put(5, 11);
        proportionalDaysByDay.put(6, 10);
        proportionalDaysByDay.put(7, 9);
        proportionalDaysByDay.put(8, 8);
        proportionalDaysByDay.put(9, 7);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppConfig.removePropertyChangeListener(this);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        // monthOfYear is zero-based, matching the GregorianCalendar constructor.
        selectedDate = new GregorianCalendar(year, monthOfYear, dayOfMonth);
        EditText txtDate = null;
        View parent = getView();
        if (parent != null) {
            txtDate =(EditText) parent.findViewById(R.id.txtPickDate);
        }
        if (txtDate != null) {
            txtDate.setText(dateFormat.format(selectedDate.getTime()));
        }
        // A new calendar is passed so the forward shift inside updateBillingDates leaves the
        // stored selectedDate untouched.
        updateBillingDates(new GregorianCalendar(year, monthOfYear, dayOfMonth), parent);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Only the two total-related properties trigger a recomputation; other names are ignored.
        String property = evt.getPropertyName();
        if (property.equals("totalListPrice") || property.equals("totalAdditions")) {
            updateTotal();
        }
    }
}
