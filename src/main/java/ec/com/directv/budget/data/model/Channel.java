package ec.com.directv.budget.data.model;

/**
 * Holds one channel row; id, name, channel type and logo path can be read back, while the HD and
 * active flags are only set.
 */
public class Channel {
	
	/**
	 * The column "idChannelType" pairs with the field channelType, and "isHD" with isHD.
	 */
	public static final String[] columns = { "id", "idChannelType", "name", "isHD", "logoPath", "active" };
	
	private int id;
    /**
     * Stored as an int id of the channel type, not as an object.
     */
    private int channelType;
    private String name;
    private boolean isHD;
    private String logoPath;
    private boolean active;
    
    public Channel() {
    	
    }
    
    public int getId() {
		return id;
	}
    
    public void setId(int id) {
		this.id = id;
	}

    public void setName(String name) {
		this.name = name;
	}
    
    public void setHD(boolean isHD) {
		this.isHD = isHD;
	}

    public int getChannelType() {
        return channelType;
    }
    
    public void setLogoPath(String logoPath) {
    	this.logoPath = logoPath;
    }

    public void setActive(boolean active) {
		this.active = active;
	}

    public void setChannelType(int channelType) {
		this.channelType = channelType;
	}

	public String getName() {
		return name;
	}
	
	public String getLogoPath() {
		return logoPath;
	}
}
