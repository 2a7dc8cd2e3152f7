/*
 * Base for cloneable animators, holding an optional list of AnimatorListener objects that is
 * created on the first addListener. copy makes a field-by-field Object clone and then gives the
 * clone its own list holding the same listener objects. Adding a listener to either animator
 * afterwards does not affect the other. notifyStart, notifyEnd and notifyCancel have empty bodies
 * here.
 */
package unnamed;

import java.util.ArrayList;

public abstract class AnimatorBase implements Cloneable
{
    
    /**
     * Stays null until the first addListener; copy leaves the clone's list null in that case too.
     */
    ArrayList<AnimatorListener> listeners = null;
    
    public Object clone()
    {
        return copy();
    }
    
    public void notifyStart()
    {
    }
    
    public void notifyEnd()
    {
    }
    
    public void notifyCancel()
    {
    }
    
    public void addListener(AnimatorListener listener)
    {
        if (listeners == null)
        {
            listeners = new ArrayList<AnimatorListener>();
        }
        listeners.add(listener);
    }
    
    public AnimatorBase copy()
    {
        try
        {
            AnimatorBase anim = (AnimatorBase)super.clone();
            if (listeners != null)
            {
                ArrayList<AnimatorListener> oldListeners = listeners;
                // super.clone copied only the list reference, so without a new list both animators
                // would add to one shared list.
                anim.listeners = new ArrayList<AnimatorListener>();
                int numListeners = oldListeners.size();
                for (int i = 0; i < numListeners; ++i)
                {
                    anim.listeners.add(oldListeners.get(i));
                }
            }
            return anim;
        }
        catch (CloneNotSupportedException e)
        {
            // won't happen
            throw new AssertionError();
        }
    }
}
