package ec.com.directv.budget.data.model;

/**
 * Holds one adjustment row linked to a promotion and a hook-up, with an amount, a minimum
 * quantity, an each flag and an additional amount. Only adjustment, additionalAdjustment and the
 * each flag can be read back; the other fields are only set.
 */
public class PromotionAdjustment {

	public static final String[] columns = { "id", "idPromotion", "idHookUp", "adjustment", "minQuantity", "each", "additionalAdjustment" };
	
	private int id;
    /**
     * Boxed so the adjustment can carry null instead of a promotion id.
     */
    private Integer idPromotion;
    private int idHookUp;
    /**
     * A float, so fractional amounts are stored only approximately.
     */
    private float adjustment;
    private int minQuantity;
    /**
     * Plain flag with no getter logic; isEach returns it as stored.
     */
    private boolean each;
    private float additionalAdjustment;
    
    /*
     * Constructors
     */
    
    // Empty constructor
    public PromotionAdjustment() {
    	
    }
    
    /*
     * Getters
     */
	
	public float getAdjustment() {
		return adjustment;
	}
	
	public float getAdditionalAdjustment() {
		return additionalAdjustment;
	}

	public boolean isEach() {
		return each;
	}

	/*
	 * Setters
	 */

	public void setId(int id) {
		this.id = id;
	}

	public void setIdPromotion(Integer idPromotion) {
		this.idPromotion = idPromotion;
	}

	public void setIdHookUp(int idHookUp) {
		this.idHookUp = idHookUp;
	}

	public void setAdjustment(float adjustment) {
		this.adjustment = adjustment;
	}
	
	public void setAdditionalAdjustment(float additionalAdjustment) {
		this.additionalAdjustment = additionalAdjustment;
	}

	public void setEach(boolean each) {
		this.each = each;
	}

	public void setMinQuantity(int minQuantity) {
		this.minQuantity = minQuantity;
	}
}
