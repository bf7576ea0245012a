/*
 * Shows one promotion: its title, its HTML description in a WebView, and an image from the app's
 * private file storage. After the activity is created, it loads the stored promotions and displays
 * the first one, or a blank Promotion when the list is empty.
 */
package ec.com.directv.budget.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import ec.com.directv.budget.R;
import ec.com.directv.budget.dao.PromotionRepository;
import ec.com.directv.budget.data.model.Promotion;

import java.io.File;

/**
 * @summary Fragmento que muestra la primera promoción disponible.
 */
public class DialogPromotionFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.dialog_promotion_fragment, container, false);
    }

    /**
     * @summary Muestra la información de una promoción en el fragmento
     * @param p Promoción que será desplegada
     */
    public void showPromotion(Promotion p) {
        // Called from onActivityCreated, which runs after onCreateView, so the view has been
        // inflated by then.
        View v = getView();
        TextView txtPromotionTitle = (TextView) v.findViewById(R.id.txtPromoMainTitle);
        WebView txtPromotionDescription = (WebView) v.findViewById(R.id.txtPromoMainDescription);
        ImageView imgPromotion = (ImageView) v.findViewById(R.id.imgPromo);
        try {
            // getFileStreamPath resolves the image name inside the app's private files directory.
            // A missing file, or any exception while loading, falls back to the promo_default
            // drawable.
            File file = getActivity().getFileStreamPath(p.getImagePath());
            if (file.exists()) {
                String path = file.toString();
                Drawable drw = Drawable.createFromPath(path);
                imgPromotion.setImageDrawable(drw);
            }
            else {
                imgPromotion.setImageDrawable(getResources().getDrawable(R.drawable.promo_default));
            }
        }
        catch (Exception ex) {
            imgPromotion.setImageResource(R.drawable.promo_default);
        }
        txtPromotionTitle.setText(p.getTitle());
        // With a null base URL, the description is rendered as HTML text in UTF-8.
        txtPromotionDescription.loadDataWithBaseURL(null, p.getDescription(), "text/html", "utf-8", null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
        PromotionRepository dao = new PromotionRepository(getActivity());
        try {
            // An empty promotion list throws IndexOutOfBoundsException, which is caught below to
            // show a default Promotion.
            showPromotion(dao.loadPromotions().get(0));
        }
        catch (IndexOutOfBoundsException ex) {
            showPromotion(new Promotion());
        }
    }
}
