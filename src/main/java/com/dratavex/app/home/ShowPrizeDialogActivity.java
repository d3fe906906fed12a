/*
 * Shows the outcome of a prize as a full screen. The "type" extra picks one of three layouts and
 * the message; "value" fills in the amount for voucher and score prizes, and "name" fills in the
 * item for goods. Either button opens a record screen and finishes this one, and the back key is
 * held here so the user leaves through those buttons.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;

/**
 * 显示中奖结果的界面
 */
public class ShowPrizeDialogActivity  extends  BaseActivity {

    /**
     * Fields start as "" and are overwritten only when the Intent has the extra, so a missing
     * extra leaves an empty string rather than null for the equals calls below.
     */
    private String name="";

    private String value="";

    private String type="";

    private TextView valueText;

    private TextView messageText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent=getIntent();
        if(intent.hasExtra("name")){
            name=intent.getStringExtra("name");
        }
        if(intent.hasExtra("value")){
            value=intent.getStringExtra("value");
        }
        if(intent.hasExtra("type")){
            type=intent.getStringExtra("type");
        }

        if(type.equals("voucher")){
            setContentView(R.layout.success_dialogview_voucher);
        }else if(type.equals("score")){
            setContentView(R.layout.success_dialogview_score);
        }else if(type.equals("goods")){
            setContentView(R.layout.success_dialogview_goods);
        }

        valueText=(TextView)findView(R.id.dialog_value);
        messageText=(TextView)findView(R.id.textView_message);

        // Example: type "voucher" with value "20" shows "20元" and a message announcing a 20-yuan
        // property-fee voucher.
        if(type.equals("voucher")){
            messageText.setText("获得"+value+"元物业费代金劵！"+"\n"+"祝你下次手气更佳哦！");
            valueText.setText(value+"元");
        }else if(type.equals("score")){
            messageText.setText("获得"+value+"积分"+"\n"+"祝你下次手气更佳哦！");
            valueText.setText(value + "积分");
        }else if(type.equals("goods")){
            messageText.setText("请直接在活动现场领取！"+"\n"+"祝你下次手气更佳哦！");
            valueText.setText(name);
        }

        findView(R.id.button_other).setOnClickListener(this);
        findView(R.id.button_my_record).setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips the default back handling, so the back key
        // does nothing here.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.button_other:
                // Passes the same three prize extras on to OthersShakeRecordActivity.
                Intent           intent           = new Intent(this, OthersShakeRecordActivity.class);
                intent.putExtra("name",name);
                intent.putExtra("value",value);
                intent.putExtra("type",type);
                startActivity(intent);
                finish();
                break;
            case R.id.button_my_record:
                Intent           recordIntent           = new Intent(this, MyShakeRecordActivity.class);
                startActivity(recordIntent);
                finish();
                break;
        }
    }

}
