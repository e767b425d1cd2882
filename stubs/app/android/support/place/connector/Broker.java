// Stand-in for the home-device broker library's broker (the library and its home device are not
// served): a plain stand-in that keeps, in memory, what the place's media device plays.
package android.support.place.connector;

/** The broker of the connected place, through which its media device plays videos. */
public final class Broker {
    private String videoId;
    private int position;
    private boolean playing;

    /** The place's device plays the video from the position (ms). */
    public synchronized void playVideo(String videoId, int position) {
        this.videoId = videoId;
        this.position = position;
        this.playing = true;
    }

    public synchronized void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /** The place's device stops and shows nothing. */
    public synchronized void stopVideo() {
        videoId = null;
        position = 0;
        playing = false;
    }

    public synchronized String getVideoId() {
        return videoId;
    }

    public synchronized int getPosition() {
        return position;
    }

    public synchronized boolean isPlaying() {
        return playing;
    }
}
