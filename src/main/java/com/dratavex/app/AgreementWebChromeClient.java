/*
 * Routes geolocation prompts from the agreement web view to DialogHelper.askLocation, passing the
 * agreement screen, the requesting origin and the callback. Progress updates get only the default
 * behaviour.
 */
package com.dratavex.app;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import com.dratavex.utils.DialogHelper;

class AgreementWebChromeClient extends WebChromeClient {
   final ExpressCollectionAgreement agreement;

   AgreementWebChromeClient(ExpressCollectionAgreement agreement) {
      this.agreement = agreement;
   }

   @Override
   public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
      // The callback goes to DialogHelper along with the origin, and the superclass handler is
      // still called right after it rather than instead of it.
      DialogHelper.askLocation(agreement, origin, callback);
      super.onGeolocationPermissionsShowPrompt(origin, callback);
   }

   @Override
   public void onProgressChanged(WebView view, int newProgress) {
      super.onProgressChanged(view, newProgress);
   }
}
