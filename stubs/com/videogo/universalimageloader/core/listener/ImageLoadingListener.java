// Replacement for the EZVIZ SDK's bundled copy of Universal Image Loader: its listener is the served library's listener.
package com.videogo.universalimageloader.core.listener;

public interface ImageLoadingListener extends com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
}
