/*
 * Receives a dialog's result Bundle; the file dialogs fill the path and name keys.
 */
package unnamed;

import android.os.Bundle;

public interface ResultCallback {
	public void callback(Bundle result);
}
