/*
 * Wraps the outcome of a categories request: either the model from a finished request or the
 * Throwable of a failed one. The chosen constructor decides which field is set and leaves the
 * other null. The setters let either part be replaced after construction.
 */
package com.cyrilio.watch2buy.main_activity_mvvm;

import com.cyrilio.watch2buy.models.categories.CatsResponseModel;

public class CatsViewResponse {
    private CatsResponseModel catsResponseModel;
    private Throwable throwable;

    public CatsViewResponse(CatsResponseModel catsResponseModel) {
        this.catsResponseModel = catsResponseModel;
        this.throwable = null;
    }

    public CatsResponseModel getCatsResponseModel() {
        return catsResponseModel;
    }

    public void setCatsResponseModel(CatsResponseModel catsResponseModel) {
        this.catsResponseModel = catsResponseModel;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public CatsViewResponse(Throwable throwable) {
        this.catsResponseModel = null;
        this.throwable = throwable;
    }
}
