package ec.com.directv.budget.data.model;

/**
 * Holds a row with id, name and active flag; id and name can be read back, the active flag is only
 * set.
 */
public class NamedEntry {
		
	public static final String[] columns = { "id", "name", "active" };
	
	private int id;
    private String name;
    private boolean active;
    
    public NamedEntry() {
    	
    }
    
    public int getId() {
		return id;
	}
    
    public void setName(String name) {
		this.name = name;
	}
    
    public void setActive(boolean active) {
		this.active = active;
	}
    
    public void setId(int id) {
		this.id = id;
	}
    
    public String getName() {
		return name;
	}
}
