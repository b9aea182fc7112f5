// Stand-in for Tencent's YSDK: what makes the screenshot that a share sends.
package com.tencent.ysdk.module.share.impl;

import android.graphics.Bitmap;

public interface IScreenImageCapturer {

    Bitmap caputureImage();
}
