/*
 * Settings screen. A switch stores the "isRecord" flag in the preferences file named by
 * AppConfig.recordPrefsName. Rows open a policy dialog, share the app as text, or open the
 * developer's store page or this app's store page. onCreateView must open prefs before initViews,
 * because initViews reads the stored flag to set the switch. The back image pops the fragment back
 * stack.
 */
package cylezo.fakecallvideocat2game.catcallyou;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * A simple {@link Fragment} subclass.
 */
public class SettingFrgmnt extends Fragment implements View.OnClickListener {

    View rootView;
    Switch recordSwitch;
    RelativeLayout shareAppLayout, moreStoreLayout, rateUsLayout, aboutLayout;
    ImageView backImage;
    SharedPreferences prefs;

    /**
     * apply updates the in-memory value at once and writes to disk in the background, so a later
     * read in the same process already sees the new value.
     */
    private void saveRecordPref(boolean status) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isRecord", status);
        editor.apply();
    }

    private void initViews(View view) {
        recordSwitch = view.findViewById(R.id.switch_vdo);
        shareAppLayout = view.findViewById(R.id.ll_share_app);
        moreStoreLayout = view.findViewById(R.id.ll_more_store);
        rateUsLayout = view.findViewById(R.id.ll_rate_us);
        aboutLayout = view.findViewById(R.id.ll_about);
        backImage = view.findViewById(R.id.img_back);
        shareAppLayout.setOnClickListener(this);
        moreStoreLayout.setOnClickListener(this);
        rateUsLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        backImage.setOnClickListener(this);

        // Defaults to false when the key has never been written. The switch is set before the
        // listener is attached, so this initial state is not saved back.
        recordSwitch.setChecked(prefs.getBoolean("isRecord", false));
        recordSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                saveRecordPref(isChecked);
            }
        });
    }

    /**
     * Shows a no-title dialog whose text is replaced with R.string.fack_policy. It is cancelable,
     * so Back closes it as well as the OK image.
     */
    private void showPolicyDialog(boolean check) {
        final Dialog dialog = new Dialog(requireActivity(), R.style.UploadDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.vct_fak_dilog);
        dialog.setCancelable(true);
        dialog.show();
        ImageView ok_button = dialog.findViewById(R.id.tv_okay);
        TextView desc = dialog.findViewById(R.id.textDesc);
        desc.setText(getResources().getString(R.string.fack_policy));
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }


    @Override
    public void onClick(View v) {
        Intent i;
        switch (v.getId()) {
            case R.id.img_back:
                requireActivity().getSupportFragmentManager().popBackStack();
                break;

            case R.id.ll_about:
                showPolicyDialog(false);
                break;

            case R.id.ll_share_app:
                i = new Intent();
                // The share intent is started directly without a chooser, and the text is
                // AppConfig.shareMessage with the package name appended.
                i.setAction(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_TEXT, AppConfig.shareMessage + requireActivity().getPackageName());
                i.setType("text/plain");
                startActivity(i);
                break;

            case R.id.ll_more_store:
                // Opens AppConfig.developerUrl with any app that handles ACTION_VIEW for that
                // link.
                i = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.developerUrl));
                startActivity(i);
                break;

            case R.id.ll_rate_us:
                // This app's store page is built from its own package name, so the link follows
                // the installed package.
                i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + requireActivity().getPackageName()));
                startActivity(i);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.vct_act_setting_screen, container, false);
        prefs = requireActivity().getSharedPreferences(AppConfig.recordPrefsName, Context.MODE_PRIVATE);
        initViews(rootView);
        return rootView;
    }
}
