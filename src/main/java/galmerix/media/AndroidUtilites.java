/*
 * Posts runnables to the main looper so that code on other threads can reach views.
 */
package galmerix.media;

import android.os.Handler;
import android.os.Looper;

public class AndroidUtilites {

	/**
	 * Bound to the main looper when the class loads, whichever thread first uses it.
	 */
	private static final Handler uiHandler = new Handler(Looper.getMainLooper());

	public static void runOnUIThread(Runnable runnable) {
		uiHandler.post(runnable);
	}
}
