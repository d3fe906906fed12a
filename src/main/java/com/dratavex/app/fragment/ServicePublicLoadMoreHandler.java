/*
 * Appends the next page of public service entries from the reply's data array to the fragment's
 * entities list. onStart sets loading and shows the footer spinner; onFinish sets loading to
 * noMore, so it stays set once a reply has a non-zero status.
 */
package com.dratavex.app.fragment;

import android.view.View;

import com.dratavex.entity.ServicePublicEntity;
import com.dratavex.entity.StatusEntity;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ServicePublicLoadMoreHandler extends AsyncHttpResponseHandler{

  final ServicePublicFragment fragment;
  /**
   * Set only on a non-zero status and never reset here.
   */
  private boolean noMore;

  ServicePublicLoadMoreHandler(ServicePublicFragment fragment) {
    this.fragment = fragment;
  }
  public void onFinish(){
    super.onFinish();
    this.fragment.loading = noMore;
    fragment.footerProgressBar.setVisibility(View.INVISIBLE);
  }

  public void onStart(){
     fragment.loading = true;
     fragment.footerProgressBar.setVisibility(View.VISIBLE);
     super.onStart();
  }

  public void onSuccess(String content){
    super.onSuccess(content);
    // Any exception, such as a reply that is not a JSON object, is caught and ignored, leaving the
    // flags to onFinish.
    try{
      Gson gson = new Gson();
      JsonParser parser = new JsonParser();
      JsonElement el = parser.parse(content);
      JsonObject jobj = (JsonObject) el;

      StatusEntity se = gson.fromJson(jobj, StatusEntity.class);
      String status = se.getStatus();

      if(!status.equals("0")){
        noMore = true;
        fragment.loading = true;
        ToastUtils.showToast(fragment.getActivity(), "没有更多了");
        return;
      }else {
        JsonArray array = null;
        array = jobj.getAsJsonArray("data");
        // With status "0" but no entries nothing changes, and onFinish clears loading so another
        // load may be tried.
        if(array != null && array.size() != 0) {
          for (int i = 0; i < array.size(); i++) {
            ServicePublicEntity item = gson.fromJson(array.get(i), ServicePublicEntity.class);
            fragment.entities.add(item);
             // The adapter is notified after each added item and once more after the loop.
             fragment. adapter.notifyDataSetChanged();
          }

          // Restores the saved first visible row and its offset; setSelection then moves to that
          // row with no offset.
          fragment.listView.setSelectionFromTop(fragment.firstVisible,fragment.childTop);
          fragment.listView.setSelection(fragment.firstVisible);
          fragment.adapter.notifyDataSetChanged();
          fragment.loading = false;
          fragment.pageIndex ++;
        }
      }


    }catch (Exception e){

    }
  }
}
