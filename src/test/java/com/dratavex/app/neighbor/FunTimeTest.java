package com.dratavex.app.neighbor;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.entity.FunTimeEntity;
import com.dratavex.entity.FunTimeReviewEntity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J51: the fun-time posts, a laugh at one, its content screen and a review written there. */
@RunWith(RobolectricTestRunner.class)
public class FunTimeTest {

	@Test
	public void laughOpenAPostAndReviewIt() throws IOException {
		Backend.logInMember("13800051001", "secret5101");
		FunTimeActivity funTimes = Robolectric.buildActivity(FunTimeActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) funTimes.findViewById(R.id.refreshView_funTime)).getRefreshableView();
		Backend.waitFor(() -> rows(list).getCount() == 2);
		FunTimeEntity first = (FunTimeEntity) rows(list).getItem(1);
		assertEquals("早起的鸟儿", first.getTitle());
		View row = rows(list).getView(1, null, list);
		row.findViewById(R.id.textView_fun).performClick();
		Backend.waitFor(() -> "4".equals(first.getFunnynum()));
		ShadowToast.reset();
		row.findViewById(R.id.textView_fun).performClick();
		Backend.waitFor(() -> "您已经笑过了".equals(ShadowToast.getTextOfLatestToast()));

		row.findViewById(R.id.textView_review).performClick();
		Intent toContent = shadowOf(funTimes).getNextStartedActivityForResult().intent;
		FunTimeContentActivity content = Robolectric.buildActivity(FunTimeContentActivity.class, toContent).setup().get();
		ListView reviews = content.findViewById(R.id.refreshView_detailContent);
		Backend.waitFor(() -> reviews.getHeaderViewsCount() == 1);
		content.findViewById(R.id.textView_titleBarRight).performClick();
		Intent toReview = shadowOf(content).getNextStartedActivityForResult().intent;
		FunTimeReviewActivity review = Robolectric.buildActivity(FunTimeReviewActivity.class, toReview).setup().get();
		((EditText) review.findViewById(R.id.editText_reviewContent)).setText("笑死了");
		review.findViewById(R.id.textView_titleBarRight).performClick();
		Backend.waitFor(review::isFinishing);
		shadowOf(content).receiveResult(toReview, shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());
		Backend.waitFor(() -> rows(reviews).getCount() == 1);
		assertEquals("笑死了", ((FunTimeReviewEntity) rows(reviews).getItem(0)).getComment());
		assertEquals("1", content.funTime.getCommentnum());
	}

	private static ListAdapter rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}
}
