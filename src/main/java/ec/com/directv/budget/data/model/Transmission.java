package ec.com.directv.budget.data.model;

/**
 * Holds one numbered piece of a transmission. BudgetLoadTask creates it with its piece number and
 * transmission id, then stores either the JSON "data" text with received true or an empty text
 * with received false.
 */
public class Transmission {

	public static final String[] columns = { "id", "idTransmission", "data", "received" };
	
	private int id;
	private int idTransmission;
	private String data;
	/**
	 * False marks a piece that must be requested again in the next round.
	 */
	private boolean received;

	public Transmission() {
		
	}
	
	public int getId() {
		return id;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setReceived(boolean received) {
		this.received = received;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIdTransmission() {
		return idTransmission;
	}

	public void setIdTransmission(int idTransmission) {
		this.idTransmission = idTransmission;
	}
	
	public String getData() {
		return data;
	}
	
	public boolean isReceived() {
		return received;
	}
}
