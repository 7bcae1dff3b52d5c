/*
 * Reads the country list from the module's XML resource into CountryAreaBean objects, each an ISO
 * code and an area code with a leading plus, and names the country in the device's language
 * through Locale.
 */
package com.dalvafen.modulelogin.business.country;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.dalvafen.modulelogin.R;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A country and its telephone area code, read from R.xml.country
 * (&lt;country_info id="CN" number="86.0"/&gt;).
 */
public class CountryAreaBean {

    private final String code;
    private final String value;

    public CountryAreaBean(String code, String value) {
        this.code = code;
        this.value = value;
    }

    public static List<CountryAreaBean> getList(Context context) {
        List<CountryAreaBean> list = new ArrayList<>();
        XmlResourceParser parser = context.getResources().getXml(R.xml.country);
        try {
            // Walks the pull parser event by event; only country_info start tags yield an entry,
            // and a parse or read error stops the walk and returns the entries read so far.
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG && "country_info".equals(parser.getName())) {
                    String number = parser.getAttributeValue(null, "number");
                    // The number attribute keeps only its part before the first dot: "86.0" has
                    // its dot at 2 and gives "+86", while "1" has no dot and gives "+1".
                    int dot = number.indexOf('.');
                    list.add(new CountryAreaBean(parser.getAttributeValue(null, "id"),
                            "+" + (dot >= 0 ? number.substring(0, dot) : number)));
                }
                parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        } finally {
            parser.close();
        }
        return list;
    }

    // The ISO country code, such as "CN".
    public String getCode() {
        return code;
    }

    // The area code, such as "+86".
    public String getValue() {
        return value;
    }

    public String getName() {
        return new Locale("", code).getDisplayCountry();
    }
}
