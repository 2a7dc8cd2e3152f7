/*
 * GridPasswordKeyListener calls this once for each delete key-down.
 */
package unnamed;

/**
 * 回删监听器
 * 
 */
public interface PasswordDeleteListener
{
    void onDelete();
}
