package ec.com.directv.budget.dao;

import android.content.Context;

import ec.com.directv.budget.data.DatabaseHelper;
import ec.com.directv.budget.data.model.Promotion;

import java.util.Arrays;
import java.util.List;

/**
 * The promotions stored by the last catalogue import, as the promotion screens and the client form
 * read them.
 */
public class PromotionRepository extends DatabaseHelper {

	public PromotionRepository(Context context) {
		super(context);
	}

	public List<Promotion> loadPromotions() {
		return Arrays.asList(getPromotions());
	}
}
