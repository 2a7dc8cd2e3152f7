/*
 * Animation listener that sets a given view to GONE when an animation ends, but only if the
 * ArcMenu state is CLOSE at that moment. A view animated while the state is OPEN stays visible.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.hy.lovemanager.widget.ArcMenu;

public class ArcMenuHideListener implements Animation.AnimationListener
{
    
    private final View view;
    final ArcMenu menu;
    
    public ArcMenuHideListener(ArcMenu menu, View view)
    {
        this.menu = menu;
        this.view = view;
    }
    
    @Override
    public void onAnimationEnd(Animation animation)
    {
        if (ArcMenu.getState(menu) == ArcMenuState.CLOSE)
        {
            view.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }
    
    @Override
    public void onAnimationStart(Animation animation)
    {
    }
    
}
