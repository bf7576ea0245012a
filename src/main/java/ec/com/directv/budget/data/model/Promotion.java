package ec.com.directv.budget.data.model;

import java.util.Date;

/**
 * Holds one promotion with its texts, image path, date range and active flag. Title, descriptions
 * and image path have getters; id, dates and the active flag are only set. Setters store the given
 * objects with no checks, so nothing ensures the end date falls after the start date.
 */
public class Promotion {
		
	/**
	 * Same order as the fields below.
	 */
	public static final String[] columns = { "id", "title", "shortDescription", "description", "startDate", "endDate", "imagePath", "active" };
	
	private int id;
    private String title;
    private String shortDescription;
    private String description;
    /**
     * The setter stores the caller's Date reference, and Date is mutable, so a later change to
     * that object also changes this promotion.
     */
    private Date startDate;
    private Date endDate;
    private String imagePath;
    private boolean active;
    
    /*
     * Constructors
     */
    
    // Empty constructor
    public Promotion() {
    	
    }
    
    /*
     * Getters
     */

	public String getTitle() {
		return title;
	}
	
	public String getShortDescription() {
		return shortDescription;
	}

	public String getDescription() {
		return description;
	}
    
    public String getImagePath() {
		return imagePath;
	}

	/*
     * Setters
     */
    
    public void setId(int id) {
		this.id = id;
	}

    public void setTitle(String title) {
		this.title = title;
	}

    public void setDescription(String description) {
		this.description = description;
	}
    
	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
