// Stand-in for the home-device broker library's place description (the library is not served):
// only the members the app calls.
package android.support.place.connector;

/** A place: a home with its devices. */
public final class PlaceInfo {
    private final String placeName;

    public PlaceInfo(String placeName) {
        this.placeName = placeName;
    }

    public String getPlaceName() {
        return placeName;
    }
}
