package pelbelia.myapplication.common;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.LinearLayout;

import pelbelia.myapplication.R;

/**
 * Gradually fades out the main menu unless hiding has been stopped.
 */
public class AsyncTaskHiddenMenu extends AsyncTask<String, String, String> {
    private LinearLayout mainMenuLayout;
    private float alphal = 100.0f;
    private Context context;

    public AsyncTaskHiddenMenu(LinearLayout mainMenuLayout, Context context) {
        this.mainMenuLayout = mainMenuLayout;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected String doInBackground(String... strings) {
        // At about 100 ms per step above 50 and 75 ms below, a full fade takes roughly 8.5
        // seconds.
        while (alphal > -1) {
            try {
                // The stored flag is checked each step; "1", which is also the default when unset,
                // stops the fade at once.
                if ("1".equals(Util.getValue(Constants.STOP_HIDDEN_MENU, context, "1"))) {
                    break;
                }
                this.publishProgress("" + alphal);
                alphal -= 1;
                if (alphal > 50) {
                    Thread.sleep(100);
                } else {
                    Thread.sleep(75);
                }
            } catch (Exception e) {
                // An interrupt, as from cancel(true), or any failure ends the fade.
                break;
            }
        }
        return "";
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs after both a finished fade and an early stop, so the background is always reset.
        mainMenuLayout.setBackgroundColor(context.getResources().getColor(R.color.linecolor));
    }

    @Override
    protected void onProgressUpdate(String... values) {
        // Converts the 0–100 scale to the 0.0–1.0 range setAlpha expects; 75 becomes 0.75.
        float alphalTo = Float.valueOf(values[0]) / 100;

        mainMenuLayout.setAlpha(alphalTo);
        // Under 30 the bar turns red; views are touched here, on the UI thread.
        if (alphalTo < 0.3f) {
            mainMenuLayout.setBackgroundColor(context.getResources().getColor(R.color.redcolor1));
        }
    }
}
