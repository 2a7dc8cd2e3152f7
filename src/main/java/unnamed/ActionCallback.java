/*
 * Callback interface whose single onUpdate method takes no arguments and returns nothing.
 */
package unnamed;

public interface ActionCallback
{
    public void onUpdate();
}
