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
public class BudgetRepository extends DatabaseHelper {

	public BudgetRepository(Context context) {
		super(context);
	}

	public int countBudgets() {
		return countPromotions();
	}

	public List<Promotion> loadBudgets() {
		return Arrays.asList(getPromotions());
	}
}
