/*
 * Runs a multiple-choice quiz. onCreate reads the "id", "sid" and "title" extras, fetches the
 * questions by id, and shows the first one. A check listener records one answer id per question in
 * selectedAnswers, and the next and send buttons move currentIndex forward. After the last
 * question, submitAnswers posts the recorded answers as JSON under sid and toasts the result. The
 * list and the index must stay aligned: the answer for question i is expected at position i.
 */
package com.dratavex.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.ResultEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.WenDaBQuestionEntity;
import com.dratavex.entity.WenDaQuestionEntity;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class YouJiangWenDaActivity extends Activity {

	private ImageButton backButton;
	private TextView titleView;

	/**
	 * The five options A to E are reused for every question; only their text and visibility
	 * change.
	 */
	RadioGroup optionGroup;
	RadioButton optionA;
	RadioButton optionB;
	RadioButton optionC;
	RadioButton optionD;
	RadioButton optionE;

	TextView questionView;
	Button nextButton;
	private Button sendButton;

	private String questionId; // 问题ID
	private String title; // 问答标题
	private String sid; // 问答编号

	private UserPreferences userInfo;
	WenDaBQuestionEntity questionData; // 问卷实体类

	ArrayList<String> selectedAnswers; // 用户选择的答案
	/**
	 * This starts at 0 and is incremented before the bounds check in both button handlers. With 3
	 * questions, the first two confirmed presses show the next question; the third makes it 3,
	 * which is not below 3, so the answers are submitted.
	 */
	int currentIndex = 0; // 当前显示的问题索引
	
	Dialog loadingDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_youjiangwenda);

		Intent intent = getIntent();
		questionId = intent.getStringExtra("id");
		sid = intent.getStringExtra("sid");
		title = intent.getStringExtra("title");
		initViews();
		// The fetch is asynchronous, so questionData stays null until the reply arrives, even
		// though the listeners are bound right after.
		loadQuestion();
		bindListeners();

	}

	public void initViews() {
		selectedAnswers = new ArrayList<String>();
		titleView = (TextView) findViewById(R.id.textView_titleBarTitle);
		backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		userInfo = UserPreferences.getInstance(this);

		questionView = (TextView) findViewById(R.id.tv_youjiangwenda_title);
		nextButton = (Button) findViewById(R.id.btn_next);
		sendButton = (Button)findViewById(R.id.btn_wenda_send);
        
		
		optionGroup = (RadioGroup) findViewById(R.id.radioGroup);
		optionA = (RadioButton) findViewById(R.id.radioA);
		optionB = (RadioButton) findViewById(R.id.radioB);
		optionC = (RadioButton) findViewById(R.id.radioC);
		optionD = (RadioButton) findViewById(R.id.radioD);
		optionE = (RadioButton) findViewById(R.id.radioE);

		// All options start hidden; showQuestion reveals as many as the current question has
		// answers.
		optionA.setVisibility(View.GONE);
		optionB.setVisibility(View.GONE);
		optionC.setVisibility(View.GONE);
		optionD.setVisibility(View.GONE);
		optionE.setVisibility(View.GONE);

		titleView.setText(title);

	}

	public void loadQuestion() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		// The fetch uses the "id" extra, while submitAnswers sends the "sid" extra as its id.
		params.put("id", questionId);
		params.put("mid", userInfo.getMid2() + "");
		HttpRequestHelper.postRequestWithParams(this,
				UrlData.YOUJIANGWENDA_QUESTION, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						WenDaBQuestionEntity data = WenDaBQuestionEntity
								.getInstance(content);
						if (data != null) {
							questionData = data;
							// Stores the reply even when it has no question list, but shows a
							// question only when the list exists.
							if (questionData.getVolist() != null) {
								showQuestion();
							}

						} else {
							ToastUtils.showToast(YouJiangWenDaActivity.this,
									"数据错误");
						}

					}
				});

	}

	/**
	 * This reads the entry at currentIndex. Up to five answers map to options A to E. With more
	 * than five, no branch matches and the options keep their previous state.
	 */
	public void showQuestion() {
		// Callers must keep currentIndex below the list size; the button handlers check this
		// before calling.
		if (questionData.getVolist() != null) {
			if (questionData.getVolist().size() != 0) {
				WenDaQuestionEntity currentQuestion = questionData.getVolist().get(currentIndex);
				questionView.setText("题目 : "
						+ currentQuestion.getTitle());

				// The visible option count matches the answer count, so a question with two
				// answers shows only A and B.
				if (currentQuestion.getAnswer().size() == 0) {
					optionA.setVisibility(View.GONE);
					optionB.setVisibility(View.GONE);
					optionC.setVisibility(View.GONE);
					optionD.setVisibility(View.GONE);
					optionE.setVisibility(View.GONE);
				} else if (currentQuestion.getAnswer().size() == 1) {
					optionA.setVisibility(View.VISIBLE);
					optionB.setVisibility(View.GONE);
					optionC.setVisibility(View.GONE);
					optionD.setVisibility(View.GONE);
					optionE.setVisibility(View.GONE);

				
					optionA.setText("  A "
							+ currentQuestion.getAnswer().get(0).getTitle());

				} else if (currentQuestion.getAnswer().size() == 2) {
					optionA.setVisibility(View.VISIBLE);
					optionB.setVisibility(View.VISIBLE);
					optionC.setVisibility(View.GONE);
					optionD.setVisibility(View.GONE);
					optionE.setVisibility(View.GONE);

					optionA.setText("A: "
							+ currentQuestion.getAnswer().get(0).getTitle());
					optionB.setText("B: "
							+ currentQuestion.getAnswer().get(1).getTitle());

				} else if (currentQuestion.getAnswer().size() == 3) {

					optionA.setVisibility(View.VISIBLE);
					optionB.setVisibility(View.VISIBLE);
					optionC.setVisibility(View.VISIBLE);
					optionD.setVisibility(View.GONE);
					optionE.setVisibility(View.GONE);

					optionA.setText("  A: "
							+ currentQuestion.getAnswer().get(0).getTitle());
					optionB.setText("  B: "
							+ currentQuestion.getAnswer().get(1).getTitle());
					optionC.setText("  C: "
							+ currentQuestion.getAnswer().get(2).getTitle());
				} else if (currentQuestion.getAnswer().size() == 4) {
					optionA.setVisibility(View.VISIBLE);
					optionB.setVisibility(View.VISIBLE);
					optionC.setVisibility(View.VISIBLE);
					optionD.setVisibility(View.VISIBLE);
					optionE.setVisibility(View.GONE);

					optionA.setText("  A: "
							+ currentQuestion.getAnswer().get(0).getTitle());
					optionB.setText("  B: "
							+ currentQuestion.getAnswer().get(1).getTitle());
					optionC.setText("  C: "
							+ currentQuestion.getAnswer().get(2).getTitle());
					optionD.setText("  D: "
							+ currentQuestion.getAnswer().get(3).getTitle());

				} else if (currentQuestion.getAnswer().size() == 5) {
					optionA.setVisibility(View.VISIBLE);
					optionB.setVisibility(View.VISIBLE);
					optionC.setVisibility(View.VISIBLE);
					optionD.setVisibility(View.VISIBLE);
					optionE.setVisibility(View.VISIBLE);

					optionA.setText("  A: "
							+ currentQuestion.getAnswer().get(0).getTitle());
					optionB.setText("  B: "
							+ currentQuestion.getAnswer().get(1).getTitle());
					optionC.setText("  C: "
							+ currentQuestion.getAnswer().get(2).getTitle());
					optionD.setText("  D: "
							+ currentQuestion.getAnswer().get(3).getTitle());
					optionE.setText("  E: "
							+ currentQuestion.getAnswer().get(4).getTitle());
				}
			}
		}
	}

	public void bindListeners() {
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		optionGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Ignores check changes once currentIndex has passed the last question, so
						// get(currentIndex) below never goes out of range.
						if (currentIndex >= questionData.getVolist().size()) {
							return;
						}
						// Replaces an earlier answer for the current question. For example, with
						// [b0] on question 0, picking C removes index 0 and adds c0, giving [c0].
						// On question 1 the size is 1, which is not above 1, so the first pick
						// appends and gives [c0, a1].
						if (checkedId != -1 && selectedAnswers.size() > currentIndex) {
							selectedAnswers.remove(currentIndex);
						}
						// Answers come from the entry shown, and each option maps to the
						// answer at the same position (A to 0, through E to 4).
						WenDaQuestionEntity currentQuestion = questionData
								.getVolist().get(currentIndex);
						// Every check change replaces the aid recorded for the current question.
						// clearCheck in the button handlers calls this with the option it
						// unchecks, which records that aid again, then with -1, which matches
						// no branch and adds nothing.
						if (checkedId == R.id.radioA) {
							if (questionData.getVolist().size() != 0) {
								if (currentQuestion.getAnswer().size() != 0) {
									selectedAnswers.add(currentQuestion
											.getAnswer().get(0).getAid());
								}
							}
						} else if (checkedId == R.id.radioB) {
							if (questionData.getVolist().size() != 0) {
								if (currentQuestion.getAnswer().size() != 0) {
									selectedAnswers.add(currentQuestion
											.getAnswer().get(1).getAid());
								}
							}
						} else if (checkedId == R.id.radioC) {
							if (questionData.getVolist().size() != 0) {
								if (currentQuestion.getAnswer().size() != 0) {
									selectedAnswers.add(currentQuestion
											.getAnswer().get(2).getAid());
								}
							}
						} else if (checkedId == R.id.radioD) {
							if (questionData.getVolist().size() != 0) {
								if (currentQuestion.getAnswer().size() != 0) {
									selectedAnswers.add(currentQuestion
											.getAnswer().get(3).getAid());
								}
							}
						} else if (checkedId == R.id.radioE) {
							if (questionData.getVolist().size() != 0) {
								if (currentQuestion.getAnswer().size() != 0) {
									selectedAnswers.add(currentQuestion
											.getAnswer().get(4).getAid());
								}
							}
						}
					}
				});

		nextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Both buttons refuse to advance until an option is checked.
				if(optionGroup.getCheckedRadioButtonId() == -1){
					ToastUtils.showToast(YouJiangWenDaActivity.this, "请您选择答案!");
				}else{
					// clearCheck runs before the increment, so the answer that the callback
					// records again lands in the current question's slot, not the next one.
					optionGroup.clearCheck();
					currentIndex++;
					if (currentIndex < questionData.getVolist().size()) {
						showQuestion();
					} else {
						submitAnswers();
					}
					
				}
			}
		});
		// Runs the same steps as nextButton, so either button advances or submits.
		sendButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(optionGroup.getCheckedRadioButtonId() == -1){
					ToastUtils.showToast(YouJiangWenDaActivity.this, "请您选择答案!");
				}else{
					optionGroup.clearCheck();
					currentIndex++;
					if (currentIndex < questionData.getVolist().size()) {
						showQuestion();
					} else {
						submitAnswers();
					}
					
				}
				
			}
		});

	}

	public void submitAnswers() {

		// Keys are list positions, 0 to n-1, so the key is the question index when exactly one
		// answer was recorded per question.
		Map<Integer, String> postData = new HashMap<Integer, String>();
		for (int i = 0; i < selectedAnswers.size(); i++) {
			postData.put(i, selectedAnswers.get(i));
		}
		Gson gson = new Gson();
		// Gson writes the integer keys as JSON strings, so answers x and y become
		// {"0":"x","1":"y"}.
		String json = gson.toJson(postData);
		
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("id", sid);
		params.put("mid", userInfo.getMid2() + "");
		// All answers travel together as one JSON string in the "aid" parameter.
		params.put("aid", json);

		HttpRequestHelper.postRequestWithParams(this,
				UrlData.YOUJIANGWENDA_TIJIAO, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						ResultEntity result = ResultEntity.getInstance(content);
						if (result != null) {
							// Status "3" means the quiz was already answered and "1" means it was
							// accepted. Case "1" falls through into default, which only breaks,
							// and any other status shows nothing.
							switch(result.getStatus()){
							case "3":ToastUtils.showToast(YouJiangWenDaActivity.this, "此问卷您已填写,不需再次填写!");break;
							case "1":ToastUtils.showToast(YouJiangWenDaActivity.this, "提交问卷成功");
							default:
								break;
							}
							
						}else{
							ToastUtils.showToast(YouJiangWenDaActivity.this, "数据错误");
						}

					}
				});

	}

}
