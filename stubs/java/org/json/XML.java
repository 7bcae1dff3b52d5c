// Stand-in for org.json.XML (the org.json reference library; its jar would replace Android's own
// org.json classes, so it is kept off the class path). Converts XML text into Android's JSONObject
// by org.json's rules: each element becomes a key of its parent; repeated sibling elements collect
// into a JSONArray; an element holding only text becomes that value (true/false/null and numbers
// are converted, other text stays a string); an empty element becomes ""; attributes become keys;
// text beside child elements goes under "content".
package org.json;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.regex.Pattern;

public class XML {

    private static final Pattern NUMBER = Pattern.compile("-?(0|[1-9]\\d*)(\\.\\d+)?([eE][+-]?\\d+)?");

    public static JSONObject toJSONObject(String string) throws JSONException {
        JSONObject root = new JSONObject();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(string));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    root.accumulate(parser.getName(), readElement(parser));
                }
                event = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            throw new JSONException(e.getMessage());
        }
        return root;
    }

    /** Reads the element the parser stands on, up to its end tag. */
    private static Object readElement(XmlPullParser parser) throws XmlPullParserException, IOException, JSONException {
        JSONObject object = new JSONObject();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            object.accumulate(parser.getAttributeName(i), stringToValue(parser.getAttributeValue(i)));
        }
        StringBuilder text = new StringBuilder();
        int event = parser.next();
        while (event != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                object.accumulate(parser.getName(), readElement(parser));
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
            event = parser.next();
        }
        String content = text.toString().trim();
        if (object.length() == 0) {
            return content.isEmpty() ? "" : stringToValue(content);
        }
        if (!content.isEmpty()) {
            object.accumulate("content", stringToValue(content));
        }
        return object;
    }

    private static Object stringToValue(String string) {
        if ("true".equalsIgnoreCase(string)) {
            return Boolean.TRUE;
        }
        if ("false".equalsIgnoreCase(string)) {
            return Boolean.FALSE;
        }
        if ("null".equalsIgnoreCase(string)) {
            return JSONObject.NULL;
        }
        if (NUMBER.matcher(string).matches()) {
            try {
                if (string.indexOf('.') < 0 && string.indexOf('e') < 0 && string.indexOf('E') < 0) {
                    long value = Long.parseLong(string);
                    if (value == (int) value) {
                        return (int) value;
                    }
                    return value;
                }
                return Double.valueOf(string);
            } catch (NumberFormatException e) {
                return string;
            }
        }
        return string;
    }
}
