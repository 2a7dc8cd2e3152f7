package unnamed;

public interface ItemActionListener {
    void onItemClick(LoveTimeSlot item, int position);
    void onPlayToggle(LoveTimeSlot item, boolean isPlaying);
    void onNoteSaved(String signImageName);
    void onAudioUpdated();
    void onRequestDone();
}
