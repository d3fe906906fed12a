/*
 * Loads supplier details for the supplier screen. On status "0" it first fills the header from
 * values the activity already holds (logo URL, name and description). It then adds one welfare
 * row, built from the activity's prize picture, welfare and price, to the list and rebinds it.
 * Finally it fills the phone, address, hours and introduction web view from the reply. Other
 * statuses show a data-error toast. The loading dialog shows on start and is dismissed on failure
 * and finish.
 */
package com.dratavex.app.home;

import com.dratavex.R;
import com.dratavex.app.home.adapter.AllWelfaresListAdapter;
import com.dratavex.app.home.entity.SupplierDetailEntity;
import com.dratavex.app.home.entity.SupplierResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class SupplierDetailHandler extends AsyncHttpResponseHandler {
    private final SupplierDetailActivity activity;

    SupplierDetailHandler(final SupplierDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (activity.loadingDialog != null) {
            activity.loadingDialog.show();
        }
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        Logger2.debugLog(content);
        SupplierResponseEntity supplierResponseEntity = SupplierResponseEntity.getIntance(content);
        if (supplierResponseEntity != null) {
            if ("0".equals(supplierResponseEntity.getStatus())) {
                ImageLoader2.getInstance().display(activity.logoImage, UrlData.SERVER_IMAGE_URL + activity.logoUrl);
                activity.supplierNameView.setText(activity.supplierName);
                // An empty description is replaced by a placeholder text instead of being left
                // blank.
                if (activity.supplierDesc.equals("")) {
                    activity.supplierIntroView.setText("无");
                } else {
                    activity.supplierIntroView.setText(activity.supplierDesc);
                }

                // 动态添加item
                SupplierDetailEntity supplierDetailEntity =
                        new SupplierDetailEntity(activity.prizeUrl, activity.welfare, activity.prince);
                // Each successful reply appends a row to welfareList and builds a new adapter over
                // it, so loading twice adds a second row. setListViewHeight runs after the adapter
                // is set, so the height is measured with the new row.
                activity.welfareList.add(supplierDetailEntity);
                activity.adapter = new AllWelfaresListAdapter(activity, activity.welfareList);
                activity.allWelfaresList.setAdapter(activity.adapter);
                activity.adapter.notifyDataSetChanged();
                activity.setListViewHeight(activity.allWelfaresList);

                activity.phoneText.setText(supplierResponseEntity.getDetail().getPhone());
                // The phone number is stored on the activity as well as shown, so the activity can
                // use it later.
                activity.phone = supplierResponseEntity.getDetail().getPhone();
                activity.addressText.setText(supplierResponseEntity.getDetail().getAddress());
                activity.businessHoursText.setText(supplierResponseEntity.getDetail().getOp_hours());
                if (supplierResponseEntity.getDetail().getContent().equals("")) {
                    // The web view is loaded with an empty base URL and the HTML content, or with
                    // the placeholder when the content is empty.
                    activity.introWebView.loadDataWithBaseURL("", "无", "text/html", "UTF-8", null);
                } else {
                    activity.introWebView.loadDataWithBaseURL("", supplierResponseEntity.getDetail().getContent(),
                            "text/html", "UTF-8", null);
                }

            } else {
                ToastUtils.showToast(activity, R.string.get_data_error);
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }
}
