/*
 * Click listener that calls GridPasswordView.focusInputView on its stored GridPasswordView,
 * whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.jungly.gridpasswordview.GridPasswordView;

public class GridPasswordClickListener implements View.OnClickListener
{
    
    final GridPasswordView view;
    
    public GridPasswordClickListener(GridPasswordView view)
    {
        this.view = view;
    }
    
    public void onClick(View view)
    {
        GridPasswordView.focusInputView(this.view);
    }
    
}
