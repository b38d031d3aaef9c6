/*
 * Keeps the application context in a static field from the moment the process starts.
 */
package galmerix.media;

import android.app.Application;
import android.content.Context;

/**
 * The application. Its context is kept where the gallery code reads it.
 */
public class ApplicationLoader extends Application {

	/**
	 * volatile, so other threads see the value written in onCreate.
	 */
	public static volatile Context applicationContext;

	@Override
	public void onCreate() {
		super.onCreate();
		applicationContext = getApplicationContext();
	}
}
