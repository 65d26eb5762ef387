/*
 * A dialog that lets the user pick a column count, a sort order and a view mode and store them as
 * preferences. onCreateView reads each stored value through Util.getValue, checks the matching
 * radio button, then attaches listeners that rewrite static fields whenever a button changes. Save
 * writes the three fields through Util.saveSettings and closes the dialog, while cancel only
 * closes it. The fields are static, so all instances share them.
 */
package pelbelia.myapplication.settings;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import pelbelia.myapplication.R;
import pelbelia.myapplication.common.Constants;
import pelbelia.myapplication.common.Util;
import pelbelia.myapplication.entity.PathInfo;

public class SettingsFragment extends DialogFragment {
    /**
     * Listeners set only "2" or "3", but a different stored value is kept as read, checks the
     * three-column button and is saved back unchanged if that group is left alone.
     */
    private static String column = "2";
    private RadioGroup radioGroup;
    private RadioGroup radioGroupSort;
    /**
     * Holds SORT_BY or SORT_BY1; any stored value other than SORT_BY checks the second sort
     * button.
     */
    static String sort = Constants.SORT_BY;
    /**
     * Holds VIEW_BY_MONTH for month view or the empty string for directory view.
     */
    private static String show = Constants.VIEW_BY_MONTH;
    private RadioButton radio2;
    private RadioButton radio3;
    private RadioButton radio2Sort;
    private RadioButton radio3Sort;
    private RadioGroup radioGroupShow;
    private RadioButton radioShowDirec;
    private RadioButton radioShowMonth;
    static PathInfo file;

    /**
     * Stores the given PathInfo in the static file field, shared by every instance, and sets no
     * fragment arguments.
     */
    public static SettingsFragment newInstance(PathInfo file) {
        SettingsFragment fragment = new SettingsFragment();
        SettingsFragment.file = file;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_setting_info, container, false);
        // Removes the title bar from the dialog's window before the inflated view is shown in it.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        radio2 = (RadioButton) v.findViewById(R.id.radioButton2);
        radio3 = (RadioButton) v.findViewById(R.id.radioButton3);
        radio2Sort = (RadioButton) v.findViewById(R.id.radioButton2Sort);
        radio3Sort = (RadioButton) v.findViewById(R.id.radioButton3Sort);
        radioShowDirec = (RadioButton) v.findViewById(R.id.radioButton2ShơwByDirectory);
        radioShowMonth = (RadioButton) v.findViewById(R.id.radioButton3ShowByMonth);
        // The preference key and its default are both VIEW_BY_MONTH. Any other stored value,
        // including the empty string saved for directory view, checks the directory button.
        // Each field starts as its stored value, so a group left untouched saves what it shows.
        show = Util.getValue(Constants.VIEW_BY_MONTH,getActivity(),Constants.VIEW_BY_MONTH);
        if (!Constants.VIEW_BY_MONTH.equals(show)){
            radioShowDirec.setChecked(true);
        }else {
            radioShowMonth.setChecked(true);
        }
        sort = Util.getValue(Constants.SORT,getActivity(),Constants.SORT_BY);
        if (Constants.SORT_BY.equals(sort)) {
            radio2Sort.setChecked(true);
        } else {
            radio3Sort.setChecked(true);
        }
        column = Util.getValue(Constants.CLOUM,getActivity(),"2");
        if ("2".equals(column)) {
            radio2.setChecked(true);
        } else {
            radio3.setChecked(true);
        }
        // The buttons are checked above before any listener is attached, so those initial checks
        // leave column, sort and show as read.
        radioGroup = (RadioGroup) v.findViewById(R.id.radioGroup);
        radioGroupShow = (RadioGroup) v.findViewById(R.id.radioGroupShow);
        radioGroupShow.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Directory view is stored as the empty string, which the read above treats as not
                // month view.
                if (i == R.id.radioButton2ShơwByDirectory) {
                    show = "";
                } else {
                    show = Constants.VIEW_BY_MONTH;
                }
            }
        });
        radioGroupSort = (RadioGroup) v.findViewById(R.id.radioGroupSort);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Any checked id other than radioButton2 means three columns.
                if (i == R.id.radioButton2) {
                    column = "2";
                } else {
                    column = "3";
                }
            }
        });
        radioGroupSort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Any checked id other than radioButton2Sort selects SORT_BY1.
                if (i == R.id.radioButton2Sort) {
                    sort = Constants.SORT_BY;
                } else {
                    sort = Constants.SORT_BY1;
                }
            }
        });
        v.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Save writes the static column, sort and show fields. Listeners change them only
                // when the user switches a button, so untouched groups save their stored values.
                Util.showToast(getResources().getString(R.string.Colum_successfull),getActivity());
                // Each value is written under the same key it is read from, so reopening the
                // dialog checks the buttons that were saved.
                Util.saveSettings(Constants.CLOUM,column,getActivity());
                Util.saveSettings(Constants.SORT,sort,getActivity());
                Util.saveSettings(Constants.VIEW_BY_MONTH,show,getActivity());
                SettingsFragment.this.dismiss();
            }
        });

        v.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without writing. Changes made through the listeners stay in the static
                // fields, but the next onCreateView overwrites them with the stored preferences.
                SettingsFragment.this.dismiss();
            }
        });
        return v;
    }


}
