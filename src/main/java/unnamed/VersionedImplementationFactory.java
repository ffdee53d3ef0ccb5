/*
 * Chooses an implementation of an interface according to the device's API level. Subclasses
 * register class names under minimum API levels in their constructor. build walks those levels
 * from highest down, skipping levels above the running SDK, and returns a new instance of the
 * first class it can create through a public no-argument constructor. If none qualifies or all
 * fail, it returns the default instance given to the constructor.
 */
package unnamed;

import android.os.Build;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public abstract class VersionedImplementationFactory
{
  private static final String tag = VersionedImplementationFactory.class.getSimpleName();
  private final Class interfaceType;
  private final SortedMap implementationClasses;
  private final Object defaultImpl;
  
  /**
   * Throws IllegalArgumentException when paramClass is not an interface or paramObject does not
   * implement it.
   */
  protected VersionedImplementationFactory(Class paramClass, Object paramObject)
  {
    if (!(paramClass.isInterface())) {
      throw new IllegalArgumentException();
    }
    if (!(paramClass.isInstance(paramObject))) {
      throw new IllegalArgumentException();
    }
    this.interfaceType = paramClass;
    this.defaultImpl = paramObject;
    // Reverse order puts the highest API level first, so build prefers the newest matching class;
    // registering the same level twice replaces the earlier name.
    this.implementationClasses = new TreeMap<Integer,String>(Collections.reverseOrder());
  }
  
  protected void addImplementationClass(int paramInt, String paramString)
  {
    this.implementationClasses.put(Integer.valueOf(paramInt), paramString);
  }
  
  /**
   * 按API级别从高到低尝试加载实现类，全部失败时返回默认实现
   */
  public Object build()
  {
    Object localObject1;
    for (Integer localInteger : (Set<Integer>) this.implementationClasses.keySet())
    {
      if (Build.VERSION.SDK_INT < localInteger.intValue()) {
        continue;
      }
      String str = (String)this.implementationClasses.get(localInteger);
      try
      {
        // asSubclass throws ClassCastException for a class that does not implement the interface;
        // that exception is not among those caught below, so it propagates out of build.
        localObject1 = Class.forName(str).asSubclass(this.interfaceType).getConstructor().newInstance();
      }
      catch (ClassNotFoundException localClassNotFoundException)
      {
        // Each caught failure is logged and the next lower level is tried.
        Log.w(tag, localClassNotFoundException);
        continue;
      }
      catch (IllegalAccessException localIllegalAccessException)
      {
        Log.w(tag, localIllegalAccessException);
        continue;
      }
      catch (InstantiationException localInstantiationException)
      {
        Log.w(tag, localInstantiationException);
        continue;
      }
      catch (NoSuchMethodException localNoSuchMethodException)
      {
        Log.w(tag, localNoSuchMethodException);
        continue;
      }
      catch (InvocationTargetException localInvocationTargetException)
      {
        Log.w(tag, localInvocationTargetException);
        continue;
      }
      return localObject1;
    }
    // Reached when no registered level is at or below SDK_INT or every candidate failed; the same
    // default object is returned on every call.
    localObject1 = this.defaultImpl;
    return localObject1;
  }
}
