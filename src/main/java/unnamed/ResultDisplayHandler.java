/*
 * Pairs an activity with a ZXing ParsedResult and supplies the result's text for display.
 */
package unnamed;

import android.app.Activity;

import com.google.zxing.client.result.ParsedResult;

public class ResultDisplayHandler {
    private static final String tag = ResultDisplayHandler.class.getSimpleName();
    private final Activity activity;
    private final ParsedResult parsedResult;

    ResultDisplayHandler(Activity paramActivity, ParsedResult paramParsedResult) {
        this.parsedResult = paramParsedResult;
        this.activity = paramActivity;
    }

    /**
     * Removes every carriage return, so \r\n line endings become \n.
     */
    public CharSequence getDisplayContents() {
        String str = this.parsedResult.getDisplayResult();
        String[] arrayOfString = new String[]{"\r"};
        return str.replace(arrayOfString[0], "");
    }

    public ParsedResult getResult() {
        return this.parsedResult;
    }
}
