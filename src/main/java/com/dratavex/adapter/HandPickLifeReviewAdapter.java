package com.dratavex.adapter;

import android.content.Context;

import com.dratavex.entity.HandPickLifeReview;

import java.util.ArrayList;

/**
 * The reviews of a hand-picked life post under the name its screens use; the rows are HandPickLifeReviewListAdapter's.
 */
public class HandPickLifeReviewAdapter extends HandPickLifeReviewListAdapter {

	public HandPickLifeReviewAdapter(Context context, ArrayList<HandPickLifeReview> reviews) {
		super(context, reviews);
	}
}
