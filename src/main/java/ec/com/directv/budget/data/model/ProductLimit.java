package ec.com.directv.budget.data.model;

/**
 * Holds the maximum number of units for one product; only maxUnits can be read back, the row and
 * product ids are only set.
 */
public class ProductLimit {
	
	public static final String[] columns = { "id", "idProduct", "maxUnits" };
	
	private int id;
	private int idProduct;
	private int maxUnits;
    
    public ProductLimit() {
    	
    }
    
    public int getMaxUnits() {
		return maxUnits;
	}
    
    public void setId(int id) {
		this.id = id;
	}
    
    public void setIdProduct(int idProduct) {
		this.idProduct = idProduct;
	}
    
    public void setMaxUnits(int maxUnits) {
		this.maxUnits = maxUnits;
	}
}
