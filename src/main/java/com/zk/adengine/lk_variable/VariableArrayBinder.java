/*
 * Collects up to four variable names from Variable child tags, storing each in the slot given by
 * its index attribute. On the closing tag named binderName, it registers the names with the
 * context under the element's type attribute.
 */
package com.zk.adengine.lk_variable;

import org.xmlpull.v1.XmlPullParser;

import com.zk.adengine.lk_sdk.AdContext;

public class VariableArrayBinder {
	public AdContext context;
	public String [] names;

	public VariableArrayBinder(AdContext context)
	{
		this.context = context;
		names = new String[4];
	}

	public boolean parseElement(XmlPullParser parser, String binderName)
	{
		String type = parser.getAttributeValue(null, "type");
		try {
			int ev = parser.next();
			while (ev != XmlPullParser.END_DOCUMENT) {
				switch (ev)
				{
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if (name.equals("Variable")) {
						// The index must be 0 to 3. A missing, non-numeric or out-of-range index
						// throws, which is caught below and makes the method return false.
						int index = Integer.parseInt(parser.getAttributeValue(null, "index"));
						names[index] = parser.getAttributeValue(null, "name");
					}
					break;
				case XmlPullParser.END_TAG:
					name = parser.getName();
					if (name.equals(binderName)) {
						context.variableArrays.addArray(type, names);
						return true;
					}
					break;
				default:break;
				}
				ev = parser.next();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

}
