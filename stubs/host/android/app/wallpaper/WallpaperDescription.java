// Stand-in for a class of Android 16 that Robolectric 4.18.1's WallpaperManager shadow names in a
// method signature: without it, WallpaperManager cannot load on Android 15 under Robolectric. The
// host needs it to be there; the app never uses it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
