// A small stand-in for the Glide image slider library (com.glide.slider.library), which cannot be
// had here, written for this app.
package com.glide.slider.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.glide.slider.library.animations.DescriptionAnimation;
import com.glide.slider.library.indicators.PagerIndicator;
import com.glide.slider.library.slidertypes.DefaultSliderView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows its slides one at a time in a ViewPager and, once setDuration has been called, moves to
 * the next slide every duration milliseconds while it is on screen, going back to the first after
 * the last. A PagerIndicator shows one dot per slide with the current one marked.
 */
public class SliderLayout extends RelativeLayout {

    /**
     * Page transitions. Accordion folds the outgoing slide toward its outer edge while the
     * incoming one unfolds.
     */
    public enum Transformer {
        Accordion
    }

    /**
     * Where the slider's own indicator sits.
     */
    public enum PresetIndicators {
        Center_Bottom
    }

    private final ViewPager pager;
    private final List<DefaultSliderView> slides = new ArrayList<>();
    private final SlidesAdapter adapter = new SlidesAdapter();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PagerIndicator indicator;
    private PagerIndicator presetIndicator;
    /**
     * Time each slide stays, in ms. 0 until setDuration is called: no automatic moves.
     */
    private long duration;

    private final Runnable moveToNext = new Runnable() {
        @Override
        public void run() {
            if (!slides.isEmpty()) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % slides.size(), true);
            }
            handler.postDelayed(this, duration);
        }
    };

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
        addView(pager);
    }

    public void setPresetTransformer(Transformer transformer) {
        if (transformer == Transformer.Accordion) {
            pager.setPageTransformer(false, (page, position) -> {
                if (position <= -1f || position >= 1f) {
                    page.setScaleX(1f);
                    return;
                }
                page.setPivotX(position < 0 ? 0 : page.getWidth());
                page.setScaleX(position < 0 ? 1f + position : 1f - position);
            });
        }
    }

    /**
     * Puts the slider's own indicator at the given place. A later setCustomIndicator replaces it.
     */
    public void setPresetIndicator(PresetIndicators presetIndicators) {
        if (presetIndicator == null) {
            presetIndicator = new PagerIndicator(getContext());
            addView(presetIndicator);
        }
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (presetIndicators == PresetIndicators.Center_Bottom) {
            params.addRule(ALIGN_PARENT_BOTTOM);
            params.addRule(CENTER_HORIZONTAL);
        }
        params.bottomMargin = margin;
        presetIndicator.setLayoutParams(params);
        indicator = presetIndicator;
        updateIndicator();
    }

    /**
     * Uses an indicator placed elsewhere in the layout instead of the slider's own one.
     */
    public void setCustomIndicator(PagerIndicator indicator) {
        if (presetIndicator != null) {
            removeView(presetIndicator);
            presetIndicator = null;
        }
        this.indicator = indicator;
        updateIndicator();
    }

    /**
     * The animation for the description of each slide as it comes in. The slides here are
     * DefaultSliderView pictures, which have no description, so it never has anything to run on.
     */
    public void setCustomAnimation(DescriptionAnimation animation) {
    }

    /**
     * Sets how long each slide stays, in ms, and (re)starts the automatic moves.
     */
    public void setDuration(long duration) {
        this.duration = duration;
        restartCycle();
    }

    public void addSlider(DefaultSliderView slider) {
        slides.add(slider);
        adapter.notifyDataSetChanged();
        updateIndicator();
    }

    public void removeAllSliders() {
        slides.clear();
        adapter.notifyDataSetChanged();
        updateIndicator();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(moveToNext);
        super.onDetachedFromWindow();
    }

    private void restartCycle() {
        handler.removeCallbacks(moveToNext);
        if (duration > 0 && isAttachedToWindow()) {
            handler.postDelayed(moveToNext, duration);
        }
    }

    private void updateIndicator() {
        if (indicator != null) {
            indicator.update(slides.size(), pager.getCurrentItem());
        }
    }

    private class SlidesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return slides.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = slides.get(position).getView();
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        /**
         * Every page is rebuilt after a change of the slides, so removed slides disappear.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
