/*
 * Holds one row with id, name and audio flag; columns names those three columns, and only the name
 * can be read back.
 */
package ec.com.directv.budget.data.model;

public class AudioInfo {
		
	public static final String[] columns = { "id", "name", "isAudio" };
		
	private int id;
    private String name;
    private boolean isAudio;

    public AudioInfo() {
    	
    }
    
    public void setId(int id) {
		this.id = id;
	}

    public void setName(String name) {
		this.name = name;
	}
    
    public void setAudio(boolean isAudio) {
		this.isAudio = isAudio;
	}

	public String getName() {
		return name;
	}
}
