/*
 * Single-method click callback that the common dialogs call with the clicked button view.
 */
package unnamed;

import android.view.View;

/**
 * 汎view监听器, 由于各种View的监听都回调OnClick...
 * 
 * 
 */
public interface OnViewClickListener
{
    
    void onClick(View view);
    
}
