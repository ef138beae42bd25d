/*
 * Checked exception for record store failures, with or without a message.
 */
package frame.ott.game.core.store;

public class RecordStoreException extends Exception{

	// <p>Title: 记录存储异常</p>

	public RecordStoreException(String message) {
		super(message);

	}

	public RecordStoreException() {
		super();

	}

	private static final long serialVersionUID = 1L;


}
