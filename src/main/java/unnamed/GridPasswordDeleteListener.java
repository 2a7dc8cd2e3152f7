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
        // Scans from the end and acts on the last non-null entry of getPasswordArr(view), then stops. Empty
        // slots passed on the way also get their getViewArr(view) text cleared.
        for (int i = GridPasswordView.getPasswordArr(view).length - 1; i >= 0; i--)
        {
            if (GridPasswordView.getPasswordArr(view)[i] != null)
            {
                GridPasswordView.getPasswordArr(view)[i] = null;
                GridPasswordView.getViewArr(view)[i].setText(null);
                GridPasswordView.notifyTextChanged(view);
                break;
            }
            GridPasswordView.getViewArr(view)[i].setText(null);
        }
    }
    
}
