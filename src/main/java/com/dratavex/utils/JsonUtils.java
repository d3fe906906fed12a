/*
 * Turns JSON replies from the app's server and from a place-search service into Bundles, entity
 * objects, string maps and lists, and converts objects to and from JSON with Gson. Most parsers
 * follow one path: they return null for null input, read the top-level object, read a status where
 * 0 means success, and copy fields into the result only on success. Parse errors that a method
 * catches become a return value rather than an exception. Most methods then answer null, while the
 * three activity-list parsers answer a possibly empty list. Some parsers also write a second value
 * into a caller-supplied int array. The only shared state is the static logger.
 */
package com.dratavex.utils;

import android.os.Bundle;

import com.dratavex.device.cam.CameraInfo2;
import com.dratavex.entity.ActivityCategoryEntity;
import com.dratavex.entity.ActivityDetailEntity;
import com.dratavex.entity.DialogDataEntity;
import com.dratavex.entity.IntegralAuctionCommentData;
import com.dratavex.entity.IntegralAuctionDetailEntity;
import com.dratavex.entity.IntegralAuctionEntity;
import com.dratavex.entity.IntegralAuctionHistoryData;
import com.dratavex.entity.IntegralAuctionHistoryDetailData;
import com.dratavex.entity.MultiEstateData;
import com.dratavex.entity.MyActivityEntity;
import com.dratavex.entity.ReviewData;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Every member is static and no parser depends on another's state, so they can be called in any
 * order. The only calls between members are the four status wrappers delegating to
 * parseStatusJson.
 */
public class JsonUtils {

    /**
     * Logger shared by every parser. It records error messages from non-zero statuses, the uid of
     * each parsed camera entry and Gson conversion failures.
     */
    private static CommonLog mCommonLog = LogFactory.createLog();

    /**
     * Reads a camera-add reply into a Bundle: status is stored as "ret", camid as "serverid" and
     * msg as "msg". All three keys are required, so a reply missing any of them yields null rather
     * than a partial Bundle.
     */
    public static Bundle parseAddCamjson(String jsons) {
        Bundle bundle = null;
        if (jsons == null) {
            return bundle;
        }
        // Catching Exception rather than only JSONException also covers the cast below when the
        // top-level value is an array or a bare string, so such text returns null here.
        try {

            // nextValue reads the first JSON value only; any text after it is not examined.
            JSONTokener jsonParser = new JSONTokener(jsons);
            JSONObject detail = (JSONObject) jsonParser.nextValue();

            int ret = detail.getInt("status");
            // camid is read whatever the status is, so even a failure reply must carry it to
            // produce a Bundle.
            int serverid = detail.getInt("camid");
            String msg = detail.getString("msg");
            bundle = new Bundle();
            bundle.putInt("ret", ret);
            bundle.putInt("serverid", serverid);
            bundle.putString("msg", msg);

        } catch (Exception e) {
            e.printStackTrace();
            bundle = null;
        }

        return bundle;
    }

    /**
     * Builds one CameraInfo2 per element of camList. A non-zero status gives an empty list, while
     * text that fails to parse gives null, so callers can tell the two apart. Every listed field
     * is mandatory, and a single bad entry discards the whole list.
     */
    public static ArrayList<CameraInfo2> parseCamDevInfojson(String jsons) {

        ArrayList<CameraInfo2> arrData = null;
        if (jsons == null) {
            return arrData;
        }
        try {

            JSONTokener jsonParser = new JSONTokener(jsons);
            JSONObject detail = (JSONObject) jsonParser.nextValue();
            int ret = detail.getInt("status");

            // The list is created before the status check, which is what makes a non-zero status
            // come back as an empty list instead of null.
            arrData = new ArrayList<CameraInfo2>();

            if (ret == 0) {
                JSONArray jArray = detail.getJSONArray("camList");

                for (int i = 0; i < jArray.length(); i++) {
                    CameraInfo2 data = new CameraInfo2();

                    // Each field is read by fetching element i again; all values come from the
                    // same array object.
                    int serverId = jArray.getJSONObject(i).getInt("id");
                    String dev_nickname = jArray.getJSONObject(i).getString("dev_nickname");
                    String dev_name = jArray.getJSONObject(i).getString("dev_name");
                    String dev_pwd = jArray.getJSONObject(i).getString("dev_pwd");
                    String dev_uid = jArray.getJSONObject(i).getString("dev_uid");
                    String view_acc = jArray.getJSONObject(i).getString("view_acc");
                    String view_pwd = jArray.getJSONObject(i).getString("view_pwd");
                    int event_notification = jArray.getJSONObject(i).getInt("event_notification");
                    int ask_format_sdcard = jArray.getJSONObject(i).getInt("ask_format_sdcard");
                    int camera_channel = jArray.getJSONObject(i).getInt("camera_channel");

                    // The uid of every camera is written to the log as it is read.
                    mCommonLog.i("uid=" + dev_uid);

                    data.serverId = serverId;
                    data.nickname = dev_nickname;
                    data.devName = dev_name;
                    data.devPwd = dev_pwd;
                    data.uid = dev_uid;
                    data.viewPassword = view_pwd;
                    data.viewAccount = view_acc;
                    data.notifyMode = event_notification;
                    // Only the exact value 1 turns the prompt on; 0, 2 or any other integer all
                    // give false.
                    data.showTipsForFormatSdCard = (ask_format_sdcard == 1);
                    data.channel = camera_channel;

                    arrData.add(data);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            arrData = null;
        }

        return arrData;
    }

    /**
     * 添加小区
     *
     * @param jsonDatas
     * @return filed:ret,msg,id,name,type,scomface,mcomface
     */
    public static Bundle parseAddEstatejson(String jsonDatas) {
        // ret and msg are stored for every parsed reply. The estate fields are added only for
        // status 0, with the comface keys holding null and type 0 when the server omits them or
        // sends null.
        Bundle bundle = null;
        if (jsonDatas == null) {
            return bundle;
        }
        try {

            JSONTokener jsonParser = new JSONTokener(jsonDatas);
            JSONObject inform = (JSONObject) jsonParser.nextValue();

            int ret = inform.getInt("status");
            String errorMsg = inform.getString("msg");
            bundle = new Bundle();
            bundle.putInt("ret", ret);
            bundle.putString("msg", errorMsg);
            // On status 0 the estate object and its id and name are mandatory. A missing one turns
            // the whole result into null even though ret and msg were already stored.
            if (ret == 0) {
                JSONObject estate = inform.getJSONObject("estate");
                int id = estate.getInt("id");
                String name = estate.getString("name");
                String mComface = null;
                String sComface = null;
                int type = 0;

                // isNull is true both for an absent key and for an explicit JSON null, so either
                // case leaves the default in place.
                if (!estate.isNull("s_comface"))
                {
                    sComface = estate.getString("s_comface");
                }

                if (!estate.isNull("m_comface"))
                {
                    mComface = estate.getString("m_comface");
                }

                if (!estate.isNull("type")) {
                    type = estate.getInt("type");
                }

                bundle.putInt("id", id);
                bundle.putString("name", name);
                bundle.putInt("type", type);
                bundle.putString("scomface", sComface);
                bundle.putString("mcomface", mComface);

            } else {
                // On a non-zero status the Bundle still returns, holding only ret and msg, and the
                // message is logged.
                mCommonLog.e("error" + errorMsg);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            bundle = null;
        }
        return bundle;
    }

    /**
     * 获取小区列表
     *
     * @param jsonD
     * @return id,name,scomface,mcomface,wdtotal,type
     */
    public static MultiEstateData parseGetEstateListjson(String jsonD) {
        // Fills a MultiEstateData with status and msg, then, when status is 0, with one Bundle per
        // listed estate.
        MultiEstateData multiEstateData = null;

        if (jsonD == null) {
            return multiEstateData;
        }
        try {

            JSONTokener jsonParser = new JSONTokener(jsonD);

            JSONObject inform = (JSONObject) jsonParser.nextValue();

            int ret = inform.getInt("status");
            String msg = inform.getString("msg");
            // The result is created as soon as status and msg are read, so a failure status still
            // returns it with those two fields set.
            multiEstateData = new MultiEstateData();
            multiEstateData.setStatus(ret);
            multiEstateData.setMsg(msg);

            // A status of 0 with no multiEstateList, or a null one, takes the else branch. The
            // message is logged and setEstate is never called, so the estate list keeps whatever
            // MultiEstateData starts with.
            if (ret == 0 && !inform.isNull("multiEstateList")) {
                ArrayList<Bundle> estates = new ArrayList<Bundle>();
                JSONArray jArray = inform.getJSONArray("multiEstateList");

                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject temp = jArray.getJSONObject(i);
                    // Entries whose id is missing or null are skipped instead of failing the whole
                    // list. For example, three entries where the middle one has a null id produce
                    // two Bundles.
                    if (temp.isNull("id")) {
                        continue;
                    }
                    int id = temp.getInt("id");
                    // name is required for every entry that has an id; a missing name makes the
                    // whole result null.
                    String name = temp.getString("name");
                    String mComface = null;
                    String sComface = null;
                    // Defaults for the optional fields: wdtotal and type fall back to 0, and the
                    // two comface strings fall back to null.
                    int wdTotal = 0;
                    int type = 0;

                    if (!temp.isNull("wdtotal")) {
                        wdTotal = temp.getInt("wdtotal");
                    }
                    if (!temp.isNull("s_comface")) {
                        sComface = temp.getString("s_comface");
                    }
                    if (!temp.isNull("m_comface")) {
                        mComface = temp.getString("m_comface");
                    }
                    if (!temp.isNull("type")) {
                        type = temp.getInt("type");
                    }

                    Bundle bundle = new Bundle();
                    bundle.putInt("id", id);
                    bundle.putString("name", name);
                    bundle.putString("scomface", sComface);
                    bundle.putString("mcomface", mComface);
                    bundle.putInt("wdtotal", wdTotal);
                    bundle.putInt("type", type);
                    estates.add(bundle);
                }

                multiEstateData.setEstate(estates);
            } else {
                mCommonLog.e("error" + msg);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            multiEstateData = null;
        }

        return multiEstateData;
    }

    public static Bundle parseBAstatejson(String jsonData) {
        // Reads a reply carrying an ncestate object into a Bundle. ret is always stored and msg is
        // optional. The location fields are added only when status is 0 and ncestate is present,
        // so callers should test for the "id" key before reading them.
        Bundle bundle = null;
        if (jsonData == null) {
            return bundle;
        }
        try {

            JSONTokener jsonParser = new JSONTokener(jsonData);

            JSONObject inform = (JSONObject) jsonParser.nextValue();

            int ret = inform.getInt("status");
            bundle = new Bundle();
            bundle.putInt("ret", ret);

            // msg is optional here, unlike in parseRetjson; it is stored as null when absent.
            String msg = null;
            if (!inform.isNull("msg")) {
                msg = inform.getString("msg");
            }
            bundle.putString("msg", msg);

            mCommonLog.i("ret=" + ret);
            // Status 0 without ncestate still returns the Bundle, holding only ret and msg.
            if (ret == 0 && !inform.isNull("ncestate")) {
                mCommonLog.i("ncestate=");
                JSONObject detail = inform.getJSONObject("ncestate");

                // id is the one mandatory field of ncestate; name, city, lat and lng each fall
                // back to null.
                int id = detail.getInt("id");
                String name = null;
                String city = null;
                String lat = null;
                String lng = null;
                if (!detail.isNull("name")) {
                    name = detail.getString("name");
                }
                if (!detail.isNull("city")) {
                    city = detail.getString("city");
                }
                if (!detail.isNull("lat")) {
                    lat = detail.getString("lat");
                }
                if (!detail.isNull("lng")) {
                    lng = detail.getString("lng");
                }

                bundle.putInt("id", id);
                bundle.putString("name", name);
                bundle.putString("city", city);
                bundle.putString("lat", lat);
                bundle.putString("lng", lng);

            }

        } catch (JSONException e) {
            e.printStackTrace();
            bundle = null;
        }
        return bundle;
    }

    /**
     * 百度web服务获取小区系别
     *
     * @param jsonData
     * @return uid,name,address,tag,lat,lng
     */
    public static ArrayList<Bundle> parseBEstatejson(String jsonData) {
        // Reads a place-search result list and keeps only places whose detail_info.type is exactly
        // "house". Each kept Bundle holds uid, name, address, lat, lng and tag. Other results are
        // parsed and then dropped.
        ArrayList<Bundle> arrBundle = null;
        if (jsonData == null) {
            return arrBundle;
        }
        try {

            JSONTokener jsonParser = new JSONTokener(jsonData);

            JSONObject inform = (JSONObject) jsonParser.nextValue();

            int ret = inform.getInt("status");
            // The list exists from here on, so a non-zero status or missing results gives an empty
            // list, while text that fails to parse gives null.
            arrBundle = new ArrayList<Bundle>();

            if (ret == 0 && !inform.isNull("results")) {
                JSONArray jArray = inform.getJSONArray("results");

                for (int i = 0; i < jArray.length(); i++) {
                    String uid = jArray.getJSONObject(i).getString("uid");
                    String name = jArray.getJSONObject(i).getString("name");
                    String address = jArray.getJSONObject(i).getString("address");
                    // location is required for every result, including results the type filter
                    // later drops, so one result without it makes the method return null.
                    JSONObject location = jArray.getJSONObject(i).getJSONObject("location");
                    // lat and lng are kept as strings; getString turns a numeric JSON value into
                    // its text.
                    String lat = location.getString("lat");
                    String lng = location.getString("lng");

                    String type = null;
                    String tag = null;

                    // detail_info is optional. Without it, type stays null and the result is
                    // filtered out below.
                    if (!jArray.getJSONObject(i).isNull("detail_info")) {
                        JSONObject info = jArray.getJSONObject(i).getJSONObject("detail_info");
                        if (!info.isNull("type")) {
                            type = info.getString("type");
                        }
                        if (!info.isNull("tag")) {
                            tag = info.getString("tag");
                        }
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("uid", uid);
                    bundle.putString("name", name);
                    bundle.putString("address", address);
                    bundle.putString("lat", lat);
                    bundle.putString("lng", lng);

                    mCommonLog.i("type=" + type + " tag=" + tag);

                    // Example: three results whose detail_info.type is "house", "school" and
                    // absent give a one-element list. The tag is put only into kept Bundles, after
                    // the filter.
                    if (type != null && type.equals("house")) {
                        bundle.putString("tag", tag);
                        arrBundle.add(bundle);
                    }
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
            arrBundle = null;
        }

        return arrBundle;
    }

    /**
     * 百度web服务获取小区系别
     *
     * @param jsonData
     * @return name,address,tag,lat,lng
     */
    public static ArrayList<Bundle> parseBSEstatejson(String jsonData) {
        // Parses the same kind of results list as parseBEstatejson but keeps every entry. It reads
        // tag from the top level of each result rather than from detail_info, and stores no uid.
        ArrayList<Bundle> arrBundle = null;
        if (jsonData == null) {
            return arrBundle;
        }
        try {

            JSONTokener jsonParser = new JSONTokener(jsonData);

            JSONObject inform = (JSONObject) jsonParser.nextValue();

            int ret = inform.getInt("status");
            // The outcome split is the same as in parseBEstatejson: an empty list for a non-zero
            // status or absent results, and null for text that fails to parse.
            arrBundle = new ArrayList<Bundle>();

            if (ret == 0 && !inform.isNull("results")) {
                JSONArray jArray = inform.getJSONArray("results");

                for (int i = 0; i < jArray.length(); i++) {
                    String name = jArray.getJSONObject(i).getString("name");
                    String address = jArray.getJSONObject(i).getString("address");
                    String tag = null;

                    // An absent or null tag is stored as null, so the "tag" key is present in
                    // every Bundle.
                    if (!jArray.getJSONObject(i).isNull("tag")) {
                        tag = jArray.getJSONObject(i).getString("tag");
                    }
                    JSONObject location = jArray.getJSONObject(i).getJSONObject("location");
                    String lat = location.getString("lat");
                    String lng = location.getString("lng");

                    Bundle bundle = new Bundle();
                    bundle.putString("name", name);
                    bundle.putString("address", address);
                    bundle.putString("lat", lat);
                    bundle.putString("lng", lng);
                    bundle.putString("tag", tag);
                    arrBundle.add(bundle);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
            arrBundle = null;
        }

        return arrBundle;
    }

    /**
     * 解析返回值信息
     *
     * @param jsons
     * @return retStatus:ret,retMsg:msg
     */
    public static Bundle parseRetjson(String jsons) {
        // Generic status reply reader: status is copied to "ret" and msg to "msg". Both keys are
        // required, and missing either gives null.
        Bundle bundle = null;
        if (jsons == null) {
            return bundle;
        }
        try {

            JSONTokener jsonParser = new JSONTokener(jsons);
            JSONObject detail = (JSONObject) jsonParser.nextValue();

            int ret = detail.getInt("status");
            String msg = detail.getString("msg");
            bundle = new Bundle();
            bundle.putInt("ret", ret);
            bundle.putString("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
            bundle = null;
        }

        return bundle;
    }

    /**
     * 解析我的活动页面数据
     *
     * @param jsonStr
     * @return
     */
    public static ArrayList<MyActivityEntity> parseActivityJson(String jsonStr) {
        // Builds the activity list for one category page. The result is never null: unparsable
        // text or a non-zero status gives an empty list. A failure part-way through keeps the
        // entries already added.
        ArrayList<MyActivityEntity> activitys = new ArrayList<MyActivityEntity>();
        JSONObject dataObj;
        try {
            dataObj = new JSONObject(jsonStr);
            // status must arrive as a JSON string for this cast, and the comparison below is
            // against the text "0".
            String status = (String) dataObj.get("status");
            if ("0".equals(status)) {
                // The page-level title is copied into every entity as its type title.
                String typeTitle = dataObj.getString("title");
                JSONArray array = dataObj.getJSONArray("hdlist");
                int len = array.length();
                for (int i = 0; i < len; i++) {
                    JSONObject obj = array.getJSONObject(i);
                    // Every key read for an entry is required; one missing key stops the loop and
                    // leaves the entries already parsed.
                    String imageUrl01 = obj.getString("img1");
                    String imageUrl02 = obj.getString("img2");
                    String title = obj.getString("title");
                    String dateInfo = obj.getString("date");
                    String startDate = obj.getString("startdate");
                    String endDate = obj.getString("enddate");
                    String address = obj.getString("address");
                    String interest = obj.getString("zan");
                    String apply = obj.getString("can");
                    // finishdate is read as an integer and then stored as text, so a value such as
                    // 3 becomes "3".
                    int dayEnd = obj.getInt("finishdate");
                    String id = obj.getString("id");
                    String cid = obj.getString("cid");
                    String isTop = obj.getString("is_top");

                    MyActivityEntity activity = new MyActivityEntity();
                    activity.setImageUrl01(imageUrl01);
                    activity.setImageUrl02(imageUrl02);
                    activity.setTitle(title);
                    // The display date joins three fields: startdate "A", enddate "B" and date "C"
                    // give "A-B C".
                    activity.setDate(startDate + "-" + endDate + " " + dateInfo);
                    activity.setAddress(address);
                    activity.setDayEnd(dayEnd + "");
                    activity.setPeopleInterest(interest);
                    activity.setPeopleApply(apply);
                    activity.setId(id);
                    activity.setCid(cid);
                    activity.setTop(isTop);
                    activity.setTypeTitle(typeTitle);
                    activitys.add(activity);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return activitys;
    }

    /**
     * 解析分类页面数据
     *
     * @param jsonStr
     * @return
     */
    public static ArrayList<ActivityCategoryEntity> parseActivityCategoryJson(
            String jsonStr) {
        // Builds one ActivityCategoryEntity per element of list, each with its own nested
        // activities parsed in the same way as parseActivityJson. The result is never null. On
        // failure it keeps only the categories completed before the failing entry.
        ArrayList<ActivityCategoryEntity> categories = new ArrayList<ActivityCategoryEntity>();

        JSONObject dataObj;
        try {
            dataObj = new JSONObject(jsonStr);
            String status = (String) dataObj.get("status");
            // A non-zero status is reported in-band: the result is a one-element list holding an
            // entity built from msg. Callers must check for that case rather than for an empty
            // list.
            if (!"0".equals(status)) {
                String msg = dataObj.getString("msg");
                categories.add(new ActivityCategoryEntity(msg));
            } else {
                JSONArray array = dataObj.getJSONArray("list");
                int len = array.length();
                for (int i = 0; i < len; i++) {
                    JSONObject obj = array.getJSONObject(i);
                    String id = obj.getString("id");
                    String typeTitle = obj.getString("title");
                    // Each category carries its own inner "list" array; the outer and inner arrays
                    // share the key name.
                    JSONArray actRrr = obj.getJSONArray("list");
                    ArrayList<MyActivityEntity> activitys = new ArrayList<MyActivityEntity>();
                    int arrLen = actRrr.length();
                    for (int y = 0; y < arrLen; y++) {
                        JSONObject activityObj = actRrr.getJSONObject(y);
                        String imageUrl01 = activityObj.getString("img1");
                        String imageUrl02 = activityObj.getString("img2");
                        String title = activityObj.getString("title");
                        String dateInfo = activityObj.getString("date");
                        String startDate = activityObj.getString("startdate");
                        String endDate = activityObj.getString("enddate");
                        String address = activityObj.getString("address");
                        String interest = activityObj.getString("zan");
                        String apply = activityObj.getString("can");
                        int dayEnd = activityObj.getInt("finishdate");
                        String activityId = activityObj.getString("id");
                        String cid = activityObj.getString("cid");
                        String isTop = activityObj.getString("is_top");
                        MyActivityEntity activity = new MyActivityEntity();
                        activity.setImageUrl01(imageUrl01);
                        activity.setImageUrl02(imageUrl02);
                        activity.setTitle(title);
                        activity.setDate(startDate + "-" + endDate + " "
                                + dateInfo);
                        activity.setAddress(address);
                        activity.setDayEnd(dayEnd + "");
                        activity.setPeopleInterest(interest);
                        activity.setPeopleApply(apply);
                        activity.setId(activityId);
                        activity.setCid(cid);
                        activity.setTop(isTop);
                        // Each activity takes the title of its enclosing category as its type
                        // title.
                        activity.setTypeTitle(typeTitle);
                        activitys.add(activity);
                    }
                    // A category is added only after all its activities parse, so one bad activity
                    // drops the whole category along with every later one.
                    ActivityCategoryEntity category = new ActivityCategoryEntity(
                            id, typeTitle, activitys);
                    categories.add(category);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return categories;
    }

    /**
     * 解析活动详情页面的数据
     *
     * @param jsonStr
     * @return
     */
    public static ActivityDetailEntity parseActivityDetailJson(String jsonStr) {
        // Fills one ActivityDetailEntity from the detail object. Null is returned for a non-zero
        // status or for any missing required field.
        ActivityDetailEntity entity = null;
        try {
            // The entity is created before parsing, so each failure path sets it back to null, as
            // the else branch and the catch do.
            entity = new ActivityDetailEntity();
            JSONObject dataObj = new JSONObject(jsonStr);
            // As in the list parsers, status must be a JSON string for this cast to succeed.
            String status = (String) dataObj.get("status");
            if ("0".equals(status)) {
                JSONObject detailObj = dataObj.getJSONObject("detail");
                String id = detailObj.getString("id");
                String cid = detailObj.getString("cid");
                String typeTitle = detailObj.getString("classname");
                String interest = detailObj.getString("zan");
                String dateInfo = detailObj.getString("date");
                String canYu = detailObj.getString("can");
                String canYus = detailObj.getString("can_x");
                String title = detailObj.getString("title");
                String from = detailObj.getString("from");
                String hdContent = detailObj.getString("hd_content");
                String imageUrl01 = detailObj.getString("img1");
                String imageUrl02 = detailObj.getString("img2");
                String address = detailObj.getString("address");
                String isBaoming = detailObj.getString("is_baoming");
                String isGuanzhu = detailObj.getString("is_guanzhu");
                String yiZan = detailObj.getString("yi_zan");
                String yiRemind = detailObj.getString("yi_remind");
                String yiBaoming = detailObj.getString("yi_baoming");
                String startDate = detailObj.getString("startdate");
                String endDate = detailObj.getString("enddate");
                String finishDate = detailObj.getString("finishdate");
                entity.setId(id);
                entity.setCid(cid);
                entity.setTypeTitle(typeTitle);
                entity.setInterest(interest);
                entity.setDateInfo(dateInfo);
                entity.setCanYu(canYu);
                entity.setCanYus(canYus);
                entity.setTitle(title);
                entity.setFrom(from);
                entity.setHdContent(hdContent);
                entity.setImageUrl01(imageUrl01);
                entity.setImageUrl02(imageUrl02);
                entity.setAddress(address);
                entity.setIsBaoming(isBaoming);
                entity.setIsGuanzhu(isGuanzhu);
                entity.setFinishDate(finishDate);
                entity.setStartDate(startDate);
                entity.setEndDate(endDate);
                entity.setYiBaoming(yiBaoming);
                entity.setYiZan(yiZan);
                entity.setYiRemind(yiRemind);
                // tid and pid are optional: optString gives an empty string when the key is
                // absent, while every field read above is required.
                entity.setTid(detailObj.optString("tid"));
                entity.setPid(detailObj.optString("pid"));
            } else {
                entity = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            entity = null;
        }
        return entity;
    }

    /**
     * 对用户赞的操作进行解析
     *
     * @param jsonStr
     * @return
     */
    public static HashMap<String, String> parseActivityZan(String jsonStr) {
        // Parsing is identical to parseStatusJson; the four wrappers differ only in name.
        return parseStatusJson(jsonStr);
    }

    /**
     * 解析报名操作
     *
     * @param jsonStr
     * @return
     */
    public static HashMap<String, String> parseBaomingJson(String jsonStr) {
        return parseStatusJson(jsonStr);
    }

    /**
     * 解析设置提醒的操作
     *
     * @param jsonStr
     * @return
     */
    public static HashMap<String, String> parseRemindJson(String jsonStr) {
        return parseStatusJson(jsonStr);
    }

    /**
     * 解析删除活动的操作
     *
     * @param jsonStr
     * @return
     */
    public static HashMap<String, String> parseActivityDeleteJson(String jsonStr) {
        return parseStatusJson(jsonStr);
    }

    /**
     * 解析返回的状态
     *
     * @param jsonStr
     * @return
     */
    public static HashMap<String, String> parseStatusJson(String jsonStr) {
        // Returns a map with exactly the keys "status" and "msg", both as text. getString turns a
        // numeric status 0 into "0", so callers compare against the string. The result is null on
        // any JSON failure, including a missing msg.
        HashMap<String, String> map = null;
        JSONObject dataObj;
        try {
            // The map is created before parsing, so the catch has to reset it to null.
            map = new HashMap<String, String>();
            dataObj = new JSONObject(jsonStr);
            String status = dataObj.getString("status");
            String msg = dataObj.getString("msg");
            map.put("status", status);
            map.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
            map = null;
        }
        return map;
    }

    /**
     * Json 转换成对象；json 为 null 或解析失败时返回 null。
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        // Returns null rather than passing a null string to Gson.
        if (json == null) {
            return null;
        }
        try {
            // A new Gson instance is made per call, so no configuration is shared between calls.
            return new Gson().fromJson(json, cls);
        } catch (Exception e) {
            // Any exception, such as a type mismatch, is logged with the target class's simple
            // name and becomes null.
            mCommonLog.e("fromJson " + cls.getSimpleName() + ": " + e);
            return null;
        }
    }

    /**
     * Json 数组转换成对象列表；json 为 null 或解析失败时返回 null。
     */
    public static <T> List<T> getJsonToList(String json, Class<T> cls) {
        if (json == null) {
            return null;
        }
        try {
            Gson gson = new Gson();
            // The text must be a JSON array at the top level. An object or a primitive makes
            // getAsJsonArray throw, and the catch turns that into null.
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            List<T> list = new ArrayList<T>();
            // Converting each element with the Class object gives items of type T. Passing
            // List.class to Gson would lose T to erasure.
            for (JsonElement element : array) {
                list.add(gson.fromJson(element, cls));
            }
            return list;
        } catch (Exception e) {
            mCommonLog.e("getJsonToList " + cls.getSimpleName() + ": " + e);
            return null;
        }
    }

    /**
     * 对象转换成Json
     *
     * @param obj
     * @return
     */
    public static String objectToJson(Object obj) {
        // A null obj is serialized by Gson as the text "null", and no exception is caught here.
        Gson gson = new Gson();
        return gson.toJson(obj);
    }

    /**
     * 解析我的活动列表
     *
     * @param jsonStr
     * @return
     */
    public static ArrayList<MyActivityEntity> parseMyActivityJson(String jsonStr) {
        // Follows the same outcome rules as parseActivityJson: never null, empty on failure or a
        // non-zero status, and partial if an entry fails. Entries here carry mid and only the
        // first image, and have no cid, top flag or type title.
        ArrayList<MyActivityEntity> activitys = new ArrayList<MyActivityEntity>();
        JSONObject dataObj;
        try {
            dataObj = new JSONObject(jsonStr);
            String status = (String) dataObj.get("status");
            if ("0".equals(status)) {
                JSONArray array = dataObj.getJSONArray("hdlist");
                int len = array.length();
                for (int i = 0; i < len; i++) {
                    JSONObject obj = array.getJSONObject(i);
                    String id = obj.getString("id");
                    String title = obj.getString("title");
                    String mid = obj.getString("mid");
                    String apply = obj.getString("can");
                    String interest = obj.getString("zan");
                    String startDate = obj.getString("startdate");
                    String endDate = obj.getString("enddate");
                    String dateInfo = obj.getString("date");
                    String address = obj.getString("address");
                    String imageUrl01 = obj.getString("img1");
                    int dayEnd = obj.getInt("finishdate");

                    MyActivityEntity activity = new MyActivityEntity();
                    activity.setId(id);
                    activity.setMid(mid);
                    activity.setTitle(title);
                    activity.setPeopleInterest(interest);
                    activity.setPeopleApply(apply);
                    // The date uses the same "start-end date" format as the category page: "A",
                    // "B" and "C" give "A-B C".
                    activity.setDate(startDate + "-" + endDate + " "
                            + dateInfo);
                    activity.setAddress(address);
                    activity.setImageUrl01(imageUrl01);
                    activity.setDayEnd(dayEnd + "");
                    activitys.add(activity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return activitys;
    }

    /**
     * 积分拍卖 拍卖页面json解析
     *
     * @param jsons
     * @param states states[0] 接收返回的 state 值
     * @return
     */
    public static IntegralAuctionDetailEntity parseIntegralAuctionDetailJson(String jsons, int[] states) {
        // Reads one auction detail. states must have at least one slot. states[0] receives the
        // state field before the status is checked, so it is updated even when the method then
        // returns null for a non-zero status.
        IntegralAuctionDetailEntity data = null;
        if (jsons == null) {
            return data;
        }
        try {
            JSONTokener jsonParser = new JSONTokener(jsons);
            JSONObject detail = (JSONObject) jsonParser.nextValue();
            int ret = detail.getInt("status");
            // If state is missing, the catch returns null and states[0] keeps its previous value.
            // If status is missing, that exception comes first and states[0] is not touched
            // either.
            states[0] = detail.getInt("state");
            if (ret == 0) {
                JSONObject object = detail.getJSONObject("vo");
                data = new IntegralAuctionDetailEntity();
                String id = object.getString("id");
                String title = object.getString("title");
                long stime = object.getLong("stime");
                int topScore = object.getInt("topscore");
                String m_picurl = object.getString("m_picurl");
                int num = object.getInt("num");
                String mid = object.getString("mid");
                // nickname is optional and becomes null when absent, and jifen below defaults to
                // 0. Every other vo field is required.
                String nickname = object.optString("nickname", null);
                int level = object.getInt("level");
                String userpic = object.getString("userpic");
                String ename = object.getString("ename");
                long paiTime = object.getLong("paitime");
                long endTime = object.getLong("endtime");
                // times is read here but not by the history detail parser, which otherwise reads
                // the same vo keys.
                long times = object.getLong("times");
                int ping_num = object.getInt("ping_num");
                int jifen = object.optInt("jifen", 0);
                data.setId(id);
                data.setTitle(title);
                data.setStime(stime);
                data.setTopScore(topScore);
                data.setM_picurl(m_picurl);
                data.setNum(num);
                data.setMid(mid);
                data.setNickname(nickname);
                data.setLevel(level);
                data.setUserpic(userpic);
                data.setEname(ename);
                data.setPaiTime(paiTime);
                data.setEndTime(endTime);
                data.setTimes(times);
                data.setPing_num(ping_num);
                data.setJifen(jifen);
            } else {
                data = null;
            }
        } catch (JSONException e) {
            data = null;
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 解析积分竞拍管价Json
     *
     * @param jsons
     * @return
     */
    public static Bundle parseIntegralAuctionDetailAddPriceJson(String jsons) {
        // Only the status is kept, under the key "status" rather than "ret" as in the other Bundle
        // parsers; any other field in the reply is ignored.
        Bundle data = null;
        if (jsons == null) return data;
        try {
            JSONTokener jsonParser = new JSONTokener(jsons);
            JSONObject detail = (JSONObject) jsonParser.nextValue();
            int ret = detail.getInt("status");
            data = new Bundle();
            data.putInt("status", ret);
        } catch (JSONException e) {
            e.printStackTrace();
            data = null;
        }
        return data;
    }

    /**
     * 解析积分拍卖Json
     *
     * @param jsons
     * @return id,title,topScore,m_picurl,startTime
     */
    public static ArrayList<IntegralAuctionEntity> parseIntegralAuctionJson(String jsons) {
        // A non-zero status gives null here, not an empty list, the same result as text that fails
        // to parse.
        ArrayList<IntegralAuctionEntity> arrData = null;
        if (jsons == null) {
            return arrData;
        }
        try {
            JSONTokener jsonParser = new JSONTokener(jsons);
            JSONObject detail = (JSONObject) jsonParser.nextValue();
            int ret = detail.getInt("status");
            if (ret == 0) {
                arrData = new ArrayList<IntegralAuctionEntity>();
                JSONArray jArray = detail.getJSONArray("volist");
                for (int i = 0; i < jArray.length(); i++) {
                    IntegralAuctionEntity data = new IntegralAuctionEntity();
                    String id = jArray.getJSONObject(i).getString("id");
                    String title = jArray.getJSONObject(i).getString("title");
                    // topscore is read as text here, while the detail parser reads the same key as
                    // an int.
                    String topScore = jArray.getJSONObject(i).getString("topscore");
                    String m_picurl = jArray.getJSONObject(i).getString("m_picurl");
                    // The "second" field is read as a long and stored as the start time.
                    long startTime = jArray.getJSONObject(i).getLong("second");
                    data.setId(id);
                    data.setTitle(title);
                    data.setTopScore(topScore);
                    data.setM_picurl(m_picurl);
                    data.setStartTime(startTime);
                    arrData.add(data);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            arrData = null;
        }
        return arrData;
    }

    /**
     * 解析积分拍卖历史Json
     *
     * @param jsons
     * @return
     */
    public static ArrayList<IntegralAuctionHistoryData> parseIntegralAuctionHistoryJson(String jsons) {
        // Has the same shape as parseIntegralAuctionJson, without the time field. The result is
        // null unless status is 0 and every entry carries id, title, topscore and m_picurl.
        ArrayList<IntegralAuctionHistoryData> arrData = null;
        if (jsons == null) {
            return arrData;
        }
        try {
            JSONTokener jsonParser = new JSONTokener(jsons);
            JSONObject detail = (JSONObject) jsonParser.nextValue();
            int ret = detail.getInt("status");
            if (ret == 0) {
                arrData = new ArrayList<IntegralAuctionHistoryData>();
                JSONArray jArray = detail.getJSONArray("volist");
                for (int i = 0; i < jArray.length(); i++) {
                    IntegralAuctionHistoryData data = new IntegralAuctionHistoryData();
                    String id = jArray.getJSONObject(i).getString("id");
                    String title = jArray.getJSONObject(i).getString("title");
                    String topScore = jArray.getJSONObject(i).getString("topscore");
                    String m_picurl = jArray.getJSONObject(i).getString("m_picurl");
                    data.setId(id);
                    data.setTitle(title);
                    data.setTopScore(topScore);
                    data.setM_picurl(m_picurl);
                    arrData.add(data);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            arrData = null;
        }
        return arrData;
    }

    /**
     * 积分拍卖历史 详细页面解析
     *
     * @param jsons
     * @return
     */
    public static IntegralAuctionHistoryDetailData parseIntegralAuctionHistoryDetailJson(String jsons) {
        // Combines the vo detail with an optional comment list. Null is returned for a non-zero
        // status or for any missing required field in vo or in a comment.
        IntegralAuctionHistoryDetailData data = null;
        if (jsons == null) {
            return data;
        }
        try {
            JSONTokener jsonParser = new JSONTokener(jsons);
            JSONObject detail = (JSONObject) jsonParser.nextValue();
            int ret = detail.getInt("status");
            if (ret == 0) {
                JSONObject object = detail.getJSONObject("vo");
                data = new IntegralAuctionHistoryDetailData();
                String id = object.getString("id");
                String title = object.getString("title");
                long stime = object.getLong("stime");
                int topScore = object.getInt("topscore");
                String m_picurl = object.getString("m_picurl");
                int num = object.getInt("num");
                String mid = object.getString("mid");
                String nickname = object.optString("nickname", null);
                int level = object.getInt("level");
                String userpic = object.getString("userpic");
                String ename = object.getString("ename");
                long paiTime = object.getLong("paitime");
                long endTime = object.getLong("endtime");
                int ping_num = object.getInt("ping_num");
                ArrayList<IntegralAuctionCommentData> datas = null;
                // volist is read from the top-level reply, alongside vo rather than inside it.
                // When it is absent or null, the entity's list is set to null instead of to an
                // empty list.
                if (!detail.isNull("volist")) {
                    datas = new ArrayList<IntegralAuctionCommentData>();
                    JSONArray jArray = detail.getJSONArray("volist");
                    for (int i = 0; i < jArray.length(); i++) {
                        IntegralAuctionCommentData commentData = new IntegralAuctionCommentData();
                        // Each comment's id is stored through setId; the local name uid does not
                        // change that.
                        String uid = jArray.getJSONObject(i).getString("id");
                        String name = jArray.getJSONObject(i).getString("nickname");
                        String content = jArray.getJSONObject(i).getString("content");
                        String picurl = jArray.getJSONObject(i).getString("picurl");
                        long updatetime = jArray.getJSONObject(i).getLong("updatetime");
                        commentData.setId(uid);
                        commentData.setNickname(name);
                        commentData.setContent(content);
                        commentData.setPicurl(picurl);
                        commentData.setUpdatetime(updatetime);
                        datas.add(commentData);
                    }
                }
                data.setId(id);
                data.setTitle(title);
                data.setStime(stime);
                data.setTopScore(topScore);
                data.setM_picurl(m_picurl);
                data.setNum(num);
                data.setMid(mid);
                data.setNickname(nickname);
                data.setLevel(level);
                data.setUserpic(userpic);
                data.setEname(ename);
                data.setPaiTime(paiTime);
                data.setEndTime(endTime);
                data.setPing_num(ping_num);
                data.setList(datas);
            } else {
                data = null;
            }
        } catch (JSONException e) {
            data = null;
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 获取二维码地址Json
     *
     * @param jsons
     * @return
     */
    public static String parseErWeiMaJson(String jsons) {
        // Returns picurl only for status 0. Any other status, null input or a parse error all give
        // null, so callers cannot tell them apart.
        String url = null;
        if (jsons == null) {
            return url;
        }
        try {
            JSONTokener jsonParser = new JSONTokener(jsons);
            JSONObject detail = (JSONObject) jsonParser.nextValue();
            int ret = detail.getInt("status");
            if (ret == 0) {
                url = detail.getString("picurl");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Reads a push payload that has no status field. title, content and type are optional, and the
     * type picks which extra fields are required. An unknown or missing type yields a Bundle with
     * just those three keys. A missing required field in any branch discards the whole Bundle.
     */
    public static Bundle parsePushjson(String jsons) {
        Bundle bundle = null;
        if (jsons == null) {
            return bundle;
        }
        try {

            JSONTokener jsonParser = new JSONTokener(jsons);

            JSONObject detail = (JSONObject) jsonParser.nextValue();

            // The Bundle is created before any field is read, so the catch has to reset it to
            // null.
            bundle = new Bundle();
            String title = null;
            String content = null;
            String type = null;
            if (!detail.isNull("title")) {
                title = detail.getString("title");
            }
            if (!detail.isNull("content")) {
                content = detail.getString("content");
            }
            if (!detail.isNull("type")) {
                type = detail.getString("type");
            }
            // For "inform", pushNo is required and eid defaults to 0 when absent or null.
            if ("inform".equals(type)) {

                String pushNo = detail.getString("pushNo");
                int eid = 0;
                if (!detail.isNull("eid")) {
                    eid = detail.getInt("eid");
                }
                bundle.putInt("eid", eid);
                bundle.putString("pushno", pushNo);
            } else if ("bill".equals(type)) {
                String pushNo = detail.getString("pushNo");
                bundle.putString("pushno", pushNo);
                String billdate = detail.getString("billdate");
                bundle.putString("billdate", billdate);
                // The bill and message branches read the four counters from wdCount, and each
                // counter is required. Bundle keys are stored in lower case, for example tsCount
                // becomes "tscount".
                JSONObject udCount = detail.getJSONObject("wdCount");
                int tsCount = udCount.getInt("tsCount");
                int zdCount = udCount.getInt("zdCount");
                int sxCount = udCount.getInt("sxCount");
                int glCount = udCount.getInt("glCount");
                int eid = 0;
                if (!detail.isNull("eid")) {
                    eid = detail.getInt("eid");
                }
                bundle.putInt("eid", eid);
                bundle.putInt("tscount", tsCount);
                bundle.putInt("zdcount", zdCount);
                bundle.putInt("sxcount", sxCount);
                bundle.putInt("glcount", glCount);
            } else if ("message".equals(type)) {
                // The message branch stores no eid and no pushNo; its mid, dest and createtime are
                // stored as ints.
                int mid = detail.getInt("mid");
                int dest = detail.getInt("dest");
                int createtime = detail.getInt("createtime");
                String sComface = detail.getString("s_comface");
                String nickname = detail.getString("nickname");

                JSONObject udCount = detail.getJSONObject("wdCount");
                int tsCount = udCount.getInt("tsCount");
                int zdCount = udCount.getInt("zdCount");
                int sxCount = udCount.getInt("sxCount");
                int glCount = udCount.getInt("glCount");
                bundle.putInt("tscount", tsCount);
                bundle.putInt("zdcount", zdCount);
                bundle.putInt("sxcount", sxCount);
                bundle.putInt("glcount", glCount);

                bundle.putString("scomface", sComface);
                bundle.putString("nickname", nickname);
                bundle.putInt("createtime", createtime);
                bundle.putInt("mid", mid);
                bundle.putInt("dest", dest);
            } else if ("complain".equals(type)) {

                int createtime = detail.getInt("createtime");

                // The complain branch reads the same four counters from udCount rather than from
                // wdCount.
                JSONObject udCount = detail.getJSONObject("udCount");
                int tsCount = udCount.getInt("tsCount");
                int zdCount = udCount.getInt("zdCount");
                int sxCount = udCount.getInt("sxCount");
                int glCount = udCount.getInt("glCount");
                int eid = 0;
                if (!detail.isNull("eid")) {
                    eid = detail.getInt("eid");
                }
                bundle.putInt("eid", eid);
                bundle.putInt("tscount", tsCount);
                bundle.putInt("zdcount", zdCount);
                bundle.putInt("sxcount", sxCount);
                bundle.putInt("glcount", glCount);
                bundle.putInt("createtime", createtime);
            } else if ("manage".equals(type)) {
                // The manage branch stores f_id and unread as text, with no conversion of unread
                // to a number.
                String f_id = detail.getString("f_id");
                String unread = detail.getString("unread");
                bundle.putString("f_id", f_id);
                bundle.putString("unread", unread);
            }

            // These three keys are written after the branch, so they appear in every returned
            // Bundle, possibly holding null.
            bundle.putString("title", title);
            bundle.putString("content", content);
            bundle.putString("type", type);

        } catch (JSONException e) {
            e.printStackTrace();
            bundle = null;
        }
        return bundle;
    }

    public static ArrayList<ReviewData> parseReviewjson(String jsons, int[] arg) {
        // Reads one page of reviews. arg must have at least one slot. arg[0] receives totalPage
        // before the status is checked, so it is set even for a failure status, and a missing
        // totalPage makes the whole call return null.
        ArrayList<ReviewData> arrData = null;
        if (jsons == null) {
            return arrData;
        }
        try {

            JSONTokener jsonParser = new JSONTokener(jsons);

            JSONObject inform = (JSONObject) jsonParser.nextValue();

            int ret = inform.getInt("status");
            arg[0] = inform.getInt("totalPage");

            // A non-zero status returns null after msg is logged; if msg is missing, the catch
            // gives null as well.
            if (ret == 0) {
                arrData = new ArrayList<ReviewData>();
                JSONArray jArray = inform.getJSONArray("revList");
                for (int i = 0; i < jArray.length(); i++) {
                    ReviewData data = new ReviewData();

                    int id = jArray.getJSONObject(i).getInt("id");
                    int mid = jArray.getJSONObject(i).getInt("mid");
                    String content = jArray.getJSONObject(i).getString("content");
                    String nickname = jArray.getJSONObject(i).getString("nickname");
                    String sComface = jArray.getJSONObject(i).getString("s_comface");
                    int createtime = jArray.getJSONObject(i).getInt("createtime");
                    int type = jArray.getJSONObject(i).getInt("type");
                    data.setId(id);
                    data.setContent(content);
                    data.setCreatetime(createtime);
                    data.setMid(mid);
                    data.setNickname(nickname);
                    data.setsComface(sComface);
                    data.setType(type);
                    arrData.add(data);
                }
            } else {
                String errorMsg = inform.getString("msg");
                mCommonLog.e("error" + errorMsg);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            arrData = null;
        }
        return arrData;
    }

    /**
     * 解析积分拍卖评论Json
     *
     * @param jsons
     * @return
     */
    public static Bundle parseCommentJson(String jsons) {
        // Reads a comment-post reply. status is required and stored as "ret". isadd and jifen
        // default to 0 when absent or not numeric, so a reply holding only a status gives both as
        // 0.
        Bundle data = null;
        if (jsons == null) return data;
        try {
            JSONTokener jsonParser = new JSONTokener(jsons);
            JSONObject detail = (JSONObject) jsonParser.nextValue();
            int ret = detail.getInt("status");
            int isAdd = detail.optInt("isadd", 0);
            int jifen = detail.optInt("jifen", 0);
            data = new Bundle();
            data.putInt("ret", ret);
            data.putInt("isadd", isAdd);
            data.putInt("jifen", jifen);
        } catch (JSONException e) {
            e.printStackTrace();
            data = null;
        }
        return data;
    }

    /**
     * 解析积分竞拍评论
     *
     * @param jsons
     * @return
     */
    public static ArrayList<IntegralAuctionCommentData> parseIntegralAuctionCommentJson(String jsons) {
        // Parses comments with the same fields as the history detail's comments, plus f_id and
        // mid. The result is null for a non-zero status or for any missing field, and an empty
        // volist gives an empty list.
        ArrayList<IntegralAuctionCommentData> arrData = null;
        if (jsons == null) {
            return arrData;
        }
        try {
            JSONTokener jsonParser = new JSONTokener(jsons);
            JSONObject detail = (JSONObject) jsonParser.nextValue();
            int ret = detail.getInt("status");
            if (ret == 0) {
                arrData = new ArrayList<IntegralAuctionCommentData>();
                JSONArray jArray = detail.getJSONArray("volist");
                for (int i = 0; i < jArray.length(); i++) {
                    IntegralAuctionCommentData data = new IntegralAuctionCommentData();
                    String id = jArray.getJSONObject(i).getString("id");
                    String f_id = jArray.getJSONObject(i).getString("f_id");
                    int mid = jArray.getJSONObject(i).getInt("mid");
                    String nickname = jArray.getJSONObject(i).getString("nickname");
                    String content = jArray.getJSONObject(i).getString("content");
                    String picurl = jArray.getJSONObject(i).getString("picurl");
                    long updatetime = jArray.getJSONObject(i).getLong("updatetime");
                    data.setId(id);
                    data.setF_id(f_id);
                    data.setMid(mid);
                    data.setNickname(nickname);
                    data.setContent(content);
                    data.setPicurl(picurl);
                    data.setUpdatetime(updatetime);
                    arrData.add(data);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            arrData = null;
        }
        return arrData;
    }

    /**
     * Builds a DialogDataEntity list from msgList. Every entry gets setFlag(0), whatever flag is passed.
     * On a non-zero status the msg is logged and null is returned. A reply with a non-zero status
     * and no msg also ends in null, through the catch.
     */
    public static ArrayList<DialogDataEntity> parseDialogjson(String jsons, int flag) {
        ArrayList<DialogDataEntity> arrData = null;
        if (jsons == null) {
            return arrData;
        }
        try {

            JSONTokener jsonParser = new JSONTokener(jsons);

            JSONObject inform = (JSONObject) jsonParser.nextValue();

            int ret = inform.getInt("status");

            if (ret == 0) {
                arrData = new ArrayList<DialogDataEntity>();
                // On status 0, msgList is required, and an entry missing any field makes the
                // result null.
                JSONArray jArray = inform.getJSONArray("msgList");
                for (int i = 0; i < jArray.length(); i++) {
                    DialogDataEntity data = new DialogDataEntity();

                    int id = jArray.getJSONObject(i).getInt("id");
                    int mid = jArray.getJSONObject(i).getInt("mid");
                    String content = jArray.getJSONObject(i).getString("content");
                    String nickname = jArray.getJSONObject(i).getString("nickname");
                    String sComface = jArray.getJSONObject(i).getString("s_comface");
                    int createtime = jArray.getJSONObject(i).getInt("createtime");
                    data.setId(id);
                    data.setContent(content);
                    data.setCreatetime(createtime);
                    data.setMid(mid);
                    data.setNickname(nickname);
                    data.setsComface(sComface);
                    data.setFlag(0);
                    // Flag 0 inserts each entry at the front, reversing the server order: msgList
                    // [a, b, c] becomes [c, b, a]. Any other flag keeps the server order.
                    if (flag == 0) {
                        arrData.add(0, data);
                    } else {
                        arrData.add(data);
                    }
                }
            } else {
                String errorMsg = inform.getString("msg");
                mCommonLog.e("error" + errorMsg);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            arrData = null;
        }
        return arrData;
    }

    /**
     * 获取积分竞拍商品详情Json
     *
     * @param jsons
     * @return
     */
    public static Bundle parseIntegralAuctionGoodsDetailJson(String jsons) {
        // Reads goods details into content and url. Both are required, and null is returned unless
        // status is 0.
        Bundle data = null;
        if (jsons == null) return data;
        try {
            JSONTokener jsonParser = new JSONTokener(jsons);
            JSONObject detail = (JSONObject) jsonParser.nextValue();
            int ret = detail.getInt("status");
            if (ret == 0) {
                String content = detail.getString("content");
                String url = detail.getString("url");
                data = new Bundle();
                data.putString("content", content);
                data.putString("url", url);
            } else {
                data = null;
            }
        } catch (JSONException e) {
            data = null;
            e.printStackTrace();
        }
        return data;

    }
}
