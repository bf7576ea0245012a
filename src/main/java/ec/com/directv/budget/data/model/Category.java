package ec.com.directv.budget.data.model;

/**
 * Holds a category row: the setters fill its four fields, no getter reads them back, and columns
 * lists their column names.
 */
public class Category {
	
	/**
	 * Type comes before name here, the reverse of the field order.
	 */
	public static final String[] columns = { "id", "type", "name", "active" };

	private int id;
    private String name;
    private String type;
    private boolean active;

    public Category() {
    	
    }
    
    public void setId(int id) {
		this.id = id;
	}

    public void setName(String name) {
		this.name = name;
	}
    
    public void setActive(boolean active) {
		this.active = active;
	}
    
    public void setType(String type) {
		this.type = type;
	}
}
