/*
 * Character sequence as long as its source that returns the owner's first mask character at every
 * index, so any text shown through it is fully masked.
 */
package unnamed;

class MaskedCharSequence implements CharSequence
{
    final MaskPasswordTransformationMethod owner;
    private CharSequence source;
    
    public MaskedCharSequence(MaskPasswordTransformationMethod owner, CharSequence source)
    {
        this.owner = owner;
        this.source = source;
    }
    
    public int length()
    {
        return source.length();
    }
    
    public char charAt(int index)
    {
        return owner.mask.charAt(0);
    }
    
    public CharSequence subSequence(int start, int end)
    {
        // Sub-sequences stay masked: they wrap the source's sub-range with the same owner.
        return new MaskedCharSequence(owner, source.subSequence(start, end));
    }
}
