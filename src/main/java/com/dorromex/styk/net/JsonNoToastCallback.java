/*
 * JsonCallback variant, without a dialog, whose refusal errors are not toasted.
 */
package com.dorromex.styk.net;

public class JsonNoToastCallback<T> extends JsonCallback<T> {

    public JsonNoToastCallback() {
        showToast = false;
    }
}
