/*
 * Single-method callback whose onDayClick takes no arguments and returns nothing.
 */
package unnamed;

public interface DayClickCallback {
    void onDayClick();
}
