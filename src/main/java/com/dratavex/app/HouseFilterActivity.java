/*
 * Collects house-search filters (a keyword, an area, a room count, a price range and one of three
 * listing types) and sends them as a "com.dratavex.house.filter" broadcast before closing. The
 * caller's "flag", "area", "price" and "room" extras seed the labels. The flag picks both the
 * initial listing type and the price option list. Tapping a row opens a bottom ContentSelectDialog
 * through showOptionDialog. The filter button reads the labels back from the TextViews, not from
 * the selected* fields, and converts them into query values; typeCode and isNo are set only by the
 * three select methods and read only then.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.widget.dateview.ContentSelectDialog;

public class HouseFilterActivity extends Activity implements View.OnClickListener
{
	/**
	 * The defaults equal what selectLongRent writes, and both go out as the "types" and "isno"
	 * extras.
	 */
	String typeCode = "1";
	String isNo = "0";

	private ImageButton backButton;
	private TextView titleView;

	private EditText keywordEdit;
	private LinearLayout areaLayout;
	private LinearLayout priceLayout;
	private LinearLayout roomLayout;

	private TextView longRentView;
	private TextView sortRentView;
	private TextView sellView;
	private LinearLayout filterButtonLayout;

	/**
	 * Set once from the "flag" extra. The value "租房" keeps the default type and the rent price
	 * options; any other value switches to the sell type in onCreate and to the sale price
	 * options.
	 */
	String flag;
	/**
	 * Each holds the last label read from its row and is handed to the dialog as the current
	 * choice, but the broadcast reads the TextViews directly.
	 */
	String selectedArea;
	String selectedPrice;
	String selectedRoom;

	TextView areaValueView;
	TextView priceValueView;
	TextView roomValueView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_filter);

		// getExtras() must be non-null, so this screen has to be started with these string extras,
		// and they must be read before initViews copies three of them into the labels.
		flag = getIntent().getExtras().getString("flag");
		selectedArea = getIntent().getExtras().getString("area");
		selectedPrice = getIntent().getExtras().getString("price");
		selectedRoom = getIntent().getExtras().getString("room");

		initViews();

		if (!flag.equals("租房"))
			selectSell();
	}

	private void initViews()
	{
		keywordEdit = (EditText) findViewById(R.id.editText_keywordSearch);
		areaLayout = (LinearLayout) findViewById(R.id.linearLayout_area);
		priceLayout = (LinearLayout) findViewById(R.id.linearLayout_price);
		roomLayout = (LinearLayout) findViewById(R.id.linearLayout_room);

		areaValueView = (TextView) findViewById(R.id.tv_area);
		priceValueView = (TextView) findViewById(R.id.tv_price);
		roomValueView = (TextView) findViewById(R.id.tv_room);

		filterButtonLayout = (LinearLayout) findViewById(R.id.ll_filter_house);
		longRentView = (TextView) findViewById(R.id.textView_longRent);
		sortRentView = (TextView) findViewById(R.id.textView_sortRent);
		sellView = (TextView) findViewById(R.id.textView_sell);

		backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		titleView = (TextView) findViewById(R.id.textView_titleBarTitle);
		titleView.setText("筛选");

		priceValueView.setText(selectedPrice);
		roomValueView.setText(selectedRoom);
		areaValueView.setText(selectedArea);

		areaLayout.setOnClickListener(this);
		priceLayout.setOnClickListener(this);
		roomLayout.setOnClickListener(this);
		longRentView.setOnClickListener(this);
		sortRentView.setOnClickListener(this);
		sellView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		filterButtonLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// The row's current text is passed as the preselected entry; the int is a code given
			// unchanged to both the dialog and its listener (6 area, 5 room, 4 or 8 price).
			case R.id.linearLayout_area:
				selectedArea = areaValueView.getText().toString();
				showOptionDialog(6, selectedArea);
				break;
			case R.id.linearLayout_room:
				selectedRoom = roomValueView.getText().toString();
				showOptionDialog(5, selectedRoom);
				break;
			case R.id.imageButton_titleBarLeft:
				finish();
				break;
			case R.id.linearLayout_price:
				selectedPrice = priceValueView.getText().toString();
				if (flag.equals("租房"))
					showOptionDialog(4, selectedPrice);
				else
					showOptionDialog(8, selectedPrice);
				break;
			case R.id.textView_longRent:
				selectLongRent();
				break;
			case R.id.textView_sortRent:
				selectSortRent();
				break;
			case R.id.textView_sell:
				selectSell();
				break;
			case R.id.ll_filter_house:
				Intent intent = new Intent("com.dratavex.house.filter");
				String proArea = areaValueView.getText().toString().trim();
				String proRoom = roomValueView.getText().toString().trim();
				String proPrice = priceValueView.getText().toString().trim();

				intent.putExtra("intro", keywordEdit.getText().toString().trim());
				intent.putExtra("types", typeCode);
				intent.putExtra("isno", isNo);

				// The "不限" area label means no area filter and is sent as an empty "quyu".
				if (proArea.equals("不限"))
					intent.putExtra("quyu", "");
				else
					intent.putExtra("quyu", proArea);
				// Room labels map to digits, with "全部" sent as empty and "四室以上" as "5"; a label
				// matching none of these adds no "room" extra at all.
				if (proRoom.equals("全部"))
					intent.putExtra("room", "");
				else if (proRoom.equals("四室以上"))
					intent.putExtra("room", "5");
				else if (proRoom.equals("一室"))
					intent.putExtra("room", "1");
				else if (proRoom.equals("二室"))
					intent.putExtra("room", "2");
				else if (proRoom.equals("三室"))
					intent.putExtra("room", "3");
				else if (proRoom.equals("四室"))
					intent.putExtra("room", "4");

				if (flag.equals("租房"))
				{
					// "全部" clears both bounds and "8000以上" sets only the minimum. Any other label
					// is split on "-", so a label such as "2000-3000" gives price_min "2000" and
					// price_max "3000".
					if (proPrice.equals("全部"))
					{
						intent.putExtra("price_min", "");
						intent.putExtra("price_max", "");
					}
					else if (proPrice.equals("8000以上"))
					{
						intent.putExtra("price_min", "8000");
						intent.putExtra("price_max", "");
					}
					else
					{
						String[] strs = proPrice.split("-");
						intent.putExtra("price_min", strs[0]);
						intent.putExtra("price_max", strs[1]);
					}
				}
				else
				{
					// Sale prices follow the same pattern, with "60万以下" setting only the maximum
					// and "1000万以上" only the minimum.
					if (proPrice.equals("全部"))
					{
						intent.putExtra("price_min", "");
						intent.putExtra("price_max", "");
					} 
					else if (proPrice.equals("60万以下"))
					{
						intent.putExtra("price_min", "");
						intent.putExtra("price_max", "60");
					} 
					else if (proPrice.equals("1000万以上"))
					{
						intent.putExtra("price_min", "1000");
						intent.putExtra("price_max", "");
					} 
					else
					{
						// drop the trailing unit character from the upper bound
						String[] strs = proPrice.split("-");
						intent.putExtra("price_min", strs[0]);
						// For example "100-200万" splits into "100" and "200万", and the substring
						// leaves "200".
						intent.putExtra("price_max", strs[1].substring(0, strs[1].length() - 1));
					}
				}

				// Only receivers registered for "com.dratavex.house.filter" get the filter. The
				// screen closes right after sending.
				sendBroadcast(intent);
				finish();
				break;
		}
	}

	/**
	 * Each select method highlights its own view with red_types and white text and resets the
	 * other two to white with gray_payment text, so one type looks selected at a time.
	 */
	private void selectLongRent()
	{
		typeCode = "1";
		isNo = "0";

		longRentView.setBackgroundResource(R.color.red_types);
		longRentView.setTextColor(getResources().getColor(R.color.white));
		sortRentView.setBackgroundResource(R.color.white);
		sortRentView.setTextColor(getResources().getColor(R.color.gray_payment));
		sellView.setBackgroundResource(R.color.white);
		sellView.setTextColor(getResources().getColor(R.color.gray_payment));
	}

	private void selectSortRent()
	{
		typeCode = "2";
		isNo = "0";

		sortRentView.setBackgroundResource(R.color.red_types);
		sortRentView.setTextColor(getResources().getColor(R.color.white));
		longRentView.setBackgroundResource(R.color.white);
		longRentView.setTextColor(getResources().getColor(R.color.gray_payment));
		sellView.setBackgroundResource(R.color.white);
		sellView.setTextColor(getResources().getColor(R.color.gray_payment));
	}

	/**
	 * Sell is the only type that sends isno "1"; onCreate calls it whenever flag is not "租房".
	 */
	private void selectSell()
	{
		typeCode = "3";
		isNo = "1";

		sellView.setBackgroundResource(R.color.red_types);
		sellView.setTextColor(getResources().getColor(R.color.white));
		longRentView.setBackgroundResource(R.color.white);
		longRentView.setTextColor(getResources().getColor(R.color.gray_payment));
		sortRentView.setBackgroundResource(R.color.white);
		sortRentView.setTextColor(getResources().getColor(R.color.gray_payment));
	}

	/**
	 * Passes the screen width and height in pixels to ContentSelectDialog, pins its window to the
	 * bottom with the dialogstyle animation, and lets the back key cancel it.
	 */
	public void showOptionDialog(int flagDialog, String selectedText)
	{
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int x = dm.widthPixels;
		int y = dm.heightPixels;

		ContentSelectDialog dialog = new ContentSelectDialog(this, new HouseFilterSelectListener(this, flagDialog), x, y, selectedText, flagDialog);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogstyle);

		dialog.setCancelable(true);
		dialog.show();
	}
}
