package com.dratavex.adapter;

import android.content.Context;

import com.dratavex.entity.FunTimeReviewEntity;

import java.util.ArrayList;

/**
 * The reviews of a fun-time post under the name its screens use; the rows are FunTimeReviewListAdapter's.
 */
public class ReviewListAdapter2 extends FunTimeReviewListAdapter {

	public ReviewListAdapter2(Context context, ArrayList<FunTimeReviewEntity> reviews) {
		super(context, reviews);
	}
}
