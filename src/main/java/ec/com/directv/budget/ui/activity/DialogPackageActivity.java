/*
 * Shows the package that PackageListAdapter.currentPackage points to as a title-less dialog, with
 * its name, a fixed HTML description and a grid of channel logos, four per table row. Each new row
 * gets a LinearLayout whose id is read by reflection from FragmentIds. Every channel's
 * ChannelViewFragment is then placed under the current row's id, so the reflected ids must differ
 * from row to row. The OK button closes the activity through FinishActivityListener.
 */
package ec.com.directv.budget.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import ec.com.directv.budget.FragmentIds;
import ec.com.directv.budget.R;
import ec.com.directv.budget.data.model.Channel;
import ec.com.directv.budget.data.viewmodel.PackageItem;
import ec.com.directv.budget.ui.fragment.ChannelViewFragment;
import ec.com.directv.budget.ui.fragment.PackageTier;
import ec.com.directv.budget.ui.packages.PackageListAdapter;

import java.lang.reflect.Field;

public class DialogPackageActivity extends FragmentActivity {

    private PackageItem selectedPackage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, or the platform throws when the
        // feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_package);

        // currentPackage is static state assigned elsewhere; it must be set before this activity
        // starts, or getName below fails on null.
        selectedPackage = PackageListAdapter.currentPackage;

        TextView title = (TextView) findViewById(R.id.txtDlgPackTitle);
        title.setText(selectedPackage.getName());

        TextView description = (TextView) findViewById(R.id.txtDlgPackName);

        String descriptionText = "Estrenos exclusivos y las pel&iacute;culas m&aacute;s taquilleras.<br " +
                "/>Series originales exclusivas mas premiadas de la TV norteamericana.<br />M&aacute;s " +
                "variedad de pel&iacute;culas de acci&oacute;n, aventuras y series de adultos.<br />Con un " +
                "canal dedicado de HBO destacando el cine latino, europeo y asi&aacute;tico.";

        // Html.fromHtml turns the entities and the br tags into accented letters and line breaks.
        description.setText(Html.fromHtml(descriptionText));

        Button btnOk = (Button) findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new FinishActivityListener(this));

        TableLayout table = (TableLayout) findViewById(R.id.tblDlgPack);
        TableRow.LayoutParams params = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // fragId carries over between loop passes, so the second to fourth channels of a row reuse
        // the id chosen when that row was created.
        int fragId = 0;
        int index = 0;
        int rowIndex = 0;

        FragmentManager fm = getSupportFragmentManager();

        for (Channel channel : selectedPackage.getChannels()) {
            // A row starts at index 0, 4, 8 and so on; e.g. 10 channels give three rows holding 4,
            // 4 and 2 logos.
            if ((index % 4) == 0) {
                TableRow row = new TableRow(this);
                row.setLayoutParams(params);
                // El id del contenedor de cada fila se toma por reflexion de los campos frag001, frag002, ...
                try {
                    // ++rowIndex makes the first row look up frag001 and the second frag002, with
                    // the number zero-padded to three digits.
                    Field fld = FragmentIds.class.getField("frag" + String.format("%03d", ++rowIndex));
                    // If the field exists but is not an int, fragId keeps the previous row's
                    // value.
                    if (fld.getType() == int.class)
                        fragId = fld.getInt(null);
                } catch (Exception ignore) {
                    // Any failure in the lookup, such as no field for that row number, falls back
                    // to the frag100 id.
                    fragId = R.id.frag100;
                }
                LinearLayout fragContainer = new LinearLayout(this);
                fragContainer.setId(fragId);
                fragContainer.setOrientation(LinearLayout.HORIZONTAL);
                row.addView(fragContainer);
                table.addView(row, new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            ChannelViewFragment channelFrag = ChannelViewFragment.newInstance(channel.getLogoPath() + ".png", channel
                    .getId(), channel.getName(), PackageTier.Regular);
            // When fm is null no fragment is added, and the rows stay empty.
            if (fm != null) {
                FragmentTransaction tr = fm.beginTransaction();
                tr.add(fragId, channelFrag);
                tr.commit();
            }
            index++;
        }
    }
}
