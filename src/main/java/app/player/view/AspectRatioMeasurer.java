/*
 * Computes the size of a video surface from the layout's measure specs and the video's width,
 * height, rotation, sample aspect ratio and scale mode. The result is left in measuredWidth and
 * measuredHeight. Callers set the public video fields, call measure, then read those two fields.
 * Scale mode 3 passes the raw specs through. Otherwise the mode matters only when both specs are
 * AT_MOST; other spec combinations keep the video's own ratio within whatever is fixed, and
 * without a known video size the default sizes stand.
 */
package app.player.view;

import android.view.View;

import java.lang.ref.WeakReference;

public final class AspectRatioMeasurer {

    public int videoWidth;
    public int videoHeight;
    public int videoRotation;
    /**
     * measure reads these values. Mode 3 returns the raw specs. Modes 0, 4 and 5 fit inside the
     * bounds, mode 1 fills them, and any other value caps the size at the video's own. Modes 4 and
     * 5 force 16:9 and 4:3.
     */
    public int scaleMode = 0;
    /**
     * sarNum and sarDen scale the video ratio only when both are positive, and only in the
     * both-AT_MOST branch.
     */
    public int sarNum;
    public int sarDen;
    public int measuredWidth;
    public int measuredHeight;

    public AspectRatioMeasurer(View owner) {
        new WeakReference<>(owner);
    }

    public void measure(int widthMeasureSpec, int heightMeasureSpec) {

        // For 90 or 270 the two specs trade places, so the width constraint is applied along the
        // video's height axis and vice versa.
        if (videoRotation == 90 || videoRotation == 270) {
            int tempSpec = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = tempSpec;
        }

        // getDefaultSize gives the spec size for AT_MOST and EXACTLY and the video size for
        // UNSPECIFIED; these values stand when no video size is known yet.
        int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, heightMeasureSpec);

        // mode 3 passes the raw measure specs through
        if (this.scaleMode == 3) {
            // These are encoded measure specs that still carry their mode bits, not plain pixel
            // sizes.
            this.measuredWidth = widthMeasureSpec;
            this.measuredHeight = heightMeasureSpec;
            return;
        }

        if (videoWidth > 0 && videoHeight > 0) {
            int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);

            // This is the only branch where scale modes other than 3 change the result.
            if (widthSpecMode == View.MeasureSpec.AT_MOST && heightSpecMode == View.MeasureSpec.AT_MOST) {

                width = widthSpecSize;
                height = heightSpecSize;
                // Example: bounds of 1080 by 1920 give a spec ratio of 0.5625.
                float specAspectRatio = (float) width / (float) height;
                float displayAspectRatio;

                switch (this.scaleMode) {
                    case 4: {
                        // 16:9, turned for rotated video
                        if (videoRotation != 90 && videoRotation != 270) {
                            displayAspectRatio = 16.0f / 9.0f;
                        } else {
                            displayAspectRatio = 9.0f / 16.0f;
                        }
                    }
                    break;
                    case 5: {
                        // 4:3, turned for rotated video
                        if (videoRotation != 90 && videoRotation != 270) {
                            displayAspectRatio = 4.0f / 3.0f;
                        } else {
                            displayAspectRatio = 3.0f / 4.0f;
                        }
                    }
                    break;
                    default: {
                        // Example: a 1280x720 video gives 1.778, and with sarNum 4 and sarDen 3
                        // that becomes about 2.37.
                        displayAspectRatio = (float) videoWidth / (float) videoHeight;
                        if (sarNum > 0 && sarDen > 0) {
                            displayAspectRatio = displayAspectRatio * (float) sarNum / (float) sarDen;
                        }
                    }
                    break;
                }
                // True when the picture is proportionally wider than the box. With ratio 1.778 in
                // a 1080x1920 box, fit gives 1080x607, fill gives 3413x1920, and the capped mode
                // gives min(1280,1080)=1080 by 607.
                boolean shouldBeWider = displayAspectRatio > specAspectRatio;
                switch (this.scaleMode) {
                    case 0:
                    case 4:
                    case 5:
                        // fit inside the given bounds
                        if (shouldBeWider) {
                            // The float result is truncated toward zero by the int cast.
                            height = (int) (width / displayAspectRatio);
                        } else {
                            width = (int) (height * displayAspectRatio);
                        }
                        break;
                    case 1: {
                        // fill the given bounds
                        if (shouldBeWider) {
                            width = (int) (height * displayAspectRatio);
                        } else {
                            height = (int) (width / displayAspectRatio);
                        }
                    }
                    break;
                    default: {
                        // no larger than the video itself
                        if (shouldBeWider) {
                            width = Math.min(videoWidth, width);
                            height = (int) (width / displayAspectRatio);
                        } else {
                            height = Math.min(videoHeight, height);
                            width = (int) (height * displayAspectRatio);
                        }
                    }
                    break;
                }
            } else if (widthSpecMode == View.MeasureSpec.EXACTLY && heightSpecMode == View.MeasureSpec.EXACTLY) {
                // the size is fixed
                width = widthSpecSize;
                height = heightSpecSize;

                // for compatibility, we adjust size based on aspect ratio
                if (videoWidth * height < width * videoHeight) {
                    width = height * videoWidth / videoHeight;
                } else if (videoWidth * height > width * videoHeight) {
                    height = width * videoHeight / videoWidth;
                }
            } else if (widthSpecMode == View.MeasureSpec.EXACTLY) {
                // only the width is fixed, adjust the height to match aspect ratio if possible
                width = widthSpecSize;
                // Example: exact width 1080 with a 1280x720 video gives height 607; an AT_MOST
                // height of 500 then clips it to 500 and the ratio is no longer kept.
                height = width * videoHeight / videoWidth;
                if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                    // couldn't match aspect ratio within the constraints
                    height = heightSpecSize;
                }
            } else if (heightSpecMode == View.MeasureSpec.EXACTLY) {
                // only the height is fixed, adjust the width to match aspect ratio if possible
                height = heightSpecSize;
                width = height * videoWidth / videoHeight;
                if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                    // couldn't match aspect ratio within the constraints
                    width = widthSpecSize;
                }
            } else {
                // neither the width nor the height are fixed, try to use actual video size
                width = videoWidth;
                // Reached when neither spec is EXACTLY and they are not both AT_MOST, so at least
                // one is UNSPECIFIED. Example: height AT_MOST 540 and a 1920x1080 video gives
                // 960x540.
                height = videoHeight;
                if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                    // too tall, decrease both width and height
                    height = heightSpecSize;
                    width = height * videoWidth / videoHeight;
                }
                if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                    // too wide, decrease both width and height
                    width = widthSpecSize;
                    height = width * videoHeight / videoWidth;
                }
            }
        } else {
            // no size yet, just adopt the given spec sizes
        }

        // Apart from the mode 3 return, this is the only place the results are written.
        this.measuredWidth = width;
        this.measuredHeight = height;
    }
}
