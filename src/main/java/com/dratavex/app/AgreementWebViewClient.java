/*
 * Sends every link the agreement web view tries to follow to
 * ExpressCollectionAgreement.loadContentAsync, so the agreement screen decides how each URL is
 * loaded.
 */
package com.dratavex.app;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AgreementWebViewClient extends WebViewClient {
   final ExpressCollectionAgreement agreement;

   AgreementWebViewClient(ExpressCollectionAgreement agreement) {
      this.agreement = agreement;
   }

   @Override
   public boolean shouldOverrideUrlLoading(WebView view, String url) {
      this.agreement.loadContentAsync(view, url);
      // Returning true stops the WebView from loading the URL itself, so loading happens only
      // through loadContentAsync.
      return true;
   }
}
