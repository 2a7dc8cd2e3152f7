/*
 * Implements all four AnimatorListener callbacks as empty methods, so a subclass overrides only
 * those it needs.
 */
package unnamed;

public abstract class AnimatorListenerAdapter implements AnimatorListener
{
    
    public void onEnd(AnimatorBase animation)
    {
    }
    
    public void onStart(AnimatorBase animation)
    {
    }

    public void onRepeat(AnimatorBase animation)
    {
    }
    
    public void onCancel(AnimatorBase animation)
    {
    }

}
