/*
 * Steps through the quiz in YouJiangWenDaActivity one question at a time. currentIndex points one
 * past the question shown, so each click records the answer id of question currentIndex-1 for the
 * checked button, or toasts and stops if nothing is checked. After the last question it calls
 * submitAnswers. Otherwise it shows the next title and options, clears the check, and relabels the
 * button before the final question.
 */
package com.dratavex.app;

import android.view.View;
import android.widget.Toast;

import com.dratavex.R;

class YouJiangWenDaNextClickListener implements View.OnClickListener {

	final YouJiangWenDaActivity activity;

	YouJiangWenDaNextClickListener(YouJiangWenDaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Radio buttons map to answer positions, A to index 0 through E to index 4. For example,
		// radioC with currentIndex 2 records volist[1].answer[2].id.
		int radioButtonId = activity.optionGroup.getCheckedRadioButtonId();
		if (radioButtonId == R.id.radioA) {
			activity.selectedAnswers.add(activity.questionData.getVolist()
					.get(activity.currentIndex - 1).getAnswer().get(0).getId());
		} else if (radioButtonId == R.id.radioB) {
			activity.selectedAnswers.add(activity.questionData.getVolist()
					.get(activity.currentIndex - 1).getAnswer().get(1).getId());
		} else if (radioButtonId == R.id.radioC) {
			activity.selectedAnswers.add(activity.questionData.getVolist()
					.get(activity.currentIndex - 1).getAnswer().get(2).getId());
		} else if (radioButtonId == R.id.radioD) {
			activity.selectedAnswers.add(activity.questionData.getVolist()
					.get(activity.currentIndex - 1).getAnswer().get(3).getId());
		} else if (radioButtonId == R.id.radioE) {
			activity.selectedAnswers.add(activity.questionData.getVolist()
					.get(activity.currentIndex - 1).getAnswer().get(4).getId());
		} else {
			// Returning before any state changes keeps the same question on screen and records
			// nothing.
			Toast.makeText(activity, "请选择一项", 2000).show();
			return;
		}
		// currentIndex equal to the list size means the answered question was the last. For
		// example, with 3 questions, the third is answered at currentIndex 3, which submits.
		if (activity.currentIndex == activity.questionData.getVolist().size()) {
			activity.submitAnswers();
		} else {
			// currentIndex now serves as the index of the next question, because it points one
			// past the answered one.
			activity.questionView.setText("题目 : "
					+ activity.questionData.getVolist().get(activity.currentIndex)
					.getTitle());
			// A null answer list leaves the option buttons and labels from the previous question;
			// only the title changes.
			if (activity.questionData.getVolist().get(activity.currentIndex)
					.getAnswer() != null) {
				if (activity.questionData.getVolist()
						.get(activity.currentIndex).getAnswer().size() == 0) {
					activity.optionA.setVisibility(View.GONE);
					activity.optionB.setVisibility(View.GONE);
					activity.optionC.setVisibility(View.GONE);
					activity.optionD.setVisibility(View.GONE);
					activity.optionE.setVisibility(View.GONE);
				} else if (activity.questionData.getVolist()
						.get(activity.currentIndex).getAnswer().size() == 1) {
					// Each branch shows as many buttons as there are answers, in A to E order, and
					// hides the rest. More than five answers matches no branch and leaves the
					// buttons unchanged.
					activity.optionA.setVisibility(View.VISIBLE);
					activity.optionB.setVisibility(View.GONE);
					activity.optionC.setVisibility(View.GONE);
					activity.optionD.setVisibility(View.GONE);
					activity.optionE.setVisibility(View.GONE);
					// Each label is two spaces, the letter and a colon, followed by the answer
					// title.
					activity.optionA.setText("  A: "
							+ activity.questionData.getVolist()
									.get(activity.currentIndex).getAnswer()
									.get(0).getTitle());
				} else if (activity.questionData.getVolist()
						.get(activity.currentIndex).getAnswer().size() == 2) {
					activity.optionA.setVisibility(View.VISIBLE);
					activity.optionB.setVisibility(View.VISIBLE);
					activity.optionC.setVisibility(View.GONE);
					activity.optionD.setVisibility(View.GONE);
					activity.optionE.setVisibility(View.GONE);
					activity.optionA.setText("  A: "
							+ activity.questionData.getVolist()
									.get(activity.currentIndex).getAnswer()
									.get(0).getTitle());
					activity.optionB.setText("  B: "
							+ activity.questionData.getVolist()
									.get(activity.currentIndex).getAnswer()
									.get(1).getTitle());
				} else if (activity.questionData.getVolist()
						.get(activity.currentIndex).getAnswer().size() == 3) {
					activity.optionA.setVisibility(View.VISIBLE);
					activity.optionB.setVisibility(View.VISIBLE);
					activity.optionC.setVisibility(View.VISIBLE);
					activity.optionD.setVisibility(View.GONE);
					activity.optionE.setVisibility(View.GONE);
					activity.optionA.setText("  A: "
							+ activity.questionData.getVolist()
									.get(activity.currentIndex).getAnswer()
									.get(0).getTitle());
					activity.optionB.setText("  B: "
							+ activity.questionData.getVolist()
									.get(activity.currentIndex).getAnswer()
									.get(1).getTitle());
					activity.optionC.setText("  C: "
							+ activity.questionData.getVolist()
									.get(activity.currentIndex).getAnswer()
									.get(2).getTitle());
				} else if (activity.questionData.getVolist()
						.get(activity.currentIndex).getAnswer().size() == 4) {
					activity.optionA.setVisibility(View.VISIBLE);
					activity.optionB.setVisibility(View.VISIBLE);
					activity.optionC.setVisibility(View.VISIBLE);
					activity.optionD.setVisibility(View.VISIBLE);
					activity.optionE.setVisibility(View.GONE);
					activity.optionA.setText("  A: "
							+ activity.questionData.getVolist()
									.get(activity.currentIndex).getAnswer()
									.get(0).getTitle());
					activity.optionB.setText("  B: "
							+ activity.questionData.getVolist()
									.get(activity.currentIndex).getAnswer()
									.get(1).getTitle());
					activity.optionC.setText("  C: "
							+ activity.questionData.getVolist()
									.get(activity.currentIndex).getAnswer()
									.get(2).getTitle());
					activity.optionD.setText("  D: "
							+ activity.questionData.getVolist()
									.get(activity.currentIndex).getAnswer()
									.get(3).getTitle());
				} else if (activity.questionData.getVolist()
						.get(activity.currentIndex).getAnswer().size() == 5) {
					activity.optionA.setVisibility(View.VISIBLE);
					activity.optionB.setVisibility(View.VISIBLE);
					activity.optionC.setVisibility(View.VISIBLE);
					activity.optionD.setVisibility(View.VISIBLE);
					activity.optionE.setVisibility(View.VISIBLE);
					activity.optionA.setText("  A: "
							+ activity.questionData.getVolist()
									.get(activity.currentIndex).getAnswer()
									.get(0).getTitle());
					activity.optionB.setText("  B: "
							+ activity.questionData.getVolist()
									.get(activity.currentIndex).getAnswer()
									.get(1).getTitle());
					activity.optionC.setText("  C: "
							+ activity.questionData.getVolist()
									.get(activity.currentIndex).getAnswer()
									.get(2).getTitle());
					activity.optionD.setText("  D: "
							+ activity.questionData.getVolist()
									.get(activity.currentIndex).getAnswer()
									.get(3).getTitle());
					activity.optionE.setText("  E: "
							+ activity.questionData.getVolist()
									.get(activity.currentIndex).getAnswer()
									.get(4).getTitle());
				}
			}
			// The increment comes after rendering, so the code above reads the next question at
			// the old value.
			activity.currentIndex++;
			// Clearing forces a fresh choice. Without it, the same button would stay checked and
			// its position would be recorded again for the new question.
			activity.optionGroup.clearCheck();
			// Equality here means the question now shown is the last, so the next click submits.
			// For example, with 3 questions, showing the third makes currentIndex 3.
			if (activity.currentIndex == activity.questionData.getVolist()
					.size()) {
				activity.nextButton.setText("提 交");
			}
		}

	}
}
