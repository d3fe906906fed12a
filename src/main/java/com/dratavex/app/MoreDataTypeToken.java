/*
 * TypeToken subclass that lets Gson read an ArrayList<MainEstateMoreData> with its element type
 * kept; it only stores the handler that creates it.
 */
package com.dratavex.app;

import com.dratavex.entity.MainEstateMoreData;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class MoreDataTypeToken extends TypeToken<ArrayList<MainEstateMoreData>> {
	final MoreListResponseHandler handler;
	
	MoreDataTypeToken(MoreListResponseHandler handler)
	{
		
		this.handler = handler;
	}
}
