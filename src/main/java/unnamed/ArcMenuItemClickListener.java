/*
 * Click listener for one arc menu item, built with a position that starts at 1. It calls
 * ArcMenu.handleItemClick, maps the position to a mode, tells the mode listener if one is set,
 * refreshes the main button and stores position minus one as the current index.
 */
package unnamed;

import android.view.View;

import com.hy.lovemanager.widget.ArcMenu;

public class ArcMenuItemClickListener implements View.OnClickListener
{
    
    final ArcMenu menu;
    private final int position;
    
    public ArcMenuItemClickListener(ArcMenu menu, int position)
    {
        this.menu = menu;
        this.position = position;
    }
    
    @Override
    public void onClick(View v)
    {
        ArcMenu.handleItemClick(menu);
        
        if (position == 1)
        {
            ArcMenu.setMode(menu, ArcMenuMode.TO_TIME);
        }
        else if (position == 2)
        {
            ArcMenu.setMode(menu, ArcMenuMode.HEART_BEAT);
        }
        else
        {
            ArcMenu.setMode(menu, ArcMenuMode.LOVE_RATIO);
        }
        
        if (ArcMenu.getModeListener(menu) != null)
        {
            ArcMenu.getModeListener(menu).onModeSelected(ArcMenu.getMode(menu));
        }
        menu.refreshMainButton();
        
        ArcMenu.setCurrentIndex(menu, position - 1);
    }
    
}
