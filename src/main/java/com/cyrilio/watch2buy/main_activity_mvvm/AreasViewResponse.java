/*
 * Carries the outcome of an areas or cities request to the view: either the parsed model or the
 * Throwable from a failed call. Each constructor fills one field and nulls the other, so observers
 * test getThrowable for null to tell a failed call from a reply. A reply whose body is null leaves
 * both fields null.
 */
package com.cyrilio.watch2buy.main_activity_mvvm;

import com.cyrilio.watch2buy.models.areas.AreasResponseModel;

public class AreasViewResponse {

    private AreasResponseModel areasResponseModel;
    private Throwable throwable;

    public AreasViewResponse(Throwable throwable) {
        this.throwable = throwable;
        this.areasResponseModel = null;
    }

    public AreasResponseModel getAreasResponseModel() {
        return areasResponseModel;
    }

    public void setAreasResponseModel(AreasResponseModel areasResponseModel) {
        this.areasResponseModel = areasResponseModel;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public AreasViewResponse(AreasResponseModel areasResponseModel) {
        this.areasResponseModel = areasResponseModel;
        this.throwable = null;
    }
}
