/*
 * Stand-in for libcpuFeatureDetect: the library loads and the CPU has NEON, so the app keeps its
 * packaged decoder.
 */
package stub;

import com.dallatia.rxcam.CpuFeatureDetect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CpuFeatureDetect.class)
public class ShadowCpuFeatureDetect {
	@Implementation
	protected static void __staticInitializer__() {
		CpuFeatureDetect.libraryLoaded = true;
	}

	@Implementation
	protected int cpuSupportNeon() {
		return 1;
	}
}
