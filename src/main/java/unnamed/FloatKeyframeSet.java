/*
 * Keyframe set for float values that maps an animation fraction to a float, with a separate path
 * for exactly two keyframes. getValue finds the keyframes around the fraction, applies an
 * interpolator, scales the fraction into that interval and then either blends linearly or calls
 * the evaluator. copy and clone both build a new set from copies of each keyframe, so a copy
 * starts with an empty value cache.
 */
package unnamed;

import android.view.animation.Interpolator;

import java.util.ArrayList;

class FloatKeyframeSet extends KeyframeSet
{
    /**
     * Filled on the first two-keyframe getValue call; deltaValue is endValue minus startValue.
     */
    private float startValue, endValue, deltaValue;
    
    /**
     * Once false, every later call reuses the cached values; a copy starts again with true.
     */
    private boolean firstRun=true;
    
    @Override
    public KeyframeSet copy()
    {
        return copyKeyframeSet();
    }
    
    public Object clone()
    {
        return copyKeyframeSet();
    }
    
    public FloatKeyframeSet(FloatKeyframe... keyframes)
    {
        super(keyframes);
    }
    
    @Override
    public Object getAnimatedValue(float fraction)
    {
        return getValue(fraction);
    }
    
    public FloatKeyframeSet copyKeyframeSet()
    {
        // Each keyframe is copied through its own copy method, so the new set shares no keyframe
        // objects with this one.
        ArrayList<Keyframe> keyframes = this.keyframes;
        int numKeyframes = this.keyframes.size();
        FloatKeyframe[] newKeyframes = new FloatKeyframe[numKeyframes];
        for (int i = 0; i < numKeyframes; ++i)
        {
            newKeyframes[i] = (FloatKeyframe)keyframes.get(i).copy();
        }
        return new FloatKeyframeSet(newKeyframes);
    }
    
    public float getValue(float fraction)
    {
        // With two keyframes the set's interpolator, not a keyframe's, is applied to the whole
        // fraction, and keyframe fractions are ignored. For example, start 10, end 30 and fraction
        // 0.25 with neither interpolator nor evaluator give 10 + 0.25 * 20 = 15.
        if (numKeyframes == 2)
        {
            if (firstRun){
                firstRun=false;
                startValue = ((FloatKeyframe)keyframes.get(0)).getFloatValue();
                endValue = ((FloatKeyframe)keyframes.get(1)).getFloatValue();
                deltaValue = (endValue-startValue);
            }

            if (interpolator != null)
            {
                fraction = interpolator.getInterpolation(fraction);
            }
            if (evaluator == null)
            {
                return startValue + (fraction * deltaValue); // computed "float.evaluate()"
            }
            else
            {
                // The evaluator gets the cached endpoints rather than deltaValue, and its result
                // must be a Number.
                return ((Number)evaluator.evaluate(fraction, startValue, endValue)).floatValue();
            }
        }
        // Reached only with other than two keyframes. A fraction at or below 0 extrapolates from
        // the first interval using the second keyframe's interpolator. With keyframes (0, 0),
        // (0.5, 10), (1, 20), fraction -0.1 gives interval fraction -0.1 / 0.5 = -0.2 and value
        // -2.
        if (fraction <= 0f)
        {
            final FloatKeyframe prevKeyframe = (FloatKeyframe)keyframes.get(0);
            final FloatKeyframe nextKeyframe = (FloatKeyframe)keyframes.get(1);
            final float prevValue = prevKeyframe.getFloatValue();
            final float nextValue = nextKeyframe.getFloatValue();
            final float prevFraction = prevKeyframe.getFraction();
            final float nextFraction = nextKeyframe.getFraction();
            final Interpolator interpolator = nextKeyframe.getInterpolator();
            if (interpolator != null)
            {
                fraction = interpolator.getInterpolation(fraction);
            }
            final float intervalFraction = (fraction - prevFraction) / (nextFraction - prevFraction);
            if (evaluator == null)
            {
                return prevValue + (intervalFraction * (nextValue - prevValue));
            }
            else
            {
                return ((Number)evaluator.evaluate(intervalFraction, prevValue, nextValue)).floatValue();
            }
        }
        else if (fraction >= 1f)
        {
            // A fraction at or above 1 extrapolates the last interval in the same way. With the
            // keyframes above, 1.2 gives (1.2 - 0.5) / 0.5 = 1.4 and value 10 + 1.4 * 10 = 24.
            final FloatKeyframe prevKeyframe = (FloatKeyframe)keyframes.get(numKeyframes - 2);
            final FloatKeyframe nextKeyframe = (FloatKeyframe)keyframes.get(numKeyframes - 1);
            final float prevValue = prevKeyframe.getFloatValue();
            final float nextValue = nextKeyframe.getFloatValue();
            final float prevFraction = prevKeyframe.getFraction();
            final float nextFraction = nextKeyframe.getFraction();
            final Interpolator interpolator = nextKeyframe.getInterpolator();
            if (interpolator != null)
            {
                fraction = interpolator.getInterpolation(fraction);
            }
            final float intervalFraction = (fraction - prevFraction) / (nextFraction - prevFraction);
            if (evaluator == null)
            {
                return prevValue + (intervalFraction * (nextValue - prevValue));
            }
            else
            {
                return ((Number)evaluator.evaluate(intervalFraction, prevValue, nextValue)).floatValue();
            }
        }
        // Otherwise walks forward to the first keyframe whose fraction exceeds the input. With
        // keyframes at 0, 0.5 and 1, fraction 0.75 picks the interval from 0.5 to 1, with interval
        // fraction 0.5.
        FloatKeyframe prevKeyframe = (FloatKeyframe)keyframes.get(0);
        for (int i = 1; i < numKeyframes; ++i)
        {
            FloatKeyframe nextKeyframe = (FloatKeyframe)keyframes.get(i);
            if (fraction < nextKeyframe.getFraction())
            {
                final Interpolator interpolator = nextKeyframe.getInterpolator();
                // The interpolator is applied to the overall fraction before it is scaled to the interval.
                if (interpolator != null)
                {
                    fraction = interpolator.getInterpolation(fraction);
                }
                final float intervalFraction =
                    (fraction - prevKeyframe.getFraction())
                        / (nextKeyframe.getFraction() - prevKeyframe.getFraction());
                float prevValue = prevKeyframe.getFloatValue();
                float nextValue = nextKeyframe.getFloatValue();
                if (evaluator == null)
                {
                    return prevValue + (intervalFraction * (nextValue - prevValue));
                }
                else
                {
                    return ((Number)evaluator.evaluate(intervalFraction, prevValue, nextValue)).floatValue();
                }
            }
            prevKeyframe = nextKeyframe;
        }
        // Reached only when no keyframe fraction exceeds the input, as when the last keyframe's
        // fraction is below it; the last value is returned as it is.
        return ((Number)keyframes.get(numKeyframes - 1).getValue()).floatValue();
    }
}
