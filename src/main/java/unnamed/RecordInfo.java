/*
 * Public-field holder for one recording entry; each field starts at its Java default.
 */
package unnamed;

public class RecordInfo
{
  public int count;
  public int index;
  public String name;
  public boolean selected;
  public String imageName;
}
