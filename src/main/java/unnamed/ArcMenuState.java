/*
 * Open or closed state that the arc menu listeners check.
 */
package unnamed;

public enum ArcMenuState
{
    OPEN, CLOSE
}
