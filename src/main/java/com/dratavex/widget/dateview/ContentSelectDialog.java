/*
 * Shows a single wheel of text choices and, when confirm is pressed, reports the chosen text
 * through ContentSelectListener. The mode passed to the full constructor picks the option list in
 * onCreate: modes 1–5 and 8 use fixed arrays, while modes 6 and 7 split a comma-separated string
 * from UserPreferences. A ContentWheelListener writes each new wheel position into selectedValue,
 * which starts as the trimmed initial value. onClick then reads that field, so the dialog and the
 * listener share options, regionOptions and selectedValue. Cancel only dismisses.
 */
package com.dratavex.widget.dateview;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dratavex.R;
import com.dratavex.utils.UserPreferences;

import java.util.ArrayList;
import java.util.List;

public class ContentSelectDialog extends Dialog implements View.OnClickListener{
    private Context context = null;
    /**
     * Style resource handed to Dialog by every constructor.
     */
    private static int theme = R.style.myDialog;
    private Button confirmButton = null;
    private Button cancelButton = null;
    private WheelView wheel = null;
    private LinearLayout layout;
    private ContentSelectListener callback;
    private int width;
    private int height;
    private int mode;
    /**
     * Package-visible, like the three fields below, so that ContentWheelListener can write
     * selectedValue and read the option arrays; it holds the text of the current choice.
     */
    String selectedValue;
    String initialValue;
    /**
     * Holds the options for modes 1–6. regionOptions is filled only in mode 7, and a non-null
     * regionOptions is how the listener and onClick tell mode 7 apart.
     */
    String[] options = null;
    String[] regionOptions = null;
    private UserPreferences configManager;

    public interface ContentSelectListener {
        public void onContentSelected(String value1);
    }

    /**
     * Sets neither the callback nor the mode, so onCreate installs no adapter and selectedValue
     * stays null.
     */
    public ContentSelectDialog(Context context, ContentSelectListener callback){
        super(context, theme);
        this.context = context;
    }
    /**
     * initialValue must be non-null because it is trimmed here; the trimmed text is later compared
     * with the options to preselect the wheel.
     */
    public ContentSelectDialog(Context context, ContentSelectListener callback,
                               int width, int height, String initialValue,int mode){
        super(context, theme);
        this.context = context;
        this.callback = callback;
        this.width = width;
        this.height = height;
        this.mode=mode;
        this.selectedValue = initialValue.trim();
    }

    public ContentSelectDialog(Context context, String title){
        super(context, theme);
        this.context = context;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB) @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_select_wheel);
        configManager=UserPreferences.getInstance(context);
        confirmButton = (Button)findViewById(R.id.button_confirm);
        confirmButton.setOnClickListener(this);

        cancelButton = (Button)findViewById(R.id.button_cancel);
        cancelButton.setOnClickListener(this);

        layout = (LinearLayout)findViewById(R.id.date_select_layout);
        // The wheel area gets the given width and a third of the given height plus 10 pixels, so a
        // height of 900 gives 310.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width,
                height/3+10);
        layout.setLayoutParams(linearParams);
        wheel = (WheelView)findViewById(R.id.wheelView_content);

        // Each branch labels the cancel button, installs its option array and moves the wheel to
        // the entry equal to selectedValue; when nothing matches, setCurrentItem is never called.
        if (mode == 1) {
            cancelButton.setText("朝向");
            options = new String[]{"南北通透", "东西通透", "东向", "西向", "南向", "北向", "东北向", "东南向","西北向","西南向"};
            wheel.setAdapter(new ArrayWheelAdapter<String>(options));
            for(int i=0;i<options.length;i++){
                if(options[i].equals(selectedValue))
                    wheel.setCurrentItem(i);
            }
        }else if(mode == 2){
            cancelButton.setText("房屋类型");
            options = new String[] {  "普通公寓", "跃居", "复式", "独栋别墅", "联排别墅", "双拼别墅", "民房"};
            wheel.setAdapter(new ArrayWheelAdapter<String>(options));
            for(int i=0;i<options.length;i++){
                if(options[i].equals(selectedValue))
                    wheel.setCurrentItem(i);
            }
        }else if(mode == 3){//产权期数
            cancelButton.setText("产权");
            options =new String[]{"30年", "50年", "70年"};
            wheel.setAdapter(new ArrayWheelAdapter<String>(options));
            for(int i=0;i<options.length;i++){
                if(options[i].equals(selectedValue))
                    wheel.setCurrentItem(i);
            }
        }else if(mode == 4){
            cancelButton.setText("价格");
            options = new String[]{ "全部", "0-1000", "1000-1500", "1500-2000", "2000-3000", "3000-5000","5000-8000", "8000以上" };
            wheel.setAdapter(new ArrayWheelAdapter<String>(options));
            for(int i=0;i<options.length;i++){
                if(options[i].equals(selectedValue))
                    wheel.setCurrentItem(i);
            }
        }else if(mode == 8){
            cancelButton.setText("价格");
            options = new String[]{ "全部", "60万以下", "60-80万", "80-100万", "100-150万", "150-200万", "200-250万", "250-300万", "300-500万", "500-1000万","1000万以上" };
            wheel.setAdapter(new ArrayWheelAdapter<String>(options));
            for(int i=0;i<options.length;i++){
                if(options[i].equals(selectedValue))
                    wheel.setCurrentItem(i);
            }
        }else if(mode == 5){//户型
            cancelButton.setText("户型");
            options = new String[]{ "全部", "一室", "二室", "三室", "四室", "四室以上"};
            wheel.setAdapter(new ArrayWheelAdapter<String>(options));
            for(int i=0;i<options.length;i++){
                if(options[i].equals(selectedValue))
                    wheel.setCurrentItem(i);
            }
        }else if(mode == 6){
            cancelButton.setText("区域");
            // Mode 6 trims each comma-separated entry and inserts "不限" at index 0, so the stored
            // text "A, B" yields 不限, A, B; with no stored text the wheel gets no adapter.
            if(configManager.getXiaoqu()!=null){
                options = configManager.getXiaoqu().split(",");
                List<String>regionList=new ArrayList<String>();
                for(int i=0;i<options.length;i++){
                    regionList.add(options[i].trim());
                }
                regionList.add(0,"不限");
                // The list holds at least two entries here, so toArray allocates a new array of
                // the right size instead of filling the one-slot argument.
                options=regionList.toArray(new String[1]);
                wheel.setAdapter(new ArrayWheelAdapter<String>(options));
                for(int i=0;i<options.length;i++){
                    if(options[i].equals(selectedValue))
                        wheel.setCurrentItem(i);
                }
            }
        }else if(mode == 7){
            cancelButton.setText("区域");
            if(configManager.getXiaoqu()!=null){
                // Mode 7 keeps the split entries untrimmed. Only the preselection compare trims
                // them, so " A" in storage still matches an initial value of "A".
                regionOptions = configManager.getXiaoqu().split(",");
                wheel.setAdapter(new ArrayWheelAdapter<String>(regionOptions));
                for(int i=0;i<regionOptions.length;i++){
                    if(regionOptions[i].trim().equals(selectedValue))
                        wheel.setCurrentItem(i);
                }
            }

        }

        // The change listener is attached after preselection, so the initial setCurrentItem does
        // not reach it, and selectedValue keeps the constructor text until the wheel moves.
        wheel.setVisibleItems(5);
        wheel.setCyclic(false);
        wheel.addChangingListener(new ContentWheelListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_confirm:
                // Outside mode 7, a non-empty selection is passed on unchanged.
                if (selectedValue!=null && selectedValue.length()>0) {
                    if(regionOptions==null){
                        callback.onContentSelected(selectedValue);
                    }else{
                        String[] options=null;
                        boolean selectedExist = false;
                        // In mode 7 the selection is checked against a fresh split of the
                        // preference string, trimming both sides. If no entry matches, the first
                        // entry is reported.
                        if(configManager.getXiaoqu() !=null) {
                            options = configManager.getXiaoqu().split(",");
                            for(int i=0;i<options.length;i++){
                                if(options[i].trim().equals(selectedValue.trim()))
                                    selectedExist=true;
                            }
                        }
                        if(selectedExist){
                            callback.onContentSelected(selectedValue);
                        }else{
                            // Here options is the fresh untrimmed split, so the fallback is its
                            // first raw entry.
                            callback.onContentSelected(options[0]);
                        }

                    }
                }else{
                    // With an empty selection, the first option is reported only when the
                    // preference string is non-null; otherwise no callback fires and the dialog
                    // just closes.
                    if(configManager.getXiaoqu() !=null) {
                        if(regionOptions==null){
                            callback.onContentSelected(options[0]);
                        }else{
                            callback.onContentSelected(regionOptions[0]);
                        }
                    }

                }
                // Confirm dismisses whether or not a callback ran.
                ContentSelectDialog.this.dismiss();

                break;
            case R.id.button_cancel:
                ContentSelectDialog.this.dismiss();
                break;
        }
    }

    @Override
    public void dismiss(){
        super.dismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


}
