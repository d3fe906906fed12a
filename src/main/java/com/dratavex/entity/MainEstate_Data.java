/*
 * Turns a home-estate JSON reply into one object holding the message, estate info, bill data, post
 * types, an item list and a WeiDuShuEntity. parse reads the top-level keys with org.json and
 * passes each nested value, as JSON text, to Gson for typed conversion. It returns null when
 * status is not 0 or when any step throws, so callers must check for null before using the result.
 */
package com.dratavex.entity;

import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;
import org.json.JSONTokener;

public class MainEstate_Data {
	private String msg;
	private MainEstate_XiaoQuData xiaoQuData = null; // 小区信息
	/**
	 * billData, hdTypes and listDatas start non-null, but parse replaces them, and it sets
	 * billData and hdTypes to null when their JSON value is null.
	 */
	private MainEstate_BillData billData = new MainEstate_BillData();
	private ArrayList<String> hdTypes = new ArrayList<String>();
	private ArrayList<MainEstate_ListData> listDatas = new ArrayList<MainEstate_ListData>();
	private WeiDuShuEntity weiDuShuEntity = null;// 微信

	private static Logger2 mCommonLog = LoggerFactory
			.getDefaultLogger();

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public MainEstate_XiaoQuData getXiaoQuData() {
		return xiaoQuData;
	}

	public void setXiaoQuData(MainEstate_XiaoQuData xiaoQuData) {
		this.xiaoQuData = xiaoQuData;
	}

	public MainEstate_BillData getBillData() {
		return billData;
	}

	public void setBillData(MainEstate_BillData billData) {
		this.billData = billData;
	}

	public ArrayList<String> getHdTypes() {
		return hdTypes;
	}

	public void setHdTypes(ArrayList<String> hdTypes) {
		this.hdTypes = hdTypes;
	}

	public ArrayList<MainEstate_ListData> getListDatas() {
		return listDatas;
	}

	public void setListDatas(ArrayList<MainEstate_ListData> listDatas) {
		this.listDatas = listDatas;
	}

	public WeiDuShuEntity getWeiDuShuEntity() {
		return weiDuShuEntity;
	}

	public void setWeiDuShuEntity(WeiDuShuEntity weiDuShuEntity) {
		this.weiDuShuEntity = weiDuShuEntity;
	}

	public static MainEstate_Data parse(String jsonStr) {
		MainEstate_Data data = new MainEstate_Data();
		JSONObject jsonObject;
		try {
			// The cast throws ClassCastException if the text is a JSON array or a bare value, and
			// the catch below turns that into a null result.
			jsonObject = (JSONObject) new JSONTokener(jsonStr).nextValue();
			// getString and getInt throw when msg or status is missing, which also ends in null.
			String tag = jsonObject.getString("msg");
			int status = jsonObject.getInt("status");
			// Only status 0 counts as success. For example, status 1 returns null without reading
			// any other key.
			if (status == 0) { // 正常

				Gson gson = new Gson();

				// isNull is true both for a missing key and for an explicit JSON null, so either
				// case leaves xiaoQuData null.
				if (jsonObject.isNull("xiaoqu")) {
					data.setXiaoQuData(null);
				} else {
					MainEstate_XiaoQuData xiaoQu = new MainEstate_XiaoQuData();
					// getString hands back the nested object as JSON text for Gson to parse again.
					// The object created on the line above is replaced and never used.
					xiaoQu = gson.fromJson(jsonObject.getString("xiaoqu"),
							MainEstate_XiaoQuData.class);
					data.setXiaoQuData(xiaoQu);
					mCommonLog.info("小区人数--->" + xiaoQu.getPeople());
				}

				if (jsonObject.isNull("bill")) {
					data.setBillData(null);
				} else {
					MainEstate_BillData bill = new MainEstate_BillData();
					bill = gson.fromJson(jsonObject.getString("bill"),
							MainEstate_BillData.class);
					data.setBillData(bill);
				}

				if (jsonObject.isNull("hdType")) {
					data.setHdTypes(null);
				} else {
					ArrayList<String> hdTypes = new ArrayList<String>();
					// The TypeToken keeps the generic ArrayList<String> type at runtime, so Gson
					// builds a list of strings rather than raw objects.
					Type type = new TypeToken<ArrayList<String>>() {
					}.getType();
					hdTypes = gson.fromJson(jsonObject.getString("hdType"),
							type);
					data.setHdTypes(hdTypes);
					// Skips the log line for an empty array, such as "hdType": [], where get(0)
					// would throw.
					if (hdTypes != null && !hdTypes.isEmpty()) {
						mCommonLog.info("帖子类型--->" + hdTypes.get(0));
					}
				}

				ArrayList<MainEstate_ListData> listDatas = new ArrayList<MainEstate_ListData>();
				Type type = new TypeToken<ArrayList<MainEstate_ListData>>() {
				}.getType();
				// Unlike the keys above, list and leiweixin are required. getString throws if
				// either is missing, and parse then returns null.
				listDatas = gson.fromJson(jsonObject.getString("list"), type);
				data.setListDatas(listDatas);

				WeiDuShuEntity weiDuShuEntity = new WeiDuShuEntity();
				weiDuShuEntity = gson.fromJson(
						jsonObject.getString("leiweixin"),
						WeiDuShuEntity.class);
				data.setWeiDuShuEntity(weiDuShuEntity);

				// msg is set last, so a returned object always has it, because any earlier failure
				// returns null instead.
				data.setMsg(tag);
			} else { // 失败
				data = null;

			}
		} catch (Exception e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}
}
