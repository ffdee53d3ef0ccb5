/*
 * Builds a CameraOpener, trying one named class on API level 9 and above and falling back to
 * DefaultCameraOpener.
 */
package unnamed;

public final class GingerbreadCameraFactory extends VersionedImplementationFactory
{
  public GingerbreadCameraFactory()
  {
    super(CameraOpener.class, new DefaultCameraOpener());
    addImplementationClass(9, "com.dallatia.rxcam.camera.GingerbreadOpenCameraInterface");
  }
}
