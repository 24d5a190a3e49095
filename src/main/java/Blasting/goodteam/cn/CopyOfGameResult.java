/*
 * Declares an empty public class with no fields or methods.
 */
package Blasting.goodteam.cn;

public class CopyOfGameResult {
}
