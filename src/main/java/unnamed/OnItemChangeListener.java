/*
 * Callback contract for reporting a new item count and a clicked position.
 */
package unnamed;

public abstract interface OnItemChangeListener
{
  public abstract void itemsCountChange(int paramInt);

  public abstract void itemPositionClick(int paramInt);

}
