/*
 * Four constants: NUMBER, TEXT, TEXTVISIBLE and TEXTWEB.
 */
package unnamed;

/**
 * 输入类型的枚举
 * 
 */
public enum PasswordInputType
{
    NUMBER, TEXT, TEXTVISIBLE, TEXTWEB
}
