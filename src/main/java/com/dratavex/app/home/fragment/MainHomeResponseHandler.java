/*
 * Handles the main home request for TabHomeFragment1. A status-0 reply is copied into the
 * fragment's prefs and fields, its module and column lists are mirrored into SQLite, and the
 * option pages, ads and list adapter are refreshed; a failure falls back to cached data. onFinish,
 * which runs after either outcome, clears the loading flag, sends a banned member back to login,
 * hides the loading view and ends any pull-to-refresh. Only when showDialog is set does it also
 * check for a version change.
 */
package com.dratavex.app.home.fragment;

import android.content.Intent;
import android.view.View;

import com.dratavex.R;
import com.dratavex.app.LoginActivity;
import com.dratavex.entity.MainHomeEntity;
import com.dratavex.utils.DBOpenHelperTool;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

class MainHomeResponseHandler extends AsyncHttpResponseHandler {
    /**
     * True when the caller wants the version check to run after the request finishes.
     */
    final boolean showDialog;
    final TabHomeFragment1 homeFragment;

    MainHomeResponseHandler(TabHomeFragment1 fragment, boolean showDialog) {
        this.homeFragment = fragment;
        this.showDialog = showDialog;
    }

    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // The loading flag is cleared here before the cached data is loaded, and again in
        // onFinish.
        this.homeFragment.prefs.setLoadingState(false);
        this.homeFragment.loadCachedData();
        ToastUtils.showToast(this.homeFragment.activity, R.string.get_data_failure);
    }

    public void onFinish() {
        super.onFinish();
        this.homeFragment.prefs.setLoadingState(false);
        // Status "9" marks a banned account: send the user back to the login screen
        if(this.homeFragment.homeEntity != null && this.homeFragment.homeEntity.getMember() != null && this.homeFragment.homeEntity.getMember().getStatus() != null && !this.homeFragment.homeEntity.getMember().getStatus().equals("") && this.homeFragment.homeEntity.getMember().getStatus().equals("9")) {
            ToastUtils.showToast(this.homeFragment.getActivity(), "此账号已被停封");
            Intent intent = new Intent(this.homeFragment.getActivity(), LoginActivity.class);
            this.homeFragment.startActivity(intent);
        }

        if(this.homeFragment.loadingView.getVisibility() == View.VISIBLE) {
            this.homeFragment.loadingView.setVisibility(View.GONE);
        }

        if(this.homeFragment.pullRefreshList.isRefreshing()) {
            this.homeFragment.pullRefreshList.onRefreshComplete();
        }

        if(this.showDialog) {
            this.homeFragment.checkVersionChanged();
        }

    }

    public void onStart() {
        super.onStart();
    }

    public void onSuccess(String content) {
        super.onSuccess(content);
        MainHomeEntity entity = MainHomeEntity.getInstance(content);
        if(entity != null && "0".equals(entity.getStatus())) {
            if(entity.getHdType() != null) {
                List hdType = entity.getHdType();
                String joinedTypes = "";

                // Every element gets a trailing comma, so a list of a and b is stored as "a,b,"
                // and an empty list as an empty string.
                for(int i = 0; i < hdType.size(); ++i) {
                    joinedTypes = joinedTypes + (String)hdType.get(i) + ",";
                }

                this.homeFragment.prefs.setHdType(joinedTypes);
            }

            this.homeFragment.prefs.setGovPhone(entity.getGovPhone());
            this.homeFragment.prefs.setJzPhone(entity.getJzPhone());
            this.homeFragment.prefs.setUpdateVersion(entity.getUpdate_version());
            if(entity.getMember() != null) {
                this.homeFragment.logger.debug("mainhome--------------" + entity.getMember().getIs_yezhu());
                this.homeFragment.prefs.setVerifyYezhu(entity.getMember().getIs_yezhu());
            }
            if(entity.getOldPhone() != null) {
                this.homeFragment.prefs.setOldPhoneActivation(entity.getOldPhone().getActivation());
                this.homeFragment.prefs.setOldPhoneUser(entity.getOldPhone().getUser());
            }

            if(entity.getLeiweixin() != null) {
                this.homeFragment.saveNumbers(entity.getLeiweixin());
            }

            this.homeFragment.moduleList = entity.getModulelist();
            this.homeFragment.columnList = entity.getColumnlist();
            this.homeFragment.showFundDialog(entity.getQuestion());
            // The table is cleared and rewritten only for a non-empty list, so an empty or missing
            // list keeps the previously saved rows.
            if(this.homeFragment.moduleList != null && this.homeFragment.moduleList.size() > 0) {
                (new DBOpenHelperTool(this.homeFragment.activity)).removeDataFromSqlite("main_modulesdata");
                (new DBOpenHelperTool(this.homeFragment.activity)).saveMainModulesDataToSqlite(this.homeFragment.moduleList);
            }

            // billRoomList holds whatever RoomListResponseHandler last stored on the fragment,
            // since the two requests complete independently.
            this.homeFragment.showOptionPages(this.homeFragment.moduleList, this.homeFragment.billRoomList);
            if(this.homeFragment.columnList != null && this.homeFragment.columnList.size() > 0) {
                (new DBOpenHelperTool(this.homeFragment.activity)).removeDataFromSqlite("estate_columnsdata");
                (new DBOpenHelperTool(this.homeFragment.activity)).saveEstateColumnsDataToSqlite(this.homeFragment.columnList);
            }

            this.homeFragment.loadAdvertisements(entity);
            // The adapter is reattached after the lists and pages have been updated.
            this.homeFragment.listView.setAdapter(this.homeFragment.moduleAdapter);
        } else {
            // A null parse result also ends here.
            ToastUtils.showToast(this.homeFragment.activity, R.string.get_data_error);
        }

    }
}
