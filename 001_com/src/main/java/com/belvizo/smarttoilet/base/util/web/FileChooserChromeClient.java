package com.belvizo.smarttoilet.base.util.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Answers WebView file inputs by opening an image picker through the supplied launcher. The host
 * must forward its onActivityResult here, or the pending callback is never completed.
 */
public class FileChooserChromeClient extends WebChromeClient {

    public interface ActivityLauncher {
        void startActivityForResult(Intent intent, int requestCode);
    }

    private ValueCallback<Uri> filePathCallback;
    private ActivityLauncher activityLauncher;
    private ValueCallback<Uri[]> filePathsCallback;

    public FileChooserChromeClient(ActivityLauncher launcher) {
        this.activityLauncher = launcher;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Only one pending callback is kept, so a new request replaces the stored one. Returning
        // true tells WebView that this callback will be invoked.
        this.filePathsCallback = filePathCallback;
        launchFileChooser();
        return true;
    }


    private void launchFileChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // Request code 15 must match the checks in onActivityResult and handleMultipleResults.
        activityLauncher.startActivityForResult(Intent.createChooser(i, "Image Chooser"), 15);
    }

    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // code passed in does not match the code passed into launchFileChooser
        if (requestCode != 15) {
            return;
        }

        if (filePathCallback == null && filePathsCallback == null) {
            // we don't have a callback queued up so just ignore this return
            return;
        }

        // A cancelled pick or a missing intent gives null, which still completes the pending
        // callback.
        Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();

        if (filePathsCallback != null) {
            handleMultipleResults(requestCode, resultCode, data);
        } else if (filePathCallback != null) {
            filePathCallback.onReceiveValue(result);

            // clear the callback so the next request can be handled
            filePathCallback = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleMultipleResults(final int requestCode, int resultCode, Intent data) {
        if (requestCode != 15) {
            return;
        } else if (filePathsCallback == null) {
            // we don't have a callback queued up so just ignore this return
            return;
        }

        // This stays null on cancel or when there is no data. It is still delivered, so WebView
        // can finish the chooser.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK && data != null) {

            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();

            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }

            // When both are present, the data string takes precedence over the clip list.
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }

        filePathsCallback.onReceiveValue(results);

        // set filePathsCallback to null so we can do this all again next time onShowFileChooser gets called
        filePathsCallback = null;
    }
}
