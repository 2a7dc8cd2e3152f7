/*
 * Text watcher on the GridPasswordView's input view that turns typed characters into entries of
 * its password array. Only onTextChanged acts. The input is kept at one character, the first
 * slot's value, so a two-character text means one new character was typed after it. After that
 * character is placed, the input is reset to slot 0's value with the cursor after it.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.jungly.gridpasswordview.GridPasswordView;

public class GridPasswordTextWatcher implements TextWatcher
{
    
    final GridPasswordView view;
    
    public GridPasswordTextWatcher(GridPasswordView view)
    {
        this.view = view;
    }
    
    public void afterTextChanged(Editable editable)
    {
    }
    
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }
    
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        String password = (s == null ? null : s.toString());
        if (password != null)
        {
            // A one-character text is stored in slot 0. Texts of length 0 or more than 2 change
            // nothing.
            if (password.length() == 1)
            {
                GridPasswordView.getPasswordArr(view)[0] = password; // 输入
                GridPasswordView.notifyTextChanged(view);
            }
            else if (password.length() == 2)
            {
                // The second character fills the first null entry of getPasswordArr(view). If none is null, it
                // is dropped.
                String digit = password.substring(1);
                for (int i = 0; i < GridPasswordView.getPasswordArr(view).length; i++)
                {
                    if (GridPasswordView.getPasswordArr(view)[i] == null)
                    {
                        GridPasswordView.getPasswordArr(view)[i] = digit;
                        GridPasswordView.getViewArr(view)[i].setText(digit);
                        GridPasswordView.notifyTextChanged(view);
                        break;
                    }
                }
                // 还原
                GridPasswordView.getInputView(view).removeTextChangedListener(this);
                GridPasswordView.getInputView(view).setText(GridPasswordView.getPasswordArr(view)[0]);
                GridPasswordView.getInputView(view).setSelection(1);
                GridPasswordView.getInputView(view).addTextChangedListener(this);
            }
        }
    }
    
}
