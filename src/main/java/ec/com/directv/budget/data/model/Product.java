package ec.com.directv.budget.data.model;

/**
 * Holds one product row with its type, channel type, weight, texts and several yes/no options. The
 * setters store values as given; only id, name, weight and the prorate and DVR flags have getters.
 * Three fields are boxed Integers, so they can hold null, unlike the int and boolean fields, which
 * default to 0 and false.
 */
public class Product {
	
	/**
	 * Thirteen names in the same order as the thirteen fields below, so index i here matches the
	 * i-th field.
	 */
	public static final String[] columns = { "id", "idProductType", "idMinAppliedTo", "idChannelType", "weight", "name", "ableToProrate", "shortDescription", "description", "active", "isPlatinum", "allowsDvrService", "partialProrate" };
	
	// Record in database
    private int id;
    private int idProductType;
    /**
     * Boxed so a row without this value can keep null rather than 0.
     */
    private Integer idMinAppliedTo;
    private Integer idChannelType;
    /**
     * Boxed like the two ids above, so it too can be null.
     */
    private Integer weight;
    private String name;
    private boolean ableToProrate;
    private String shortDescription;
    private String description;
    private boolean active;
    private boolean isPlatinum;
    private boolean allowsDvrService;
    private boolean partialProrate;
    
    /*
     * Constructors
     */
    
    // Empty constructor
    public Product() {
    	
    }
    
    /*
     * Getters
     */
    
    public boolean getAbleToProrate() {
		return ableToProrate;
	}

    public boolean getAllowsDvrService() {
		return allowsDvrService;
	}

	/**
	 * Returns null if the weight was never set or was set to null; unboxing that into an int
	 * throws NullPointerException.
	 */
	public Integer getWeight() {
		return weight;
	}
	
	public String getName() {
		return name;
	}
	
	public int getId() {
        return id;
    }

    /*
     * Setters
     */
    
    public void setIdChannelType(Integer idChannelType) {
		this.idChannelType = idChannelType;
	}    

    public void setIdMinAppliedTo(Integer idMinAppliedTo) {
		this.idMinAppliedTo = idMinAppliedTo;
	}
    
    public void setIdProductType(int idProductType) {
		this.idProductType = idProductType;
	}
    
    public void setName(String name) {
		this.name = name;
	}
    
    public void setAbleToProrate(boolean ableToProrate) {
		this.ableToProrate = ableToProrate;
	}
    
    public void setWeight(Integer weight) {
		this.weight = weight;
	}
    
    public void setDescription(String description) {
		this.description = description;
	}
    
    public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}
    
    public void setAllowsDvrService(boolean allowsDvrService) {
		this.allowsDvrService = allowsDvrService;
	}
    
    public void setPartialProrate(boolean partialProrate) {
		this.partialProrate = partialProrate;
	}
    
    public void setPlatinum(boolean isPlatinum) {
		this.isPlatinum = isPlatinum;
	}
    
    public void setActive(boolean active) {
		this.active = active;
	}
    
    public void setId(int id) {
		this.id = id;
	}
}
