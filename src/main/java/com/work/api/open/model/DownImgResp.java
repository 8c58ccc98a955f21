package com.work.api.open.model;

import android.graphics.Bitmap;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.http.network.RequestParams;

/**
 * Downloaded image: ConnectDataTask hands over the decoded Bitmap, which is kept here.
 */
public class DownImgResp extends BaseResp {

    /**
     * Ignored both ways by Jackson, since a Bitmap cannot be mapped to or from JSON.
     */
    @JsonIgnore
    private Bitmap bitmap;

    @JsonIgnore
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void onResultData(RequestParams params, Object result) {
        // A decoded image is kept and bypasses the JSON path; any other result goes to the base
        // handling.
        if (result instanceof Bitmap) {
            bitmap = (Bitmap) result;
        } else {
            super.onResultData(params, result);
        }
    }
}
