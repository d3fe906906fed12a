/*
 * Shows the ranking screen: the user's estate, the top three estates nationwide and the top three
 * users, with buttons for the fuller lists and for sharing. onCreate shows a loading dialog and
 * calls bindViews, which looks up every view and ends by posting a request for the current estate
 * id with EstateRankingResponseHandler. With no estate id, the request is skipped and a toast is
 * shown instead. showNationRanking and showDarenRanking write the first three entries of each list
 * into fixed rows of views. onClick routes the back button, the two "more" buttons and the share
 * button by view id.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.EstateRankEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.UserRankEntity;
import com.dratavex.utils.GradeHelper;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.ShareImageTask;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.List;

//小区排行榜
public class EstateRankingActivity extends Activity implements
		View.OnClickListener {
	private Button nationMoreButton, darenMoreButton, shareButton;
	private TextView nationEstateName1, nationEstateName2, nationEstateName3;
	private TextView nationEstateScore1, nationEstateScore2,
			nationEstateScore3;
	private TextView nationEstateRank1, nationEstateRank2, nationEstateRank3;
	private TextView darenEstateName1, darenEstateName2, darenEstateName3;
	private TextView darenEstateScore1, darenEstateScore2, darenEstateScore3;
	private TextView darenEstateRank1, darenEstateRank2, darenEstateRank3;
	private TextView darenGrade1, darenGrade2, darenGrade3;
	private TextView titleBarTitle;
	TextView myEstateName, myEstateScore, myEstateRank, congratulationText;
	LoadingDialog loadingDialog;
	UserPreferences userPreferences;
	private Context context;
	Logger2 logger = LoggerFactory.getDefaultLogger();
	View loadingView;
	final UMSocialService shareService = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	TextView msgText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_estate_ranking);
		// The dialog is shown before bindViews posts the request, so it covers the wait.
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show(); // 启动等待框
		userPreferences = UserPreferences.getInstance(this);

		// Kept as this activity for building toasts and intents inside the click handler.
		context = this;

		bindViews();
		UmengStatistics.recordEventWithLabel(this, "V45_home_xqpm",
				"0");
	}

	/**
	 * The cast is unchecked: V is inferred from the assignment target or from an explicit cast,
	 * and a view of another type fails with ClassCastException at that point.
	 */
	@SuppressWarnings("unchecked")
	public <V extends View> V findView(int id) {
		return (V) findViewById(id);
	}

	/**
	 * Must run after setContentView, because every lookup reads the inflated layout. It starts the
	 * ranking load only at the end, so all fields are set before any response can arrive.
	 */
	public void bindViews() {
		findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
		titleBarTitle = (TextView) findView(R.id.textView_titleBarTitle);
		titleBarTitle.setText(R.string.title_estate_ranking);
		shareButton = (Button) this.findViewById(R.id.btn_share);
		myEstateName = (TextView) findView(R.id.textView_myEstateName);
		myEstateScore = (TextView) findView(R.id.textView_myEstateScore);
		myEstateRank = (TextView) findView(R.id.textView_myEstateRank);
		nationEstateName1 = (TextView) findView(R.id.textView_nationEstateName1);
		nationEstateName2 = (TextView) findView(R.id.textView_nationEstateName2);
		nationEstateName3 = (TextView) findView(R.id.textView_nationEstateName3);
		nationEstateScore1 = (TextView) findView(R.id.textView_nationEstateScore1);
		nationEstateScore2 = (TextView) findView(R.id.textView_nationEstateScore2);
		nationEstateScore3 = (TextView) findView(R.id.textView_nationEstateScore3);
		nationEstateRank1 = (TextView) findView(R.id.textView_nationEstateRank1);
		nationEstateRank2 = (TextView) findView(R.id.textView_nationEstateRank2);
		nationEstateRank3 = (TextView) findView(R.id.textView_nationEstateRank3);
		darenEstateName1 = (TextView) findView(R.id.textView_darenEstateName1);
		darenEstateName2 = (TextView) findView(R.id.textView_darenEstateName2);
		darenEstateName3 = (TextView) findView(R.id.textView_darenEstateName3);
		darenEstateScore1 = (TextView) findView(R.id.textView_darenEstateScore1);
		darenEstateScore2 = (TextView) findView(R.id.textView_darenEstateScore2);
		darenEstateScore3 = (TextView) findView(R.id.textView_darenEstateScore3);
		darenEstateRank1 = (TextView) findView(R.id.textView_darenEstateRank1);
		darenEstateRank2 = (TextView) findView(R.id.textView_darenEstateRank2);
		darenEstateRank3 = (TextView) findView(R.id.textView_darenEstateRank3);
		darenGrade1 = (TextView) findView(R.id.textView_darenGrade1);
		darenGrade2 = (TextView) findView(R.id.textView_darenGrade2);
		darenGrade3 = (TextView) findView(R.id.textView_darenGrade3);
		nationMoreButton = (Button) this.findViewById(R.id.button_nationEstateMore);
		nationMoreButton.setOnClickListener(this);
		darenMoreButton = (Button) this.findViewById(R.id.button_darenMore);
		darenMoreButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		congratulationText = (TextView) this
				.findViewById(R.id.textView_congratulationMsg);
		msgText = (TextView) this.findViewById(R.id.textView_msg1);
		loadingView = this.findViewById(R.id.view_loading);
		// 加载数据
		loadRankingInfo();
	}

	/**
	 * 加载排名信息
	 */
	private void loadRankingInfo() {
		// An estate id of 0 counts as having no estate: a toast is shown and no request is made.
		if (userPreferences.getEstateId() == 0) {
			ToastUtils.showToast(context, context.getString(R.string.no_estate_info));
		} else {
			// 请求需要参数
			RequestParams params = HttpRequestHelper.getUserParams(this);
			// eid, sent as a string, is the only parameter added to the common user params.
			params.put("eid", userPreferences.getEstateId() + "");
			logger.info("上传的参数eid：" + userPreferences.getEstateId());
			// 请求服务器数据
			HttpRequestHelper.postRequestWithParams(this,
					UrlData.GET_ESTATE_INFO, params,
					new EstateRankingResponseHandler(this));
		}
	}

	/**
	 * Needs at least three entries: indices 0 to 2 are read without a size check, so a shorter
	 * list throws IndexOutOfBoundsException. Entry i fills row i+1.
	 */
	public void showNationRanking(List<EstateRankEntity> result) {
		nationEstateName1.setText(result.get(0).getName());
		nationEstateName2.setText(result.get(1).getName());
		nationEstateName3.setText(result.get(2).getName());
		nationEstateScore1.setText(result.get(0).getScore());
		nationEstateScore2.setText(result.get(1).getScore());
		nationEstateScore3.setText(result.get(2).getScore());
		// at_level is a format string that is filled with each entry's rank; for example, a rank
		// of 5 is substituted into the resource's placeholder.
		String rank1 = String.format(getResources()
				.getString(R.string.at_level), result.get(0).getRank());
		String rank2 = String.format(getResources()
				.getString(R.string.at_level), result.get(1).getRank());
		String rank3 = String.format(getResources()
				.getString(R.string.at_level), result.get(2).getRank());
		nationEstateRank1.setText(rank1);
		nationEstateRank2.setText(rank2);
		nationEstateRank3.setText(rank3);
	}

	/**
	 * Follows the same three-entry rule as showNationRanking, filling nickname, score and rank,
	 * plus a grade name that GradeHelper derives from getGuanjialevel.
	 */
	public void showDarenRanking(List<UserRankEntity> result) {
		darenEstateName1.setText(result.get(0).getNickname());
		darenEstateName2.setText(result.get(1).getNickname());
		darenEstateName3.setText(result.get(2).getNickname());

		darenEstateScore1.setText(result.get(0).getScore());
		darenEstateScore2.setText(result.get(1).getScore());
		darenEstateScore3.setText(result.get(2).getScore());
		String rank1 = String.format(getResources()
				.getString(R.string.at_level), result.get(0).getRank());
		String rank2 = String.format(getResources()
				.getString(R.string.at_level), result.get(1).getRank());
		String rank3 = String.format(getResources()
				.getString(R.string.at_level), result.get(2).getRank());
		darenEstateRank1.setText(rank1);
		darenEstateRank2.setText(rank2);
		darenEstateRank3.setText(rank3);
		darenGrade1
				.setText(GradeHelper.getGradeName(result.get(0)
						.getGuanjialevel()));
		darenGrade2
				.setText(GradeHelper.getGradeName(result.get(1)
						.getGuanjialevel()));
		darenGrade3
				.setText(GradeHelper.getGradeName(result.get(2)
						.getGuanjialevel()));
	}

	@Override
	public void onClick(View v) {
		// Each case matches a view that bindViews registered this activity on.
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft:
			this.finish();
			break;
		case R.id.button_nationEstateMore:
			Intent estateIntent = new Intent(context,
					NationEstateMoreActivity.class);
			this.startActivity(estateIntent);
			break;
		case R.id.button_darenMore:
			Intent darenIntent = new Intent(context,
					DarenMoreActivity.class);
			this.startActivity(darenIntent);
			break;
		case R.id.btn_share:
			// The shared text is whatever the congratulation view shows when the button is tapped.
			String sharedContent = congratulationText.getText().toString();
			String url = "http://d.homeapp.example";
			// ShareImageTask is given the share title resource, that text, a link and the server's
			// "Backend" address, and execute starts it. The tap is then also recorded as a
			// statistics event.
			ShareImageTask shareImageTask = new ShareImageTask(this,
					this.getString(R.string.share_rank_title),
					sharedContent, url,UrlData.SERVER_URL + "Backend");
			shareImageTask.execute();
			UmengStatistics.recordEventWithLabel(this,
					"V45_home_xqpm_yq", "0");
			break;
		default:
			break;
		}
	}

}
