/*
 * Walks an XML pull stream from the current position, handing each ContentProviderBinder or
 * SensorBinder start tag to a new parser of that kind, and stops at the end tag named by the
 * caller.
 */
package com.zk.adengine.lk_variable;

import org.xmlpull.v1.XmlPullParser;

import com.zk.adengine.lk_sdk.AdContext;

public class BinderParser {

	public AdContext context;
	public BinderParser(AdContext context)
	{
		this.context = context;
	}

	public boolean parseBinders(XmlPullParser parser, String ending)
	{
		try {
			int ev = parser.next();

			while (ev != XmlPullParser.END_DOCUMENT) {
				switch (ev)
				{
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("ContentProviderBinder")) 
					{
						new ContentProviderBinder(context).parseElement(parser, "ContentProviderBinder");
					}
					else if (parser.getName().equals("SensorBinder")) 
					{
						VariableArrayBinder binder = new VariableArrayBinder(context);
						binder.parseElement(parser, "SensorBinder");
					}
					break;
				case XmlPullParser.END_TAG:
					if (parser.getName().equals(ending)) 
					{
						// Only the matching end tag gives true; reaching the document end or any
						// exception gives false, with the stack trace printed.
						return true;
					}
					break;
				default:break;
				}

				ev = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}
}
