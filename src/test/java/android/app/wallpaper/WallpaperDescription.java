package android.app.wallpaper;

/**
 * The host's part: Robolectric 4.18.1's wallpaper shadow names this Android 16 class in its
 * methods, which SDK 35's android-all lacks, so WallpaperManager cannot load without it.
 */
public final class WallpaperDescription {
}
