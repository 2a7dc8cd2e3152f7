package unnamed;

/**
 * <p>
 * An animation listener receives notifications from an animation. Notifications indicate animation
 * related events, such as the end or the repetition of the animation.
 * 
 */
public interface AnimatorListener
{
    
    /**
     * <p>
     * Notifies the start of the animation.
     * </p>
     * 
     * @param animation The started animation.
     */
    void onStart(AnimatorBase animation);
    
    /**
     * <p>
     * Notifies the end of the animation.
     * </p>
     * 
     * @param animation The animation which reached its end.
     */
    void onEnd(AnimatorBase animation);
    
    /**
     * <p>
     * Notifies the cancellation of the animation.
     * </p>
     * 
     * @param animation The animation which was canceled.
     */
    void onCancel(AnimatorBase animation);
    
    /**
     * <p>
     * Notifies the repetition of the animation.
     * </p>
     * 
     * @param animation The animation which was repeated.
     */
    void onRepeat(AnimatorBase animation);
}
