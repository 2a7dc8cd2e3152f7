/*
 * Receives the ArcMenuMode chosen when an arc menu item is clicked.
 */
package unnamed;

public interface OnArcMenuModeListener
{
    public void onModeSelected(ArcMenuMode mode);
}
