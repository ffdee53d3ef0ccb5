/*
 * Scan states that CaptureActivityHandler switches between: PREVIEW, SUCCESS and DONE.
 */
package unnamed;

/**
 * 这个类定义了扫二维码过程中的三个状态
 */

public enum DecodeState{
	PREVIEW,
	SUCCESS,
	DONE

}
