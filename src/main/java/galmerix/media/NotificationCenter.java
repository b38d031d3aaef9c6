/*
 * A single-method callback that MainActivity implements to open the album list.
 */
package galmerix.media;

/**
 * Told by MediaGalleryController, on the UI thread, when the albums are loaded.
 */
public interface NotificationCenter {
	void didMediaLoaded();
}
