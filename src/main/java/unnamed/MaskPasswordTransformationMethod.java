package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Masks every character with the first character of password, which must not be empty when text is
 * shown.
 */
public class MaskPasswordTransformationMethod extends PasswordTransformationMethod
{
        String password;
        
        public MaskPasswordTransformationMethod(String password)
        {
            this.password = password;
        }
        
        @Override
        public CharSequence getTransformation(CharSequence source, View view)
        {
            return new MaskedCharSequence(this, source);
        }
        
}
