/*
 * Opens ServiceOrderInfoActivity with extras taken from the shown service's fields and from the
 * activity's salaryUnit, balance and payFlag. The key names are what the receiving activity reads,
 * so renaming a key here needs the same change there.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;

class ServiceUserInfoOrderListener implements View.OnClickListener {
    final ServiceUserInFoActivity activity;

    ServiceUserInfoOrderListener(ServiceUserInFoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ServiceOrderInfoActivity.class);
        intent.putExtra("fuwuhour", activity.serviceEntity.getFuwuhour());
        intent.putExtra("shuoming", activity.serviceEntity.getPeitime());
        intent.putExtra("data", activity.serviceEntity.getShuoming());
        intent.putExtra("jijia", activity.salaryUnit);
        intent.putExtra("balance", activity.balance);
        intent.putExtra("price", activity.serviceEntity.getSalary());
        intent.putExtra("id", activity.serviceEntity.getId());
        intent.putExtra("isPay", activity.payFlag);
        activity.startActivity(intent);
    }
}
