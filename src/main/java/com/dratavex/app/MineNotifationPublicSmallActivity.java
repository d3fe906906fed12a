/*
 * Edits one short text value and returns it to the caller. The title, starting text and caption
 * under the field come from the "type", "hint" and "buttom" extras. The clear icon empties the
 * field. The title-bar confirm returns the text in the "success" extra. TextLengthLimiter holds
 * the input to 12.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.utils.TextLengthLimiter;

public class MineNotifationPublicSmallActivity extends Activity implements View.OnClickListener
{

    private EditText inputEdit;

    /**
     * Caption from the "buttom" extra; if the caller omits it, setText(null) leaves the caption
     * empty.
     */
    private String bottomText;

    private TextView counterView;

    private ImageView clearButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_notifation_public_small);
        initViews();
        // Runs after initViews, which must first find inputEdit and counterView.
        setupLengthLimit();
    }

    public void initViews()
    {
        clearButton = (ImageView)findViewById(R.id.imageView_clear);
        ImageButton back = (ImageButton)findViewById(R.id.imageButton_titleBarLeft);
        counterView = (TextView)findViewById(R.id.tv_mine_notifation_public_small_input);
        TextView tv_buttom = (TextView)findViewById(R.id.tv_mine_notifation_public_small);
        inputEdit = (EditText)findViewById(R.id.ed_mine_notifation_public_small);
        TextView mTvsave = (TextView)findViewById(R.id.textView_titleBarRight);
        TextView titleText = (TextView)findViewById(R.id.textView_titleBarTitle);
        Intent intent = getIntent();
        String titleStr = intent.getStringExtra("type");
        String inputStr = intent.getStringExtra("hint");
        bottomText = intent.getStringExtra("buttom");
        tv_buttom.setText(bottomText);
        inputEdit.setText(inputStr);

        mTvsave.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        // The confirm label is a literal string, not a resource.
        mTvsave.setText("确认");
        titleText.setText(titleStr);
        back.setOnClickListener(this);
        mTvsave.setOnClickListener(this);
        clearButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.imageButton_titleBarLeft:
                finish();
                break;

            case R.id.imageView_clear:
                this.inputEdit.setText("");
                break;

            case R.id.textView_titleBarRight:
                Editable editable = inputEdit.getText();
                // The result is set and the screen closed only for non-null text; an empty field
                // returns "".
                if (editable != null)
                {
                    Intent intent = new Intent();
                    intent.putExtra("success", editable.toString());
                    // With RESULT_CANCELED the caller has to read the "success" extra rather
                    // than test for RESULT_OK.
                    setResult(RESULT_CANCELED, intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    public void setupLengthLimit()
    {
        // Binds a limit of 12 to inputEdit and passes counterView along; the text from "hint" is
        // already in the field when this runs.
        new TextLengthLimiter().bind(inputEdit, 12, counterView);
    }
}
