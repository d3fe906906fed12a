/*
 * Binds each device entity to a swipeable row that shows an icon chosen from its part code, its
 * name, a battery icon, and either a defend switch or a status text. The mode string ("1", "2" or
 * "3") decides which of the entity's defend flags the switch mirrors, and switchEnabled decides
 * whether the switch reacts to taps. Taps and swipes go to small listener classes that read this
 * adapter's package-private fields; the switch listener calls postDefendState, whose PUT reply is
 * handled by SwitchResponseHandler.
 */
package com.dratavex.app.haoen.devicelist;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.haoen.HaoEnSmartHomeActivity;
import com.dratavex.app.haoen.entity.HaoenDevicePartChildEntity;
import com.dratavex.swipe.SwipeLayout;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.magnarecyclerviewadapter.CommonViewHolder;
import com.dratavex.utils.magnarecyclerviewadapter.HeaderAndFooterAdapter;
import com.dratavex.widget.ShSwitchView;

import java.util.ArrayList;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;
import com.dratavex.entity.UrlData;

public class HaoenDeviceAdapter extends HeaderAndFooterAdapter<HaoenDevicePartChildEntity> {
    HaoEnSmartHomeActivity activity;
    /**
     * Also passed to the superclass constructor; DeleteResponseHandler removes entries from it
     * directly and reads its size for the count label.
     */
    ArrayList<HaoenDevicePartChildEntity> devices;
    private boolean switchEnabled;
    /**
     * Selects the defend flag that is shown and posted: "1" away, "2" home, "3" undefend; it is
     * compared with equals, so it must not be null.
     */
    String mode;
    TextView countView;

    public HaoenDeviceAdapter(HaoEnSmartHomeActivity activity, ArrayList<HaoenDevicePartChildEntity> devices, boolean switchEnabled, String mode, TextView countView) {
        super(R.layout.item_haoen_home, devices);
        this.activity = activity;
        this.devices = devices;
        this.switchEnabled = switchEnabled;
        this.mode = mode;
        this.countView = countView;
    }

    @Override
    public void convert(CommonViewHolder holder, HaoenDevicePartChildEntity itemData, int position) {
        ImageView imgDevice = (ImageView) holder.getView(R.id.haoen_image_device_icon);
        TextView textName = (TextView) holder.getView(R.id.haoen_textview_device_name);
        ImageView imgPower = (ImageView) holder.getView(R.id.haoen_battury_icon);
        ShSwitchView switchBox = (ShSwitchView) holder.getView(R.id.haoen_switch_auto_open_haoen);
        TextView textTime = (TextView) holder.getView(R.id.haoen_textview_device_statu);
        LinearLayout layoutDelete = (LinearLayout) holder.getView(R.id.ll_delect);
        SwipeLayout swipeLayout = (SwipeLayout) holder.getView(R.id.swipe_haoen_smart);
        if (itemData == null) {
            return;
        }
        String deviceType = null;
        String subDeviceType = null;
        // Characters 6 and 7 (zero-based) of the part code give the type and subtype, so a
        // non-null code needs at least 8 characters or substring throws; for example, type "3"
        // with subtype "2" gets the haoen_smart_home_menci icon and the alarm text instead of the
        // switch.
        if (null != itemData.getPartCode()) {
            deviceType = itemData.getPartCode().substring(6, 7);
            subDeviceType = itemData.getPartCode().substring(7, 8);
        }
        // A type character outside "1" to "9" and "A" leaves the icon as it was before.
        if (null != itemData.getPartCode()) {
            if (deviceType.equals("1")) {
                imgDevice.setImageResource(R.drawable.haoen_smart_home_hongwai);
            } else if (deviceType.equals("2")) {
                imgDevice.setImageResource(R.drawable.haoen_smart_home_hongwai);
            } else if (deviceType.equals("3")) {
                imgDevice.setImageResource(R.drawable.haoen_smart_home_menci);
            } else if (deviceType.equals("4")) {
                imgDevice.setImageResource(R.drawable.haoen_smart_home_qiti);
            } else if (deviceType.equals("5")) {
                imgDevice.setImageResource(R.drawable.haoen_smart_home_yanwu);
            } else if (deviceType.equals("6")) {
                imgDevice.setImageResource(R.drawable.haoen_smart_home_qiti);
            } else if (deviceType.equals("7")) {
                imgDevice.setImageResource(R.drawable.haoen_smart_home_shuijin);
            } else if (deviceType.equals("8")) {
                imgDevice.setImageResource(R.drawable.haoen_smart_home_qiti);
            } else if (deviceType.equals("9")) {
                imgDevice.setImageResource(R.drawable.haoen_smart_home_yaokongqi);
            } else if (deviceType.equals("A")) {
                imgDevice.setImageResource(R.drawable.haoen_smart_home_wendu);
            }
        }
        textName.setText(itemData.getName());
        if (itemData.isLowBattery()) {
            imgPower.setImageResource(R.drawable.haoen_smart_home_di_dianci);
        } else {
            imgPower.setImageResource(R.drawable.haoen_smart_home_dianci);
        }
        // Default is switch shown and status text hidden; the part-code and status checks below
        // may swap this.
        textTime.setVisibility(View.GONE);
        switchBox.setVisibility(View.VISIBLE);
        // A mode other than "1", "2" or "3" leaves the switch's previous on state untouched.
        if (mode.equals("1")) {//外出防御状态
            if (itemData.isAwayDefend()) {
                switchBox.setOn(true);
            } else {
                switchBox.setOn(false);
            }
        } else if (mode.equals("2")) {//在家防御状态的状态
            if (itemData.isHomeDefend()) {
                switchBox.setOn(true);
            } else {
                switchBox.setOn(false);
            }
        } else if (mode.equals("3")) {//撤防的状态
            if (itemData.isUnDefend()) {
                switchBox.setOn(true);
            } else {
                switchBox.setOn(false);
            }
        }

        // Type "1" only with subtype "1", type "3" only with subtype "2", and types "4" to "9" and
        // "A" always replace the switch with the haoen_time_alarm text; type "2" and the other
        // subtypes keep the switch.
        if (null != itemData.getPartCode()) {
            if (deviceType.equals("1")) {
                if (subDeviceType.equals("1")) {
                    textTime.setText(R.string.haoen_time_alarm);
                    textTime.setVisibility(View.VISIBLE);
                    switchBox.setVisibility(View.GONE);
                }
            } else if (deviceType.equals("3")) {
                if (subDeviceType.equals("2")) {
                    textTime.setText(R.string.haoen_time_alarm);
                    textTime.setVisibility(View.VISIBLE);
                    switchBox.setVisibility(View.GONE);
                }
            } else if (deviceType.equals("4")) {
                textTime.setText(R.string.haoen_time_alarm);
                textTime.setVisibility(View.VISIBLE);
                switchBox.setVisibility(View.GONE);
            } else if (deviceType.equals("5")) {
                textTime.setText(R.string.haoen_time_alarm);
                textTime.setVisibility(View.VISIBLE);
                switchBox.setVisibility(View.GONE);
            } else if (deviceType.equals("6")) {
                textTime.setText(R.string.haoen_time_alarm);
                textTime.setVisibility(View.VISIBLE);
                switchBox.setVisibility(View.GONE);
            } else if (deviceType.equals("7")) {
                textTime.setText(R.string.haoen_time_alarm);
                textTime.setVisibility(View.VISIBLE);
                switchBox.setVisibility(View.GONE);
            } else if (deviceType.equals("8")) {
                textTime.setText(R.string.haoen_time_alarm);
                textTime.setVisibility(View.VISIBLE);
                switchBox.setVisibility(View.GONE);
            } else if (deviceType.equals("9")) {
                textTime.setText(R.string.haoen_time_alarm);
                textTime.setVisibility(View.VISIBLE);
                switchBox.setVisibility(View.GONE);
            } else if (deviceType.equals("A")) {
                textTime.setText(R.string.haoen_time_alarm);
                textTime.setVisibility(View.VISIBLE);
                switchBox.setVisibility(View.GONE);
            }
        }
        // Status 5 is checked after the part-code rules, so the protection_off_line text wins over
        // both the switch and the alarm text.
        if (itemData.getStatus() == 5) {
            textTime.setText(R.string.protection_off_line);
            textTime.setVisibility(View.VISIBLE);
            switchBox.setVisibility(View.GONE);
        }
        //开关图片点击事件
        if (!switchEnabled) {
            // switchEnabled is fixed for the adapter, so when it is false no row gets a switch
            // listener and every switch shows off.
            switchBox.setOn(false);
        } else {
            switchBox.setOnClickListener(new SwitchClickListener(this, switchBox, itemData));
        }
        //删除设备点击事件
        layoutDelete.setOnClickListener(new DeleteClickListener(this, itemData, position));
        // Each binding adds a swipe listener, so the previous one is kept in the view's tag under
        // the swipe layout's id and removed first; without this a recycled row would report swipes
        // to every item it once showed.
        Object oldSwipeListener = swipeLayout.getTag(R.id.swipe_haoen_smart);
        if (oldSwipeListener instanceof SwipeStateListener) {
            swipeLayout.removeSwipeListener((SwipeStateListener) oldSwipeListener);
        }
        SwipeStateListener swipeListener = new SwipeStateListener(this, itemData);
        swipeLayout.setTag(R.id.swipe_haoen_smart, swipeListener);
        swipeLayout.addSwipeListener(swipeListener);
    }

    /**
     * Sends a PUT with one defend field to the part's URL; the caller has already flipped the
     * switch, and SwitchResponseHandler keeps or reverts that flip. State 3 always sends
     * masterUnDefend true whatever openFlag is, a state outside 1 to 3 sends an empty object, and
     * if building the entity throws it stays null and is still passed on.
     */
    final void postDefendState(int state, String partId, boolean openFlag, final HaoenDevicePartChildEntity itemData, final ShSwitchView switchBox) {
        String endUrl = UrlData.SERVER_URL + "parts/" + partId;
        JSONObject obj = new JSONObject();
        StringEntity entity = null;
        try {
            if (state == 1) {
                if (openFlag) {// 传给服务器
                    obj.put("masterAwayDefend", true);
                } else {
                    obj.put("masterAwayDefend", false);
                }
            } else if (state == 2) {
                if (openFlag) {// 传给服务器
                    obj.put("masterHomeDefend", true);
                } else {
                    obj.put("masterHomeDefend", false);
                }
            } else if (state == 3) {
                obj.put("masterUnDefend", true);
            }
            entity = new StringEntity(obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequestHelper.putJsonEntity(true, activity, endUrl, entity, new SwitchResponseHandler(this, switchBox, openFlag, itemData));
    }
}
