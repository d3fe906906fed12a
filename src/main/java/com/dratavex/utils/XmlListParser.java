/*
 * Turns a flat XML stream into a list of objects by reflection. Each xmlRowTag element starts a
 * new objectClass instance. Inside it, each element whose name is in tags has its text stored as a
 * String in the field at the same index of objectFields. An object joins the result when its row
 * element closes, and any failure becomes a RuntimeException.
 */
package com.dratavex.utils;

import android.util.Log;
import android.util.Xml;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class XmlListParser {
	
	/**
	 * 将XML解析为对象列表
	 * 
	 * @param inputStream
	 *            XML数据流
	 * @param objectClass
	 *            对象类型
	 * @param objectFields
	 *            对象字段名称列表
	 * @param tags
	 *            标签名称列表。对象字段与标签按序一一对应
	 * @param xmlRowTag
	 *            标签组
	 * @return 成功后返回对象列表，失败时抛出异常
	 */
	public static List<Object> parseList(InputStream inputStream,
			Class<?> objectClass, List<String> objectFields, List<String> tags,
			String xmlRowTag) {
		Log.v("rss", "开始解析XML.");
		List<Object> result = new ArrayList<Object>();
		Object object = null;
		try {
			XmlPullParser xmlParser = Xml.newPullParser();
			xmlParser.setInput(inputStream, "UTF-8");
			int eventType = xmlParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (xmlRowTag.equals(xmlParser.getName())) {
						object = objectClass.newInstance();
					}
					if (null != object
							&& tags.contains(xmlParser.getName())) {
						// nextText moves the parser to this element's END_TAG, so the next() below
						// skips that event. With tags ["name","age"] and objectFields
						// ["mName","mAge"], <age>3</age> sets mAge to the String "3", so that
						// field must accept a String.
						setField(object, objectFields.get(tags.indexOf(xmlParser
								.getName())), xmlParser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					if (xmlRowTag.equals(xmlParser.getName())) {
						result.add(object);
						object = null;
					}
					break;
				}
				eventType = xmlParser.next();
			}
		} catch (Exception e) {
			Log.e("rss", "解析XML异常：" + e.getMessage());
			throw new RuntimeException("解析XML异常：" + e.getMessage());
		}
		return result;
	}

	/**
	 * 为对象属性设置值
	 */
	public static void setField(Object object, String fieldName, Object value) {
		try {
			// getDeclaredField searches only the object's own class, not its superclasses.
			// setAccessible lets private fields be written.
			Field field = object.getClass().getDeclaredField(fieldName);
			field.setAccessible(true);
			field.set(object, value);
		} catch (Exception e) {
			throw new RuntimeException();
		}
	}

}
