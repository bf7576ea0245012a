/*
 * Holds the row layout, name label and check box of one package list row.
 */
package ec.com.directv.budget.ui.packages;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

class PackageRowHolder {

    RelativeLayout rowLayout;

    TextView nameText;

    CheckBox checkBox;

}
