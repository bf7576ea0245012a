/*
 * Checks how the plans tab builds a quote from the stub catalogue: plan and hardware choices,
 * packages, additions, mirrors and the start date each change the prices that AppConfig holds, and
 * the screen shows them. The quote lives in static AppConfig state that outlives any one
 * MainActivity, so the tests here that check a package uncheck it again. Prices are compared as
 * floats with small tolerances. Spinner changes are followed by idling the main looper, and mirror
 * changes by calling the picker's listener directly.
 */
package ec.com.directv.budget.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import ec.com.directv.budget.AppConfig;
import ec.com.directv.budget.R;
import ec.com.directv.budget.TestApp;
import ec.com.directv.budget.dao.ProductRepository;
import ec.com.directv.budget.data.DatabaseHelper;
import ec.com.directv.budget.data.viewmodel.PackageItem;
import ec.com.directv.budget.ui.activity.MainActivity;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QuoteTest {

	private MainActivity activity;
	private PickerDetailsFragment picker;

	/** The stub server's catalogue, imported as the update does it, and the plans tab opened on it. */
	@Before
	public void openPlansTab() throws Exception {
		activity = TestApp.openMainScreen();
		// The picker fragment holds the plan and hardware spinners that most tests drive.
		picker = (PickerDetailsFragment) activity.getSupportFragmentManager().findFragmentByTag("detailsFragment");
	}

	private String monthly() {
		return ((TextView) activity.findViewById(R.id.txtMonthly)).getText().toString();
	}

	@Test
	public void planChoiceSetsPriceHardwareAndTotal() {
		assertEquals("ORO", picker.optionsSpinner.getSelectedItem());
		// ORO offers three hardware options, with the SD decoder selected first.
		assertEquals(3, picker.subOptionsSpinner.getCount());
		assertEquals("DECODIFICADOR SD", AppConfig.budget.getSelectedHardware());
		float gold = AppConfig.getBasePrice();
		assertEquals("$" + AppConfig.priceFormat.format(gold), monthly());

		picker.optionsSpinner.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("PLATA", AppConfig.budget.getSelectedPlan());
		// The drop in base price equals the gap between the two plans' list prices in the stub
		// catalogue, 64.9 and 49.9.
		assertEquals(64.9f - 49.9f, gold - AppConfig.getBasePrice(), 0.001f);
		assertEquals("$" + AppConfig.priceFormat.format(AppConfig.getBasePrice()), monthly());
	}

	@Test
	public void planWithoutDvrServiceOffersNoDvrHardware() {
		picker.optionsSpinner.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		// Plan 2 offers only two hardware options, and no DVR decoder is among them.
		assertEquals(2, picker.subOptionsSpinner.getCount());
		for (int i = 0; i < 2; i++)
			assertFalse(picker.subOptionsSpinner.getItemAtPosition(i).toString().contains("DVR"));
	}

	@Test
	public void checkingPackageOrAdditionChangesTotal() {
		float before = AppConfig.getBasePrice();
		// listPacks wraps its rows in one container.
		ViewGroup packs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.listPacks)).getChildAt(0);
		assertTrue(packs.getChildCount() > 0);
		CheckBox pack = (CheckBox) packs.getChildAt(0).findViewById(android.R.id.checkbox);
		pack.performClick();
		float withPack = AppConfig.getBasePrice();
		assertTrue(withPack > before);
		assertEquals(1, AppConfig.budget.getSelectedPackages().size());
		pack.performClick();
		assertEquals(before, AppConfig.getBasePrice(), 0.001f);

		ListView additions = (ListView) activity.findViewById(R.id.listOptions);
		// getView with no view to reuse builds a fresh row for position 0, the first addition,
		// which starts checked and adds to the price.
		CheckBox statement = (CheckBox) additions.getAdapter().getView(0, null, additions);
		assertTrue(statement.isChecked());
		statement.performClick();
		assertTrue(AppConfig.getBasePrice() < before);
		assertTrue(AppConfig.budget.getSelectedAdditions().isEmpty());
	}

	@Test
	public void packageWithoutAPriceForTheClientTypeCostsNothing() {
		String name = new ProductRepository(activity).loadPackageGroups().get(0).getPackages().get(0).getName();
		// Deletes every list price of the first package; the subquery finds its product id by
		// name.
		new DatabaseHelper(activity).getWritableDatabase().delete("ListPrice",
				"idProduct = (SELECT id FROM Product WHERE name = ?)", new String[]{name});
		// Reloading must still list the package, priced at 0 rather than dropped.
		PackageItem item = new ProductRepository(activity).loadPackageGroups().get(0).getPackages().get(0);
		assertEquals(name, item.getName());
		assertEquals(0f, item.getPrice(), 0f);
	}

	@Test
	public void hdHardwareLocksHdAccessOn() {
		// Hardware option 1 is HD, which forces the HD access addition on and locks it.
		picker.subOptionsSpinner.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(AppConfig.isAnyHD());
		ListView additions = (ListView) activity.findViewById(R.id.listOptions);
		boolean found = false;
		// Scans every addition, since its position is not fixed; found proves the row exists at
		// all.
		for (int i = 0; i < additions.getAdapter().getCount(); i++) {
			CheckBox box = (CheckBox) additions.getAdapter().getView(i, null, additions);
			if (box.getText().toString().startsWith("ACCESO HD")) {
				found = true;
				assertTrue(box.isChecked());
				assertFalse(box.isEnabled());
			}
		}
		assertTrue(found);
	}

	@Test
	public void mirrorsAddPriceAndHookUpUpToTheCap() {
		float before = AppConfig.getBasePrice();
		float hookUp = AppConfig.getHookUpPrice();
		NumberPicker mirror = (NumberPicker) activity.findViewById(R.id.pickerMirror);
		// NumberPicker.setValue does not notify its listener, so the test calls the listener by
		// hand, as a user scroll would.
		NumberPicker.OnValueChangeListener listener = shadowOf(mirror).getOnValueChangeListener();
		mirror.setValue(2);
		listener.onValueChange(mirror, 0, 2);
		assertTrue(AppConfig.getBasePrice() > before);
		assertTrue(AppConfig.getHookUpPrice() > hookUp);
		assertTrue(AppConfig.budget.getMapMirrors().containsValue(2));

		float withTwo = AppConfig.getBasePrice();
		// Asking for maxMirrors goes past the cap: the listener puts the picker back to 2 and
		// leaves the price as it was.
		mirror.setMaxValue(MainHardwareFragment.maxMirrors);
		mirror.setValue(MainHardwareFragment.maxMirrors);
		listener.onValueChange(mirror, 2, MainHardwareFragment.maxMirrors);
		assertEquals(2, mirror.getValue());
		assertEquals(withTwo, AppConfig.getBasePrice(), 0.001f);
	}

	/**
	 * Opens the date dialog from txtPickDate, sets the date and confirms it; updateDate takes a
	 * zero-based month.
	 */
	private void pickStartDate(int year, int month, int day) {
		activity.findViewById(R.id.txtPickDate).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(year, month, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String firstBilling() {
		return ((TextView) activity.findViewById(R.id.txtFirstBillingDate)).getText().toString();
	}

	@Test
	public void startDateSetsProportionalDaysAndFirstPayment() {
		// A start on day 15 of a 31-day month bills 17 proportional days, counted inclusively to
		// the month's end (31 - 15 + 1), and the first payment is the monthly price plus that
		// prorate.
		pickStartDate(2026, 0, 15);
		assertEquals("17", ((TextView) activity.findViewById(R.id.txtProportional)).getText().toString());
		assertTrue(AppConfig.budget.getProrate() > 0);
		assertEquals(AppConfig.getBasePrice() + AppConfig.budget.getProrate(), AppConfig.budget.getFirstPaymentPrice(), 0.001f);

		// A start on day 5 bills on day 15 of the same month instead, so the proportional days run
		// from 5 to 15 inclusive: 11.
		pickStartDate(2026, 0, 5);
		assertEquals(11, AppConfig.budget.getProportionalDays());
		assertEquals("15-January-2026", firstBilling());
	}

	@Test
	public void julyAndDecemberStartsBillInTheNextMonth() {
		ViewGroup packs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.listPacks)).getChildAt(0);
		// The package at index 2 stays checked for the whole test, and each start below falls on
		// day 15.
		CheckBox wholeMonths = (CheckBox) packs.getChildAt(2).findViewById(android.R.id.checkbox);
		wholeMonths.performClick();
		// Months 2, 6 and 11 are the third, seventh and twelfth; each bills on the 1st of the
		// following month, and the twelfth rolls into the next year.
		pickStartDate(2026, 2, 15);
		assertEquals("1-April-2026", firstBilling());
		float march = AppConfig.budget.getProrate();
		pickStartDate(2026, 6, 15);
		assertEquals("1-August-2026", firstBilling());
		// The prorate equals the third month's, so the seventh and twelfth months are prorated
		// alike.
		assertEquals(march, AppConfig.budget.getProrate(), 0.001f);
		pickStartDate(2026, 11, 15);
		assertEquals("1-January-2027", firstBilling());
		assertEquals(march, AppConfig.budget.getProrate(), 0.001f);
		wholeMonths.performClick(); // the checked packages outlive the main screen
	}

	@Test
	public void switchShowsThePlansChannelsAndBack() {
		// The switcher swaps the picker for the selected plan's channels, and a second click swaps
		// back.
		activity.findViewById(R.id.imgSwitcher).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ChannelsFragment channels = (ChannelsFragment) activity.getSupportFragmentManager().findFragmentByTag("channelsFragment");
		assertFalse(channels.isHidden());
		assertEquals("Canales ORO", ((TextView) activity.findViewById(R.id.txtTitleChannelsFragment)).getText().toString());
		assertTrue(((ViewGroup) activity.findViewById(R.id.tblChannels)).getChildCount() > 0);
		// Kept to check that switching back detaches the fragment in frag070 instead of keeping
		// it.
		Fragment firstTile = activity.getSupportFragmentManager().findFragmentById(R.id.frag070);

		activity.findViewById(R.id.imgSwitcher).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(channels.isHidden());
		assertFalse(picker.isHidden());
		assertFalse(firstTile.isAdded());
	}

	@Test
	public void closedMainScreenHearsNoMoreQuoteChanges() {
		// A second main screen, destroyed at once; the AppConfig setters below would reach it if
		// it still listened.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		main.destroy();
		AppConfig.setHd(true);
		AppConfig.refreshHardware("DECODIFICADOR HD");
		AppConfig.setTotal(1f);
		// There is no assertion: the test passes as long as none of these calls throws.
		AppConfig.setTotalHookUp(1f);
	}

	@Test
	public void newQuoteStartsFromTheFirstPlan() {
		picker.optionsSpinner.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		// menu_new starts a fresh quote, after which the first plan is selected again.
		shadowOf(activity).clickMenuItem(R.id.menu_new);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("ORO", AppConfig.budget.getSelectedPlan());
	}

	@Test
	public void detailsProrateRowsAddUpWithTwoDecodersOfOneKind() throws Exception {
		NumberPicker mirror = (NumberPicker) activity.findViewById(R.id.pickerMirror);
		mirror.setValue(2);
		shadowOf(mirror).getOnValueChangeListener().onValueChange(mirror, 0, 2);
		// layoutFinal opens the details dialog fragment under the tag detalles.
		activity.findViewById(R.id.layoutFinal).performClick();
		BudgetDetailsDialogFragment details = (BudgetDetailsDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("detalles");
		ViewGroup prices = (ViewGroup) details.getDialog().findViewById(R.id.layDetailProratePrice);
		float sum = 0;
		// Adds up every price row of the prorate column, skipping rows that do not start with a
		// dollar sign.
		for (int i = 0; i < prices.getChildCount(); i++) {
			String price = ((TextView) prices.getChildAt(i)).getText().toString();
			if (price.startsWith("$"))
				sum += AppConfig.priceFormat.parse(price.substring(1)).floatValue();
		}
		// The tolerance covers each row being rounded for display; with two decoders of one kind
		// the rows must still add up to the prorate.
		assertEquals(AppConfig.budget.getProrate(), sum, 0.02f);
	}

	@Test
	public void summaryOpensTheQuoteDetails() {
		// Clicking the summary opens the same details fragment, headed by the selected plan.
		activity.findViewById(R.id.layoutFinal).performClick();
		BudgetDetailsDialogFragment details = (BudgetDetailsDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("detalles");
		assertTrue(details.getDialog().isShowing());
		assertEquals("ORO", ((TextView) details.getDialog().findViewById(R.id.txtDetailsPlan)).getText().toString());
	}
}
