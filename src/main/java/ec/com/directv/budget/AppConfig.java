package ec.com.directv.budget;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import ec.com.directv.budget.dao.BudgetDao;
import ec.com.directv.budget.data.viewmodel.BudgetItem;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.DecimalFormat;

/**
 * The app's settings, its database schema and the state of the quote being built. Changes to the
 * quote's totals, hardware and payment type are announced as property changes to the screens that
 * registered for them.
 */
public final class AppConfig {

	public static final String PREFERENCES_NAME = "preferences";

	/**
	 * Server addresses; load sets them from the server_url preference, or the string resource of
	 * that name when the preference is absent.
	 */
	public static String LOGIN_URL;
	public static String UPDATE_URL;
	public static String TRANSMISSION_URL;
	public static String SERVER_URL;
	public static String REPORT_URL;

	/** Session length in milliseconds. */
	public static final long SESSION_TIMEOUT = 8 * 60 * 60 * 1000L;

	public static final String GCM_SENDER_ID = "budget";
	public static final String REGISTRATION_KEY_PREFIX = "budget";
	public static final String REGISTRATION_KEY_GROUP = "ventas";

	public static String deviceId;

	public static final DecimalFormat priceFormat = new DecimalFormat("#,##0.00");

	public static final String[] CREATE_STATEMENTS = {
		"create table Channel (id integer primary key, idChannelType integer, name text, isHD integer, logoPath text, active integer)",
		"create table ChannelsByProduct (id integer primary key, idChannel integer, idProduct integer)",
		"create table ChannelType (id integer primary key, name text, isAudio integer)",
		"create table CustomerClass (id integer primary key, name text, active integer)",
		"create table CustomerOption (id integer primary key, idCustomerClass integer, idCustomerType integer)",
		"create table CustomerType (id integer primary key, type text, name text, active integer)",
		"create table Dealer (id integer primary key, name text, code text, username text, active integer)",
		"create table HookUp (id integer primary key, idPaymentOption integer, idProduct integer, idCustomerOption integer, price real, idProduct2 integer)",
		"create table ListPrice (id integer primary key, idProduct integer, idCustomerOption integer, price real)",
		"create table PaymentOption (id integer primary key, name text, active integer)",
		"create table Product (id integer primary key, idProductType integer, idMinAppliedTo integer, idChannelType integer, weight integer, name text, ableToProrate integer, shortDescription text, description text, active integer, isPlatinum integer, allowsDvrService integer, partialProrate integer)",
		"create table ProductType (id integer primary key, name text, active integer)",
		"create table Promotion (id integer primary key, title text, shortDescription text, description text, startDate integer, endDate integer, imagePath text, active integer)",
		"create table PromotionsByDealer (id integer primary key, idDealer integer, idPromotion integer, price real)",
		"create table PromotionsByHookUp (id integer primary key, idPromotion integer, idHookUp integer, adjustment real, minQuantity integer, each integer, additionalAdjustment real)",
		"create table PromotionsByProduct (id integer primary key, idPromotion integer, idProduct integer, idProduct2 integer, price real)",
		"create table RestrictionByProduct (id integer primary key, idProduct integer, maxUnits integer)",
		"create table Transmission (id integer primary key, quantity integer)",
		"create table TransmissionPiece (id integer primary key, idTransmission integer, data text, received integer)",
		"create table Client (id integer primary key, cc text, email text, firstName text, lastName text, phoneNumber text)",
		"create table Budget (id integer primary key, idClient integer, idCustomerType integer, idPaymentOption integer, requestDateYear integer, requestDateMonth integer, requestDateDay integer, json text)"
	};

	/** Drops every table and creates it again empty. */
	public static final String[] UPGRADE_STATEMENTS = new String[CREATE_STATEMENTS.length * 2];

	static {
		for (int i = 0; i < CREATE_STATEMENTS.length; i++) {
			UPGRADE_STATEMENTS[i] = "drop table if exists " + CREATE_STATEMENTS[i].split(" ")[2];
			UPGRADE_STATEMENTS[CREATE_STATEMENTS.length + i] = CREATE_STATEMENTS[i];
		}
	}

	/** The quote being built. */
	public static BudgetItem budget = new BudgetItem();

	private static PropertyChangeSupport changes = new PropertyChangeSupport(AppConfig.class);
	private static SharedPreferences preferences;
	private static BudgetDao dao;
	/** 46 is the payment type that the menu's payment spinner shows first. */
	private static final int DEFAULT_PAYMENT_OPTION = 46;
	private static int paymentOptionId = DEFAULT_PAYMENT_OPTION;
	private static boolean anyHD;
	private static boolean anyDVR;
	private static float total;
	private static float totalHookUp;
	private static String planName;
	private static String hardwareName;

	public static void load(Resources resources, SharedPreferences sp) {
		preferences = sp;
		String server = sp.getString("server_url", resources.getString(R.string.server_url));
		LOGIN_URL = server + "/login";
		UPDATE_URL = server + "/update";
		TRANSMISSION_URL = server + "/part/";
		SERVER_URL = server;
		REPORT_URL = server + "/report";
	}

	/**
	 * Starts a new quote for a new main screen, which hears the payment type changes; the screens
	 * of an earlier main screen stop hearing them, and the payment type is again the spinner's first.
	 */
	public static void init(PropertyChangeListener activity) {
		budget = new BudgetItem();
		paymentOptionId = DEFAULT_PAYMENT_OPTION;
		changes = new PropertyChangeSupport(AppConfig.class);
		addPropertyChangeListener(activity);
	}

	public static void setDao(BudgetDao budgetDao) {
		dao = budgetDao;
	}

	public static void addPropertyChangeListener(PropertyChangeListener listener) {
		changes.addPropertyChangeListener(listener);
	}

	public static void removePropertyChangeListener(PropertyChangeListener listener) {
		changes.removePropertyChangeListener(listener);
	}

	public static void trackEvent(String property, Object oldValue, Object newValue) {
		changes.firePropertyChange(property, oldValue, newValue);
	}

	/** Customer option 1 is the postpaid client and 2 the platinum one, as the client type dialog stores them. */
	public static int getCustomerOptionId() {
		return preferences.getInt("tipo_cliente", 0) + 1;
	}

	public static int getPaymentOptionId() {
		return paymentOptionId;
	}

	public static void setPaymentOption(int id) {
		int old = paymentOptionId;
		paymentOptionId = id;
		changes.firePropertyChange("selectedPaymentType", old, id);
	}

	public static boolean isAnyHD() {
		return anyHD;
	}

	/** Announced on every hardware choice, changed or not, so the lists are built for the first one too. */
	public static void setHd(boolean hd) {
		anyHD = hd;
		changes.firePropertyChange("anyHD", null, hd);
	}

	public static boolean isAnyDVR() {
		return anyDVR;
	}

	public static void setDvr(boolean dvr) {
		anyDVR = dvr;
		changes.firePropertyChange("anyDVR", null, dvr);
	}

	public static void setPlanName(String name) {
		planName = name;
	}

	public static void setHardwareName(String name) {
		String old = hardwareName;
		hardwareName = name;
		changes.firePropertyChange("selectedTechnology", old, name);
	}

	/** Announces the selected hardware again, so its dependent prices are worked out anew. */
	public static void refreshHardware(String hardware) {
		trackEvent("selectedTechnology", null, hardware);
	}

	/** The monthly total of the quote. */
	public static float getBasePrice() {
		return total;
	}

	public static void setTotal(float value) {
		float old = total;
		total = value;
		changes.firePropertyChange("totalListPrice", old, value);
	}

	public static void setAdditionsTotal(float value) {
		changes.firePropertyChange("totalAdditions", null, value);
	}

	public static float getHookUpPrice() {
		return totalHookUp;
	}

	public static void setTotalHookUp(float value) {
		float old = totalHookUp;
		totalHookUp = value;
		changes.firePropertyChange("totalHookUp", old, value);
	}
}
