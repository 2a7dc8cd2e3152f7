/*
 * Animation listener that changes the ArcMenu main button around a menu animation, based on the
 * menu state read when each callback fires.
 */
package unnamed;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.hy.lovemanager.R;
import com.hy.lovemanager.widget.ArcMenu;

/**
 * 用于主按钮动画相关.
 */
public class ArcMenuAnimationListener implements Animation.AnimationListener
{
    
    final ArcMenu menu;
    
    public ArcMenuAnimationListener(ArcMenu menu)
    {
        this.menu = menu;
    }
    
    @Override
    public void onAnimationEnd(Animation animation)
    {
        if (ArcMenu.getState(menu) == ArcMenuState.CLOSE)
        {
            menu.refreshMainButton();
        }
    }
    
    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }
    
    @Override
    public void onAnimationStart(Animation animation)
    {
        // With the state OPEN at start, the id_button image is set straight to the arc_menu_main
        // drawable; with CLOSE at end, refreshMainButton is called instead.
        if (ArcMenu.getState(menu) == ArcMenuState.OPEN)
        {
            ImageView bt = (ImageView)menu.findViewById(R.id.id_button);
            bt.setImageDrawable(menu.getResources().getDrawable(R.drawable.arc_menu_main));
        }
    }
    
}
