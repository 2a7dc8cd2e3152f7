/*
 * Key listener that passes each DEL key-down to the GridPasswordView's delete listener and
 * consumes it. DEL key-up and all other keys return false, so normal handling continues.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.jungly.gridpasswordview.GridPasswordView;

public class GridPasswordKeyListener implements View.OnKeyListener
{
    
    final GridPasswordView view;
    
    public GridPasswordKeyListener(GridPasswordView view)
    {
        this.view = view;
    }
    
    public boolean onKey(View view, int keyCode, KeyEvent event)
    {
        if (event.getAction() == KeyEvent.ACTION_DOWN)
        {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DEL)
            {
                GridPasswordView.getDeleteListener(this.view).onDelete(); // 只要调用这个方法就行了
                return true;
            }
        }
        return false;
    }
    
}
