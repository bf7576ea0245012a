package ec.com.directv.budget.codec;

/**
 * Whether a session was left open when the main screen closed.
 */
public final class SessionState {

	private static boolean active;

	public static void setActive(boolean value) {
		active = value;
	}
}
