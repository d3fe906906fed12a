/*
 * Binds each item to a row. The price text is the caller-supplied prefix plus the formatted price,
 * extended with " + ", the score and its label when the score is not blank. The row also gets the
 * name, an image URL from the server base plus the thumbnail path, the item as its tag and the
 * activity as click listener.
 */
package com.dratavex.app.shopping;

import com.dratavex.R;
import com.dratavex.app.shopping.entity.SmallEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.magnarecyclerviewadapter.BaseListAdapter;
import com.dratavex.utils.magnarecyclerviewadapter.CommonViewHolder;

import java.util.List;

class SmallItemAdapter extends BaseListAdapter<SmallEntity>{

	final TescoSmallActivity activity;
	final String prefix;

	SmallItemAdapter(TescoSmallActivity activity, int layout, List<SmallEntity> data, String prefix) {
		super(layout, data);
		this.activity = activity;
		this.prefix = prefix;
	}

	@Override
	public void convert(CommonViewHolder holder, SmallEntity item, int position) {
		String score = item.getScore();
		StringBuilder priceBuilder = new StringBuilder("");
		if (!CommonUtils.isBlank(score)) {
			// For example, price "9.9" with score "20" gives the priceFormat output for 9.9, then
			// " + 20", then the score label; a non-numeric price makes Float.valueOf throw.
			priceBuilder.append(activity.priceFormat.format(Float.valueOf(item.getPrice())) + " + " + score + activity.getString(R.string.score));
		} else {
			priceBuilder.append("" + activity.priceFormat.format(Float.valueOf(item.getPrice())));
		}

		holder.setText2(R.id.tv_shop_price, prefix + priceBuilder);
		holder.setText2(R.id.tv_shop_name, item.getName())
			.setImageUrl(R.id.img_shop, UrlData.SERVER_IMAGE_URL + item.getThumbnail_url()).setTag2(R.id.parent, item)
			.setOnClickListener2(R.id.parent, activity);
	}
}
