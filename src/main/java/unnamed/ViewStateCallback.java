/*
 * Base callback with three empty hooks: saving view lists, saving a keyed view map, and restoring
 * view lists. Subclasses override only those they need.
 */
package unnamed;

import android.view.View;

import java.util.List;
import java.util.Map;

public abstract class ViewStateCallback
{
    
    private static int MAX_SIZE = 1024 * 1024;
    
    public void onSaveViews(List<String> keys, List<View> childViews, List<View> parentViews)
    {
    }
    
    public void onSaveViewMap(List<String> keys, Map<String, View> viewMap)
    {
    }
    
    public void onRestoreViews(List<String> keys, List<View> childViews, List<View> parentViews)
    {
    }
    
}
