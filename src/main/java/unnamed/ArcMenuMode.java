/*
 * The three modes that an arc menu item click can select.
 */
package unnamed;

public enum ArcMenuMode
{
    TO_TIME, HEART_BEAT, LOVE_RATIO
}
