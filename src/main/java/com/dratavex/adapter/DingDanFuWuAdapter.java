/*
 * Shows service orders in a list and runs the row buttons that cancel, delete, pay for, confirm or
 * review an order, or dial a service phone number. getView fills one of two layouts per row,
 * picked by getSub(): one for "钟点工" orders and one for every other order. It sets each button's
 * label from the order's iscancel, status, paytype, is_pay and isping codes, and tags the button
 * with its entity. onClick stores that entity in mEntity, and the handlers choose an action by
 * comparing the button's label. Server replies change the entity or the shared list, then call
 * notifyDataSetChanged so the row is drawn again.
 */
package com.dratavex.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.app.EstateSendPayActivity;
import com.dratavex.app.PublicCommentActivity;
import com.dratavex.entity.DingDanFuWuEntity;
import com.dratavex.entity.MsgEntity;
import com.dratavex.entity.StatusEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.MyPreference;
import com.dratavex.utils.RegularExpressionTools;
import com.dratavex.utils.TimeUtil;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.dialog.DialogBuilder;
import com.dratavex.widget.dialog.MessageDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Acts as a ListView adapter and also as the single click listener for all six row buttons. The
 * button labels set in getView carry the state that the click handlers read.
 */
public class DingDanFuWuAdapter extends BaseAdapter implements View.OnClickListener{

	/**
	 * Built once from the Activity and used to inflate R.layout.item_dingdan_fuwu for rows that
	 * are not recycled.
	 */
	private LayoutInflater inflater;
	/**
	 * Holds the rows in display order. A position passed to getView or getItem indexes this list
	 * directly.
	 */
	ArrayList<DingDanFuWuEntity> entities;
	/**
	 * Kept as an Activity, not a plain Context, because commentBtn calls startActivityForResult
	 * and Toasts and dialogs are shown on it.
	 */
	Activity context;
	/**
	 * The same placeholder drawable is used while loading, for an empty URI and on failure.
	 * RGB_565 stores 2 bytes per pixel, where ARGB_8888 uses 4, so each cached bitmap takes half
	 * the memory.
	 */
	DisplayImageOptions options;
	/**
	 * The "#.00" pattern always prints two decimals and no forced leading zero. For example, 3.5
	 * gives "3.50" and 0.5 gives ".50".
	 */
	DecimalFormat df;
	/**
	 * Supplies the mid sent with every order request and the phone number dialled by kefuPhoneBtn.
	 */
	MyPreference pref;
	//记录那个被点击了
	DingDanFuWuEntity mEntity;
	private ImageLoader imageLoader=ImageLoader.getInstance();
	
	public DingDanFuWuAdapter(Activity context,ArrayList<DingDanFuWuEntity> entities) {
		// The inflater is created before the list is checked, so it exists even when the list is
		// null.
		this.inflater=LayoutInflater.from(context);
		// A null list becomes an empty one, so getCount never fails. A non-null list is kept by
		// reference, so addItem and deletions change the caller's list.
		if (entities!=null) {
			this.entities=entities;
		}else {
			this.entities=new ArrayList<DingDanFuWuEntity>();
		}
		this.context=context;
		// The pattern keeps exactly two fraction digits.
		df=new DecimalFormat("#.00");
		pref=MyPreference.getInstance(context);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_icon_1)
				.showImageForEmptyUri(R.drawable.default_icon_1)
				.showImageOnFail(R.drawable.default_icon_1).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
	@Override
	public int getCount() {
		// Counts whatever the shared list holds at the time of the call, so outside changes show
		// after the next notifyDataSetChanged.
		return entities.size();
	}

	@Override
	public DingDanFuWuEntity getItem(int position) {
		// Throws IndexOutOfBoundsException for a position outside 0..size-1.
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position. After a deletion the rows below shift up and take new ids.
		return position;
	}
	
	/**
	 * Appends to the end of the list and redraws, so the new order shows as the last row.
	 */
	public void addItem(DingDanFuWuEntity entity){
		entities.add(entity);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The first call for a row inflates the layout and caches every child view in a ViewHolder
		// set as its tag. Recycled rows skip all findViewById lookups.
		if (convertView==null) {
			holder=new ViewHolder();
			// Every row inflates both the llPay and llPublic groups. The branch below shows one
			// group and hides the other.
			convertView=inflater.inflate(R.layout.item_dingdan_fuwu, null);
			
			//钟点工共用控件
			holder.tvCode=(TextView) convertView.findViewById(R.id.tv_dingdan_fuwu_code);
			holder.tvState=(TextView) convertView.findViewById(R.id.tv_dingdan_fuwu_state);
			holder.tvXtime=(TextView) convertView.findViewById(R.id.tv_dingdan_fuwu_xtime);
			holder.tvStime=(TextView) convertView.findViewById(R.id.tv_dingdan_fuwu_stime);
			holder.tvMony=(TextView) convertView.findViewById(R.id.tv_dingdan_fuwu_mony);
			holder.tvPayType=(TextView) convertView.findViewById(R.id.tv_dingdan_fuwu_paytype);
			holder.tvXiangMu=(TextView) convertView.findViewById(R.id.tv_dingdan_fuwu_xiangmu);
			holder.btnComment=(Button) convertView.findViewById(R.id.btn_dingdan_fuwu_comment);
			holder.btnDelete=(Button) convertView.findViewById(R.id.btn_dingdan_fuwu_delete);
			holder.btnKeFu=(Button) convertView.findViewById(R.id.btn_dingdan_fuwu_kefu);
			holder.ll_btn_top=(LinearLayout) convertView.findViewById(R.id.ll_btn_top);
			holder.ll_line_top=(LinearLayout) convertView.findViewById(R.id.ll_line_top);
			holder.ll_line_top2=(LinearLayout) convertView.findViewById(R.id.ll_line_top2);
			//私人服务
			holder.llPay=(LinearLayout) convertView.findViewById(R.id.ll_dingdan_fuwu_pay);
			holder.llPublic=(LinearLayout) convertView.findViewById(R.id.ll_dingdan_fuwu_public);
			holder.tvPCode=(TextView) convertView.findViewById(R.id.tv_dingdan_fuwu_public_code);
			holder.tvPAddress=(TextView) convertView.findViewById(R.id.tv_dingdan_fuwu_public_address);
			holder.tvPaGE=(TextView) convertView.findViewById(R.id.tv_dingdan_fuwu_public_age);
			holder.tvPName=(TextView) convertView.findViewById(R.id.tv_dingdan_fuwu_public_name);
			holder.tvPSallary=(TextView) convertView.findViewById(R.id.tv_dingdan_fuwu_public_price);
			holder.tvPServiceLong=(TextView) convertView.findViewById(R.id.tv_dingdan_fuwu_public_time);
			holder.tvPShenFenZheng=(TextView) convertView.findViewById(R.id.tv_dingdan_fuwu_public_card);
			holder.tvPStatus=(TextView) convertView.findViewById(R.id.tv_dingdan_fuwu_public_status);
			holder.tvPXtime=(TextView) convertView.findViewById(R.id.tv_dingdan_fuwu_public_xtime);
			holder.btnPDelete=(Button) convertView.findViewById(R.id.btn_dingdan_fuwu_public_delete);
			holder.btnPComment=(Button) convertView.findViewById(R.id.btn_dingdan_fuwu_public_comment);
			holder.btnPKeFu=(Button) convertView.findViewById(R.id.btn_dingdan_fuwu_public_kefu);
			holder.ivPHead=(ImageView) convertView.findViewById(R.id.iv_dingdan_fuwu_public_head);
			holder.ivPIsYan=(ImageView) convertView.findViewById(R.id.iv_dingdan_fuwu_public_isyan);
			holder.ivHead=(ImageView) convertView.findViewById(R.id.iv_dingdan_fuwu_head);
			holder.ll_line_bottom=(LinearLayout) convertView.findViewById(R.id.ll_line_bottom);
			holder.ll_line_bottom2=(LinearLayout) convertView.findViewById(R.id.ll_line_bottom2);
			holder.ll_btn_bottom=(LinearLayout) convertView.findViewById(R.id.ll_btn_bottom);
			
			// The holder is stored on the row view so that a later call with this view can get it
			// back through getTag.
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		// The entity's getters compared with equals below must not be null, or the call throws
		// NullPointerException.
		DingDanFuWuEntity entity=entities.get(position);
		// The match is exact. Any other getSub value, including one that differs only by spaces,
		// takes the second layout.
		if (entity.getSub().equals("钟点工")) {
			holder.llPublic.setVisibility(View.GONE);
			holder.llPay.setVisibility(View.VISIBLE);
			// The stored picture path is appended to the server image base URL. The loader swaps
			// in the placeholder while the image loads or if it fails.
			imageLoader.displayImage(UrlData.SERVER_IMAGE_URL+entity.getPicurl(), holder.ivHead, options);
			
			holder.tvCode.setText("订单号 : "+entity.getPid());
			holder.tvXiangMu.setText("服务项目 : "+entity.getSub()+" "+entity.getFuwuhour()+"小时");
			// createtime and fuwutime must be decimal digit strings, or Long.parseLong throws
			// NumberFormatException. TimeUtil formats the parsed number.
			holder.tvXtime.setText("下单时间 : "+TimeUtil.getTimeFormat(Long.parseLong(entity.getCreatetime())));
			holder.tvStime.setText("上门时间 : "+TimeUtil.getTimeFormat(Long.parseLong(entity.getFuwutime())));
			// Maps codes 0 to 6 to a payment label. Any other code sets no text on this view.
			if (entity.getPaytype().equals("0")) {
				holder.tvPayType.setText("付款方式 : "+"未选择");
			}else if (entity.getPaytype().equals("2")) {
				holder.tvPayType.setText("付款方式 : "+"支付宝客户端支付");
			}else if (entity.getPaytype().equals("1")) {
				holder.tvPayType.setText("付款方式 : "+"支付宝网页支付");
			}else if (entity.getPaytype().equals("3")) {
				holder.tvPayType.setText("付款方式 : "+"银联支付");
			}else if (entity.getPaytype().equals("4")) {
				holder.tvPayType.setText("付款方式 : "+"微信支付");
			}else if (entity.getPaytype().equals("5")) {
				holder.tvPayType.setText("付款方式 : "+"上门付款");
			}else if (entity.getPaytype().equals("6")) {
				holder.tvPayType.setText("付款方式 : "+"余额支付");
			}
			// The price string is shown exactly as stored, with no formatting.
			holder.tvMony.setText("总金额 : ¥"+entity.getPrice());
			
			// iscancel is checked first. Only "0" goes on to the payment and status codes. The
			// values "1" to "4" set the row without reading them.
			if (entity.getIscancel().equals("0")) {
				// Paytypes "5" and "6" skip the is_pay check and use status alone. For example,
				// paytype "5" with status "0" shows "未接单" with a "取消订单" button even if is_pay is
				// not "1".
				if (!entity.getPaytype().equals("5")&&!entity.getPaytype().equals("6")) {
					// For other paytypes, any is_pay value except "1" shows "未支付" and a "立即支付"
					// button, which commentBtn turns into a payment screen.
					if (entity.getIs_pay().equals("1")) {
						// Status "0" and "1" give only a cancel button. "2" adds "确认服务". "3"
						// offers "删除订单", plus "我要评论" while isping is "0".
						if (entity.getStatus().equals("0")) {
							holder.tvState.setText("未接单");
							holder.ll_btn_top.setVisibility(View.VISIBLE);
							holder.ll_line_top2.setVisibility(View.VISIBLE);
							holder.btnKeFu.setVisibility(View.GONE);
							holder.btnComment.setVisibility(View.GONE);
							holder.btnDelete.setVisibility(View.VISIBLE);
							holder.btnDelete.setText("取消订单");
						}else if (entity.getStatus().equals("1")) {
							holder.tvState.setText("已接单");
							holder.ll_btn_top.setVisibility(View.VISIBLE);
							holder.ll_line_top2.setVisibility(View.VISIBLE);
							holder.btnKeFu.setVisibility(View.GONE);
							holder.btnComment.setVisibility(View.GONE);
							holder.btnDelete.setVisibility(View.VISIBLE);
							holder.btnDelete.setText("取消订单");
						}else if (entity.getStatus().equals("2")) {
							holder.tvState.setText("已派单");
							holder.ll_btn_top.setVisibility(View.VISIBLE);
							holder.ll_line_top2.setVisibility(View.VISIBLE);
							holder.btnKeFu.setVisibility(View.GONE);
							holder.btnComment.setVisibility(View.VISIBLE);
							holder.btnComment.setText("确认服务");
							holder.btnDelete.setVisibility(View.VISIBLE);
							holder.btnDelete.setText("取消订单");
						}else if (entity.getStatus().equals("3")) {
							holder.tvState.setText("已完成");
							holder.ll_btn_top.setVisibility(View.VISIBLE);
							holder.ll_line_top2.setVisibility(View.VISIBLE);
							holder.btnKeFu.setVisibility(View.GONE);
							// The label is set while the button stays hidden. Every listed
							// iscancel value hides btnKeFu.
							holder.btnKeFu.setText("联系客服");
							if (entity.getIsping().equals("0")) {
								holder.btnComment.setVisibility(View.VISIBLE);
								holder.btnComment.setText("我要评论");
							}else{
								holder.btnComment.setVisibility(View.GONE);
							}
							holder.btnDelete.setVisibility(View.VISIBLE);
							holder.btnDelete.setText("删除订单");
						}
					}else {
						holder.ll_btn_top.setVisibility(View.VISIBLE);
						holder.ll_line_top2.setVisibility(View.VISIBLE);
						holder.tvState.setText("未支付");
						holder.btnKeFu.setVisibility(View.GONE);
						holder.btnComment.setVisibility(View.VISIBLE);
						holder.btnComment.setText("立即支付");
						holder.btnDelete.setVisibility(View.VISIBLE);
						holder.btnDelete.setText("删除订单");
					}
				}else {
					if (entity.getStatus().equals("0")) {
						holder.tvState.setText("未接单");
						holder.ll_btn_top.setVisibility(View.VISIBLE);
						holder.ll_line_top2.setVisibility(View.VISIBLE);
						holder.btnKeFu.setVisibility(View.GONE);
						holder.btnComment.setVisibility(View.GONE);
						holder.btnDelete.setVisibility(View.VISIBLE);
						holder.btnDelete.setText("取消订单");
					}else if (entity.getStatus().equals("1")) {
						holder.tvState.setText("已接单");
						holder.ll_btn_top.setVisibility(View.VISIBLE);
						holder.ll_line_top2.setVisibility(View.VISIBLE);
						holder.btnKeFu.setVisibility(View.GONE);
						holder.btnComment.setVisibility(View.GONE);
						holder.btnDelete.setVisibility(View.VISIBLE);
						holder.btnDelete.setText("取消订单");
					}else if (entity.getStatus().equals("2")) {
						holder.tvState.setText("已派单");
						holder.ll_btn_top.setVisibility(View.VISIBLE);
						holder.ll_line_top2.setVisibility(View.VISIBLE);
						holder.btnKeFu.setVisibility(View.GONE);
						holder.btnComment.setVisibility(View.VISIBLE);
						holder.btnComment.setText("确认服务");
						holder.btnDelete.setVisibility(View.VISIBLE);
						holder.btnDelete.setText("取消订单");
					}else if (entity.getStatus().equals("3")) {
						holder.tvState.setText("已完成");
						holder.ll_btn_top.setVisibility(View.VISIBLE);
						holder.ll_line_top2.setVisibility(View.VISIBLE);
						holder.btnKeFu.setVisibility(View.GONE);
						holder.btnKeFu.setText("联系客服");
						if (entity.getIsping().equals("0")) {
							holder.btnComment.setVisibility(View.VISIBLE);
							holder.btnComment.setText("我要评论");
						}else{
							holder.btnComment.setVisibility(View.GONE);
						}
						holder.btnDelete.setVisibility(View.VISIBLE);
						holder.btnDelete.setText("删除订单");
					}
				}
			}else if (entity.getIscancel().equals("1")) {
				// "1" is the value deleteBtn writes after a cancel succeeds. It hides the whole
				// button row, so an order under review cannot be cancelled twice from this list.
				holder.tvState.setText("等待审核");
				holder.ll_btn_top.setVisibility(View.GONE);
				holder.ll_line_top2.setVisibility(View.GONE);
				holder.btnComment.setVisibility(View.GONE);
				holder.btnKeFu.setVisibility(View.GONE);
				holder.btnDelete.setVisibility(View.GONE);
			}else if (entity.getIscancel().equals("2")) {
				holder.ll_btn_top.setVisibility(View.GONE);
				holder.ll_line_top2.setVisibility(View.GONE);
				holder.btnComment.setVisibility(View.GONE);
				holder.btnKeFu.setVisibility(View.GONE);
				holder.btnDelete.setVisibility(View.GONE);
				holder.tvState.setText("退款中");
			}else if (entity.getIscancel().equals("3")) {
				// "3" and "4" keep only the delete button. Its label routes a click to the delete
				// request, not the cancel request.
				holder.ll_btn_top.setVisibility(View.VISIBLE);
				holder.ll_line_top2.setVisibility(View.VISIBLE);
				holder.btnComment.setVisibility(View.GONE);
				holder.btnDelete.setVisibility(View.VISIBLE);
				holder.btnKeFu.setVisibility(View.GONE);
				holder.btnDelete.setText("删除订单");
				holder.tvState.setText("已退款");
			}else if (entity.getIscancel().equals("4")) {
				holder.ll_btn_top.setVisibility(View.VISIBLE);
				holder.ll_line_top2.setVisibility(View.VISIBLE);
				holder.btnComment.setVisibility(View.GONE);
				holder.btnKeFu.setVisibility(View.GONE);
				holder.btnDelete.setVisibility(View.VISIBLE);
				holder.btnDelete.setText("删除订单");
				holder.tvState.setText("已取消");
			}
			// Listener and tag are set on every bind, so a recycled button always carries the
			// entity now shown in its row.
			holder.btnDelete.setOnClickListener(this);
			holder.btnDelete.setTag(entity);
			
			holder.btnComment.setOnClickListener(this);
			holder.btnComment.setTag(entity);
			
			holder.btnKeFu.setOnClickListener(this);
			holder.btnKeFu.setTag(entity);
		}else {
			holder.llPay.setVisibility(View.GONE);
			holder.llPublic.setVisibility(View.VISIBLE);
			
			holder.tvPCode.setText("订单号 : "+entity.getPid());
			holder.tvPXtime.setText("下单时间 : "+TimeUtil.getTimeFormat(Long.parseLong(entity.getCreatetime())));
			// The head image uses the same URL rule as the other layout.
			imageLoader.displayImage(UrlData.SERVER_IMAGE_URL+entity.getPicurl(), holder.ivPHead, options);
			holder.tvPName.setText(entity.getJzname());
			// The value built from getSalary() and getJijia() gets the " 元/月" suffix only when
			// RegularExpressionTools.isNumber accepts it. Other text is shown as it is.
			if (RegularExpressionTools.isNumber(entity.getSalary()+entity.getJijia())) {
				holder.tvPSallary.setText(entity.getSalary()+entity.getJijia()+" 元/月"); 
			}else {
				holder.tvPSallary.setText(entity.getSalary()+entity.getJijia()); 
			}
			holder.tvPaGE.setText(entity.getOld()+"岁");
			holder.tvPAddress.setText(entity.getJiguan());
			holder.tvPServiceLong.setText("工作年限 : "+entity.getYear()+"年");
			// The ID text and its marker image are shown only for a non-null, non-empty value.
			if (entity.getShenfenzheng()!=null&&!entity.getShenfenzheng().equals("")) {
				holder.tvPShenFenZheng.setVisibility(View.VISIBLE);
				holder.ivPIsYan.setVisibility(View.VISIBLE);
				// Only an 18-character value is masked and written. The first 6 characters are
				// kept, then 8 asterisks replace characters 6 to 13, then the last 4 are kept
				// (substring 14 to 18). The masked result has the same 18-character length.
				if (entity.getShenfenzheng().length()==18) {
					String start=entity.getShenfenzheng().substring(0,6);
					String end=entity.getShenfenzheng().substring(14,entity.getShenfenzheng().length());
					holder.tvPShenFenZheng.setText("身  份  证 : "+start+"********"+end);
				}
			}else {
				holder.tvPShenFenZheng.setVisibility(View.GONE);
				holder.ivPIsYan.setVisibility(View.GONE);
			}
			// Follows the same iscancel-then-status order as the other layout, using the
			// ll_*_bottom containers and the btnP* buttons.
			if (entity.getIscancel().equals("0")) {
				if (entity.getStatus().equals("0")) {
					holder.ll_line_bottom.setVisibility(View.VISIBLE);
					holder.ll_line_bottom2.setVisibility(View.VISIBLE);
					holder.ll_btn_bottom.setVisibility(View.VISIBLE);
					holder.tvPStatus.setText("未接单");
					holder.btnPDelete.setVisibility(View.VISIBLE);
					holder.btnPDelete.setText("取消订单");
					holder.btnPComment.setVisibility(View.GONE);
					holder.btnPKeFu.setVisibility(View.GONE);
				}else if (entity.getStatus().equals("1")) {
					holder.ll_line_bottom.setVisibility(View.VISIBLE);
					holder.ll_line_bottom2.setVisibility(View.VISIBLE);
					holder.ll_btn_bottom.setVisibility(View.VISIBLE);
					holder.tvPStatus.setText("已接单");
					holder.btnPDelete.setVisibility(View.VISIBLE);
					holder.btnPDelete.setText("取消订单");
					holder.btnPComment.setVisibility(View.GONE);
					holder.btnPKeFu.setVisibility(View.GONE);
				}else if (entity.getStatus().equals("2")) {
					holder.ll_line_bottom.setVisibility(View.VISIBLE);
					holder.ll_line_bottom2.setVisibility(View.VISIBLE);
					holder.ll_btn_bottom.setVisibility(View.VISIBLE);
					holder.tvPStatus.setText("已派单");
					holder.btnPKeFu.setVisibility(View.GONE);
					holder.btnPComment.setVisibility(View.VISIBLE);
					holder.btnPComment.setText("确认服务");
					holder.btnPDelete.setVisibility(View.VISIBLE);
					holder.btnPDelete.setText("取消订单");
				}else if (entity.getStatus().equals("3")) {
					holder.ll_line_bottom.setVisibility(View.VISIBLE);
					holder.ll_line_bottom2.setVisibility(View.VISIBLE);
					holder.ll_btn_bottom.setVisibility(View.VISIBLE);
					holder.tvPStatus.setText("已完成");
					holder.btnPKeFu.setVisibility(View.GONE);
					holder.btnPKeFu.setText("联系客服");
					// The three containers were already made visible just above. Only the comment
					// button depends on isping here.
					if (entity.getIsping().equals("0")) {
						holder.ll_line_bottom.setVisibility(View.VISIBLE);
						holder.ll_line_bottom2.setVisibility(View.VISIBLE);
						holder.ll_btn_bottom.setVisibility(View.VISIBLE);
						holder.btnPComment.setVisibility(View.VISIBLE);
						holder.btnPComment.setText("我要评论");
					}else{
						holder.btnPComment.setVisibility(View.GONE);
					}
					holder.btnPDelete.setVisibility(View.VISIBLE);
					holder.btnPDelete.setText("删除订单");
				}else {
					// A status outside "0" to "3" only hides the delete button. The other views
					// keep their current state.
					holder.btnPDelete.setVisibility(View.GONE);
				}
			}else if (entity.getIscancel().equals("1")) {
				holder.btnPKeFu.setVisibility(View.GONE);
				holder.tvPStatus.setText("等待审核");
				holder.btnPDelete.setVisibility(View.GONE);
				// "1" hides all three bottom containers, so no action is offered while the cancel
				// is under review.
				holder.ll_line_bottom.setVisibility(View.GONE);
				holder.ll_line_bottom2.setVisibility(View.GONE);
				holder.ll_btn_bottom.setVisibility(View.GONE);
			}else if (entity.getIscancel().equals("2")) {
				// "2" hides the button row and the second divider. ll_line_bottom keeps whatever
				// visibility it had.
				holder.ll_btn_bottom.setVisibility(View.GONE);
				holder.ll_line_bottom2.setVisibility(View.GONE);
				holder.tvPStatus.setText("退款中");
				holder.btnPDelete.setVisibility(View.GONE);
				holder.btnPKeFu.setVisibility(View.GONE);
				holder.btnPComment.setVisibility(View.GONE);
			}else if (entity.getIscancel().equals("3")) {
				holder.ll_line_bottom.setVisibility(View.VISIBLE);
				holder.ll_btn_bottom.setVisibility(View.VISIBLE);
				holder.ll_line_bottom2.setVisibility(View.VISIBLE);
				holder.btnPComment.setVisibility(View.GONE);
				holder.btnPKeFu.setVisibility(View.GONE);
				holder.btnPDelete.setVisibility(View.VISIBLE);
				holder.btnPDelete.setText("删除订单");
				holder.tvPStatus.setText("已退款");
			}else if (entity.getIscancel().equals("4")) {
				holder.ll_line_bottom.setVisibility(View.VISIBLE);
				holder.ll_btn_bottom.setVisibility(View.VISIBLE);
				holder.ll_line_bottom2.setVisibility(View.VISIBLE);
				holder.btnPComment.setVisibility(View.GONE);
				holder.btnPKeFu.setVisibility(View.GONE);
				holder.btnPDelete.setVisibility(View.VISIBLE);
				holder.btnPDelete.setText("删除订单");
				holder.tvPStatus.setText("已取消");
			}
			// Bound on every call for the same reason as the other layout's buttons.
			holder.btnPDelete.setOnClickListener(this);
			holder.btnPDelete.setTag(entity);
			
			holder.btnPComment.setOnClickListener(this);
			holder.btnPComment.setTag(entity);
			
			holder.btnPKeFu.setOnClickListener(this);
			holder.btnPKeFu.setTag(entity);
		}
		// 上门时间为空时隐藏
		if (holder.tvStime.getText().toString().equals("")) {
			// Text written by the "钟点工" branch always starts with a prefix, so this match can only
			// come from text not set in this method.
			holder.tvStime.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * Holds the cached child views of one row. The first group belongs to the "钟点工" layout and the
	 * second to the llPublic layout.
	 */
	class ViewHolder{
		//钟点工共用控件
		private TextView tvCode;
		private TextView tvState;
		private TextView tvXtime;
		private TextView tvStime;
		private TextView tvMony;
		private TextView tvPayType;
		private TextView tvXiangMu;
		private Button btnComment;
		private Button btnDelete;
		private Button btnKeFu;
		private LinearLayout ll_btn_top;
		private LinearLayout ll_line_top;
		private LinearLayout ll_line_top2;
		private ImageView ivHead;
		//钟点工
		private LinearLayout llPay;
		//私人服务
		private LinearLayout llPublic;
		private ImageView ivPHead;
		private ImageView ivPIsYan;
		private TextView tvPCode;
		private TextView tvPStatus;
		private TextView tvPName;
		private TextView tvPXtime;
		private TextView tvPSallary;
		private TextView tvPaGE;
		private TextView tvPAddress;
		private TextView tvPShenFenZheng;
		private TextView tvPServiceLong;
		private Button btnPComment;
		private Button btnPDelete;
		private Button btnPKeFu;
		private LinearLayout ll_line_bottom;
		private LinearLayout ll_line_bottom2;
		private LinearLayout ll_btn_bottom;
	}

	@Override
	public void onClick(View view) {
		// The tag is the entity attached in getView, so the click acts on the order shown in that
		// row, whatever its position now.
		DingDanFuWuEntity entity=(DingDanFuWuEntity) view.getTag();
		// The dialogs below read this field when they run, not a copy taken now, and a later click
		// replaces it.
		mEntity=entity;
		// The cast holds because listeners are attached only to the six Buttons found in getView.
		Button btn=(Button) view;
		// Each layout's buttons share handlers, and each handler reads the button's current label
		// to pick an action.
		switch (view.getId()) {
		case R.id.btn_dingdan_fuwu_comment:// 钟点工我要评论，立即支付
			commentBtn(btn);
			break;
			
		case R.id.btn_dingdan_fuwu_kefu:// 钟点工客服电话
			kefuPhoneBtn();
			break;
			
		case R.id.btn_dingdan_fuwu_delete:// 钟点工删除订单，取消订单
			deleteBtn(btn);
			break;

		// The public comment button uses the same label-based routing as the "钟点工" one.
		case R.id.btn_dingdan_fuwu_public_comment:// 公共评论
			commentBtn(btn);
			break;
			
		case R.id.btn_dingdan_fuwu_public_kefu:// 公共客服电话
			kefuPhoneBtn();
			break;
			
		case R.id.btn_dingdan_fuwu_public_delete:// 公共删除订单
			deleteBtn(btn);
			break;
			
		default:
			break;
		}
	}
	/**
	 * A label of exactly "取消订单" sends a cancel request. Any other label, such as "删除订单", sends a
	 * delete request.
	 */
	private void deleteBtn(Button btn) {
		if (btn.getText().equals("取消订单")) {
			DialogBuilder builder = new DialogBuilder(context);
			builder.setTitle(R.string.title_tip);
			// The message uses the order number from the row that was just clicked.
			builder.setMessage("确定取消订单号为" + mEntity.getPid()
					+ "的订单");
			builder
					.setButtons(R.string.cancel, R.string.sure,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface,
										int which) {
									// Only MessageDialog.RIGHT_BUTTON sends the request. Other
									// button values do nothing here.
									if (which == MessageDialog.RIGHT_BUTTON) {
										RequestParams params = HttpRequestHelper
												.getUserParams(context);
										// The request names the order by its id and the user by
										// the mid from preferences, sent as a string.
										params.put("id", mEntity.getId());
										params.put("mid", ""+pref.getMid());
										// The entity is captured here, so the reply updates this
										// order even if another row is clicked before it arrives.
										final DingDanFuWuEntity target=mEntity;
										HttpRequestHelper
												.postRequestWithParams(context,
												UrlData.QUXIAO_FUWU_DINGDAN,
												params,
														new AsyncHttpResponseHandler() {
													@Override
													public void onSuccess(String response) {
														super.onSuccess(response);
														Gson gson=new Gson();
														JsonParser parser=new JsonParser();
														// A body that is not a JSON object is dropped.
														StatusEntity entity;
														try {
															entity=gson.fromJson((JsonObject) parser.parse(response), StatusEntity.class);
														} catch (Exception e) {
															return;
														}
														// A status of "0" counts as success. Any other value
														// keeps the row as it is and only shows a failure
														// toast.
														if (entity.getStatus().equals("0")) {
															// Setting iscancel to "1" makes getView show "等待审核"
															// and hide this row's buttons on the redraw.
															target.setIscancel("1"); // 待审核
															notifyDataSetChanged();
															Toast.makeText(context, "订单号"+target.getPid()+"取消成功", 2000).show();
														}else{
															Toast.makeText(context, "订单号"+target.getPid()+"取消失败", 2000).show();
														}
													}
												});
									}
								}
							});
			builder.create().show();
		}else {
			// This branch runs for "删除订单" and for any label other than "取消订单".
			DialogBuilder builder = new DialogBuilder(context);
			builder.setTitle(R.string.title_tip);
			builder.setMessage("确定删除订单号为" + mEntity.getPid()
					+ "的订单");
			builder
					.setButtons(R.string.cancel, R.string.sure,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface,
										int which) {
									// Same confirm check as the cancel dialog.
									if (which == MessageDialog.RIGHT_BUTTON) {
										RequestParams params = HttpRequestHelper
												.getUserParams(context);
										params.put("id", mEntity.getId());
										params.put("mid", ""+pref.getMid());
										// Captured for the same reason as in the cancel branch:
										// the reply removes this entity, not whatever mEntity
										// holds by then.
										final DingDanFuWuEntity target=mEntity;
										HttpRequestHelper
												.postRequestWithParams(context,
												UrlData.DELETE_FUWU_DINGDAN,
												params,
														new AsyncHttpResponseHandler() {
													@Override
													public void onSuccess(
															String response) {
														super.onSuccess(response);
														Gson gson=new Gson();
														JsonParser parser=new JsonParser();
														StatusEntity entity;
														try {
															// Parsed and guarded the same way as the cancel
															// reply, so a non-object body returns before any
															// change.
															entity=gson.fromJson((JsonObject) parser.parse(response), StatusEntity.class);
														} catch (Exception e) {
															return;
														}
														if (entity.getStatus().equals("0")) {
															// remove(Object) drops the first element equal to
															// target. The list is the one passed to the
															// constructor, so the caller's list shrinks too.
															entities
															.remove(target);
															// The removed row disappears, and later rows move up
															// one position.
															notifyDataSetChanged();
															Toast.makeText(context, "订单号"+target.getPid()+"删除成功", 2000).show();
														}else{
															Toast.makeText(context, "订单号"+target.getPid()+"删除失败", 2000).show();
														}
													}
												});
									}
								}
							});
			builder.create().show();
		}
	}

	/**
	 * ACTION_DIAL opens the dialer with the number filled in but does not place the call.
	 * FLAG_ACTIVITY_NEW_TASK starts it in its own task.
	 */
	private void kefuPhoneBtn() {
		Intent intent = new Intent(
				Intent.ACTION_DIAL,
				Uri.parse("tel:" + pref.getJzPhone()));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private void commentBtn(Button btn) {
		// The three labels set by getView select payment, confirmation, or, for any other label
		// such as "我要评论", the comment screen.
		if (btn.getText().equals("立即支付")) {
			Intent intent=new Intent(context,EstateSendPayActivity.class);
			intent.putExtra("pid", mEntity.getPid());
			// The amount sent is price minus balance. For example, price "120.00" and balance
			// "20.00" give 100.0. Both strings must parse as doubles, or NumberFormatException is
			// thrown before the screen opens.
			intent.putExtra("total_fee", Double.parseDouble(mEntity
					.getPrice())
					- Double.parseDouble(mEntity.getBalance()));
			// paytype must be an integer string for Integer.valueOf. The result is unboxed into an
			// int extra.
			intent.putExtra("payType",Integer.valueOf(mEntity.getPaytype()));
			intent.putExtra("type", "家政保洁");
			intent.putExtra("flag", "家政保洁订单");
			// Request code 0 returns the payment result to the hosting Activity's
			// onActivityResult, not to this adapter.
			context.startActivityForResult(intent, 0);
		}else if (btn.getText().equals("确认服务")){
			// Captured so the reply updates the order that was clicked, even if mEntity changes
			// first.
			final DingDanFuWuEntity target=mEntity;
			RequestParams params=HttpRequestHelper.getUserParams(context);
			params.put("id", mEntity.getId());
			params.put("mid", ""+pref.getMid());
			HttpRequestHelper.postRequestWithParams(context, UrlData.QUERENFUWU, params,
					new AsyncHttpResponseHandler(){
				@Override
				public void onSuccess(String response) {
					super.onSuccess(response);
					Gson gson=new Gson();
					JsonParser parser=new JsonParser();
					MsgEntity e;
					try {
						// The reply is read as MsgEntity. A body that fails to parse or is not a
						// JSON object ends the handler with no toast.
						e=gson.fromJson((JsonObject) parser.parse(response), MsgEntity.class);
					} catch (Exception ex) {
						return;
					}
					if (e.getStatus().equals("0")) {
						// Setting status to "3" redraws the row as "已完成", with "我要评论" shown while
						// isping is "0".
						target.setStatus("3");
						notifyDataSetChanged();
						ToastUtil.showMessage(context, "确认服务成功");
					}else {
						ToastUtil.showMessage(context, "确认服务失败");
					}
				}
			});
		}else {
			// The comment screen receives the order id, the jzid and the fixed type "service".
			Intent intent = new Intent(context,
					PublicCommentActivity.class);
			intent.putExtra("id", mEntity.getId());
			intent.putExtra("jzid", mEntity.getJzid());
			intent.putExtra("type", "service");
			context.startActivity(intent);
		}
	}
}
