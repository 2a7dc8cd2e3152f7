/*
 * Callbacks that AudioPlayer checks for readiness and notifies on start, stop and completion.
 */
package unnamed;

public interface PlaybackCallback {

    public boolean isReadyToPlay();

    public void onPlayStart();

    public void onPlayStop();

    public void onPlayComplete();

}
