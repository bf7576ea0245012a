/*
 * Shows a promotions preview line; tapping it opens DialogPromotionsActivity. With exactly one
 * promotion, the line is its bold title and short description. Any other count shows the count
 * through a formatted string resource. The text is rendered with Html.fromHtml.
 */
package ec.com.directv.budget.ui.fragment;

import android.support.v4.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ec.com.directv.budget.R;
import ec.com.directv.budget.dao.PromotionRepository;
import ec.com.directv.budget.data.model.Promotion;
import ec.com.directv.budget.ui.activity.DialogPromotionsActivity;

import java.util.List;

public class MainPromoFragment extends Fragment implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        Intent promotionsIntent = new Intent(getActivity(), DialogPromotionsActivity.class);
        startActivity(promotionsIntent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.main_promo_fragment, container, false);
        TextView txtPromotion = (TextView) rootView.findViewById(R.id.promo_preview);
        txtPromotion.setOnClickListener(this);

        PromotionRepository repository = new PromotionRepository(getActivity());
        int promotionsCount = repository.countPromotions();
        String promoText;
        // Any count other than 1, including 0, falls to the formatted-count branch.
        if (promotionsCount==1) {
            List<Promotion> promotions = repository.loadPromotions();
            // The count of 1 is taken to mean the loaded list has an element at index 0.
            Promotion promo = promotions.get(0);
            promoText = "<b>" + promo.getTitle() + ": </b>" + promo.getShortDescription();
        } else {
            promoText = getString(R.string.existing_promo, promotionsCount);
        }
        txtPromotion.setText(Html.fromHtml(promoText));
        return rootView;
    }
}
