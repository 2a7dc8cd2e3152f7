package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Masks every character with the first character of mask, which must not be empty when text is
 * shown.
 */
public class MaskPasswordTransformationMethod extends PasswordTransformationMethod
{
        String mask;
        
        public MaskPasswordTransformationMethod(String mask)
        {
            this.mask = mask;
        }
        
        @Override
        public CharSequence getTransformation(CharSequence source, View view)
        {
            return new MaskedCharSequence(this, source);
        }
        
}
