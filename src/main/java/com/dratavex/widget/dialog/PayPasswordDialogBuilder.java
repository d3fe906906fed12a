/*
 * Builds a tip-styled dialog around a SecurityPasswordEditText, with a title or icon and one or
 * two buttons, laid out the same way as the text-field builder. A click first calls
 * handleKeyPanel(false) on the password view. After an 800 ms delay it dismisses the dialog unless
 * setCanDismiss(false) was called, then reports position 1 or 2 with the password string. create()
 * clears any earlier entry, so calling it before each show starts the field empty.
 */
package com.dratavex.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.widget.SecurityPasswordEditText;

public class PayPasswordDialogBuilder implements View.OnClickListener {

    public final static int LEFT_BUTTON = 1;
    public final static int RIGHT_BUTTON = 2;
    private Context context;
    private Dialog dialog;
    private View verticalLine;
    private TextView titleView;
    private ImageView imageView;
    private Button buttonLeft;
    /**
     * This is the class's own nested interface; it is not the same type as the one in
     * DialogEditTextBuilder despite the shared name.
     */
    private DialogEditTextListener listener;
    private SecurityPasswordEditText viewPassword;
    /**
     * Created lazily on the first click; new Handler() binds to the calling thread's looper, which
     * is the UI thread for click callbacks.
     */
    private Handler handler;

    /**
     * Exposes the password view so callers can work with it directly, for example to read or clear
     * it outside the button flow.
     */
    public SecurityPasswordEditText getPasswordView() {
        return viewPassword;
    }

    /**
     * 点击按钮后dialog的收缩状态 默认收缩
     */
    private boolean isCanDismiss = true;

    public PayPasswordDialogBuilder(Context context) {

        this.context = context;
        dialog = new Dialog(context, R.style.TipDialog);
        dialog.setContentView(R.layout.dialog_pay_password);
        verticalLine = getView(R.id.view_vertical_line);
        titleView = (TextView) getView(R.id.textView_title);
        imageView = (ImageView) getView(R.id.imageView_icon);
        // Every lookup here depends on the content view set just above.
        viewPassword = (SecurityPasswordEditText) getView(R.id.view_password);

    }

    public PayPasswordDialogBuilder setTitle(String titleText) {

        titleView.setText(parseParam(titleText));
        titleView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
        return this;
    }

    public PayPasswordDialogBuilder setTitleBackground(int resId) {
        titleView.setVisibility(View.GONE);
        imageView.setBackgroundResource(resId);
        imageView.setVisibility(View.VISIBLE);
        return this;
    }

    public PayPasswordDialogBuilder setButtons(int leftBtnText, int rightBtnText,
                                               DialogEditTextListener listener) {

        this.listener = listener;
        // As in the other setters, assigning buttonLeft is what keeps the button row alive in
        // create().
        buttonLeft = initButton(R.id.button_left, leftBtnText);
        initButton(R.id.button_right, rightBtnText).setVisibility(View.VISIBLE);
        verticalLine.setVisibility(View.VISIBLE);
        return this;
    }

    public PayPasswordDialogBuilder setButtons(String leftBtnText,
                                               String rightBtnText, DialogEditTextListener listener) {
        this.listener = listener;
        buttonLeft = initButton(R.id.button_left, leftBtnText);
        initButton(R.id.button_right, rightBtnText).setVisibility(View.VISIBLE);
        verticalLine.setVisibility(View.VISIBLE);
        return this;
    }

    public PayPasswordDialogBuilder setOneButton(String btnText,
                                                 DialogEditTextListener listener) {
        // The single button takes the left slot with the middle background and hides the right
        // button and divider, so it always reports position 1.
        buttonLeft = initButton(R.id.button_left, btnText);
        buttonLeft
                .setBackgroundResource(R.drawable.dialog_button_middle_selector);
        this.listener = listener;
        verticalLine.setVisibility(View.GONE);
        getView(R.id.button_right).setVisibility(View.GONE);
        return this;
    }

    public PayPasswordDialogBuilder setOneButton(int btnText,
                                                 DialogEditTextListener listener) {
        buttonLeft = initButton(R.id.button_left, btnText);
        buttonLeft
                .setBackgroundResource(R.drawable.dialog_button_middle_selector);
        this.listener = listener;
        verticalLine.setVisibility(View.GONE);
        getView(R.id.button_right).setVisibility(View.GONE);
        return this;
    }

    private Button initButton(int buttonId, Object buttonText) {
        Button button = (Button) getView(buttonId);
        button.setText(parseParam(buttonText));
        button.setOnClickListener(this);
        return button;
    }

    /**
     * Repeated calls return the same Dialog instance; each call wipes the password entered so far.
     */
    public Dialog create() {
        // A null buttonLeft means no button setter ran, so the button row is removed from the root
        // layout.
        if (buttonLeft == null) {
            LinearLayout root = (LinearLayout) getView(R.id.root);
            LinearLayout buttonLayout = (LinearLayout) getView(R.id.relativeLayout_button);
            root.removeView(buttonLayout);
        }
        // 清除之前输入的密码
        if (viewPassword != null) {
            viewPassword.clearSecurityEdit();
        }
        return dialog;
    }

    /**
     * An Integer is resolved as a string resource and a String is returned as is; any other value,
     * null included, gives null.
     */
    private String parseParam(Object param) {

        if (param instanceof Integer) {
            return context.getString((Integer) param);
        }

        if (param instanceof String) {
            return param.toString();
        }

        return null;
    }

    /**
     * 是否收缩
     */
    public void setCanDismiss(boolean isCanDismiss) {
        this.isCanDismiss = isCanDismiss;
    }

    @Override
    public void onClick(final View view) {
        try {
            // Without a listener a click does nothing: the key panel is left alone and the dialog
            // stays open.
            if (listener != null) {
                viewPassword.handleKeyPanel(false);
                if (handler == null) {
                    handler = new Handler();
                }
                // Dismiss and callback wait 800 ms after the panel call; a new click cancels the
                // runnable still pending from an earlier one.
                handler.removeCallbacksAndMessages(null);
                // The password is read when the runnable runs, 800 ms later, not at click time.
                // view identifies the button from the click that scheduled it.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isCanDismiss) {
                            dialog.dismiss();
                        }
                        // Ids other than the two buttons fall through, so the dialog can be
                        // dismissed without any callback.
                        switch (view.getId()) {
                            case R.id.button_left:
                                listener.onClick(dialog, 1, viewPassword.getPasswordStr());
                                break;
                            case R.id.button_right:
                                listener.onClick(dialog, 2, viewPassword.getPasswordStr());
                                break;
                        }
                    }
                }, 800);
            }
        } catch (Exception e) {
            // Only exceptions raised while scheduling are caught here; anything thrown inside the
            // delayed runnable runs later, outside this try.
            e.printStackTrace();
        }

    }

    /**
     * This is an unchecked cast. It returns null for an id absent from the layout, and a wrong
     * target type fails at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int resId) {

        return (V) dialog.findViewById(resId);
    }

    public interface DialogEditTextListener {

        /**
         * position is 1 for the left button and 2 for the right; msg is the password string when
         * the delayed callback runs.
         */
        void onClick(Dialog dialog, int position, String msg);
    }

}
