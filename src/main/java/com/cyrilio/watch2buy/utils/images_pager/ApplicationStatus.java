/*
 * Declares an empty public class with no fields or methods.
 */
package com.cyrilio.watch2buy.utils.images_pager;

public class ApplicationStatus {
}
