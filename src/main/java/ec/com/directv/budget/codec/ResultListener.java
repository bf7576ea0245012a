package ec.com.directv.budget.codec;

/**
 * Receives the text result of a background task on the main thread.
 */
public interface ResultListener {
	void onResult(String result);
}
