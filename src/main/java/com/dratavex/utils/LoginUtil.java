/*
 * Gates user actions by identity level and owner verification, and stores the results of login.
 * getIdentityLevel derives 0, 1 or 2 from the user id and weiId saved in UserPreferences.
 * checkOwnerVerified and checkIdentityForAction compare that level and the verification status
 * with the requested action, then either allow the action or show a tip dialog or a choice dialog.
 * Choice dialogs pass an action code to DialogActionListener, which calls back into
 * openReg2Activity, openCompleteUserInfoActivity or routeByVerifyStatus. requestLog sends the
 * login request, and saveLoginResult writes the response into the preferences that these checks
 * read.
 */
package com.dratavex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dratavex.R;
import com.dratavex.app.CompleteUserInfoActivity;
import com.dratavex.app.LoginActivity;
import com.dratavex.app.Reg2Activity;
import com.dratavex.app.VerifyInfoActivity;
import com.dratavex.app.home.RegisterFangWuActivity1;
import com.dratavex.app.shopping.entity.LeGouDefaultAddress;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestCallback;
import com.dratavex.http.RequestManager;
import com.dratavex.entity.LogAreaEntity;
import com.dratavex.entity.LogEstateEntity;
import com.dratavex.entity.LogMemberEntity;
import com.dratavex.entity.LoginResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 处理登陆和注册的辅助类
 * <p/>
 * 1. 跳转到 注册页面 2. 跳转到 登录页面 3. 保存 登录和注册 返回数据
 * <p/>
 */
public class LoginUtil {
    /**
     * 登陆请求标识
     */
    public static final int LOG_REQUEST_TAG = 286331171;

    /**
     * 跳转到登录页
     *
     * @return 若已登录则返回false,
     * 否则跳到登录页并且返回true
     */
    public static boolean ensureLoggedIn(final Context context) {
        // Login is needed when no UserPreferences instance is returned or it holds no mid. Only in
        // that case is LoginActivity started, and true is returned so the caller can stop its own
        // action.
        boolean isGo2Login = false;
        UserPreferences userConfig = UserPreferences.getInstance(context);
        if (userConfig == null || !userConfig.hasMid()) {
            isGo2Login = true;
        }
        if (isGo2Login) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }
        return isGo2Login;
    }

    /**
     * 提示当前的身份等级
     *
     * @return 总是返回true
     */
    public static boolean showIdentityTip(Context context, UserPreferences
            userPreferences) {
        // The toast shows the label followed by the numeric level from getIdentityLevel, for
        // example "身份判断2". The method always returns true, so it can sit inside a condition
        // without changing the result.
        ToastUtils.showToast(context, "身份判断" +
                getIdentityLevel(context, userPreferences));
        return true;
    }
    //身份等级  游客 0，员工 1，业主 2

    /**
     * Description 获得用户等级
     *
     * @param userPreferences
     * @return
     */
    public static int getIdentityLevel(Context context, UserPreferences
            userPreferences) {

        // A non-empty user id gives 2 whatever the weiId holds. Only when the user id is null or
        // empty does a non-empty weiId give 1, and otherwise the level stays 0. For example, user
        // id "" with weiId "w1" gives 1.
        int level = 0;
        if (userPreferences.getUserId() != null && !userPreferences.getUserId
                ().equals("")) {
            level = 2;
        } else {
            if (userPreferences.getWeiId() != null && !userPreferences
                    .getWeiId().equals("")) {
                level = 1;
            }

        }
        return level;
    }

    /**
     * Description //判断用户认证
     *
     * @param actionType 操作类型
     * @return
     */
    public static boolean checkOwnerVerified(Context context, int actionType) {
        // When actionType is 2 and the verification status is "1", the action passes at once.
        // Otherwise only level 2 is gated, and levels 0 and 1 pass with true.
        UserPreferences userPreferences = UserPreferences
                .getInstance(context);
        int userLog_selector = getIdentityLevel(context, userPreferences);

        if (actionType == 2 && userPreferences.getVerifyYezhu() != null &&
                userPreferences.getVerifyYezhu().equals("1")) {
            return true;
        } else if (userLog_selector == 2) {//业主
            if (userPreferences.getVerifyYezhu() != null && userPreferences
                    .getVerifyYezhu().equals("2")) {
                showTipDialog(context, context.getString(R.string.verifying));
                return false;
            } else if (userPreferences.getVerifyYezhu() != null &&
                    userPreferences.getVerifyYezhu().equals("3")) {
                showTipDialog(context, context.getString(R.string
                        .verify_refused));
                return false;
            } else {
                showChoiceDialog(context, userPreferences,
                        2, context.getString(R.string
                                .title_tip), context.getString(R.string
                                .yezhu_verify_msg), context.getString(R
                                .string.cancel),
                        context.getString(R.string.sure));
                return false;
            }
        } else {
            return true;
        }


    }

    /**
     * Returns true only when the action is allowed. When it returns false, a dialog has been shown
     * that explains the block or offers the next step.
     */
    public static boolean checkIdentityForAction(Context context, int
            actionType) {

        UserPreferences userPreferences = UserPreferences
                .getInstance(context);
        int userLog_selector = getIdentityLevel(context, userPreferences);

        // Action 0 needs any non-visitor, action 1 needs level 2, and action 2 needs verification
        // status "1", whatever the level.
        if ((actionType == 0 && userLog_selector != 0) ||
                (actionType == 1 && userLog_selector == 2) ||
                (actionType == 2 && userPreferences.getVerifyYezhu() != null &&
                        userPreferences.getVerifyYezhu().equals("1"))) {
            return true;
        } else {
            // A blocked user gets a dialog chosen by level, not by action. For example, actionType
            // 2 with level 1 and a null status offers completion of user info (action 1), not
            // owner verification.
            if (userLog_selector == 0) {
                showChoiceDialog(context, userPreferences, 0,
                        context.getString(R.string.title_tip),
                        context.getString(R.string.visitor_msg),
                        context.getString(R.string.later),
                        context.getString(R.string.to_upgrade));
                return false;
            } else if (userLog_selector == 1) {
                showChoiceDialog(context, userPreferences, 1,
                        context.getString(R.string.title_tip),
                        context.getString(R.string.complement_msg2),
                        context.getString(R.string.later),
                        context.getString(R.string.to_completion));
                return false;
            } else if (userLog_selector == 2) {
                // The level 2 branches match checkOwnerVerified: "2" means verifying, "3" means
                // refused, and any other status offers the verification dialog.
                if (userPreferences.getVerifyYezhu() != null &&
                        userPreferences.getVerifyYezhu()
                                .equals("2")) {
                    showTipDialog(context, context.getString(R.string.verifying));

                    return false;
                } else if (userPreferences.getVerifyYezhu() != null &&
                        userPreferences.getVerifyYezhu().equals("3")) {
                    showTipDialog(context, context.getString(R.string
                            .verify_refused));

                    return false;
                } else {
                    showChoiceDialog(context, userPreferences, 2,
                            context.getString(R.string.title_tip),
                            context.getString(R.string.yezhu_verify_msg),
                            context.getString(R.string.cancel),
                            context.getString(R.string.sure));
                    return false;
                }
            }

        }
        return true;


    }

    private static void showTipDialog(Context context, String strMsg) {
        MessageDialog dialog = new MessageDialog(context);
        dialog.setTitle(context.getString(R.string.title_tip));
        dialog.setMessage(strMsg);
        // The only button has a NoOpClickListener, so pressing it starts no navigation.
        dialog.setButton(context.getString(R.string.sure), new NoOpClickListener());
        dialog.create().show();
    }

    public static void showChoiceDialog(final Context context, final
    UserPreferences userPreferences, final int action, String
                                                strTitle,
                                        String strMsg, String strF, String
                                                strS) {
        MessageDialog dialog = new MessageDialog(context);
        dialog.setTitle(strTitle);
        dialog.setMessage(strMsg);
        // strF and strS are the two button labels. The listener stores the action code and reacts
        // only to MessageDialog.RIGHT_BUTTON, so the action runs from that button alone.
        dialog.setButtons(strF, strS, new DialogActionListener(action, context,
                userPreferences));
        dialog.create().show();
    }

    public static void routeByVerifyStatus(Context context, String isYezhu,
                                           String is_jzy) {
        LogUtils.debug("-LoginUtil类 isYezhu-业主", isYezhu);
        LogUtils.debug("-LoginUtil类 is_jzy-小区", is_jzy);

        // The verification status is checked before is_jzy, so a pending or refused status always
        // shows a tip, whatever is_jzy holds.
        if ("2".equals(isYezhu)) {
            showTipDialog(context, context.getString(R.string.verifying));
        } else if ("3".equals(isYezhu)) {
            showTipDialog(context, context.getString(R.string
                    .verify_refused));
        } else if ("1".equals(is_jzy)) {
            context.startActivity(new Intent(context, RegisterFangWuActivity1
                    .class));

        } else if ("0".equals(is_jzy)) {
            context.startActivity(new Intent(context, VerifyInfoActivity
                    .class));
        }

    }

    public static void openCompleteUserInfoActivity(Context context) {
        Intent intent = new Intent(context,
                CompleteUserInfoActivity.class);
        context.startActivity(intent);
    }

    public static void openLoginActivity(Context context) {
        Intent intent = new Intent(context,
                LoginActivity.class);
        context.startActivity(intent);
    }

    public static void openReg2Activity(Context context) {
        Intent intent = new Intent(context, Reg2Activity.class);
        // Under the key "flag", the intent carries Reg2Activity.TYPE_REG to the started screen.
        intent.putExtra("flag", Reg2Activity.TYPE_REG);
        context.startActivity(intent);

    }

    /**
     * 发出网络请求, 进行登陆
     *
     * @param activity   获取回调用
     * @param isAddToken 是否加入 密匙
     * @param params     参数
     * @param callback   回调
     */
    public static void requestLog(Activity activity, boolean isAddToken,
                                  RequestParams params,
                                  RequestCallback callback) {
        // Each call builds its own RequestManager, tied to this activity and callback.
        RequestManager instance = new RequestManager(activity, callback);
        HttpRequest request = new HttpRequest(UrlData.DO_LOG, params,
                isAddToken);
        // The request is tagged with the public LOG_REQUEST_TAG, so callers can match it against
        // that constant.
        request.setTag(LOG_REQUEST_TAG);
        instance.send(request);
    }

    /**
     * 保存 登录或注册 返回数据
     *
     * @param context 应用上下文
     * @param entity  数据体
     * @param genPass 密码
     */
    public static boolean saveLoginResult(Context context,
                                          LoginResponseEntity entity,
                                          String genPass) {
        // Returns false for a null entity, or when any exception is thrown while saving. Setters
        // that already ran before a failure are not undone here.
        try {
            UserPreferences mUserConfig = UserPreferences
                    .getInstance(context);
            AppPreferences mAppConfig = AppPreferences.getInstance
                    (context);
            if (entity == null) {
                return false;
            } else {
                if (mUserConfig.getFirstEnterIntelligent() == 1) {
                }
                if (mUserConfig.getFirstEnterCircle() == 1) {
                }

                // 开启工作线程
                new UserInfoSyncThread(context).start();

                LogEstateEntity eEntity = entity.getEstate();
                // Both estates may be present. The un-team estate is applied second, so its city,
                // name and coordinates overwrite the estate's, and the team flag ends up false.
                LogEstateEntity uEntity = entity.getUnTeamEstate();
                if (eEntity != null) {
                    mUserConfig.setOnSquare(eEntity
                            .getOn_square());
                    mUserConfig.setCompany(eEntity.getCompany());
                    mUserConfig.setMComFace(eEntity.getM_comface());
                    mUserConfig.setEsComFace(eEntity
                            .getS_comface());
                    mUserConfig.setRegCode(eEntity.getRegcode());
                    mUserConfig.setEstateTel(eEntity.getTel());
                    mUserConfig.setCity(eEntity.getCity());
                    // 保存 小区企业的名字
                    mUserConfig.setUserName(eEntity.getName());
                    // 保存 小区的名字
                    mUserConfig.setEstateName(eEntity
                            .getName());
                    // 保存小区的经度
                    mUserConfig.setEstateLongitude(eEntity.getLng());
                    // 保存小区的纬度
                    mUserConfig.setEstateLatitude(eEntity.getLat());
                    // 标记是小区 还是 非组织
                    mUserConfig.setTeamEstate(true);
                    // is_jzy and orgId are stored here, and routeByVerifyStatus later reads is_jzy
                    // through UserPreferences.getIsJzy.
                    mUserConfig.setIsJzy(eEntity.getIs_jzy());
                    mUserConfig.setOrgId(eEntity.getOrgID());
                    LogUtils.debug("LogActivity类保存示例小区信息网络获取的Is_jzy===>", eEntity.getIs_jzy()
                            + "小区的Ename名字=====》" + eEntity.getName()
                            + "网络获取的OrgID=====》" + eEntity.getOrgID()
                            + "pre保存的IsJzy====>" + UserPreferences
                            .getIsJzy() + "=pre保存的ORGID=======》" + UserPreferences
                            .getOrgId());

                }
                if (uEntity != null) {
                    mUserConfig.setCity(uEntity.getCity());
                    // If the id is null or not numeric, parseInt throws. The outer catch then
                    // makes the method return false, and later fields are left unsaved.
                    mUserConfig.setEstateId(Integer.parseInt(uEntity
                            .getId()));
                    // 保存 非小区名
                    mUserConfig.setEstateName(uEntity.getName());
                    // 保存非小区的经度
                    mUserConfig.setEstateLongitude(uEntity.getLng());
                    // 保存非小区的纬度
                    mUserConfig.setEstateLatitude(uEntity.getLat());
                    // 标记是小区 还是 非组织
                    mUserConfig.setTeamEstate(false);
                }
                LogMemberEntity mEntity = entity.getUserInfo();
                if (mEntity != null) {
                    // 保存用户的userID
                    mUserConfig.setUserId(mEntity.getUserid());
                    // 保存用户的密码
                    mUserConfig.setPassword(genPass);
                    // 保存用户的邻里号
                    mUserConfig.setSnsId(mEntity.getSnsid());
                    DebugLog.log("邻里号：" + mEntity.getSnsid());
                    // 保存 用户id
                    mUserConfig.setMid(Integer.parseInt(mEntity
                            .getId()));
                    // 保存 昵称
                    mUserConfig.setNickNameValue(mEntity.getNickname());
                    // 保存 姓名
                    mUserConfig.setSurName(mEntity.getName());

                    mUserConfig.setMComFaceValue(mEntity.getM_comface());
                    mUserConfig.setSComFace(mEntity.getS_comface());
                    // 保存 地址
                    mUserConfig.setHomeAddress(mEntity.getAddress());
                    mUserConfig.setBalcony(mEntity.getBalcony());
                    mUserConfig.setCureId(mEntity.getCureid());
                    // 保存 性别
                    mUserConfig.setSex(mEntity.getSex());
                    mUserConfig.setIsShield(mEntity.getIsshield());
                    String cureid = mEntity.getCureid();
                    // Runs after the un-team estate id was written, so a non-empty cureid wins.
                    // For example, un-team id "12" with cureid "34" leaves estate id 34.
                    if (cureid != null && !cureid.equals("")) {
                        mUserConfig.setEstateId(Integer
                                .valueOf(cureid));
                    }

                    // 保存 业主认证信息
                    mAppConfig.setUid(mEntity.getUid());
                    mAppConfig.setEid(mEntity.getEid());
                    LogUtils.debug("-loging_eid-", mEntity.getEid());
                    mAppConfig.setHid(mEntity.getHid());

                    LogUtils.debug("LogActivity类保存示例业主认证Ok信息===>", "mEntity.getEid()" +
                            "===>" + mEntity
                            .getEid()
                            + "=======>" + "mEntity" + ".getUid()===>" +
                            mEntity.getUid()
                            + "=======>mEntity" + ".getHid()===>" + mEntity
                            .getHid()
                    );

                    LogUtils.debug("LogActivity类读取示例业主认证信息=====》", "Uid=" +
                            mAppConfig
                                    .getUid() + "========>Hid=" +
                            mAppConfig.getHid() + "=======>Eid=" +
                            mAppConfig.getEid() + "OrgID=======>"
                            + UserPreferences.getOrgId());
                }


                ArrayList<LogAreaEntity> aEntity = entity.getArea();
                if (aEntity != null) {
                    StringBuilder sb = new StringBuilder();
                    for (LogAreaEntity item : aEntity) {
                        // Names are joined with a trailing comma, for example ["A","B"] gives
                        // "A,B,". An empty list stores "", and a null list leaves the old value in
                        // place.
                        sb.append(item.getName()).append(",");
                    }
                    if (!"".equals(sb.toString())) {
                        mUserConfig.setXiaoqu(sb.toString());
                    } else {
                        mUserConfig.setXiaoqu("");
                    }
                }
                LeGouDefaultAddress pEntity = entity.getAddress();
                if (pEntity != null) {
                    // Province, city and area are stored under plain string keys; name, phone and
                    // detailed address go through dedicated setters.
                    mUserConfig.setPreferenceString(
                            "shopping_province",
                            pEntity.getProvince());
                    mUserConfig.setPreferenceString("shopping_city",
                            pEntity.getCity());
                    mUserConfig.setPreferenceString("shopping_area",
                            pEntity.getArea());
                    // 收货人姓名
                    mUserConfig.setConsignee(pEntity.getName());
                    // 电话号码
                    mUserConfig.setPhone(pEntity.getPhone());
                    // 详细地址
                    mUserConfig.setAddress(pEntity.getAddress());
                }
                // Runs last, after every user field from the response has been written.
                PushTagManager.getInstance(context).updateUserAliasAndTags();
                LogUtils.debug("login mid:", mUserConfig.getMid2() + "");
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
