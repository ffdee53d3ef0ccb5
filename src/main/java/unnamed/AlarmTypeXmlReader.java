package unnamed;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads the alarm types from assets/alarm_type.xml: one &lt;type en=".." zh=".."/&gt; per alarm
 * type code, in code order, so the list index is the code.
 */
public class AlarmTypeXmlReader {

	/** The list of BilingualName; empty, never null, when the file cannot be read. */
	public static ArrayList readAlarmTypeXML(Context context) {
		ArrayList alarmTypes = new ArrayList();
		try {
			InputStream in = context.getAssets().open("alarm_type.xml");
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG && parser.getName().equals("type")) {
					alarmTypes.add(new BilingualName(parser.getAttributeValue(null, "en"),
							parser.getAttributeValue(null, "zh")));
				}
				event = parser.next();
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return alarmTypes;
	}
}
