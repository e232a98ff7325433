/*
 * Shows a list of fake callers that combines three built-in entries with those saved in
 * CallDatabase. Tapping opens the add-contact screen or goes back. onCreateView binds the views
 * and the layout animation, then runs loadCalls and registers a local broadcast receiver. Each
 * broadcast with the AppConfig.addUserKey action reruns loadCalls, which rebuilds the list,
 * adapter and layout manager. onDestroyView removes the receiver again.
 */
package cylezo.fakecallvideocat2game.catcallyou.fkcal;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cylezo.fakecallvideocat2game.catcallyou.AppConfig;
import cylezo.fakecallvideocat2game.catcallyou.OpningAct;
import cylezo.fakecallvideocat2game.catcallyou.R;

import java.util.Collections;
import java.util.List;

public class CallListFragment extends Fragment implements View.OnClickListener {

    RecyclerView recyclerView;
    LinearLayout addUserView;
    ImageView backButton;
    TextView noDataText;

    CallDatabase database;
    /**
     * Passed to the adapter by reference; each load replaces it with the list read from the
     * database.
     */
    List<CallItem> calls;
    ContactListAdapter adapter;

    private LayoutAnimationController layoutAnimation;

    /**
     * Returns true only if the permission is already held; otherwise it starts an asynchronous
     * request, whose answer arrives in onRequestPermissionsResult under requestCode, and returns
     * false.
     */
    private boolean requestPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(requireActivity(), permission)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(requireActivity(), new String[]{permission}, requestCode);
            return false;
        }
        return true;
    }

    private void loadCalls() {
        // Empties the list the current adapter still holds before the reference is replaced.
        if (calls != null) {
            calls.clear();
        }
        database = new CallDatabase(requireActivity());
        database.open();

        // The built-in entries are added to this list, so it must accept additions.
        calls = database.getCalls();
        database.close();

        // set default data base item
        for (int i = 1; i <= 3; i++) {
            String cName = "", cPhone = "";
            // These defaults apply where a case sets nothing: entry 1 keeps the first video
            // because its case sets only the image, name and number.
            int cImage = R.drawable.vct_s3, cFile = R.raw.vct_vdo1;

            switch (i) {
                case 1:
                    cImage = R.drawable.vct_s1;
                    cName = requireActivity().getResources().getString(R.string.name_1);
                    cPhone = requireActivity().getResources().getString(R.string.number_1);
                    break;
                case 2:
                    cImage = R.drawable.vct_s3;
                    cFile = R.raw.vct_vdo2;
                    cName = requireActivity().getResources().getString(R.string.name_2);
                    cPhone = requireActivity().getResources().getString(R.string.number_2);
                    break;
                case 3:
                    cImage = R.drawable.vct_s2;
                    cFile = R.raw.vct_vdo3;
                    cName = requireActivity().getResources().getString(R.string.name_3);
                    cPhone = requireActivity().getResources().getString(R.string.number_3);
                    break;
                default:
                    cName = requireActivity().getResources().getString(R.string.name_1);
                    cPhone = requireActivity().getResources().getString(R.string.number_1);
                    break;
            }

            CallItem call = new CallItem();
            call.setName(cName);
            call.setNumber(cPhone);
            // Built-in ids are "21", "22" and "23"; image and video hold resource ids as decimal
            // strings, and every built-in entry gets type 1.
            call.setId("2" + i);
            call.setImage(String.valueOf(cImage));
            call.setVideo(String.valueOf(cFile));
            call.setType(1);

            // Appended after the saved calls, so after the reversal the built-in entries come
            // first: saved [A, B] becomes [A, B, 1, 2, 3], then [3, 2, 1, B, A].
            calls.add(call);
        }

        //reverse for default and user contact
        Collections.reverse(calls);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireActivity());

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        // A new adapter is built on each load, so the rows shown are the ones just read.
        adapter = new ContactListAdapter(requireActivity(), calls);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutAnimation(layoutAnimation);
    }

    /**
     * Reloads the list when another screen sends the add-user action through the local broadcast
     * manager.
     */
    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadCalls();
        }
    };

    void registerReceiver() {
        IntentFilter filter = new IntentFilter(AppConfig.addUserKey);
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(refreshReceiver, filter);
    }

    /**
     * A list that is gone must not reload: its fragment no longer has an activity.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with registerReceiver in onCreateView, so each view lifetime registers and
        // unregisters once.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(refreshReceiver);
    }

    /* check for permission */

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 22: {
                // Storage write is requested only after request 22 is granted, so the two dialogs
                // appear one after the other.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 23);
                }
                return;
            }

            case 23: {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The cast requires the host activity to be OpningAct, which shows the add-contact
            // screen under its tag.
            case R.id.iv_add_user:
                ((OpningAct) requireActivity()).showFragment(new AddContactFragment(), AppConfig.userContactFragmentTag);
                break;
            case R.id.iv_back:
                requireActivity().onBackPressed();
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vct_act_lst, container, false);

        // Loaded before loadCalls, which applies it to the list on every reload.
        layoutAnimation = AnimationUtils.loadLayoutAnimation(requireActivity(), R.anim.anim_down);

        recyclerView = view.findViewById(R.id.rv_lsit);
        addUserView = view.findViewById(R.id.iv_add_user);
        backButton = view.findViewById(R.id.iv_back);
        noDataText = view.findViewById(R.id.tv_no_data);

        backButton.setOnClickListener(this);
        addUserView.setOnClickListener(this);

        // The views must be bound first because loadCalls uses recyclerView; registering after the
        // first load lets later additions trigger reloads.
        loadCalls();
        registerReceiver();
        return view;
    }
}
