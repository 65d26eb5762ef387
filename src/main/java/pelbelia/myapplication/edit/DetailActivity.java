/*
 * Shows one image file, named by the "img" intent extra, through Fresco with the effect held in
 * the static type field, and lets the user tune that effect. A seek bar, the color slider or its
 * step buttons store the parameter with Util.saveSettings, set type and call processImage.
 * processImage hides all controls, shows the one for type, asks a new AdapterPresenter for a
 * postprocessor and replaces the drawee's controller. Horizontal flings on the image step through
 * MainModel.getImageTypes() and switch full-screen on or off. The drawer and the toolbar icons
 * handle saving, sharing, rotating, the camera and outside links.
 */
package pelbelia.myapplication.edit;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;
import com.github.naz013.colorslider.ColorSlider;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import pelbelia.myapplication.R;
import pelbelia.myapplication.common.Constants;
import pelbelia.myapplication.common.Util;

public class DetailActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    /**
     * Static, so one value is shared by every instance of this activity; onCreate resets it to the
     * first entry of MainModel.getImageTypes(), and the seek bars, slider and flings overwrite it
     * before each processImage call.
     */
    private static Type type;
    private PipelineDraweeController controller;
    private SimpleDraweeView imageDetail;
    private String img;
    private Postprocessor processor;
    private ImageView menu;
    private ImageView save;
    private ImageView share;
    private ImageView roation;
    private TextView currentValue;
    private DrawerLayout drawer;
    private NavigationView navigationView;
    private SeekBar seekCurrentBarBlur;
    private SeekBar seekBarCurrentBlurAndGray;
    private SeekBar seekBarCurrentBrightnessFilter;
    private SeekBar seekBarCurrentContrastFilter;
    private SeekBar seekBarCurrentsettingCurrentPixel;
    private ColorSlider sliderFilterColor;
    /**
     * Mirrors the color slider's selected index, which the step buttons keep between 0 and 199 so
     * they know where to step from.
     */
    private int currentPosition = 0;
    private ImageView colorsub;
    private ImageView coloradd;
    private ImageRequest request;
    private IAdapterPresenter adapterPresenter;
    /**
     * Index into MainModel.getImageTypes() used by flings; it starts at 0, matching the type
     * onCreate picks.
     */
    private int position;
    private LinearLayout mainMenuLayout;
    /**
     * Created lazily on the first touch of the image.
     */
    private GestureDetector mGestureDetector;

    /**
     * Stores the color as hex text, e.g. 0xFF00FF00 becomes "ff00ff00", which AdapterPresenter
     * prefixes with '#' and parses back; type is set first because processImage reads it.
     */
    void changeColor(int color) {
        type = Type.ColorFilter;
        Util.saveSettings(Constants.ColorFilter, Integer.toHexString(color), DetailActivity.this);
        processImage();
    }

    private ColorSlider.OnColorSelectedListener mListener = new ColorSlider.OnColorSelectedListener() {
        @Override
        public void onColorChanged(int position, int color) {
            // Remembers the slider index so the minus and plus buttons step from the color the
            // user last picked.
            currentPosition = position;
            changeColor(color);

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.colorsub:
                // At index 0 the minus button does nothing.
                int sub = currentPosition - 1;
                if (sub < 0) {
                    return;
                }
                // The selection moves first and the new color is applied, as with the add button.
                sliderFilterColor.setSelection(sub);
                changeColor(sliderFilterColor.getSelectedColor());
                currentPosition--;
                break;
            case R.id.coloradd:
                int add = currentPosition + 1;
                // 200 matches the number of steps passed to setGradient in onCreate, so 199 is the
                // last index.
                if (add > 199) {
                    return;
                }
                // The selection moves first and the new color is applied.
                sliderFilterColor.setSelection(add);
                changeColor(sliderFilterColor.getSelectedColor());
                currentPosition++;
                break;
            case R.id.editDetailMenu:
                drawer.openDrawer(navigationView);
                break;
            // An empty path from Util.saveImage is treated as a failed save, and no toast is
            // shown.
            case R.id.editDetailSave:
                String savePath = Util.saveImage(DetailActivity.this, imageDetail);
                if (!"".equals(savePath)) {
                    Util.showToast(getResources().getString(R.string.Success), this);
                }
                break;
            case R.id.editDetailRotation:
                // Rotates only the view, by 90 degrees per press, not the Fresco request; the
                // angle keeps growing (90, 180, 270, 360, ...) instead of wrapping.
                imageDetail.setRotation(imageDetail.getRotation() + 90);
                break;
            case R.id.editDetailShare:
                // Each share first saves a new copy, then hands its path to the share and
                // media-scan helpers; an empty path skips both.
                String path = Util.saveImage(DetailActivity.this, imageDetail);
                if (!"".equals(path)) {
                    Util.shareImage(path, DetailActivity.this);
                    Util.scanFile(path, DetailActivity.this);
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        imageDetail = (SimpleDraweeView) findViewById(R.id.imageDetail);
        imageDetail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector is built on the first touch and reused after that.
                if (mGestureDetector == null) mGestureDetector = new GestureDetector(v.getContext(),
                        new DetailActivity.Gesture());

                mGestureDetector.onTouchEvent(event);
                // Returning true consumes the down event, so the rest of each gesture keeps
                // arriving here and the detector can recognise flings.
                return true;
            }
        });
        currentValue = (TextView) findViewById(R.id.currentValue);
        menu = (ImageView) findViewById(R.id.editDetailMenu);
        save = (ImageView) findViewById(R.id.editDetailSave);
        share = (ImageView) findViewById(R.id.editDetailShare);
        roation = (ImageView) findViewById(R.id.editDetailRotation);
        colorsub = (ImageView) findViewById(R.id.colorsub);
        coloradd = (ImageView) findViewById(R.id.coloradd);
        colorsub.setOnClickListener(this);
        coloradd.setOnClickListener(this);
        menu.setOnClickListener(this);
        roation.setOnClickListener(this);
        save.setOnClickListener(this);
        share.setOnClickListener(this);
        // getExtras() is null when the activity starts with no extras, which would throw here; the
        // string must be a file path, because processImage opens it with new File(img).
        img = getIntent().getExtras().getString("img");
        // Starting at the first type matches position 0 in the fling handler.
        type = MainModel.getImageTypes().get(0);
        seekCurrentBarBlur = (SeekBar) findViewById(R.id.seekCurrentBarBlur);
        seekBarCurrentBlurAndGray = (SeekBar) findViewById(R.id.seekBarCurrentBlurAndGray);
        seekBarCurrentBrightnessFilter = (SeekBar) findViewById(R.id.seekBarCurrentBrightnessFilter);
        seekBarCurrentContrastFilter = (SeekBar) findViewById(R.id.seekBarCurrentContrastFilter);
        seekBarCurrentsettingCurrentPixel = (SeekBar) findViewById(R.id.seekBarCurrentsettingCurrentPixel);
        seekCurrentBarBlur.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The blur radius is the raw progress, shown and saved as integer text that
                // AdapterPresenter parses with Integer.valueOf.
                currentValue.setText("" + progress);
                Util.saveSettings(Constants.BLUR, "" + progress, seekBar.getContext());
                type = Type.Blur;
                processImage();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekBarCurrentBlurAndGray.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                currentValue.setText("" + progress);
                // Same flow as the blur bar, under the combined blur-and-grayscale key.
                Util.saveSettings(Constants.BLURAndGrayscale, "" + progress, seekBar.getContext());
                type = Type.BlurAndGrayscale;
                processImage();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekBarCurrentContrastFilter.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is divided by ten: progress 25 gives 2.5, shown as "2.5" and saved as
                // "2.5"; showOne multiplies by ten to restore the bar.
                float value = progress / 10f;
                currentValue.setText(String.format("%1.1f", value));
                Util.saveSettings(Constants.ContrastFilter, "" + value, seekBar.getContext());
                type = Type.Contrast;
                processImage();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekBarCurrentBrightnessFilter.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress onto a range centred on zero: progress 5 gives 0.0, 7 gives 0.4
                // and 0 gives -1.0; showOne reverses this as value * 5 + 5.
                float value = (progress - 5) / 5f;
                currentValue.setText("" + value);
                Util.saveSettings(Constants.BrightnessFilter, "" + value, seekBar.getContext());
                type = Type.Brightness;
                processImage();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        sliderFilterColor = (ColorSlider) findViewById(R.id.slider_filter_Color);
        // Seven colors spread over 200 steps, so slider indices run from 0 to 199, the bounds the
        // step buttons check.
        sliderFilterColor.setGradient(new int[]{
                Color.DKGRAY, Color.GRAY, Color.CYAN, Color.GREEN, Color.GRAY, Color.MAGENTA, Color.LTGRAY}, 200);
        sliderFilterColor.setListener(mListener);
        seekBarCurrentsettingCurrentPixel.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Pixel size is the raw progress as integer text; AdapterPresenter reads it with
                // Float.valueOf.
                currentValue.setText("" + progress);
                Util.saveSettings(Constants.PIXEL, "" + progress, seekBar.getContext());
                type = Type.Pixel;
                processImage();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        CircleImageView profileImage = (CircleImageView) navigationView.getHeaderView(0).findViewById(R.id.imageViewHeader);
        Util.showProfile(profileImage, img, this);
        navigationView.setNavigationItemSelectedListener(this);
        Menu navMenu = navigationView.getMenu();
        // These four drawer entries are hidden on this screen.
        navMenu.findItem(R.id.nav_set).setVisible(false);
        navMenu.findItem(R.id.nav_Infor).setVisible(false);
        navMenu.findItem(R.id.nav_viewAll).setVisible(false);
        navMenu.findItem(R.id.nav_settings).setVisible(false);
        Util.showToast(getResources().getString(R.string.guide), DetailActivity.this);
        // First render, using the type set from MainModel above.
        processImage();

        mainMenuLayout = (LinearLayout) findViewById(R.id.myMenuMain);
        mainMenuLayout.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Back leaves the screen only while the main menu is visible; in full-screen mode the
        // first press brings the menu back and leaves full-screen instead.
        if (mainMenuLayout.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
            finish();
        } else {
            hiddenFull();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_Home) {
            Util.viewHome(DetailActivity.this);
            finish();

        } else if (id == R.id.nav_viewAll) {

        } else if (id == R.id.nav_Infor) {

        }

        if (id == R.id.nav_Camera) {
            // From API 23 camera use goes through Util.openCamera; older versions launch the
            // capture intent directly with request code Constants.CAMERA, and the photo likewise
            // goes to a new media-store row, since nothing here reads the result.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Util.openCamera(DetailActivity.this);
            } else {
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                camera.putExtra(MediaStore.EXTRA_OUTPUT, getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues()));
                startActivityForResult(camera, Constants.CAMERA);
            }
        }


        // Rate and privacy policy open links from Constants, and share sends Constants.LINK
        // through Util.share.
        if (id == R.id.nav_rate) {
            Util.openLink(DetailActivity.this, Constants.LINK);
        } else if (id == R.id.PrivacyPolicy) {
            Util.openLink(DetailActivity.this, Constants.PROVCYPOLICY);
        } else if (id == R.id.nav_share) {
            Util.share(Constants.LINK, "Share", DetailActivity.this);
        }
        // The drawer closes for every item, including Home after finish(); returning true shows
        // the item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Must run after hiddenAll: it hides the value label, then shows it again with the one control
     * that matches type, loading the saved parameter into that control.
     */
    void showOne() {
        currentValue.setVisibility(View.GONE);
        // Types other than the six below get no control and no label.
        switch (type) {
            case Blur:
                currentValue.setVisibility(View.VISIBLE);
                seekCurrentBarBlur.setVisibility(View.VISIBLE);
                int currentValueBlur = Integer.valueOf(Util.getValue(Constants.BLUR, DetailActivity.this, "12"));
                seekCurrentBarBlur.setProgress(currentValueBlur);
                currentValue.setText("" + currentValueBlur);
                break;
            case BlurAndGrayscale:
                currentValue.setVisibility(View.VISIBLE);
                seekBarCurrentBlurAndGray.setVisibility(View.VISIBLE);
                int currentValueBlurAndGrayscale = Integer.valueOf(Util.getValue(Constants.BLURAndGrayscale, DetailActivity.this, "2"));
                currentValue.setText("" + currentValueBlurAndGrayscale);
                seekBarCurrentBlurAndGray.setProgress(currentValueBlurAndGrayscale);
                break;
            case Contrast:
                currentValue.setVisibility(View.VISIBLE);
                seekBarCurrentContrastFilter.setVisibility(View.VISIBLE);
                float currentValueContrastFilter = Float.valueOf(Util.getValue(Constants.ContrastFilter, DetailActivity.this, "2"));
                currentValue.setText(String.format("%1.1f", currentValueContrastFilter));
                // Reverses the contrast bar scaling, e.g. a saved "2.5" puts the bar at 25; the
                // cast truncates.
                seekBarCurrentContrastFilter.setProgress((int) (currentValueContrastFilter * 10));
                break;
            case Brightness:
                currentValue.setVisibility(View.VISIBLE);
                seekBarCurrentBrightnessFilter.setVisibility(View.VISIBLE);
                float currentValueBrightnessFilter = Float.valueOf(Util.getValue(Constants.BrightnessFilter, DetailActivity.this, "0.4"));
                currentValue.setText("" + currentValueBrightnessFilter);
                // Reverses the brightness mapping: the default 0.4 gives (int) 2.0 + 5 = 7.
                seekBarCurrentBrightnessFilter.setProgress((int) (currentValueBrightnessFilter * 5f) + 5);
                break;
            case Pixel:
                currentValue.setVisibility(View.VISIBLE);
                int currentPixel = Integer.valueOf(Util.getValue(Constants.PIXEL, DetailActivity.this, "2"));
                currentValue.setText("" + currentPixel);
                seekBarCurrentsettingCurrentPixel.setProgress(currentPixel);
                seekBarCurrentsettingCurrentPixel.setVisibility(View.VISIBLE);
                break;
            // Color mode shows the slider and the step buttons but leaves the value label hidden.
            case ColorFilter:
                sliderFilterColor.setVisibility(View.VISIBLE);
                colorsub.setVisibility(View.VISIBLE);
                coloradd.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    /**
     * Hides every effect control; processImage calls it before showOne so at most one control
     * stays visible.
     */
    void hiddenAll() {
        seekCurrentBarBlur.setVisibility(View.GONE);
        seekBarCurrentBlurAndGray.setVisibility(View.GONE);
        seekBarCurrentBrightnessFilter.setVisibility(View.GONE);
        seekBarCurrentContrastFilter.setVisibility(View.GONE);
        seekBarCurrentsettingCurrentPixel.setVisibility(View.GONE);
        sliderFilterColor.setVisibility(View.GONE);
        colorsub.setVisibility(View.GONE);
        coloradd.setVisibility(View.GONE);
    }


    /**
     * Each call rebuilds the whole pipeline for the current type and the file in img.
     */
    private void processImage() {
        hiddenAll();
        showOne();
        // A new presenter is needed on each call, because AdapterPresenter fixes its type at
        // construction.
        adapterPresenter = new AdapterPresenter(this, type);
        processor = adapterPresenter.processImage();
        // The file is decoded with EXIF-based auto-rotation, resized to Constants.WIDTH by
        // Constants.HEIGHT, and passed through the chosen postprocessor.
        request = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(img)))
                .setRotationOptions(RotationOptions.autoRotate())
                .setPostprocessor(processor)
                .setResizeOptions(new ResizeOptions(Constants.WIDTH, Constants.HEIGHT))
                .build();
        // Passing the old controller lets Fresco reuse it instead of allocating one for every
        // change; tap-to-retry lets a failed load be retried by tapping.
        controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setImageRequest(request).setTapToRetryEnabled(true)
                .setOldController(imageDetail.getController()).build();
        imageDetail.setController(controller);

    }

    /**
     * Shows the main menu and leaves full-screen; back presses and rightward flings call it.
     */
    private void hiddenFull() {
        mainMenuLayout.setVisibility(View.VISIBLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * The opposite of hiddenFull: hides the main menu and enters full-screen; leftward flings call
     * it.
     */
    private void showFull() {
        mainMenuLayout.setVisibility(View.GONE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Adds R.menu.main to the options menu; onOptionsItemSelected leaves every item to the
        // default handling.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    /**
     * Only onFling changes behavior; every other override just calls the default implementation.
     */
    private class Gesture extends GestureDetector.SimpleOnGestureListener {


        public Gesture() {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return super.onSingleTapUp(e);
        }


        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {


            // A leftward fling, longer than SWIPE_MIN_DISTANCE and faster than
            // SWIPE_THRESHOLD_VELOCITY, moves to the previous type and enters full-screen.
            if (e1.getX() - e2.getX() > Constants.SWIPE_MIN_DISTANCE && Math.abs(velocityX) > Constants.SWIPE_THRESHOLD_VELOCITY) {
                // Wraps from the first type to the last: with five types, position 0 becomes 4,
                // and any out-of-range position also resets to the last.
                if (position > 0 && position < MainModel.getImageTypes().size()) {
                    position = position - 1;
                } else {
                    position = MainModel.getImageTypes().size() - 1;
                }
                type = MainModel.getImageTypes().get(position);
                processImage();
                showFull();
                return true;

            } else if (e2.getX() - e1.getX() > Constants.SWIPE_MIN_DISTANCE && Math.abs(velocityX) > Constants.SWIPE_THRESHOLD_VELOCITY) {
                if (position < MainModel.getImageTypes().size() - 1) {
                    position = position + 1;
                } else {
                    position = 0;
                }
                type = MainModel.getImageTypes().get(position);
                processImage();
                hiddenFull();
                return true;
            }

            // Vertical flings are consumed but do nothing, so they are not passed on to the
            // default handling.
            if (e1.getY() - e2.getY() > Constants.SWIPE_MIN_DISTANCE && Math.abs(velocityY) > Constants.SWIPE_THRESHOLD_VELOCITY) {

                return true;
            } else if (e2.getY() - e1.getY() > Constants.SWIPE_MIN_DISTANCE && Math.abs(velocityY) > Constants.SWIPE_THRESHOLD_VELOCITY) {

                return true;
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public void onShowPress(MotionEvent e) {
            super.onShowPress(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Its default false does not stop later events, because the touch listener always
            // returns true and feeds the detector itself.
            return super.onDown(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return super.onDoubleTapEvent(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return super.onSingleTapConfirmed(e);
        }
    }
}
