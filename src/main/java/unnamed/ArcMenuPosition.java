/*
 * Four corner placements, named by horizontal side then vertical side.
 */
package unnamed;

public enum ArcMenuPosition
{
    LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
}
