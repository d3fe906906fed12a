/*
 * Opens the address editor for one service address row, or refuses with a toast when the address
 * has no area id. The extras copy the address fields so the editor receives the current values.
 * The editor is started for a result from the list activity that hosts the adapter.
 */
package com.dratavex.app.home.adapter;

import android.content.Intent;
import android.view.View;

import com.dratavex.R;
import com.dratavex.app.home.AddAddressOfServiceActivity;
import com.dratavex.app.home.AddressListOfServiceActivity;
import com.dratavex.app.home.entity.ServiceAddressEntity;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.ToastUtil;

/**
 * 编辑地址的事件处理器
 */
class EditAddressListener implements View.OnClickListener {
    final ServiceAddressAdapter owner;
    final ServiceAddressEntity address;

    EditAddressListener(ServiceAddressAdapter serviceAddressAdapter,
                        ServiceAddressEntity data) {
        owner = serviceAddressAdapter;
        address = data;
    }

    @Override
    public void onClick(View v) {
        // A blank area id means the address is not edited in place; the user is told to delete it
        // and add it again.
        if (CommonUtils.isBlank(address.getArea_id())) {
            ToastUtil.showToast(owner.context,
                    R.string.Change_addresses_cannot_be_edited_please_delete_and_add_again);
        } else {
            // The adapter's context must be an AddressListOfServiceActivity, since it is cast to
            // that type to start the editor with request code 0.
            Intent intentEdit = new Intent(owner.context,
                    AddAddressOfServiceActivity.class);
            // The editor receives type "2" along with the id, and the is_use flag travels under
            // the key DATA_KEY.
            intentEdit.putExtra("type", "2");
            intentEdit.putExtra("id", address.getId());
            intentEdit.putExtra("name", address.getName());
            intentEdit.putExtra("phone", address.getPhone());
            intentEdit.putExtra("address", address.getAddress());
            intentEdit.putExtra("sheng", address.getSheng());
            intentEdit.putExtra("shi", address.getShi());
            intentEdit.putExtra("qu", address.getQu());
            intentEdit.putExtra("DATA_KEY",
                    address.getIs_use());
            intentEdit.putExtra("sheng_ID", address.getProvince_id());
            intentEdit.putExtra("shi_ID", address.getCity_id());
            intentEdit.putExtra("qu_ID", address.getArea_id());
            ((AddressListOfServiceActivity) owner.context).startActivityForResult(
                    intentEdit, 0);
        }
    }
}
