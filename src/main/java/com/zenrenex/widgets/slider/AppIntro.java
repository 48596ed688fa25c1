/*
 * onCreate looks up the views, gives the pager an adapter backed by slides, and wires the page
 * listener and the three buttons. addSlide depends on it, since it uses that adapter. Adding a
 * slide, changing page, and the skip, progress and indicator setters all end in
 * actualizarControles. That method recomputes button visibility and rebuilds the dots from the
 * pager's current item and the slide count. currentPosition keeps the previous page so
 * onSlideChanged gets both fragments, and each button press runs vibrar first.
 */
package com.zenrenex.widgets.slider;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenrenex.widgets.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base activity for an introduction: the subclass adds its slides after super.onCreate. Below the
 * pager sit a separator, an optional skip button, one dot per slide, and next/done buttons; next
 * turns into done on the last slide. Subclasses react through onDonePressed, onSkipPressed and
 * onSlideChanged.
 */
public class AppIntro extends AppCompatActivity {

    /**
     * Slides in pager order; the adapter reads it and writes back the fragment instances the pager
     * actually shows.
     */
    public List<Fragment> slides = new ArrayList<>();
    public ViewPager pager;
    public FragmentPagerAdapter adapter;
    public View separator;
    public Button btnSkip;
    public Button btnNext;
    public Button btnDone;
    public LinearLayout llIndicator;

    public boolean skipButtonEnabled = true;
    public boolean progressButtonEnabled = true;
    public boolean vibrate;
    public int vibrateIntensity = 20;
    public int selectedIndicatorColor = 0xFFFFFFFF;
    /**
     * Opaque white for the current dot, and white at alpha 0x88 (136 of 255, about 53%) for the
     * others.
     */
    public int unselectedIndicatorColor = 0x88FFFFFF;
    /**
     * Index of the previously selected page, starting at 0, read before it is overwritten in
     * onPageSelected.
     */
    public int currentPosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widgets_app_intro);
        pager = findViewById(R.id.intro_pager);
        separator = findViewById(R.id.intro_separator);
        btnSkip = findViewById(R.id.intro_skip);
        btnNext = findViewById(R.id.intro_next);
        btnDone = findViewById(R.id.intro_done);
        llIndicator = findViewById(R.id.intro_indicator);

        // With this behaviour only the visible slide reaches the resumed state; the others stay
        // started.
        adapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return slides.get(position);
            }

            @Override
            public int getCount() {
                return slides.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The fragment manager can return a fragment it already holds for this page
                // instead of the one from getItem. Storing it keeps getCurrentSlide and
                // onSlideChanged pointing at the instance on screen.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                slides.set(position, fragment);
                return fragment;
            }
        };
        pager.setAdapter(adapter);

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The bounds check yields a null old fragment when currentPosition is not an index
                // of slides.
                Fragment anterior = currentPosition < slides.size() ? slides.get(currentPosition) : null;
                currentPosition = position;
                actualizarControles();
                onSlideChanged(anterior, slides.get(position));
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrar();
                // The next button is hidden on the last slide, so this normally moves one page
                // forward.
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            }
        });

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrar();
                // getCurrentSlide returns null when no slide was added.
                onDonePressed(getCurrentSlide());
            }
        });

        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrar();
                onSkipPressed(getCurrentSlide());
            }
        });
        // With no slides yet, 0 >= -1 makes the state "last": skip hidden, next gone, done shown,
        // no dots.
        actualizarControles();
    }

    //region Métodos para la subclase
    public void addSlide(@NonNull Fragment fragment) {
        slides.add(fragment);
        // Without this notify the pager keeps its old page count and never shows the new slide.
        adapter.notifyDataSetChanged();
        actualizarControles();
    }

    public void setSeparatorColor(int color) {
        separator.setBackgroundColor(color);
    }

    public void showSkipButton(boolean showButton) {
        skipButtonEnabled = showButton;
        actualizarControles();
    }

    /**
     * With the progress buttons off, neither next nor done is shown.
     */
    public void setProgressButtonEnabled(boolean progressButtonEnabled) {
        this.progressButtonEnabled = progressButtonEnabled;
        actualizarControles();
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    /**
     * Length in ms of the vibration on each button press.
     */
    public void setVibrateIntensity(int intensity) {
        this.vibrateIntensity = intensity;
    }

    public void setIndicatorColor(int selectedIndicatorColor, int unselectedIndicatorColor) {
        this.selectedIndicatorColor = selectedIndicatorColor;
        this.unselectedIndicatorColor = unselectedIndicatorColor;
        actualizarControles();
    }

    public void onDonePressed(Fragment currentFragment) {
    }

    public void onSkipPressed(Fragment currentFragment) {
    }

    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
    }
    //endregion

    public Fragment getCurrentSlide() {
        return slides.isEmpty() ? null : slides.get(pager.getCurrentItem());
    }

    public void actualizarControles() {
        // Example with 3 slides: item 1 gives 1 >= 2, false, so skip and next show; item 2 is
        // last, so done shows instead of next.
        boolean ultimo = pager.getCurrentItem() >= slides.size() - 1;
        // INVISIBLE keeps skip's space in the layout, while next and done use GONE and free
        // theirs.
        btnSkip.setVisibility(skipButtonEnabled && !ultimo ? View.VISIBLE : View.INVISIBLE);
        btnNext.setVisibility(progressButtonEnabled && !ultimo ? View.VISIBLE : View.GONE);
        btnDone.setVisibility(progressButtonEnabled && ultimo ? View.VISIBLE : View.GONE);

        // One dot per slide, the current one in the selected colour.
        llIndicator.removeAllViews();
        // 8 dp in pixels; at density 2 each dot is 16 px wide, with 8 px margins on each side.
        int tamano = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < slides.size(); i++) {
            View punto = new View(this);
            GradientDrawable circulo = new GradientDrawable();
            circulo.setShape(GradientDrawable.OVAL);
            circulo.setColor(i == pager.getCurrentItem() ? selectedIndicatorColor : unselectedIndicatorColor);
            punto.setBackground(circulo);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tamano, tamano);
            params.setMargins(tamano / 2, 0, tamano / 2, 0);
            llIndicator.addView(punto, params);
        }
    }

    public void vibrar() {
        if (!vibrate) return;
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) return;
        // VibrationEffect exists from API 26; older devices take the plain duration. In both cases
        // vibrateIntensity is a length in ms, not a strength.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(vibrateIntensity, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(vibrateIntensity);
        }
    }
}
