// A small stand-in for the Glide image slider library (com.glide.slider.library), which cannot be
// had here, written for this app.
package com.glide.slider.library.animations;

/**
 * Brings in a slide's description as the slide appears. The slides this app shows
 * (DefaultSliderView, an image alone) carry no description, so there is nothing for it to move.
 */
public class DescriptionAnimation {
}
