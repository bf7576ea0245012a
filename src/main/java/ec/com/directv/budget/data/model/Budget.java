/*
 * Holds one budget record and exposes its table and column names as constants, so storage code can
 * name the table and columns through TABLE_NAME and COLUMNS. Each field matches one column
 * constant and has a plain getter and setter that store the value as given, with no checks. A
 * fresh object has zero ids and dates and a null json.
 */
package ec.com.directv.budget.data.model;

public class Budget {
	/**
	 * Name of the database table that holds these records.
	 */
	public static final String TABLE_NAME = "Budget";
	public static final String ID = "id";
	public static final String ID_CLIENT = "idClient";
	public static final String ID_CUSTOMER_TYPE = "idCustomerType";
	public static final String ID_PAYMENT_OPTION = "idPaymentOption";
	public static final String REQUEST_DATE_YEAR = "requestDateYear";
	public static final String REQUEST_DATE_MONTH = "requestDateMonth";
	public static final String REQUEST_DATE_DAY = "requestDateDay";
	public static final String JSON = "json";
	/**
	 * Same order as the fields, id first and json last; a caller that reads a row by index depends
	 * on this order, so a new column needs both a constant here and a field below.
	 */
	public static final String[] COLUMNS = {ID, ID_CLIENT, ID_CUSTOMER_TYPE, ID_PAYMENT_OPTION, REQUEST_DATE_YEAR, REQUEST_DATE_MONTH, REQUEST_DATE_DAY, JSON};

    private int id;
    private int idClient;
    private int idCustomerType;
    private int idPaymentOption;
    /**
     * The request date is split into three ints instead of one date value; nothing here checks
     * their ranges or whether they form a real date.
     */
    private int requestDateYear;
    private int requestDateMonth;
    private int requestDateDay;
    /**
     * Free text for the json column; it is neither parsed nor validated here.
     */
    private String json;

    /*
     * Constructors
     */

    // Empty constructor
    public Budget(){}

    /*
     * Getters
     */

    public int getId() {
        return id;
    }
    
    public int getIdClient() {
        return idClient;
    }

    public int getIdCustomerType() {
        return idCustomerType;
    }

    public int getIdPaymentOption() {
        return idPaymentOption;
    }
    
    public String getJson() {
        return json;
    }
    
    public int getRequestDateDay() {
		return requestDateDay;
	}

	public int getRequestDateMonth() {
		return requestDateMonth;
	}

	public int getRequestDateYear() {
		return requestDateYear;
	}

    /*
     * Setters
     */
    
    public void setId(int id) {
        this.id = id;
    }
    
    public void setIdClient(int idClient) {
        this.idClient = idClient;
    }

    public void setIdCustomerType(int idCustomerType) {
        this.idCustomerType = idCustomerType;
    }

    public void setIdPaymentOption(int idPaymentOption) {
        this.idPaymentOption = idPaymentOption;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setRequestDateDay(int requestDateDay) {
		this.requestDateDay = requestDateDay;
	}

	public void setRequestDateMonth(int requestDateMonth) {
		this.requestDateMonth = requestDateMonth;
	}

	public void setRequestDateYear(int requestDateYear) {
		this.requestDateYear = requestDateYear;
	}

}
