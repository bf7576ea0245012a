/*
 * A plain bean with no checks: setters take null and any id, and its six fields match the Client
 * table of the app's create statements.
 */
package ec.com.directv.budget.data.model;

/**
 * The client a saved budget was made for.
 */
public class Client {

	/**
	 * Lists the Client table's columns in the order of its create statement; a new field needs a
	 * column added both here and in that statement.
	 */
	public static final String[] COLUMNS = { "id", "cc", "email", "firstName", "lastName", "phoneNumber" };

	private int id;
	private String cc;
	private String email;
	private String firstName;
	private String lastName;
	private String phoneNumber;

	public Client() {

	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCc() {
		return cc;
	}

	public void setCc(String cc) {
		this.cc = cc;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
}
