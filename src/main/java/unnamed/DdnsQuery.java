/*
 * Looks up a device by its DDNS id over HTTP and returns its remote IP and media port.
 * getQueryResult calls connect, which builds a GET against the server address read from AppPaths,
 * runs DdnsRequestRunnable on a new thread and waits for it, then parses the XML body into a map.
 * The request, client and response fields are shared with that runnable; each call to connect
 * replaces request and httpClient, and response is read only after the thread has joined.
 */
package unnamed;

import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DdnsQuery {
	private static final String logTag = DdnsQuery.class.getSimpleName();
	
	/**
	 * Not set by connect itself; connect reads it after the worker thread ends.
	 */
	HttpResponse response;
	HttpClient httpClient;
	HttpGet request;
	
	private final String baseUrl = AppPaths.ddnsServer;
	
	/**
	 * Returns 0 only when the status is 200, an entity exists and xmlParse completes; a missing
	 * response, a missing status line, another status or any exception leaves -1, and a parse that
	 * throws partway may already have put entries in the map.
	 */
	private int connect(String ddnsid, Map map) {
    	int ret = -1;
    	
    	//生成链接地址
    	request = new HttpGet(baseUrl + "/queryinfo.php?DevID=" + ddnsid);
    	httpClient = new DefaultHttpClient();
    	DdnsRequestRunnable r = new DdnsRequestRunnable(this);
    	
    	//网络访问需要另开线程
    	Thread thread = new Thread(r);
    	thread.start();
    	
		//等待线程执行结束
    	try {
			// Blocks the caller until the request thread ends; an interrupt is only printed, and
			// the checks below then use whatever response holds.
			thread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		//异常检测
    	if (response != null) {
    		StatusLine statusLine = response.getStatusLine();
    		if (statusLine == null) {
    			Log.i(logTag, "HttpResponse is null");
    		}
    		else {
    			if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
    				try {
						HttpEntity httpEntity = response.getEntity();
						if (httpEntity != null) {
							String value = EntityUtils.toString(httpEntity);
							value = value.trim();
							xmlParse(value, map);
							ret = 0;
						}
					} catch (ParseException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					} catch (XmlPullParserException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
    			}
    		}
    	}
    	
    	// Runs on every path, failure included, so the client's connections are released.
    	httpClient.getConnectionManager().shutdown();
    	return ret;
    }
	
    /**
     * Returns org unchanged unless the pattern matches ignoring case; the replacement then uses
     * replaceAll without the (?i) flag, so it changes only exact-case occurrences.
     */
    private String eregi_replace(String regular, String replace, String org) {
        String result = org;

        Pattern pattern = Pattern.compile("(?i)" + regular);

        Matcher matcher = pattern.matcher(org);

        if(matcher.find()) {
            result = org.replaceAll(regular, replace);
        }

        return result;
    }
    
    /**
     * A body shorter than three characters makes substring throw, and connect then returns -1.
     */
    private void xmlParse(String value, Map map) throws Exception {
    	XmlPullParser xmlPullparser = Xml.newPullParser();
    	//去掉前3个字符
    	value = value.substring(3);
    	StringReader stringReader = new StringReader(value);
    	
    	xmlPullparser.setInput(stringReader);
    	int event = xmlPullparser.getEventType();
    	
    	while (event != XmlPullParser.END_DOCUMENT) {
    		switch (event) {
			case XmlPullParser.START_TAG:
				{
					String name = xmlPullparser.getName();
					// A result element whose text contains Error stops parsing with an exception,
					// which connect turns into -1.
					if (name.equalsIgnoreCase("result")) {
						if (xmlPullparser.nextText().contains("Error")) {
							throw new Exception();
						}
					}
					else if (name.equalsIgnoreCase("RemoteIP")) {
						map.put("RemoteIP", xmlPullparser.nextText());
					}
					else if (name.equalsIgnoreCase("LocalIP")) {
						map.put("LocalIP", xmlPullparser.nextText());
					}
					else if (name.equalsIgnoreCase("MediaPort")) {
						map.put("MediaPort", xmlPullparser.nextText());
					}
					else if (name.equalsIgnoreCase("ChannelNum")) {
						map.put("ChannelNum", xmlPullparser.nextText());
					}
				}
				break;

			default:
				break;
			}
    		// nextText has already moved the parser to the matching end tag, so next goes on to
    		// the following event.
    		event = xmlPullparser.next();
    	}
    }
    
    /**
     * Returns RemoteIP then MediaPort, or null when the query failed; an element is null if its
     * tag was missing from the reply.
     */
    public ArrayList getQueryResult(String ddnsid) {
    	ArrayList result = null;
    	Map map = new HashMap();
    	int ret = connect(ddnsid, map);
    	
    	if (ret != -1) {
    		result = new ArrayList();
    		result.add(map.get("RemoteIP"));
    		result.add(map.get("MediaPort"));
    	}
    	
    	return result;
    }
}
