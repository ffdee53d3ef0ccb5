/*
 * Supplies a number of icons and an icon resource id for each index.
 */
package unnamed;

public abstract interface IconProvider
{

  public abstract int getCount();

  public abstract int getIconResId(int i);
}
