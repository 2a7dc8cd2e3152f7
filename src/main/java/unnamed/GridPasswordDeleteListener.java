package unnamed;

import com.jungly.gridpasswordview.GridPasswordView;

public class GridPasswordDeleteListener implements PasswordDeleteListener
{
    
    final GridPasswordView view;
    
    public GridPasswordDeleteListener(GridPasswordView view)
    {
        this.view = view;
    }
    
    public void onDelete()
    {
        // Scans from the end and acts on the last non-null entry of b(view), then stops. Empty
        // slots passed on the way also get their c(view) text cleared.
        for (int i = GridPasswordView.b(view).length - 1; i >= 0; i--)
        {
            if (GridPasswordView.b(view)[i] != null)
            {
                GridPasswordView.b(view)[i] = null;
                GridPasswordView.c(view)[i].setText(null);
                GridPasswordView.d(view);
                break;
            }
            GridPasswordView.c(view)[i].setText(null);
        }
    }
    
}
