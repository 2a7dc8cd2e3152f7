/*
 * Callbacks through which row listeners pass taps, playback, loading and photo picking to the
 * host.
 */
package unnamed;

public interface ItemActionListener {
    void onItemClick(LoveTimeSlot item, int position);
    void onPlayToggle(LoveTimeSlot item, boolean playAudio);
    void showLoading(String message);
    void onPickPhoto();
    void onRequestDone();
}
