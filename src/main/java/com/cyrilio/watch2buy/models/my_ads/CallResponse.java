/*
 * Wraps the outcome of a my-ads request as either a parsed MyAdsResponse or the Throwable that
 * ended the call; each constructor nulls the other field, so a non-null throwable marks failure.
 */
package com.cyrilio.watch2buy.models.my_ads;

public class CallResponse {

    private MyAdsResponse myAdsResponse;
    private Throwable throwable;

    public MyAdsResponse getMyAdsResponse() {
        return myAdsResponse;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public CallResponse(MyAdsResponse myAdsResponse) {
        this.myAdsResponse = myAdsResponse;
        this.throwable = null;
    }

    public CallResponse(Throwable throwable) {
        this.myAdsResponse = null;
        this.throwable = throwable;
    }
}
