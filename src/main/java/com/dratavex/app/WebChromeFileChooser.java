/*
 * WebChromeClient for the notification detail page. Its three openFileChooser overloads are the
 * callbacks older WebViews call for file inputs. Each one only stores the given ValueCallback in
 * activity.uploadCallback and opens no picker.
 */
package com.dratavex.app;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebChromeFileChooser extends WebChromeClient  {
    final NotificationDetailActivity activity;

    WebChromeFileChooser(NotificationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
        public void onProgressChanged(WebView view, int progress) {
        // Progress changes keep the default WebChromeClient behavior.
        super.onProgressChanged(view, progress);
    }

        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            activity.uploadCallback = valueCallback;
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            activity.uploadCallback = valueCallback;
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            activity.uploadCallback = valueCallback;
        }
    }
