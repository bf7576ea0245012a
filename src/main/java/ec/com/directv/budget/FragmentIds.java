/*
 * Mirrors view, layout and menu item ids from the generated R.id class as public static final int
 * fields of a final class, so other code can refer to them through one holder instead of R.id
 * directly. Each field takes the value of the R.id field with the same name when the class is
 * initialized, and no field is ever reassigned. R is referenced without an import, so it must live
 * in this same package. Any id removed from or renamed in the resources leaves its line here
 * unresolved and stops the build until the line is updated. The class keeps no state beyond these
 * constants, and its fields can be read in any order.
 */
package ec.com.directv.budget;

/**
 * View ids used by the layouts and menus.
 */
public final class FragmentIds {
	
	/**
	 * These six entries are grouped apart from the form fields below. Like every field here, each
	 * holds whatever int the resource compiler gave the R.id name it copies, so equality with that
	 * R.id value is the only relation the code guarantees.
	 */
	public static final int holo_dark = R.id.holo_dark;
	public static final int holo_light = R.id.holo_light;
	public static final int match_parent = R.id.match_parent;
	public static final int wrap_content = R.id.wrap_content;
	public static final int buyButton = R.id.buyButton;
	public static final int selectionDetails = R.id.selectionDetails;
	
	/**
	 * Form field and selector ids. Code that reads input by id through these names turns a rename
	 * in the layout into a single compile error on this line instead of a failed lookup at run
	 * time.
	 */
	public static final int editFirstName = R.id.editFirstName;
	public static final int editLastName = R.id.editLastName;
	public static final int editCC = R.id.editCC;
	public static final int editPhone = R.id.editPhone;
	public static final int editEmail = R.id.editEmail;
	public static final int radioPostpago = R.id.radioPostpago;
	public static final int radioPlatino = R.id.radioPlatino;
	public static final int tblBudgets = R.id.tblBudgets;
	public static final int fragment_container = R.id.fragment_container;
	
	/**
	 * frag is a separate R.id name, not entry zero of the numbered series below, so a loop over
	 * frag001 to frag100 never reaches it.
	 */
	public static final int frag = R.id.frag;
	/**
	 * frag001 through frag100 form a fixed set of one hundred names with three-digit suffixes. The
	 * numbering lives only in the names: nothing here makes frag002 equal to frag001 plus one, so
	 * code that walks the series must list the fields, for example in an array, rather than add an
	 * offset to frag001.
	 */
	public static final int frag001 = R.id.frag001;
	public static final int frag002 = R.id.frag002;
	public static final int frag003 = R.id.frag003;
	public static final int frag004 = R.id.frag004;
	public static final int frag005 = R.id.frag005;
	public static final int frag006 = R.id.frag006;
	public static final int frag007 = R.id.frag007;
	public static final int frag008 = R.id.frag008;
	public static final int frag009 = R.id.frag009;
	public static final int frag010 = R.id.frag010;
	public static final int frag011 = R.id.frag011;
	public static final int frag012 = R.id.frag012;
	public static final int frag013 = R.id.frag013;
	public static final int frag014 = R.id.frag014;
	public static final int frag015 = R.id.frag015;
	public static final int frag016 = R.id.frag016;
	public static final int frag017 = R.id.frag017;
	public static final int frag018 = R.id.frag018;
	public static final int frag019 = R.id.frag019;
	public static final int frag020 = R.id.frag020;
	public static final int frag021 = R.id.frag021;
	public static final int frag022 = R.id.frag022;
	public static final int frag023 = R.id.frag023;
	public static final int frag024 = R.id.frag024;
	public static final int frag025 = R.id.frag025;
	public static final int frag026 = R.id.frag026;
	public static final int frag027 = R.id.frag027;
	public static final int frag028 = R.id.frag028;
	public static final int frag029 = R.id.frag029;
	public static final int frag030 = R.id.frag030;
	public static final int frag031 = R.id.frag031;
	public static final int frag032 = R.id.frag032;
	public static final int frag033 = R.id.frag033;
	public static final int frag034 = R.id.frag034;
	public static final int frag035 = R.id.frag035;
	public static final int frag036 = R.id.frag036;
	public static final int frag037 = R.id.frag037;
	public static final int frag038 = R.id.frag038;
	public static final int frag039 = R.id.frag039;
	public static final int frag040 = R.id.frag040;
	public static final int frag041 = R.id.frag041;
	public static final int frag042 = R.id.frag042;
	public static final int frag043 = R.id.frag043;
	public static final int frag044 = R.id.frag044;
	public static final int frag045 = R.id.frag045;
	public static final int frag046 = R.id.frag046;
	public static final int frag047 = R.id.frag047;
	public static final int frag048 = R.id.frag048;
	public static final int frag049 = R.id.frag049;
	public static final int frag050 = R.id.frag050;
	public static final int frag051 = R.id.frag051;
	public static final int frag052 = R.id.frag052;
	public static final int frag053 = R.id.frag053;
	public static final int frag054 = R.id.frag054;
	public static final int frag055 = R.id.frag055;
	public static final int frag056 = R.id.frag056;
	public static final int frag057 = R.id.frag057;
	public static final int frag058 = R.id.frag058;
	public static final int frag059 = R.id.frag059;
	public static final int frag060 = R.id.frag060;
	public static final int frag061 = R.id.frag061;
	public static final int frag062 = R.id.frag062;
	public static final int frag063 = R.id.frag063;
	public static final int frag064 = R.id.frag064;
	public static final int frag065 = R.id.frag065;
	public static final int frag066 = R.id.frag066;
	public static final int frag067 = R.id.frag067;
	public static final int frag068 = R.id.frag068;
	public static final int frag069 = R.id.frag069;
	public static final int frag070 = R.id.frag070;
	public static final int frag071 = R.id.frag071;
	public static final int frag072 = R.id.frag072;
	public static final int frag073 = R.id.frag073;
	public static final int frag074 = R.id.frag074;
	public static final int frag075 = R.id.frag075;
	public static final int frag076 = R.id.frag076;
	public static final int frag077 = R.id.frag077;
	public static final int frag078 = R.id.frag078;
	public static final int frag079 = R.id.frag079;
	public static final int frag080 = R.id.frag080;
	public static final int frag081 = R.id.frag081;
	public static final int frag082 = R.id.frag082;
	public static final int frag083 = R.id.frag083;
	public static final int frag084 = R.id.frag084;
	public static final int frag085 = R.id.frag085;
	public static final int frag086 = R.id.frag086;
	public static final int frag087 = R.id.frag087;
	public static final int frag088 = R.id.frag088;
	public static final int frag089 = R.id.frag089;
	public static final int frag090 = R.id.frag090;
	public static final int frag091 = R.id.frag091;
	public static final int frag092 = R.id.frag092;
	public static final int frag093 = R.id.frag093;
	public static final int frag094 = R.id.frag094;
	public static final int frag095 = R.id.frag095;
	public static final int frag096 = R.id.frag096;
	public static final int frag097 = R.id.frag097;
	public static final int frag098 = R.id.frag098;
	public static final int frag099 = R.id.frag099;
	/**
	 * frag100 closes the series. A 101st name needs both a new id in the resources and a new field
	 * here, or the reference fails to compile.
	 */
	public static final int frag100= R.id.frag100;
	
	/**
	 * item001 through item100 match the frag series in size, one hundred three-digit names. Any
	 * pairing of item005 with frag005 exists by name only; this class keeps no mapping between the
	 * two series, so a caller that relies on matching numbers must build that link itself.
	 */
	public static final int item001 = R.id.item001;
	public static final int item002 = R.id.item002;
	public static final int item003 = R.id.item003;
	public static final int item004 = R.id.item004;
	public static final int item005 = R.id.item005;
	public static final int item006 = R.id.item006;
	public static final int item007 = R.id.item007;
	public static final int item008 = R.id.item008;
	public static final int item009 = R.id.item009;
	public static final int item010 = R.id.item010;
	public static final int item011 = R.id.item011;
	public static final int item012 = R.id.item012;
	public static final int item013 = R.id.item013;
	public static final int item014 = R.id.item014;
	public static final int item015 = R.id.item015;
	public static final int item016 = R.id.item016;
	public static final int item017 = R.id.item017;
	public static final int item018 = R.id.item018;
	public static final int item019 = R.id.item019;
	public static final int item020 = R.id.item020;
	public static final int item021 = R.id.item021;
	public static final int item022 = R.id.item022;
	public static final int item023 = R.id.item023;
	public static final int item024 = R.id.item024;
	public static final int item025 = R.id.item025;
	public static final int item026 = R.id.item026;
	public static final int item027 = R.id.item027;
	public static final int item028 = R.id.item028;
	public static final int item029 = R.id.item029;
	public static final int item030 = R.id.item030;
	public static final int item031 = R.id.item031;
	public static final int item032 = R.id.item032;
	public static final int item033 = R.id.item033;
	public static final int item034 = R.id.item034;
	public static final int item035 = R.id.item035;
	public static final int item036 = R.id.item036;
	public static final int item037 = R.id.item037;
	public static final int item038 = R.id.item038;
	public static final int item039 = R.id.item039;
	public static final int item040 = R.id.item040;
	public static final int item041 = R.id.item041;
	public static final int item042 = R.id.item042;
	public static final int item043 = R.id.item043;
	public static final int item044 = R.id.item044;
	public static final int item045 = R.id.item045;
	public static final int item046 = R.id.item046;
	public static final int item047 = R.id.item047;
	public static final int item048 = R.id.item048;
	public static final int item049 = R.id.item049;
	public static final int item050 = R.id.item050;
	public static final int item051 = R.id.item051;
	public static final int item052 = R.id.item052;
	public static final int item053 = R.id.item053;
	public static final int item054 = R.id.item054;
	public static final int item055 = R.id.item055;
	public static final int item056 = R.id.item056;
	public static final int item057 = R.id.item057;
	public static final int item058 = R.id.item058;
	public static final int item059 = R.id.item059;
	public static final int item060 = R.id.item060;
	public static final int item061 = R.id.item061;
	public static final int item062 = R.id.item062;
	public static final int item063 = R.id.item063;
	public static final int item064 = R.id.item064;
	public static final int item065 = R.id.item065;
	public static final int item066 = R.id.item066;
	public static final int item067 = R.id.item067;
	public static final int item068 = R.id.item068;
	public static final int item069 = R.id.item069;
	public static final int item070 = R.id.item070;
	public static final int item071 = R.id.item071;
	public static final int item072 = R.id.item072;
	public static final int item073 = R.id.item073;
	public static final int item074 = R.id.item074;
	public static final int item075 = R.id.item075;
	public static final int item076 = R.id.item076;
	public static final int item077 = R.id.item077;
	public static final int item078 = R.id.item078;
	public static final int item079 = R.id.item079;
	public static final int item080 = R.id.item080;
	public static final int item081 = R.id.item081;
	public static final int item082 = R.id.item082;
	public static final int item083 = R.id.item083;
	public static final int item084 = R.id.item084;
	public static final int item085 = R.id.item085;
	public static final int item086 = R.id.item086;
	public static final int item087 = R.id.item087;
	public static final int item088 = R.id.item088;
	public static final int item089 = R.id.item089;
	public static final int item090 = R.id.item090;
	public static final int item091 = R.id.item091;
	public static final int item092 = R.id.item092;
	public static final int item093 = R.id.item093;
	public static final int item094 = R.id.item094;
	public static final int item095 = R.id.item095;
	public static final int item096 = R.id.item096;
	public static final int item097 = R.id.item097;
	public static final int item098 = R.id.item098;
	public static final int item099 = R.id.item099;
	public static final int item100= R.id.item100;
	
	/**
	 * Button style and theme names resolved as ids. The int is only meaningful within the build
	 * that produced it, because generated ids can change when resources change, so it should not
	 * be persisted and read back by a later build.
	 */
	public static final int buy_now = R.id.buy_now;
	public static final int buy_with_google = R.id.buy_with_google;
	public static final int book_now = R.id.book_now;
	public static final int classic = R.id.classic;
	public static final int grayscale = R.id.grayscale;
	public static final int monochrome = R.id.monochrome;
	
	/**
	 * Menu action ids. A handler that switches on these fields needs compile-time constants, which
	 * holds only when the R.id fields they copy are themselves constant; otherwise the handler
	 * must compare against them in an if-else chain.
	 */
	public static final int action_client_type = R.id.action_client_type;
	public static final int action_promos = R.id.action_promos;
	public static final int action_logout = R.id.action_logout;
	
	/**
	 * none, normal, satellite, terrain, hybrid, production, sandbox and strict_sandbox are each a
	 * distinct id. Their int values carry no ordering among themselves, so comparing two of them
	 * with less-than says nothing about the names.
	 */
	public static final int none = R.id.none;
	public static final int normal = R.id.normal;
	public static final int satellite = R.id.satellite;
	public static final int terrain = R.id.terrain;
	public static final int hybrid = R.id.hybrid;
	public static final int production = R.id.production;
	public static final int sandbox = R.id.sandbox;
	public static final int strict_sandbox = R.id.strict_sandbox;
	
	/**
	 * Container, counter, spinner and detail/price layout ids. Detail and price names come in
	 * pairs, for example layDetailsMirrors with layMirrorsPrice, but the pairing exists only in
	 * the names: nothing here ties one id to its partner.
	 */
	public static final int fragContainerDetails = R.id.fragContainerDetails;
	public static final int fragHardware = R.id.fragHardware;
	public static final int audioCount = R.id.audioCount;
	public static final int videoCount = R.id.videoCount;
	public static final int spinnerSubOptions = R.id.spinnerSubOptions;
	public static final int spinnerOptions = R.id.spinnerOptions;
	public static final int imgPackIcon = R.id.imgPackIcon;
	public static final int layDetailPackages = R.id.layDetailPackages;
	public static final int layPackagesPrice = R.id.layPackagesPrice;
	public static final int layDetailsAdditions = R.id.layDetailsAdditions;
	public static final int layAdditionsPrice = R.id.layAdditionsPrice;
	public static final int layDetailsMirrors = R.id.layDetailsMirrors;
	public static final int layMirrorsPrice = R.id.layMirrorsPrice;
	public static final int layDetailProrate = R.id.layDetailProrate;
	public static final int layDetailProratePrice = R.id.layDetailProratePrice;
	/**
	 * Declaration order is not significant. layMirrorsHUPrice is listed before its detail partner,
	 * and these fields do not depend on each other during initialization, since each reads only
	 * its own R.id field.
	 */
	public static final int layMirrorsHUPrice = R.id.layMirrorsHUPrice;
	public static final int layDetailsMirrorsHU = R.id.layDetailsMirrorsHU;
	
	/**
	 * title shares this class's names with txtTitle and titlePack further down. Each is a distinct
	 * R.id, so picking the wrong one still compiles but finds a different view or none.
	 */
	public static final int title = R.id.title;
	public static final int listPacks = R.id.listPacks;
	public static final int layBlueBox = R.id.layBlueBox;
	public static final int txtTechPrice = R.id.txtTechPrice;
	public static final int txtPlanPrice = R.id.txtPlanPrice;
	public static final int txtDetailsPlan = R.id.txtDetailsPlan;
	public static final int txtDetailsTech = R.id.txtDetailsTech;
	public static final int txtFirstPayment = R.id.txtFirstPayment;
	public static final int txtDetailsFirstPay = R.id.txtDetailsFirstPay;
	public static final int txtDetailsProrate = R.id.txtDetailsProrate;
	
	/**
	 * btnOk and btnEnter are separate ids. A click handler that tells buttons apart by id must
	 * test each one explicitly, since neither value implies the other.
	 */
	public static final int btnOk = R.id.btnOk;
	public static final int btnEnter = R.id.btnEnter;
	
	/**
	 * Promotion image, text and container ids. fragPromoDetails here and fragPromo further down
	 * are different names and therefore different lookups.
	 */
	public static final int imgPromo = R.id.imgPromo;
	public static final int txtPromoMainTitle = R.id.txtPromoMainTitle;
	public static final int txtPromoMainDescription = R.id.txtPromoMainDescription;
	public static final int tblPromotions = R.id.tblPromotions;
	public static final int fragPromoDetails = R.id.fragPromoDetails;
	
	/**
	 * Sender contact fields, login text fields and two fragment containers. findViewById returns
	 * null when the current view tree lacks an id, so code that runs against more than one layout
	 * needs a null check before using the view.
	 */
	public static final int editSenderName = R.id.editSenderName;
	public static final int editSenderCity = R.id.editSenderCity;
	public static final int editSenderPhone = R.id.editSenderPhone;
	public static final int editSenderEmail = R.id.editSenderEmail;
	public static final int txtUsername = R.id.txtUsername;
	public static final int txtPassword = R.id.txtPassword;
	public static final int fragContainerPacks = R.id.fragContainerPacks;
	public static final int fragContainerHardware = R.id.fragContainerHardware;
	
	/**
	 * Fragment container ids. A fragment transaction that places a fragment into one of these
	 * needs that id present in the currently shown layout, or the platform throws when it cannot
	 * find the container view.
	 */
	public static final int fragPromo = R.id.fragPromo;
	public static final int fragPackages = R.id.fragPackages;
	public static final int fragAdds = R.id.fragAdds;
	public static final int fragDatePicker = R.id.fragDatePicker;
	public static final int fragFinal = R.id.fragFinal;
	public static final int fragPicker = R.id.fragPicker;
	
	public static final int mainLayMirrors = R.id.mainLayMirrors;
	public static final int fragPackPicker = R.id.fragPackPicker;
	public static final int listview = R.id.listview;
	
	/**
	 * These names are kept exactly as spelled in R.id, including the mixed prefixes. A field
	 * initializer resolves only when its right-hand name matches the resource name character for
	 * character.
	 */
	public static final int newfragPackagesMenu = R.id.newfragPackagesMenu;
	public static final int titlePack = R.id.titlePack;
	public static final int checkBoxPack = R.id.checkBoxPack;
	public static final int listOptions = R.id.listOptions;
	public static final int spChTypes = R.id.spChTypes;
	
	public static final int txtTitleChannelsFragment = R.id.txtTitleChannelsFragment;
	
	/**
	 * tblChannels and layoutFinal are plain container ids. Any rows or children shown in them are
	 * added by the code that looks them up, not recorded here.
	 */
	public static final int tblChannels = R.id.tblChannels;
	public static final int layoutFinal = R.id.layoutFinal;
	
	public static final int btnTrash = R.id.btnTrash;
	public static final int btnZoom = R.id.btnZoom;
	
	/**
	 * check and the date text ids are independent names. No field here stores a date or a format,
	 * only the int used to find each view.
	 */
	public static final int check = R.id.check;
	public static final int txtTitle = R.id.txtTitle;
	public static final int txtSubTitle = R.id.txtSubTitle;
	public static final int txtPickDate = R.id.txtPickDate;
	public static final int txtCutDate = R.id.txtCutDate;
	public static final int txtFirstBillingDate = R.id.txtFirstBillingDate;
	public static final int txtBillingDate = R.id.txtBillingDate;
	public static final int txtToCharge = R.id.txtToCharge;
	
	/**
	 * Summary text ids. txtMonthly and txtMonthlyAgain name two different views, so setting text
	 * through one id leaves the other unchanged.
	 */
	public static final int txtMainTitle = R.id.txtMainTitle;
	public static final int txtMonthly = R.id.txtMonthly;
	public static final int txtMonthlyAgain = R.id.txtMonthlyAgain;
	public static final int txtFinalProrate = R.id.txtFinalProrate;
	public static final int txtHookUp = R.id.txtHookUp;
	
	/**
	 * These three hook-up ids relate to txtHookUp above by name only; each must be looked up on
	 * its own.
	 */
	public static final int txtDetailsHookUp = R.id.txtDetailsHookUp;
	public static final int txtDetailsHookUpTech = R.id.txtDetailsHookUpTech;
	public static final int txtHookUpTechPrice = R.id.txtHookUpTechPrice;
	
	public static final int fragContainerChannels = R.id.fragContainerChannels;
	
	/**
	 * pickerMirror identifies a picker view. Its range and current value live in that view, not in
	 * this class, which holds only the id.
	 */
	public static final int pickerMirror = R.id.pickerMirror;
	public static final int txtProportional = R.id.txtProportional;
	public static final int txtIrdName = R.id.txtIrdName;
	
	/**
	 * Subtotal, client name, payment selector and budget row ids. When one row layout is reused
	 * for many list items, every row carries the same id, so a lookup should go through that row's
	 * own view rather than the whole screen.
	 */
	public static final int txtSubtotal1 = R.id.txtSubtotal1;
	public static final int txtClientName = R.id.txtClientName;
	public static final int paymentTypeSelector = R.id.paymentTypeSelector;
	public static final int layBudgetItem = R.id.layBudgetItem;
	public static final int layBudgetDate = R.id.layBudgetDate;
	public static final int txtBudgetDay = R.id.txtBudgetDay;
	public static final int textBudgetMonth = R.id.textBudgetMonth;
	public static final int txtBudgetTitle = R.id.txtBudgetTitle;
	public static final int txtBudgetDetails = R.id.txtBudgetDetails;
	
	/**
	 * Menu item ids. They share R.id with the view ids and the action ids above, and the resource
	 * compiler gives each distinct name its own value, so one handler can compare against any of
	 * them without a clash.
	 */
	public static final int menu_payment_type = R.id.menu_payment_type;
	public static final int menu_refresh = R.id.menu_refresh;
	public static final int menu_new = R.id.menu_new;
	public static final int menu_save = R.id.menu_save;
	public static final int menu_signature = R.id.menu_signature;
	
	/**
	 * Promotion list row ids. As with the budget row ids, each row repeats them, so they are found
	 * from within the row view.
	 */
	public static final int txtPubNum = R.id.txtPubNum;
	public static final int txtPubTitle = R.id.txtPubTitle;
	public static final int layPromoItem = R.id.layPromoItem;
	
	public static final int layPicker = R.id.layPicker;
	public static final int imgLogo = R.id.imgLogo;
	public static final int imgPackage = R.id.imgPackage;
	
	public static final int layImagChannel = R.id.layImagChannel;
    
    /**
     * Dialog ids. When a dialog inflates its own layout, these views are found through the
     * dialog's view; the screen's layout does not contain them.
     */
    public static final int tblDlgPack = R.id.tblDlgPack;
    public static final int txtDlgPackTitle = R.id.txtDlgPackTitle;
    public static final int txtDlgPackName = R.id.txtDlgPackName;
    public static final int scrollView = R.id.scrollView;
    
    /**
     * btnSend and the two image switcher ids end the list. imgSwitcher and imgSwitcher2 are
     * separate views, and a new id added to the resources needs its own line here before callers
     * can reach it through this class.
     */
    public static final int btnSend = R.id.btnSend;
    public static final int imgSwitcher = R.id.imgSwitcher;
    public static final int promo_preview = R.id.promo_preview;
    public static final int imgSwitcher2 = R.id.imgSwitcher2;
}
