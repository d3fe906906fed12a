/*
 * Routes taps from the three action areas of a PropertyAdapter row by view id. Consult online and
 * call must pass both LoginUtil.ensureLoggedIn and LoginUtil.checkOwnerVerified; rate service
 * checks only the second. Each check is called with the argument 2. Consult online and rate
 * service then call back into the adapter, while call reads the contact's phone itself and opens
 * the dialer.
 */
package com.dratavex.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dratavex.R;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.ToastUtils;

class PropertyClickListener implements View.OnClickListener {
    final PropertyAdapter owner;

    PropertyClickListener(final PropertyAdapter owner) {
        this.owner = owner;
    }

    public void onClick(final View self) {
        if (self.getId() == R.id.relativeLayout_consultOnline) {
            // A true result from ensureLoggedIn ends the tap here.
            if (LoginUtil.ensureLoggedIn(this.owner.context)) {
                return;
            }

            if (!LoginUtil.checkOwnerVerified(this.owner.context, 2)) {
                return;
            }
            this.owner.onConsultOnlineClick(self);
        } else if (self.getId() == R.id.relativeLayout_call) {
            if (LoginUtil.ensureLoggedIn(this.owner.context)) {
                return;
            }
            if (!LoginUtil.checkOwnerVerified(this.owner.context, 2)) {
                return;
            }
            // The tag is "relativeLayoutCall" plus the position, so removing the prefix leaves the
            // index; for example, "relativeLayoutCall0" selects contact 0.
            String position = self.getTag().toString().replace("relativeLayoutCall", "");
            String phone = this.owner.contacts.get(Integer.valueOf(position)).getPhone();
            String name = this.owner.contacts.get(Integer.valueOf(position)).getName();

            // The raw phone value is shown in a toast before it is checked for null or empty.
            ToastUtils.showToast(this.owner.context, phone);
            if (phone != null && !phone.equals("")) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call. The number first goes through CommonUtils.extractDigits.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + CommonUtils.extractDigits(phone)));
                this.owner.context.startActivity(intent);

                // call_property is used as a format string, with the contact's name substituted
                // into it.
                String info = String.format(this.owner.context.getResources().getString(R.string.call_property), name);
                ToastUtils.showToast(this.owner.context, info, 1);
            } else {
                ToastUtils.showToast(this.owner.context, "无法联系物业");
            }
        } else if (self.getId() == R.id.relativeLayout_rateService) {

            if (!LoginUtil.checkOwnerVerified(this.owner.context, 2)) {
                return;
            }
            this.owner.onRateServiceClick(self);
        }
    }
}
