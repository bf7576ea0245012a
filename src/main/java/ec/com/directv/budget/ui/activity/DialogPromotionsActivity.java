/*
 * Hosts the promotions dialog and acts as the click handler of its entries. A tap is mapped to a
 * promotion by reading the 1-based number shown in that entry's txtPubNum label, loading the
 * matching item from PromotionRepository and handing it to the DialogPromotionFragment in
 * fragPromoDetails.
 */
package ec.com.directv.budget.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import ec.com.directv.budget.R;
import ec.com.directv.budget.dao.PromotionRepository;
import ec.com.directv.budget.data.model.Promotion;
import ec.com.directv.budget.ui.fragment.DialogPromotionFragment;

public class DialogPromotionsActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_promotions);
    }

    @Override
    public void onClick(View v) {
        int index;
        TextView txtPromoIndex;
        // A tap may land on the entry's LinearLayout itself or on a child; for a child, its parent
        // is used, skipping one FrameLayout level, so the label is always searched inside the
        // enclosing LinearLayout.
        if (v instanceof LinearLayout) {
            txtPromoIndex = (TextView) v.findViewById(R.id.txtPubNum);
        } else {
            ViewParent parent = v.getParent();
            if (parent instanceof FrameLayout) {
                parent = parent.getParent();
            }
            txtPromoIndex = (TextView) ((LinearLayout) parent).findViewById(R.id.txtPubNum);
        }
        // The label is 1-based, so a shown 3 selects list position 2.
        index = Integer.parseInt(txtPromoIndex.getText().toString()) - 1;

        PromotionRepository db = new PromotionRepository(this);

        // The loaded list must follow the same order as the numbered entries.
        Promotion promo = db.loadPromotions().get(index);
        DialogPromotionFragment frag = (DialogPromotionFragment) getSupportFragmentManager().findFragmentById(R.id.fragPromoDetails);
        frag.showPromotion(promo);
    }
}
