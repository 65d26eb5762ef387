/*
 * Shows one image from a list passed in the launching intent, with a horizontal thumbnail strip, a
 * navigation drawer and buttons to crop, rotate, edit, share, delete or set the image as
 * wallpaper. onCreate reads the list and the start index. Every later action works on the shared
 * IMAGE_URLS list through currentPosition, which next, previous, viewImage and the delete dialog
 * move. Swipes and double taps from SimpleGestureFilter step through the list and toggle a
 * full-screen mode that hides the menu and thumbnails; restore undoes that mode on resume and on
 * back. Crop and wallpaper-permission results come back later, through onActivityResult and
 * onRequestPermissionsResult.
 */
package pelbelia.myapplication;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

import pelbelia.myapplication.common.Constants;
import pelbelia.myapplication.common.Util;
import pelbelia.myapplication.edit.DetailActivity;
import pelbelia.myapplication.entity.PathInfo;
import pelbelia.myapplication.presenter.IImagePresenter;
import pelbelia.myapplication.presenter.ImagePresenter;

public class FullImageActivity extends AppCompatActivity implements SimpleGestureFilter.SimpleGestureListener, NavigationView.OnNavigationItemSelectedListener, pelbelia.myapplication.adapter.ImageDirectoryAdapter.IViewDetailImage, CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Index into IMAGE_URLS of the image on screen; onCreate, next and previous keep it within
     * 0..size-1, except for the brief step back during a delete.
     */
    private int currentPosition = 0;
    /**
     * Folder name from the launching intent, used only to open that folder when a delete fails.
     */
    private String directory = "";
    /**
     * Created once in onCreate and fed every touch on the image, it calls back onSwipe and
     * onDoubleTap.
     */
    private SimpleGestureFilter detector;
    private ImageView imageView;
    private DisplayImageOptions defaultOptions;
    private pelbelia.myapplication.adapter.ImageDirectoryAdapter mAdapterGrids;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private DrawerLayout drawer;
    private NavigationView navigationView;
    private IImagePresenter iImagePresenter;
    private Switch viewImageOnly;
    /**
     * Last state of the viewImageOnly switch; onSwipe passes its negation to showFileName.
     */
    private boolean isShow;
    private ImageView fullImageMenu, fullImageRotation, fullImageEdit,
            fullImageCropper, fullImageShare, fullImageDelete, fullSetDesktop;
    private RippleView fullSetDesktopRip, fullImageDeleteRip, fullImageShareRip,
            fullImageRotationRip, fullImageEditRip, fullImageCropperRip;
    private ImageLoader imageLoader;
    private TextView fileName;
    /**
     * Image list from the intent, handed to the thumbnail adapter and shortened in place when a
     * file is deleted.
     */
    private ArrayList<PathInfo> IMAGE_URLS;
    private CircleImageView imageViewHeader;
    private LinearLayout mainMenuLayout;
    /**
     * Flips on each double tap, so taps alternate between showNext and showPrevious.
     */
    private boolean doubleTap = false;

    /**
     * Wires views and listeners, then reads the intent, which must carry the extras directory,
     * listAlbum (an ArrayList of PathInfo) and id, because getExtras is dereferenced directly. The
     * first image is displayed and the strip scrolled to it before initListImage attaches the
     * adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad SDK is set up before the layout is inflated, and the ad is shown only as the last
        // step, once the screen is built.
        StartAppSDK.init(this, Constants.ACCOUNT_STARTAPP, false);
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_fullimages);
        Intent mIntent = getIntent();
        iImagePresenter = new ImagePresenter();
        fullSetDesktopRip = (RippleView) findViewById(R.id.fullSetDesktopRip);
        fullImageDeleteRip = (RippleView) findViewById(R.id.fullImageDeleteRip);
        fullImageShareRip = (RippleView) findViewById(R.id.fullImageShareRip);
        fullImageRotationRip = (RippleView) findViewById(R.id.fullImageRotationRip);
        fullImageEditRip = (RippleView) findViewById(R.id.fullImageEditRip);
        fullImageCropperRip = (RippleView) findViewById(R.id.fullImageCropperRip);
        fullImageMenu = (ImageView) findViewById(R.id.fullImageMenu);
        fullImageRotation = (ImageView) findViewById(R.id.fullImageRotation);
        fullImageEdit = (ImageView) findViewById(R.id.fullImageEdit);
        fullImageCropper = (ImageView) findViewById(R.id.fullImageCropper);
        fullImageShare = (ImageView) findViewById(R.id.fullImageShare);
        fullImageDelete = (ImageView) findViewById(R.id.fullImageDelete);
        fullSetDesktop = (ImageView) findViewById(R.id.fullSetDesktop);
        fileName = (TextView) findViewById(R.id.fileName);

        fullImageMenu.setOnClickListener(this);
        fullImageEdit.setOnClickListener(this);
        fullImageRotation.setOnClickListener(this);
        fullImageCropper.setOnClickListener(this);
        fullImageShare.setOnClickListener(this);
        fullImageDelete.setOnClickListener(this);
        fullSetDesktop.setOnClickListener(this);

        viewImageOnly = (Switch) findViewById(R.id.viewImageOnlyMenu);
        viewImageOnly.setOnCheckedChangeListener(this);
        imageView = (ImageView) findViewById(R.id.imageview_Full);
        if (detector == null) {
            detector = new SimpleGestureFilter(this, this);
        }
        imageView.setOnTouchListener(new View.OnTouchListener() {

            // Returning false leaves the event unconsumed by this listener after the gesture
            // filter has seen it.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                return false;
            }
        });

        currentPosition = 0;
        directory = (String) mIntent.getExtras().get("directory");
        IMAGE_URLS = (ArrayList<PathInfo>) mIntent.getExtras().get("listAlbum");
        currentPosition = mIntent.getIntExtra("id", 0);
        // An id past the end falls back to the first image: with 3 images and id 5,
        // currentPosition becomes 0.
        if (currentPosition > (IMAGE_URLS.size() - 1)) {
            currentPosition = 0;
        }
        defaultOptions = Util.getOptionImage();
        imageLoader = ImageLoader.getInstance();
        // Constants.FILE_START is put before the path here and in every other display call of this
        // class.
        imageLoader.displayImage(Constants.FILE_START + IMAGE_URLS.get(currentPosition).getFullFileName(), imageView, defaultOptions);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_listImagesdirectory);
        mLayoutManager = new LinearLayoutManager(this, LinearLayout.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mLayoutManager.scrollToPosition(currentPosition);

        /* Navigation */
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        View hView = navigationView.getHeaderView(0);
        imageViewHeader = (CircleImageView) hView.findViewById(R.id.imageViewHeader);
        // The drawer header avatar follows the current image; viewImage, next and previous repeat
        // this call.
        Util.showProfile(imageViewHeader, IMAGE_URLS.get(currentPosition).getFullFileName(), this);
        navigationView.getMenu().findItem(R.id.nav_settings).setVisible(false);
        mainMenuLayout = (LinearLayout) findViewById(R.id.fullImageMenuParent);
        mainMenuLayout.setOnClickListener(this);
        initListImage();
        StartAppAd.showAd(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fullImageCropper:
                // The crop result comes back in onActivityResult under
                // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                CropImage.activity(Uri.fromFile(new File(IMAGE_URLS.get(currentPosition).getFullFileName())))
                        .setGuidelines(CropImageView.Guidelines.ON).start(this);
                break;
            case R.id.fullImageDelete:
                deleteFile();
                break;
            case R.id.fullImageEdit:
                Intent intent = new Intent(this, DetailActivity.class);
                // DetailActivity receives the file path under img and a fixed position of 0.
                intent.putExtra("position", 0);
                intent.putExtra("img", IMAGE_URLS.get(currentPosition).getFullFileName());
                startActivity(intent);
                break;
            case R.id.fullImageMenu:
                drawer.openDrawer(navigationView);
                break;
            case R.id.fullImageRotation:
                // The rotation applies to the view only and keeps growing in steps of 90 (90, 180,
                // 270, 360...); the file is untouched.
                imageView.setRotation(imageView.getRotation() + 90);
                break;
            case R.id.fullImageShare:
                share();
                break;
            case R.id.fullSetDesktop:
                // On API 23 and above, permissions are checked or requested, and a granted request
                // sets the wallpaper from onRequestPermissionsResult. Older versions set it at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(FullImageActivity.this,
                            Manifest.permission.SET_WALLPAPER)
                            == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(FullImageActivity.this,
                            Manifest.permission.SET_WALLPAPER_HINTS)
                            == PackageManager.PERMISSION_GRANTED)

                    {
                        setDeskptop();
                    } else {
                        ActivityCompat.requestPermissions(FullImageActivity.this,
                                new String[]{
                                        Manifest.permission.SET_WALLPAPER,
                                        Manifest.permission.SET_WALLPAPER_HINTS},
                                Constants.MY_SETTING);
                    }
                } else {
                    setDeskptop();
                }

                break;

            default:
                break;
        }
    }

    /**
     * Called by the thumbnail adapter when a thumbnail is chosen. The index is found by path; if
     * the path is not in the list, the index falls back to 0 while the chosen image is still
     * displayed. The strip is not scrolled here.
     */
    @Override
    public void viewImage(String img) {
        currentPosition = getCurrentPosition(img);
        imageLoader.displayImage(Constants.FILE_START + img, imageView, defaultOptions);
        Util.showProfile(imageViewHeader, IMAGE_URLS.get(currentPosition).getFullFileName(), this);
    }

    /* Show next image */
    private void showNext() {
        next();
        // Moving forward also enters full-screen mode: the menu and thumbnail strip are hidden and
        // the full-screen window flag is set; restore reverses all three.
        mainMenuLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /* Show previous image */
    private void showPrevious() {
        previous();
        // Moving back leaves full-screen mode with the same three steps that restore performs.
        mainMenuLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Up and left go forward and enter full-screen; down and right go back and leave it.
     * showFileName runs before the move, so when the switch is on, the label is filled with the
     * name of the image shown before the swipe.
     */
    @Override
    public void onSwipe(int direction) {
        showFileName(!isShow);
        switch (direction) {
            case SimpleGestureFilter.SWIPE_UP:
                showNext();
                break;
            case SimpleGestureFilter.SWIPE_DOWN:
                showPrevious();
                break;
            case SimpleGestureFilter.SWIPE_LEFT:
                showNext();
                break;
            case SimpleGestureFilter.SWIPE_RIGHT:
                showPrevious();
                break;

            default:
                break;
        }
    }

    /* Show or hidden flow button */
    private void hiddenMenu(boolean isVisibile) {
        // The two button groups exclude each other: true shows edit, crop and rotate and hides
        // delete, share and wallpaper; false does the opposite. Because showFileName(true) hides
        // the label, the file name appears only with the second group.
        showFileName(isVisibile);
        if (isVisibile) {
            fullImageEditRip.setVisibility(View.VISIBLE);
            fullImageCropperRip.setVisibility(View.VISIBLE);
            fullImageDeleteRip.setVisibility(View.GONE);
            fullImageRotationRip.setVisibility(View.VISIBLE);
            fullImageShareRip.setVisibility(View.GONE);
            fullSetDesktopRip.setVisibility(View.GONE);
        } else {
            fullImageEditRip.setVisibility(View.GONE);
            fullImageCropperRip.setVisibility(View.GONE);
            fullImageRotationRip.setVisibility(View.GONE);
            fullImageDeleteRip.setVisibility(View.VISIBLE);
            fullImageShareRip.setVisibility(View.VISIBLE);
            fullSetDesktopRip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The flag is inverted: true hides the label, and false shows it with the current file's name,
     * without its folder.
     */
    private void showFileName(boolean isVisibile) {
        if (isVisibile) {
            fileName.setVisibility(View.GONE);
        } else {
            fileName.setVisibility(View.VISIBLE);
            fileName.setText(new File(IMAGE_URLS.get(currentPosition).getFullFileName()).getName());
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Switch on calls hiddenMenu(false), which shows delete, share, wallpaper and the file
        // name; switch off shows edit, crop and rotate instead.
        isShow = isChecked;
        hiddenMenu(!isChecked);
    }

    /**
     * Builds a new adapter over the current list and registers this activity for thumbnail taps;
     * deleteFile calls it again so the strip shows the shortened list.
     */
    private void initListImage() {
        mAdapterGrids = new pelbelia.myapplication.adapter.ImageDirectoryAdapter(IMAGE_URLS);
        mAdapterGrids.iViewDetailImage = this;
        mAdapterGrids.notifyDataSetChanged();
        mRecyclerView.setAdapter(mAdapterGrids);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the screen always leaves full-screen mode.
        restore();
    }

    /**
     * Sends the current file as a file Uri with its name as text; the type is image/jpeg whatever
     * the file's extension.
     */
    private void share() {
        File imageFile = new File(IMAGE_URLS.get(currentPosition).getFullFileName());
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "File Name:" + imageFile.getName());
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
        intent.setType("image/jpeg");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share Image"));
    }

    /**
     * Nothing is removed until Yes is tapped; No only closes the dialog.
     */
    void deleteFile() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setCustomTitle(Util.getTitleDialog("Delete File",
                this));
        alert.setMessage("Do you want to delete this file("
                + new File(IMAGE_URLS.get(currentPosition).getFullFileName()).getName() + ")?");
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // On success, the entry is removed and the position steps back onto the item
                // before it, so next() shows what followed the deleted image. If the list is now
                // empty, next() finishes the activity. On failure, the folder is opened instead.
                if (iImagePresenter.deleteFile(IMAGE_URLS.get(currentPosition).getFullFileName(), getApplicationContext())) {
                    Util.showToast("Delete successfully", FullImageActivity.this);
                    // With 5 images and index 2 deleted, 4 remain, the index becomes 1, and next
                    // moves to 2, the image that was at 3. Deleting index 0 gives -1, which next
                    // raises to 0.
                    IMAGE_URLS.remove(currentPosition--);
                    next();
                    initListImage();
                } else {
                    Util.openFolder(directory, FullImageActivity.this);
                }
            }
        });
        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog dlg = alert.create();
        dlg.show();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Wraps past the end: with 4 images, index 3 goes to 0. If the file at the new index no longer
     * exists, the index still advances, but the old image stays on screen and the strip and header
     * are left as they were.
     */
    private void next() {
        if (IMAGE_URLS.size() == 0) {
            finish();
            return;
        }
        if (currentPosition < (IMAGE_URLS.size() - 1)) {
            currentPosition++;
        } else {
            currentPosition = 0;
        }
        if (!Util.checkExisted(IMAGE_URLS.get(currentPosition).getFullFileName())) {
            return;
        }
        imageLoader.displayImage(Constants.FILE_START + IMAGE_URLS.get(currentPosition).getFullFileName(), imageView, defaultOptions);
        mLayoutManager.scrollToPosition(currentPosition);
        Util.showProfile(imageViewHeader, IMAGE_URLS.get(currentPosition).getFullFileName(), this);
    }

    /**
     * Mirrors next: index 0 or below wraps to the last item (3 for 4 images), and the same
     * existence check applies.
     */
    private void previous() {
        if (IMAGE_URLS.size() == 0) {
            finish();
            return;
        }
        if (currentPosition <= 0) {
            currentPosition = IMAGE_URLS.size() - 1;
        } else {
            currentPosition--;
        }
        if (!Util.checkExisted(IMAGE_URLS.get(currentPosition).getFullFileName())) {
            return;
        }
        imageLoader.displayImage(Constants.FILE_START + IMAGE_URLS.get(currentPosition).getFullFileName(), imageView, defaultOptions);
        mLayoutManager.scrollToPosition(currentPosition);
        Util.showProfile(imageViewHeader, IMAGE_URLS.get(currentPosition).getFullFileName(), this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Shows file details for the current image; it is reached from the drawer's info item.
     */
    private void info() {
        Util.showInforFile(this, IMAGE_URLS.get(currentPosition).getFullFileName(), imageView);
    }

    /**
     * The first double tap goes forward into full-screen, the next goes back out of it, and so on.
     */
    @Override
    public void onDoubleTap() {
        if (!doubleTap) {
            showNext();
            doubleTap = true;
        } else {
            showPrevious();
            doubleTap = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * In full-screen mode, a back press only restores the menu and strip; the screen closes on a
     * back press made outside that mode.
     */
    @Override
    public void onBackPressed() {
        if (restore()) {
            super.onBackPressed();
        }
    }

    /**
     * The strip's visibility marks full-screen mode. Returns false when it had to leave that mode
     * and true when nothing changed.
     */
    boolean restore() {
        if (mRecyclerView.getVisibility() == View.GONE) {
            mainMenuLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            return false;
        }
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only crop results are handled, and only on RESULT_OK. The cropped image is written by
     * Util.saveFile, the returned path goes to the media scanner, and a toast shows the path when
     * it is not empty. Results under Constants.CAMERA pass through without action.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result of the crop screen
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                String string = Util.saveFile(result.getUri());
                Util.scanFile(string, this);
                if (!"".equals(string)) {
                    Util.showToast(string, this);
                }
            }
        }
    }

    /**
     * Home and view-all start another screen and finish this one. The ids are tested in two
     * separate if chains, and the drawer is closed and true returned for every item.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_Home) {
            Util.viewHome(this);
            this.finish();
        } else if (id == R.id.nav_viewAll) {
            Util.viewDirectory(this, 0, iImagePresenter.getAllShownImagesPath(this, ""), "");
            this.finish();
        } else if (id == R.id.nav_Infor) {
            info();
        } else if (id == R.id.nav_Camera) {
            // From API 23, Util.openCamera starts the camera; below it, the capture intent is
            // built here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Util.openCamera(this);
            } else {
                // The photo goes to a new media-store row, since nothing here reads the result.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues()));
                startActivityForResult(intent, Constants.CAMERA);
            }
        }
        if (id == R.id.nav_rate) {
            Util.openLink(this, Constants.LINK);
        } else if (id == R.id.PrivacyPolicy) {
            Util.openLink(this, Constants.PROVCYPOLICY);
        } else if (id == R.id.nav_edit) {
        } else if (id == R.id.nav_share) {
            Util.share(Constants.LINK, "Share", this);
        }

        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only the first grant result is tested, which is SET_WALLPAPER given the order of the
        // request in onClick.
        if (requestCode == Constants.MY_SETTING) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setDeskptop();
            }
        }
    }

    /**
     * Takes the bitmap now shown in the image view, not the file, so the image must have finished
     * loading as a BitmapDrawable; the view's rotation is not applied. The bitmap is set first and
     * the screen size suggested after. Any exception, including a failed cast, is caught and
     * dropped without a message, so the success toast appears only when both calls returned.
     */
    void setDeskptop() {
        WallpaperManager myWallpaperManager = WallpaperManager
                .getInstance(getApplicationContext());
        try {
            Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable())
                    .getBitmap();
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int height = metrics.heightPixels;
            int width = metrics.widthPixels;
            myWallpaperManager.setBitmap(bitmap);
            myWallpaperManager.suggestDesiredDimensions(width, height);
            Util.showToast("Successfully set desktop", this);
        } catch (Exception e) {
        }
    }

    /**
     * Linear search by full path that returns the first match, or 0 when the path is absent.
     */
    int getCurrentPosition(String path){
        for (int i = 0; i < IMAGE_URLS.size(); i++) {
            if (path.equals(IMAGE_URLS.get(i).getFullFileName())) {
                return i;
            }
        }
        return 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
