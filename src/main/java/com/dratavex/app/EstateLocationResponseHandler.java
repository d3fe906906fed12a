/*
 * Handles the reply to sending a location. Only a status "0" reply saves the latitude and
 * longitude captured at construction through EstateApplication.saveLocation. Failures and other
 * statuses leave the stored location unchanged.
 */
package com.dratavex.app;

import com.dratavex.entity.MessageResponseEntity;
import com.loopj.android.http.AsyncHttpResponseHandler;

class EstateLocationResponseHandler extends AsyncHttpResponseHandler {
   final EstateApplication application;
   final double latitude;
   final double longitude;

   EstateLocationResponseHandler(EstateApplication application, double latitude, double longitude) {
      this.application = application;
      this.latitude = latitude;
      this.longitude = longitude;
   }

   @Override
   public void onFailure(Throwable error, String content) {
      super.onFailure(error, content);
   }

   @Override
   public void onSuccess(String response) {
      super.onSuccess(response);
      MessageResponseEntity entity = MessageResponseEntity.getInstance(response);
      if(entity != null && "0".equals(entity.getStatus())) {
         this.application.saveLocation(this.latitude, this.longitude);
      }

   }
}
