/*
 * Shows the images passed in through the intent as a grid, opens the full-screen viewer at a
 * tapped cell, and deletes the files of the cells whose checkboxes are checked. listAlbum is one
 * list shared by the adapter, the tap handler, the info dialog and the delete handler. Removing
 * entries from it in place and then notifying the adapter keeps the grid in step with the disk.
 * Scrolling hands a fading task for the top bar to Util, and tapping the bar brings the bar back.
 */
package pelbelia.myapplication;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;

import pelbelia.myapplication.common.AsyncTaskHiddenMenu;
import pelbelia.myapplication.common.Constants;
import pelbelia.myapplication.common.Util;
import pelbelia.myapplication.entity.PathInfo;
import pelbelia.myapplication.presenter.IImagePresenter;
import pelbelia.myapplication.presenter.ImagePresenter;

/**
 * Grid of one album. The extras hold "listAlbum", the images to show, and "directory", the
 * folder or month they were chosen by. A tap opens the viewer; checked cells can be deleted.
 */
public class DirectoryActivity extends AppCompatActivity implements View.OnClickListener {
    private ArrayList<PathInfo> listAlbum;
    /**
     * onCreate replaces this with the "directory" extra, which is null when the intent lacks it;
     * the value is only passed along to Util.
     */
    private String directory = "";
    private RecyclerView mRecyclerView;
    private ImagesAdapter mAdapter;
    private LinearLayout directoryMenuLayout;
    /**
     * Kept between scroll events so that one task is reused until it has finished; see the scroll
     * listener below.
     */
    private AsyncTaskHiddenMenu asyncTaskHiddenMenu;
    private IImagePresenter iImagePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_directory);
        Intent mIntent = getIntent();
        iImagePresenter = new ImagePresenter();
        directory = mIntent.getStringExtra("directory");
        // The same list object goes to the adapter below, so later removals from it reach the grid
        // once the adapter is notified.
        listAlbum = mIntent.getParcelableArrayListExtra("listAlbum");
        directoryMenuLayout = (LinearLayout) findViewById(R.id.directoryMenuLayout);
        directoryMenuLayout.setOnClickListener(this);
        ImageView directoryInfo = (ImageView) findViewById(R.id.directoryInfo);
        directoryInfo.setOnClickListener(this);
        ImageView directoryDelete = (ImageView) findViewById(R.id.directoryDelete);
        directoryDelete.setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_album);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, Constants.NUMBER_COLUMN));
        mAdapter = new ImagesAdapter(listAlbum, this);
        mRecyclerView.setAdapter(mAdapter);
        // Starts at the cell given by the "id" extra, or at the first cell when the extra is
        // absent.
        mRecyclerView.scrollToPosition(mIntent.getIntExtra("id", 0));
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The viewer gets the whole list and the tapped position, not just the one image.
                Util.viewDirectory_fullScreen(DirectoryActivity.this, position, listAlbum, directory);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A layout reports a scroll of 0; only a real scroll fades the bar.
                if (dy == 0) {
                    return;
                }
                // A task runs only once, so a finished one is replaced by a new one.
                if (asyncTaskHiddenMenu == null || asyncTaskHiddenMenu.getStatus() == AsyncTask.Status.FINISHED) {
                    asyncTaskHiddenMenu = new AsyncTaskHiddenMenu(directoryMenuLayout, DirectoryActivity.this);
                }
                Util.hiddenMenu(asyncTaskHiddenMenu, directoryMenuLayout, DirectoryActivity.this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.directoryMenuLayout:
                // Brings the faded bar back to full view.
                Util.showMenu(directoryMenuLayout, this, 1f);
                break;
            case R.id.directoryInfo:
                Util.showInfoDirec(this, listAlbum, directory);
                break;
            case R.id.directoryDelete:
                deleteFiles();
                break;
            default:
                break;
        }
    }

    /**
     * Each cell's CheckBox is tagged with its file's full path; the checked ones are deleted.
     */
    void deleteFiles() {
        // The paths are gathered before the dialog shows, so the count in the message and the
        // paths deleted on Yes come from the same list. With none checked, the message says 0
        // files and Yes only refreshes the grid.
        final ArrayList<String> checkedPaths = new ArrayList<>();
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) mRecyclerView.getChildAt(i).findViewById(R.id.checkBox);
            if (checkBox.isChecked()) {
                checkedPaths.add((String) checkBox.getTag());
            }
        }
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setCustomTitle(Util.getTitleDialog("Delete File", this));
        alert.setMessage("Do you want to delete " + checkedPaths.size() + " files?");
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Each path is deleted on disk first and is dropped from listAlbum only on
                // success. The first failure opens the folder through Util and stops the loop, so
                // any later paths are left untouched.
                for (String path : checkedPaths) {
                    if (!iImagePresenter.deleteFile(path, getApplicationContext())) {
                        Util.openFolder(directory, DirectoryActivity.this);
                        break;
                    }
                    // An iterator is used so that matches can be removed during the walk without a
                    // ConcurrentModificationException; every entry with that full name is removed,
                    // duplicates included.
                    Iterator<PathInfo> iterator = listAlbum.iterator();
                    while (iterator.hasNext()) {
                        if (path.equals(iterator.next().getFullFileName())) {
                            iterator.remove();
                        }
                    }
                }
                // Runs after the loop ends, whether it finished or stopped at a failure, so the
                // grid redraws from the shortened list.
                mAdapter.notifyDataSetChanged();
            }
        });
        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alert.create().show();
    }
}
