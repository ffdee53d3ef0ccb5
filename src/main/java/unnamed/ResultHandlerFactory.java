/*
 * Turns a raw ZXing Result into a ParsedResult with ResultParser and wraps it, together with the
 * capture activity, in a ResultDisplayHandler.
 */
package unnamed;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.dallatia.rxcam.decode.CaptureActivity;

public final class ResultHandlerFactory {

    /**
     * Private constructor, so no instances can be created outside this class.
     */
    private ResultHandlerFactory() {
    }

    private static ParsedResult parseResult(Result paramResult) {
        return ResultParser.parseResult(paramResult);
    }

    public static ResultDisplayHandler makeResultHandler(CaptureActivity paramCaptureActivity, Result paramResult) {
        return new ResultDisplayHandler(paramCaptureActivity, parseResult(paramResult));
    }
}
