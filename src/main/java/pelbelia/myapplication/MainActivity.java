/*
 * Shows the device's images grouped either by month or by folder in a grid, and opens one group
 * full screen when a cell is tapped. Each resume runs initData, which checks runtime permissions
 * and, once read access is held, calls init to load every image path through the presenter, group
 * it and bind a new adapter. Typing in the search box filters the loaded paths by file name into
 * list_Searched, which feeds both the suggestion list and submit. The drawer starts other screens,
 * and back presses either close the drawer, exit, or first ask for a rating.
 */
package pelbelia.myapplication;

import android.Manifest;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import pelbelia.myapplication.adapter.SearchSuggestionsAdapter;
import pelbelia.myapplication.common.Constants;
import pelbelia.myapplication.common.Util;
import pelbelia.myapplication.entity.PathInfo;
import pelbelia.myapplication.presenter.GetImagePresenter;
import pelbelia.myapplication.presenter.IGetImagePresenter;
import pelbelia.myapplication.settings.SettingsFragment;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, SearchView.OnQueryTextListener {
    private DrawerLayout drawer;
    /**
     * listDirectory holds one entry per grid cell (a month or a folder); list_Grid holds every
     * loaded image and is the only source for search. Both stay null until init has run.
     */
    private ArrayList<PathInfo> listDirectory, list_Grid;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private ImageView mainMenu;
    private NavigationView navigationView;
    /**
     * directory and month keep the group last opened; filter keeps the last query text and is
     * passed along whenever search results are opened.
     */
    private String directory = "", filter = "", month = "";
    private LinearLayout mainMenuLayout;
    private GridLayoutManager gridLayoutManagerHorizontal;
    private CircleImageView imageViewHeader;
    private SearchView searchView;
    private IGetImagePresenter iGetImagePresenter;
    /**
     * Cleared and refilled in place, so the suggestion click handler and submit always read the
     * matches of the latest query.
     */
    private ArrayList<PathInfo> list_Searched = new ArrayList<>();
    /**
     * Per activity instance, so a recreated screen may ask again.
     */
    private boolean permissionsRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The image loader is set up before any adapter binds thumbnails.
        Util.initImageLoader(MainActivity.this);
        iGetImagePresenter = new GetImagePresenter();

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        mainMenu = (ImageView) findViewById(R.id.mainMenu);
        mainMenu.setOnClickListener(this);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        Menu menu = navigationView.getMenu();
        mainMenuLayout = (LinearLayout) findViewById(R.id.mainMenuLayout);
        mainMenuLayout.setOnClickListener(this);
        menu.findItem(R.id.nav_set)
                .setVisible(false);
        imageViewHeader = (CircleImageView) navigationView.getHeaderView(0)
                .findViewById(R.id.imageViewHeader);
        // The column count comes from saved settings with "2" as default and is stored in a shared
        // static field; a stored value that is not a number makes Integer.valueOf throw here.
        Constants.NUMBER_COLUMN = Integer.valueOf(Util.getValue(Constants.CLOUM, MainActivity.this, "2"));
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_directory);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // The grid manager replaces the linear one set just above, so cells are laid out in
        // NUMBER_COLUMN columns while the divider added earlier stays attached.
        gridLayoutManagerHorizontal = new GridLayoutManager(MainActivity.this, Constants.NUMBER_COLUMN, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(gridLayoutManagerHorizontal);
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The view mode is read again at each tap; since the default equals VIEW_BY_MONTH,
                // month grouping applies unless another value was saved. The tapped position is
                // only meaningful if init built listDirectory under the same mode, which holds
                // because init reruns on every resume.
                if (Constants.VIEW_BY_MONTH.equals(Util.getValue(Constants.VIEW_BY_MONTH, MainActivity.this, Constants.VIEW_BY_MONTH))) {

                    // The month key of the tapped entry is used as the presenter filter, and the
                    // sorted group always opens at its first image.
                    month = Util.getMonthYearImageAdded(listDirectory.get(position));
                    ArrayList<PathInfo> arrPath = iGetImagePresenter.getAllShownImagesPath(MainActivity.this, month);
                    Util.sortListImage(MainActivity.this, arrPath);
                    Util.viewDirectory_fullScreen(MainActivity.this, 0, arrPath, month);
                } else {
                    // In folder mode the entry's parent folder is the filter instead.
                    directory = listDirectory.get(position)
                            .getSubParent();
                    ArrayList<PathInfo> arrPath = iGetImagePresenter.getAllShownImagesPath(MainActivity.this, directory);
                    Util.sortListImage(MainActivity.this, arrPath);
                    Util.viewDirectory_fullScreen(MainActivity.this, 0, arrPath, directory);
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        searchView = (SearchView) findViewById(R.id.searchView);
        searchView.setQueryHint("Search image name");
        // At this point list_Searched is empty, so the suggestion list starts with no rows.
        setSuggest();
        searchView.setOnQueryTextListener(this);
        // search_src_text is the text field inside the SearchView; it is recolored here.
        EditText edittext = (EditText) searchView.findViewById(R.id.search_src_text);
        edittext.setTextColor(getResources().getColor(R.color.background_black));
        edittext.setHintTextColor(getResources().getColor(R.color.background_black));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // initData sends every missing permission under the READ_EXTERNAL_STORAGE code, so only
        // that case does work; the other cases are empty.
        switch (requestCode) {
            case Constants.CAMERA:
                break;
            case Constants.WRITE_EXTERNAL_STORAGE:
                break;
            case Constants.READ_EXTERNAL_STORAGE:
                // The read result is found by name, since the request holds every missing
                // permission. An empty result array means the request was interrupted, so it is
                // treated as denied.
                int read = Arrays.asList(permissions).indexOf(Manifest.permission.READ_EXTERNAL_STORAGE);
                if (read >= 0 && grantResults.length > read && grantResults[read] == PackageManager.PERMISSION_GRANTED) {
                    // For example permissions [CAMERA, READ_EXTERNAL_STORAGE] with results
                    // [denied, granted] give read = 1, and the images load.
                    init();

                }
                break;
        }
    }

    @Override
    public void onResume() {
        // initData runs before super.onResume and at every resume, so the grid is rebuilt after
        // returning from other screens.
        initData();
        super.onResume();
    }

    void initData() {
        // On Android 6.0 and later, permissions are granted at runtime. The missing ones are
        // requested together, since Android keeps one request at a time, and only the read
        // result gates loading. When read is already granted, init runs at once. The request is
        // made once per screen, so a denial does not bring it back at every resume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> missing = new ArrayList<>();
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
                missing.add(Manifest.permission.CAMERA);
            }
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                missing.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            } else {
                // init can run here while camera or write access is still requested below.
                init();
            }
            // Example: camera missing, read granted, so init has already run and only CAMERA is
            // requested, with no reload from the callback until read itself is asked for.
            if (!missing.isEmpty() && !permissionsRequested) {
                permissionsRequested = true;
                ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]), Constants.READ_EXTERNAL_STORAGE);
            }
        } else {
            init();
        }

    }

    void init() {
        // An empty filter asks the presenter for every image.
        list_Grid = iGetImagePresenter.getAllShownImagesPath(MainActivity.this, "");
        if (Constants.VIEW_BY_MONTH.equals(Util.getValue(Constants.VIEW_BY_MONTH, MainActivity.this, Constants.VIEW_BY_MONTH))) {
            listDirectory = iGetImagePresenter.getImageByMonth(list_Grid);
        } else {
            listDirectory = iGetImagePresenter.getDirectoy(list_Grid);
        }

        // A new adapter replaces the previous one on every call.
        mAdapter = new ImageDirectoryAdapter(listDirectory, MainActivity.this);
        mRecyclerView.setAdapter(mAdapter);
        // The drawer header shows the first loaded image; an empty or null list leaves it
        // unchanged.
        if (list_Grid != null && !list_Grid.isEmpty()) {

            Util.showProfile(imageViewHeader, list_Grid.get(0)
                    .getFullFileName(), MainActivity.this);
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // A second press within 1.4 seconds exits (or asks for a rating first)
            if (mBackPressed + Constants.TIME_INTERVAL > System.currentTimeMillis()) {
                // RATING defaults to "1", so the rating dialog appears on exit until the user
                // accepts it, which saves "0".
                if ("1".equals(Util.getValue(Constants.RATING, MainActivity.this, "1"))) {
                    showDialog();
                } else {
                    super.onBackPressed();
                }

            }
            // Every press outside the drawer records its time, so the first press only arms the
            // exit.
            mBackPressed = System.currentTimeMillis();
        }
    }

    /**
     * Starting at 0 makes the first press always fall outside the interval.
     */
    private long mBackPressed = 0;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    void setSuggest() {
        // A fresh adapter is built from the current matches each time the query changes.
        searchView.setSuggestionsAdapter(new SearchSuggestionsAdapter(MainActivity.this, Util.getFileName(list_Searched)));
        searchView.setOnSuggestionListener( new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                //DO NOTHING
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                Util.hideSoftKeyboard(MainActivity.this);
                // The clicked position indexes list_Searched directly, so the suggestion rows must
                // follow that list's order.
                Util.viewDirectory_fullScreen(MainActivity.this, position, list_Searched, filter);
                return true;
            }

        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem iteme) {
        // Handle navigation view item clicks here.
        int id = iteme.getItemId();
        // Home and edit do nothing except close the drawer below.
        if (id == R.id.nav_Home) {
        } else if (id == R.id.nav_viewAll) {
            // Images are queried again here instead of reusing list_Grid.
            Util.viewDirectory(MainActivity.this, 0, iGetImagePresenter.getAllShownImagesPath(MainActivity.this, ""), "");
        } else if (id == R.id.nav_Infor) {
            Util.showInfo(iGetImagePresenter.getAllShownImagesPath(MainActivity.this, ""), MainActivity.this);
        } else if (id == R.id.nav_edit) {
        } else if (id == R.id.nav_settings) {
            DialogFragment dialogFrag = SettingsFragment.newInstance(null);
            dialogFrag.setStyle(DialogFragment.STYLE_NORMAL, R.style.InfoDialogFragmentTheme);
            dialogFrag.show(getSupportFragmentManager(), "");
            // Returning false leaves the item unselected and skips closing the drawer.
            return false;
        } else if (id == R.id.nav_Camera) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Util.openCamera(MainActivity.this);
            } else {
                // The photo goes to a new media-store row, since nothing here reads the result.
                Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues()));
                startActivityForResult(intent, Constants.CAMERA);
            }
        } else if (id == R.id.nav_rate) {
            Util.openLink(this, Constants.LINK);
        } else if (id == R.id.PrivacyPolicy) {
            Util.openLink(this, Constants.PROVCYPOLICY);
        } else if (id == R.id.nav_share) {
            Util.share(Constants.LINK, "Share", this);
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;

    }

    @Override
    public void onClick(View v) {
        // Only mainMenu is handled; clicks on mainMenuLayout fall to the default branch and do
        // nothing.
        switch (v.getId()) {
            case R.id.mainMenu:
                drawer.openDrawer(navigationView);
                break;
            default:
                break;
        }
    }

    private void showDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
        alert.setTitle(R.string.components_dialog_alert_title);
        alert.setView(getLayoutInflater().inflate(R.layout.rateus, null));
        alert.setPositiveButton(R.string.components_dialog_alert_positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Saving "0" stops the dialog on later exits.
                Util.saveSettings(Constants.RATING, "0", MainActivity.this);
                Util.openLink(MainActivity.this, Constants.LINK);
                // System.exit ends the process right after the link is launched.
                System.exit(0);
            }
        });
        alert.setNegativeButton(R.string.components_dialog_alert_nagtiv, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                System.exit(0);
            }
        });
        // The dialog cannot be dismissed, so both buttons end the process.
        alert.setCancelable(false);
        alert.show();
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        Util.hideSoftKeyboard(this);
        // The matches come from the last text change; they are also empty if nothing was loaded
        // yet.
        if (list_Searched.isEmpty()) {
            Util.showToast("Not find image", this);
        } else {
            Util.viewDirectory(MainActivity.this, 0, list_Searched, filter);
        }
        // Returning false lets the SearchView run its default submit handling.
        return false;
    }



    @Override
    public boolean onQueryTextChange(String s) {
        // Before init has loaded images, changes are ignored and filter keeps its old value.
        if (list_Grid != null && !list_Grid.isEmpty()) {
            filter = s;
            list_Searched.clear();
            File tmp;
            for (int i = 0; i < list_Grid.size(); i++) {
                tmp = new File(list_Grid.get(i).getFullFileName());
                // Case-insensitive substring test on the file name only, not the folder: "img"
                // matches "/DCIM/IMG_01.jpg", and an empty query matches every image.
                if (tmp.getName().toLowerCase().contains(s.toLowerCase())) {
                    list_Searched.add(list_Grid.get(i));
                }
            }
            // Suggestions are rebuilt after the list is refilled, so they show the new matches.
            setSuggest();

        }
        return false;
    }
}
