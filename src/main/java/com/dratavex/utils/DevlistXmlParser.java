/*
 * Parses an XML stream with a SAX parser, letting DevListXmlHandler collect DevlistEntity objects
 * from the parse events and returning its list afterwards; parser and I/O errors propagate to the
 * caller.
 */
package com.dratavex.utils;

import com.dratavex.app.mine.entity.DevlistEntity;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class DevlistXmlParser {

	public static List<DevlistEntity> parse(InputStream inputStream)
			throws Exception {
		SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
		DevListXmlHandler handler = new DevListXmlHandler();
		parser.parse(inputStream, handler);
		return handler.getDevList(); // 获取List<devList>实例
	}

}
