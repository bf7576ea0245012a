package ec.com.directv.budget.data.model;

/**
 * Holds one price row tying a product to a payment option and, optionally, a customer option. Only
 * id, price and idProduct2 can be read back.
 */
public class ProductPrice {
	
	/**
	 * Price comes before idProduct2 here, the reverse of the field order.
	 */
	public static final String[] columns = { "id", "idPaymentOption", "idProduct", "idCustomerOption", "price", "idProduct2" };
	
	private int id;
    private int idPaymentOption;
    private int idProduct;
    /**
     * Boxed so it can be null when the price applies to no particular customer option.
     */
    private Integer idCustomerOption; // optional
    private int idProduct2;
    /**
     * A float holds amounts like 0.1 only approximately, so sums of many prices can drift by small
     * fractions.
     */
    private float price;
    
    public ProductPrice() {
    	
    }
    
    public int getId() {
		return id;
	}
    
    public void setId(int id) {
		this.id = id;
	}
    
    public void setIdCustomerOption(Integer idCustomerOption) {
		this.idCustomerOption = idCustomerOption;
	}
    
    public void setPrice(float price) {
		this.price = price;
	}
    
    public float getPrice() {
		return price;
	}
    
    public void setIdPaymentOption(int idPaymentOption) {
		this.idPaymentOption = idPaymentOption;
	}
    
    public int getIdProduct2() {
		return idProduct2;
	}
    
    public void setIdProduct(int idProduct) {
		this.idProduct = idProduct;
	}
    
    public void setIdProduct2(int idProduct2) {
		this.idProduct2 = idProduct2;
	}
}
