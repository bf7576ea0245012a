package ec.com.directv.budget.data.model;

/**
 * Holds a price for a product, or product pair, within a promotion; only the price can be read
 * back.
 */
public class PromotionPrice {
	
	/**
	 * Same order as the fields below.
	 */
	public static final String[] columns = { "id", "idPromotion", "idProduct", "idProduct2", "price" };
	
	private int id;
    private int idPromotion;
    private int idProduct;
    private int idProduct2;
    /**
     * A float, so amounts are stored only approximately.
     */
    private float price;
    
    /*
     * Constructors
     */
    
    // Empty constructor
    public PromotionPrice() {
    	
    }
    
    /*
     * Getters
     */
    
    public float getPrice() {
		return price;
	}
    
    /*
     * Setters
     */
    
    public void setId(int id) {
		this.id = id;
	}
    
	public void setIdPromotion(int idPromotion) {
		this.idPromotion = idPromotion;
	}

	public void setIdProduct(int idProduct) {
		this.idProduct = idProduct;
	}

	public void setIdProduct2(int idProduct2) {
		this.idProduct2 = idProduct2;
	}

	public void setPrice(float price) {
		this.price = price;
	}
}
