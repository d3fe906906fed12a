/*
 * Lets scripts in a WebView page drive native screens: each @JavascriptInterface method turns a
 * page call into an Intent to another activity, a broadcast, a dialog or an HTTP post. bindTo and
 * bindToHistory decide, page by page, whether the bridge is attached under NAME, based on whether
 * the page URL starts with UrlData.SERVER_URL. The host activity configures later behaviour
 * through the setters, which decide whether calls finish the host and which merchant or goods id
 * they pass on. The near-store network callbacks set isRefresh, which is handed back to callers in
 * result Intents. Several methods cast the host to CommunityStewardWebViewActivity, so they need
 * that host type.
 */
package com.dratavex.app.shopping.entity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;

import com.dratavex.R;
import com.dratavex.app.CommunityStewardWebViewActivity;
import com.dratavex.app.GroupBuyTicketOrderDetailActivity;
import com.dratavex.app.HandInOrder2Activity;
import com.dratavex.app.HouseOrderLookActivity;
import com.dratavex.app.IntegralAuctionActivity;
import com.dratavex.app.MapActivity;
import com.dratavex.app.home.CallCenterActivity;
import com.dratavex.app.shopping.HandInOrder1Activity;
import com.dratavex.app.shopping.TescoConfirmOrderActivity;
import com.dratavex.app.shopping.TescoShoppingCartActivity;
import com.dratavex.app.shopping.TescoStoreActivity;
import com.dratavex.app.shopping.WebViewActivity;
import com.dratavex.app.store.NearStoreGoodsListActivity;
import com.dratavex.app.store.NearStoreOrderCommitActivity;
import com.dratavex.app.store.NearStoreShoppingCartActivity;
import com.dratavex.app.store.entity.NearStoreAddGoodNearCartEntity;
import com.dratavex.app.store.entity.NearStoreShoppingPayGoodMsgEntity;
import com.dratavex.app.store.entity.NearStoreShoppingPaySubmitEntity;
import com.dratavex.entity.GroupBuyEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.WebIntentEntity;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.CommonUtils2;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.ShareImageTask;
import com.dratavex.utils.ToastUtil;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.controller.UMSocialService;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.ArrayList;

@SuppressLint("SetJavaScriptEnabled")
public class LeGouJsObject {

    /**
     * Name under which bindTo registers the bridge, so page scripts call its methods as
     * estate.methodName(...).
     */
    public static final String NAME = "estate";

    public static final int CODE_SHOP_DETAIL = 10;

    public static final int CODE_SHOPPING_CART = 11;
    /**
     * Supplies the member id, read through getMid2, that goes into the near-store request bodies.
     */
    private UserPreferences pref;
    /**
     * Caches the call dialog, while builderPhone records the number it was built for;
     * toCallTelephone rebuilds both only when a different number arrives.
     */
    private MessageDialog builder;
    private String builderPhone;

    Logger2 logger = LoggerFactory.getDefaultLogger();

    /**
     * The activity holding the WebView.
     */
    Activity activity;

    private UMSocialService mController;

    /**
     * When false, toShoppingCart finishes the host after opening the cart. It defaults to true and
     * is changed through setListWebView.
     */
    private boolean isListWebivew = true;

    /**
     * When true, toShoppingCart also finishes the host after opening the cart; it is set through
     * setIsFromShoppingConfirm.
     */
    private boolean isFromShoppingConfirm = false;

    /**
     * Compared with the merchant id in toNearStoreMoreGoods to decide whether to return to the
     * caller with is_finish true instead of opening a new goods list.
     */
    private String firstNearStoreMerchantId = "";  //第一个附近商店返回时需要的参数

    /**
     * Passed as the id extra to the near-store cart that toNearShoppingCart opens.
     */
    private String currentGoodsId = "";  //当前商品id

    /**
     * Only ever set to true here. toAddNearCart sets it whenever its request returns a body,
     * whatever the status, and toSubmitNearOrder sets it only on status 200; it reaches callers
     * through result Intents and isRefresh().
     */
    boolean isRefresh;
    /**
     * Created by the first near-store request and reused by both near-store methods afterwards.
     */
    LoadingDialog loadDialog;

    /**
     * @param activity The activity holding the WebView.
     */
    public LeGouJsObject(Activity activity) {
        this.activity = activity;
        pref = UserPreferences.getInstance(activity);
    }

    /**
     * Gives the page at url the bridge under NAME (if there is one) only when the app's own server
     * serves it; any other page gets none, so its scripts cannot call into the app. A page gets the
     * bridges that the view holds when it loads, so this comes before each load.
     */
    public static void bindTo(WebView view, String url, Object bridge) {
        // A plain prefix test on the raw string: a URL equal to SERVER_URL plus "goods.php" binds
        // the bridge, while null or any URL not starting with SERVER_URL removes it.
        if (bridge != null && url != null && url.startsWith(UrlData.SERVER_URL)) {
            view.addJavascriptInterface(bridge, NAME);
        } else {
            // Removing is needed, not just skipping the add, because an interface added for an
            // earlier page stays on the view for later loads.
            view.removeJavascriptInterface(NAME);
        }
    }

    /**
     * bindTo for the page that goBackOrForward(steps) shows again.
     */
    public static void bindToHistory(WebView view, int steps, Object bridge) {
        WebBackForwardList history = view.copyBackForwardList();
        // Reads the entry steps away from the current one: with current index 4 and steps -1 this
        // is entry 3, the page goBack would show. A null item hands null to bindTo, which removes
        // the bridge.
        WebHistoryItem page = history.getItemAtIndex(history.getCurrentIndex() + steps);
        bindTo(view, page == null ? null : page.getUrl(), bridge);
    }

    /**
     * Matches by substring anywhere in url. For a shopinfo.php or groupShopInfo.php url it first
     * opens the matching list page, then in every case opens url itself in a WebViewActivity, so
     * those two cases start two activities and url's one is started last.
     */
    @JavascriptInterface
    public void redirect(String url, String title) {
        if (url.contains("shopinfo.php")) {
            logger.info("先跳转商品列表页");
            Intent intent = new Intent();
            intent.putExtra("url", UrlData.SHOPPING_LIST_URL);
            intent.putExtra("title", activity.getString(R.string.village_quickly_send));
            // Here slide_available is the fixed string "0"; the three-argument redirect puts its
            // key in the same extra.
            intent.putExtra("slide_available", "0");
            intent.setClass(activity, WebViewActivity.class);
            activity.startActivityForResult(intent, 0);
        } else if (url.contains("groupShopInfo.php")) {
            Intent intent = new Intent();
            intent.putExtra("url", UrlData.GROUP_BUY_LIST);
            intent.putExtra("title", activity.getString(R.string.village_group_buy));
            intent.putExtra("slide_available", "0");
            intent.setClass(activity, WebViewActivity.class);
            activity.startActivityForResult(intent, 0);
        }
        Intent intent = new Intent();
        intent.setClass(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        // The title extra is set only when a title is given.
        if (title != null) {
            intent.putExtra("title", title);
        }
        activity.startActivityForResult(intent, 0);
        UmengStatistics.recordEventWithLabel(activity, "V45_send_topgood", "0");
    }

    /**
     * The key picks the target screen, and url and title carry other values for some keys. For 15,
     * title is the house order id; for 16, url is the longitude and title the latitude; for 17,
     * the shop id comes from url. Any unlisted key opens url in a WebViewActivity with the key as
     * slide_available.
     */
    @JavascriptInterface
    public void redirect(String key, String url, String title) {
        logger.info("重定向url：" + url);
        switch (key) {
            case "11":
                Intent intent = new Intent(activity, CommunityStewardWebViewActivity.class);
                intent.putExtra("webIntentEntity", new WebIntentEntity(url));
                intent.putExtra("isHidePanel", true);
                activity.startActivity(intent);
                break;
            case "12":
                Intent untitledWebIntent = new Intent(activity, WebViewActivity.class);
                untitledWebIntent.putExtra("url", url);
                untitledWebIntent.putExtra("slide_available", key);
                // Key 12 opens url with isShowTitle false and passes no title.
                untitledWebIntent.putExtra("isShowTitle", false);
                activity.startActivityForResult(untitledWebIntent, 0);
                break;
            case "13":
                Intent callCenterIntent = new Intent(activity, CallCenterActivity.class);
                activity.startActivityForResult(callCenterIntent, 0);
                break;
            case "15":
                Intent houseOrderIntent = new Intent(activity, HouseOrderLookActivity.class);
                houseOrderIntent.putExtra("id", title);
                activity.startActivity(houseOrderIntent);
                break;
            case "16":
                Intent mapIntent = new Intent(activity, MapActivity.class);
                mapIntent.putExtra("lng", url);
                mapIntent.putExtra("lat", title);
                mapIntent.putExtra("type", "houseinfo");
                activity.startActivity(mapIntent);
                break;
            case "17":
                Intent storeIntent = new Intent(activity, TescoStoreActivity.class);
                // Keeps everything after the first '=' of the trimmed url, so "
                // shop.php?shop_id=42 " gives "42". With no '=', indexOf returns -1 and the whole
                // trimmed url becomes the shop id.
                String trim = url.trim();
                storeIntent.putExtra("shop_id", trim.substring(trim.indexOf("=") + 1));
                activity.startActivityForResult(storeIntent, 0);
                break;
            default: {
                Intent webIntent = new Intent(activity, WebViewActivity.class);
                webIntent.putExtra("slide_available", key);
                webIntent.putExtra("url", url);
                if (title != null) {
                    webIntent.putExtra("title", title);
                }
                activity.startActivityForResult(webIntent, 0);
            }
        }
        // Recorded for every key, after the switch has run.
        UmengStatistics.recordEventWithLabel(activity, "V45_send_hotshop", "0");
    }

    @JavascriptInterface
    public void noMid() {
        LoggerFactory.getDefaultLogger().info("login");
        LoginUtil.ensureLoggedIn(activity);
    }

    @JavascriptInterface
    public void noLocation() {
    }


    /**
     * 跳转到积分拍卖
     */
    @JavascriptInterface
    public void integralAuction() {
        activity.startActivity(new Intent(activity, IntegralAuctionActivity.class));
    }

    /**
     * 跳转到购物车
     */
    @JavascriptInterface
    public void toShoppingCart() {
        // Acts only when ensureLoggedIn returns false. After the cart starts, either isListWebivew
        // being false or isFromShoppingConfirm being true closes the host.
        if (!LoginUtil.ensureLoggedIn(activity)) {
            Intent intent = new Intent(activity, TescoShoppingCartActivity.class);
            activity.startActivityForResult(intent, 0);
            if (!isListWebivew) {
                activity.finish();
            }
            if (isFromShoppingConfirm) {
                activity.finish();
            }
        }
    }


    @JavascriptInterface
    public void toRefreshShopping(final String status, final String count) {
        if (status.equals("200")) {
            ToastUtil.showToast(activity, R.string.add_shopping_cart_success);
            Intent intent = new Intent("action_refresh_tesco_shopping_cart_num");
            intent.putExtra("shopping_count", count);
            intent.putExtra("add_success", status);
            activity.sendBroadcast(intent);
            activity.sendBroadcast(new Intent("com.dratavex.refresh.shopping3"));
        }
    }

    /**
     * 团购下单：券类团购（groupBuyType 1）填手机号，实物团购填收货地址
     */
    @JavascriptInterface
    public void toGroupBuyOrder(String groupBuyJson) {
        if (!LoginUtil.ensureLoggedIn(activity)) {
            // groupBuyType "1" routes to HandInOrder1Activity; any other value, null included,
            // routes to HandInOrder2Activity, because "1".equals accepts null.
            GroupBuyEntity entity = JsonUtils.fromJson(groupBuyJson, GroupBuyEntity.class);
            Intent intent = new Intent(activity, "1".equals(entity.getGroupBuyType()) ? HandInOrder1Activity.class : HandInOrder2Activity.class);
            intent.putExtra("groupBuyEntity", entity);
            activity.startActivity(intent);
        }
    }

    /**
     * 团购券订单详情
     */
    @JavascriptInterface
    public void toGroupBuyTicketOrder(String pid, String id) {
        Intent intent = new Intent(activity, GroupBuyTicketOrderDetailActivity.class);
        intent.putExtra("pid", pid);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void toCallTelephone(final String phone) {
        // Reuses the cached dialog when the same number comes again. A new or different number
        // rebuilds the dialog, because its listener captures phone.
        if (builder == null || !TextUtils.equals(phone, builderPhone)) {
            builderPhone = phone;
            builder = new MessageDialog(activity);
            builder.setCancelable(false);
            builder.setMessage(phone);
            builder.setButtons(R.string.cancel, R.string.call_phone, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 2) {
                        // ACTION_CALL places the call directly instead of opening the dialler,
                        // which needs the CALL_PHONE permission.
                        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri
                                .parse("tel:" + CommonUtils.extractDigits(phone)));
                        activity.startActivity(callIntent);
                    }
                }
            });
        }
        // create() runs on every request, including when the cached builder is reused.
        builder.create().show();
    }

    @JavascriptInterface
    public void onMenuOpened() {
    }

    @JavascriptInterface
    public void onMenuClosed() {
    }

    @JavascriptInterface
    public void refresh() {
    }

    @JavascriptInterface
    public void toSubmitOrder(String id, String skuId, final String nums, String shopId, String shopName) {
        // Acts only when ensureLoggedIn returns false, and hands the page's product, SKU, quantity
        // and shop to the confirm-order screen as string extras.
        if (!LoginUtil.ensureLoggedIn(activity)) {
            if (!LoginUtil.ensureLoggedIn(activity)) {
                Intent intent = new Intent(activity, TescoConfirmOrderActivity.class);
                intent.putExtra("shop_id", shopId);
                intent.putExtra("shopName", shopName);
                intent.putExtra("id", id);
                intent.putExtra("sku_id", skuId);
                intent.putExtra("nums", nums);
                activity.startActivity(intent);
            }
        }
    }

    @JavascriptInterface
    public void share(String multiString) {
        // Expects one URL-encoded string of four '~'-separated fields in the order title,
        // description, icon URL, page URL. "T~D~icon.png~page.html" gives iconUrl icon.png and url
        // page.html. Decoding happens before the split, so an encoded %7E also splits, and fewer
        // than four fields throw ArrayIndexOutOfBoundsException.
        String[] result = getUTF8String(multiString).split("~");

        String title = result[0];
        String desc = result[1];
        String url = result[3];
        String iconUrl = result[2];
        ShareImageTask task = new ShareImageTask(activity, title, desc, url, iconUrl);
        task.execute();

    }

    @JavascriptInterface
    public void setTitle(String s) {
        // Shows the passed text in a toast as "title=" followed by the text.
        ToastUtil.showToast(activity, "title=" + s);
    }


    public void setListWebView(boolean isListWebivew) {
        this.isListWebivew = isListWebivew;
    }

    public void setIsFromShoppingConfirm(boolean isFromShoppingConfirm) {
        this.isFromShoppingConfirm = isFromShoppingConfirm;
    }

    private String getUTF8String(String text) {
        // Returns the text URL-decoded as UTF-8, where '+' becomes a space. If decoding throws,
        // for example on a malformed % escape, the text comes back unchanged.
        try {
            text = URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    public void setFirstNearStoreMerchantId(String merchantId) {
        firstNearStoreMerchantId = merchantId;
    }

    public void setCurrentGoodsId(String id) {
        currentGoodsId = id;
    }

    /**
     * Lets the host find out whether a near-store request has marked its data for refresh.
     */
    public boolean isRefresh() {
        return isRefresh;
    }


    /**
     * 添加到附近门店购物车
     *
     * @param id     商品id
     * @param number 商品购买数量
     */
    @JavascriptInterface
    public void toAddNearCart(final String id, final String number) {
        // Acts only when ensureLoggedIn returns false. It posts the goods id, quantity and member
        // id as JSON under data, plus a token that CommonUtils2.encryptParam computes from that
        // same data string.
        if (!LoginUtil.ensureLoggedIn(activity)) {
            if (!LoginUtil.ensureLoggedIn(activity)) {
                RequestParams params = HttpRequestHelper.getUserParams(activity);
                NearStoreAddGoodNearCartEntity entity = new NearStoreAddGoodNearCartEntity();
                entity.setAdd_style("1");
                entity.setGoods_id(id);
                entity.setMid("" + pref.getMid2());
                entity.setNum(number);
                String data = JsonUtils.objectToJson(entity);
                params.put("token", CommonUtils2.encryptParam(activity, data));
                params.put("data", data);
                HttpRequestHelper.postRequestWithParams(activity, UrlData.URL_STORE_ADD_NEAR_CART, params,
                        new AsyncHttpResponseHandler() {
                            @Override
                            public void onStart() {
                                // The dialog is shared with toSubmitNearOrder, and it is shown
                                // only while the host is not finishing, since showing a window for
                                // a closing activity fails.
                                if (loadDialog == null) {
                                    loadDialog = new LoadingDialog(activity);
                                }
                                if (!activity.isFinishing()) {
                                    loadDialog.show();
                                }
                            }

                            @Override
                            public void onFailure(Throwable error, String content) {
                                // Both onFailure and onFinish dismiss the dialog, so it closes
                                // whichever way the request ends.
                                if (!activity.isFinishing()) {
                                    loadDialog.dismiss();
                                }
                            }

                            @Override
                            public void onFinish() {
                                if (!activity.isFinishing()) {
                                    loadDialog.dismiss();
                                }
                            }

                            @Override
                            public void onSuccess(String content) {
                                try {
                                    // Set before the status is read, so any response body, even
                                    // one with a non-200 status, marks data for refresh.
                                    isRefresh = true;

                                    InfoResponseEntity response = InfoResponseEntity
                                            .getInstance(content);
                                    // On "200" the host, cast to CommunityStewardWebViewActivity,
                                    // shows its cart. A host of another type throws
                                    // ClassCastException, which the catch below logs.
                                    if (response.getStatus().equals("200")) {
                                        ToastUtil.showToast(activity, response.getInfo());
                                        ((CommunityStewardWebViewActivity) activity).showCart();
                                    } else {
                                        ToastUtil.showToast(activity, response.getInfo());
                                    }
                                } catch (Exception e) {
                                    logger.error("this is LeGouJsObject toAddNearCart Exception : " + e);
                                }
                            }
                        });
            }
        }
    }

    /**
     * 提交附近门店订单
     *
     * @param id
     * @param number
     */
    @JavascriptInterface
    public void toSubmitNearOrder(String id, final String number) {
        if (!LoginUtil.ensureLoggedIn(activity)) {
            if (!LoginUtil.ensureLoggedIn(activity)) {
                ArrayList<NearStoreShoppingPayGoodMsgEntity> entities = new ArrayList<>();
                // Both values are parsed as int, so a non-numeric id or number throws
                // NumberFormatException before any request is made.
                entities.add(new NearStoreShoppingPayGoodMsgEntity(Integer.parseInt(id), Integer.parseInt(number)));
                String data = JsonUtils.objectToJson(new NearStoreShoppingPaySubmitEntity(pref.getMid2(), entities));
                String token = CommonUtils2.encryptParam(activity, data);
                RequestParams params = HttpRequestHelper.getUserParams(activity);
                params.put("data", data);
                params.put("token", token);
                HttpRequestHelper.postRequestWithParams(activity, UrlData.URL_STORE_NEAR_BUY_NOW, params,
                        new AsyncHttpResponseHandler() {

                            @Override
                            public void onStart() {
                                if (loadDialog == null) {
                                    loadDialog = new LoadingDialog(activity);
                                }
                                // Unlike toAddNearCart, this shows and dismisses the dialog
                                // without checking isFinishing.
                                loadDialog.show();
                            }

                            @Override
                            public void onFailure(Throwable error, String content) {
                                loadDialog.dismiss();
                            }

                            @Override
                            public void onFinish() {
                                loadDialog.dismiss();
                            }

                            @Override
                            public void onSuccess(String content) {
                                try {
                                    JSONObject jsonObject = new JSONObject(content);
                                    // A missing status or info key throws JSONException; the
                                    // exception is printed and nothing else happens.
                                    String status = jsonObject.getString("status");
                                    if (status != null) {
                                        if (status.equals("200")) {
                                            isRefresh = true;

                                            // On "200" the whole raw response body goes to
                                            // NearStoreOrderCommitActivity as the data extra.
                                            Intent intent = new Intent(activity, NearStoreOrderCommitActivity.class);
                                            intent.putExtra("data", content);
                                            activity.startActivity(intent);
                                        } else {
                                            String message = jsonObject.getString("info");
                                            ToastUtil.showToast(activity, message);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
            }
        }
    }

    /**
     * 跳转到附近商店购物车
     *
     * @param merchartId
     */
    @JavascriptInterface
    public void toNearShoppingCart(String merchartId) {
        if (!LoginUtil.ensureLoggedIn(activity)) {
            // The host must be a CommunityStewardWebViewActivity. getFromType 0 returns to the
            // caller with RESULT_CANCELED, isRefresh, the merchant id and is_finish false, then
            // finishes. Any other type opens the near-store cart with request code 3, passing
            // currentGoodsId.
            CommunityStewardWebViewActivity cswba = (CommunityStewardWebViewActivity) activity;
            int type = cswba.getFromType();
            if (type == 0) {
                Intent intent = new Intent();
                intent.putExtra("isRefresh", isRefresh);
                intent.putExtra("merchant_id", merchartId);
                intent.putExtra("is_finish", false);
                cswba.setResult(Activity.RESULT_CANCELED, intent);
                cswba.finish();
            } else {
                Intent intent = new Intent(activity, NearStoreShoppingCartActivity.class);
                // CLEAR_TOP reuses a cart activity already in the task and closes the activities
                // above it, rather than stacking another cart.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("id", currentGoodsId);
                intent.putExtra("merchant_id", merchartId);
                activity.startActivityForResult(intent, 3);
            }
        }
    }

    @JavascriptInterface
    public void closeWebView() {  //关闭当前webview
        activity.finish();
    }


    /**
     * 跳转到附近商店的更多商品
     *
     * @param merchartId
     */
    @JavascriptInterface
    public void toNearStoreMoreGoods(String merchartId) {
        // Always finishes the host with RESULT_CANCELED and runs no login check. Type 1 returns
        // only isRefresh.
        CommunityStewardWebViewActivity cswba = (CommunityStewardWebViewActivity) activity;
        int type = cswba.getFromType();
        Intent intent = new Intent();
        if (type == 1) {
            intent.putExtra("isRefresh", isRefresh);
        } else if (firstNearStoreMerchantId != null && firstNearStoreMerchantId.equals(merchartId)) {
            intent.putExtra("isRefresh", isRefresh);
            intent.putExtra("is_finish", true);
        } else {
            Intent ints = new Intent(activity, NearStoreGoodsListActivity.class);
            ints.putExtra("merchant_id", merchartId);
            ints.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(ints);
        }
        // setResult has to come before finish for the result to reach the activity that started
        // the host for a result.
        cswba.setResult(Activity.RESULT_CANCELED, intent);
        cswba.finish();
    }
}
