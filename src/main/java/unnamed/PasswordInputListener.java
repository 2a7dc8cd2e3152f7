/*
 * Callbacks that take the password string as it changes and when input completes.
 */
package unnamed;

public interface PasswordInputListener
{
    void onInputChanged(String password);
    
    void onInputComplete(String password);
}
