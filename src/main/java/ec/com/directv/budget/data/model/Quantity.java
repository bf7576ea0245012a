package ec.com.directv.budget.data.model;

/**
 * Pairs an id with a count; BudgetLoadTask stores the transmission id and piece count here, and
 * UpdateCheckTask compares the id with the server version.
 */
public class Quantity {

	public static final String[] columns = { "id", "quantity" };
	
	private int id;
    private int quantity;
    
    public Quantity() {
    	
    }
    
    public int getId() {
		return id;
	}
    
    public void setId(int id) {
		this.id = id;
	}
    
    public int getQuantity() {
		return quantity;
	}
    
    public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
}
