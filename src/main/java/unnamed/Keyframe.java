package unnamed;

import android.view.animation.Interpolator;

/**
 * <p>
 * A Keyframe object consists of a time/value pair that defines a specific value that an animation
 * will have at a particular time.
 * </p>
 */
public abstract class Keyframe implements Cloneable
{
    
    /**
     * The time at which this keyframe occurs, expressed as a value between 0 and 1
     */
    float fraction;
    
    /**
     * The type of the {@code value} object.
     */
    Class valueType;
    
    /**
     * The interpolator for the interval ending at this keyframe.
     */
    private Interpolator interpolator = null;
    
    /**
     * Flag to indicate whether a value has been set on this keyframe.
     */
    boolean valueSet = false;
    
    /**
     * @return boolean Whether this keyframe has a valid value stored.
     */
    public boolean isValueSet()
    {
        // valueSet is package-private, so subclasses in this package set it directly.
        return valueSet;
    }
    
    /**
     * Keyframe instances should be created via one of the factory methods of {@link Keyframe}.
     */
    public Keyframe()
    {
    }
    
    /**
     * Returns a copy of this keyframe.
     */
    public Object clone()
    {
        // Delegates to copy(), so each subclass decides how deep the copy goes.
        return copy();
    }
    
    /**
     * Constructs a Keyframe object with the specified time and value.
     * 
     * @param fraction The time, expressed as a value between 0 and 1, representing the fraction of
     *            time elapsed of the overall animation duration.
     * @param value The value that the object will have at the time of this keyframe.
     */
    public static Keyframe ofFloat(float fraction, float value)
    {
        // Both factories return FloatKeyframe; callers cast to reach getFloatValue, as
        // FloatKeyframeSet does.
        return new FloatKeyframe(fraction, value);
    }
    
    /**
     * Constructs a Keyframe object with the specified time but with no value.
     * 
     * @param fraction The time, expressed as a value between 0 and 1 representing the
     *        fraction of time elapsed of the overall animation duration.
     */
    public static Keyframe ofFloat(float fraction)
    {
        // The value is left for a later setValue; check isValueSet before reading.
        return new FloatKeyframe(fraction);
    }
    
    /**
     * Gets the time for this keyframe, as a fraction of the overall animation duration.
     * 
     * @return float The time associated with this keyframe, as a fraction of the overall animation
     *         duration. This should be a value between 0 and 1.
     */
    public float getFraction()
    {
        // FloatKeyframeSet divides by differences of these fractions, so keyframes need distinct,
        // ascending fractions.
        return fraction;
    }
    
    /**
     * Gets the value for this Keyframe.
     * 
     * @return Object The value for this Keyframe.
     */
    public abstract Object getValue();
    
    /**
     * Sets the value for this Keyframe.
     * 
     * @param value value for this Keyframe.
     */
    public abstract void setValue(Object value);
    
    /**
     * Gets the interpolator that is used to interpolate between the previous keyframe and this
     * keyframe.
     * 
     * @return The interpolator used for the interval ending at this keyframe.
     */
    public Interpolator getInterpolator()
    {
        // Null means the fraction is used unchanged.
        return interpolator;
    }
    
    /**
     * Sets the interpolator that is used to interpolate between the previous keyframe and this
     * keyframe.
     * 
     * @param interpolator The interpolator to be used for the interval ending at this keyframe.
     */
    public void setInterpolator(Interpolator interpolator)
    {
        // FloatKeyframeSet never reads the first keyframe's interpolator. It ignores all keyframe
        // interpolators when there are exactly two keyframes.
        this.interpolator = interpolator;
    }
    
    /**
     * Creates a copy of this object.
     * 
     * @return A copy of this object.
     */
    public abstract Keyframe copy();
}
