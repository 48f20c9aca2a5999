// A small stand-in for the LoggingInterceptor library (com.ihsanbal.logging), which cannot be had
// here, written for this app.
package com.ihsanbal.logging;

/**
 * How much the interceptor logs. BASIC, the request line and the response code, is the only
 * level this app uses.
 */
public enum Level {
    BASIC
}
