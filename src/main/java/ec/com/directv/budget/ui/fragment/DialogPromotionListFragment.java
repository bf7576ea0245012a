/*
 * Builds a grid of promotion tiles, two per table row. The promotions are loaded in onCreate, and
 * onCreateView starts a new row with a fresh horizontal container for every second promotion. Each
 * container's id comes from a matching int field in FragmentIds. A PromotionFragment for each
 * promotion is added to the current container through its own fragment transaction.
 */
package ec.com.directv.budget.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import ec.com.directv.budget.FragmentIds;
import ec.com.directv.budget.R;
import ec.com.directv.budget.dao.PromotionRepository;
import ec.com.directv.budget.data.model.Promotion;
import ec.com.directv.budget.ui.activity.DialogPromotionsActivity;

import java.lang.reflect.Field;
import java.util.List;

/**
 * @summary Fragmento usado para mostrar la lista de promociones disponibles.
 */
public class DialogPromotionListFragment extends Fragment {
    /**
     * Filled in onCreate, which runs before onCreateView iterates over it.
     */
    private List<Promotion> promotions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PromotionRepository dao = new PromotionRepository(getActivity());
        promotions = dao.loadPromotions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dialog_promotion_list_fragment, container, false);
        if (view != null) {
            TableLayout tblPromotions = (TableLayout) view.findViewById(R.id.tblPromotions);
            TableRow.LayoutParams rowParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            FragmentManager fm = getFragmentManager();
            int i = 0;
            int j = 0;
            int frameIdValue = 0;
            for (Promotion promotion : promotions) {
                // A new row starts at even indexes, so promotions 0 and 1 share a row, 2 and 3
                // share the next, and so on.
                if (i % 2 == 0) {
                    TableRow row = new TableRow(view.getContext());
                    row.setLayoutParams(rowParams);
                    // Busca por reflexión el id del contenedor fragNNN; si no existe usa frag100
                    try {
                        // Row numbering starts at 20, so the first row looks up field frag020 and
                        // the second frag021; a field that exists but is not an int keeps the
                        // previous row's id.
                        Field field = FragmentIds.class.getField("frag" + String.format("%03d", j++ + 20));
                        if (field.getType() == int.class) {
                            frameIdValue = field.getInt(null);
                        }
                    }
                    catch (Exception ex) {
                        frameIdValue = R.id.frag100;
                    }
                    LinearLayout frame = new LinearLayout(view.getContext());
                    frame.setId(frameIdValue);
                    frame.setOrientation(LinearLayout.HORIZONTAL);
                    row.addView(frame);
                    tblPromotions.addView(row, new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                // The tile number passed is 1-based, and each tile goes into frameIdValue, the
                // container of the most recently started row.
                PromotionFragment fragment = PromotionFragment.newInstance(i + 1, promotion.getTitle(), (DialogPromotionsActivity) getActivity());
                // Without a fragment manager, the rows and containers are still built but stay
                // empty.
                if (fm != null) {
                    FragmentTransaction trans = fm.beginTransaction();
                    trans.add(frameIdValue, fragment);
                    trans.commit();
                }
                i++;
            }
        }
        return view;
    }
}
