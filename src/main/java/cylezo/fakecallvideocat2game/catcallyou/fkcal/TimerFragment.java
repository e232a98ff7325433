/*
 * Lets the user pick a delay on a round seek bar, then sets a one-shot alarm that broadcasts to
 * BroadcastReceiverClass after that many seconds. The seek bar listener writes progress plus two
 * into the seconds text, and scheduleCall reads the delay back from that text. The alarm is set
 * only after PermissionHelper reports CAMERA and WRITE_EXTERNAL_STORAGE granted, and the home
 * screen is then opened.
 */
package cylezo.fakecallvideocat2game.catcallyou.fkcal;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cylezo.fakecallvideocat2game.catcallyou.BroadcastReceiverClass;
import cylezo.fakecallvideocat2game.catcallyou.R;

import cylezo.fakecallvideocat2game.catcallyou.permition.PermissionCallback;
import cylezo.fakecallvideocat2game.catcallyou.permition.PermissionHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class TimerFragment extends Fragment implements View.OnClickListener {
	private RoundSeekBar seekBar;
	private TextView secondsText;
	private ImageView backButton;
	private CircleImageView userPhoto;
	private ImageView videoCallButton;
	/**
	 * Position saved in CallSettings when a contact row was tapped, read once in setupViews.
	 */
	int selectedPosition;
	public TimerFragment(){
	}

    private void setupViews(View view){
		selectedPosition = CallSettings.getSelectedPosition(requireActivity());

        userPhoto = view.findViewById(R.id.userPic);
        seekBar = view.findViewById(R.id.seekBar1);
		secondsText = view.findViewById(R.id.sec);
        backButton=view.findViewById(R.id.iv_back);
        videoCallButton = view.findViewById(R.id.videoCall);
		videoCallButton.startAnimation(AnimationUtils.loadAnimation(requireActivity(), R.anim.blink));
		videoCallButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
		seekBar.setOnSeekBarChangeListener(new SeekBarListener());
	}


    private void scheduleCall(){
        String permissions[]=new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
		PermissionHelper.Options permissionDialogOptions=new PermissionHelper.Options().
				setInfoTitle("Info")
				.setWarningTitle("Warning");
		PermissionHelper.check(requireActivity(),permissions, "Please provide location permission so that you can ...", permissionDialogOptions,
				new PermissionCallback() {
					@Override
					public void onPermissionsGranted() {
						// The delay is parsed from the label: for example, progress 8 shows "10"
						// and gives a 10-second delay. Text that is not a number throws
						// NumberFormatException.
						int time = Integer.parseInt(secondsText.getText().toString());
						// A fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent,
						// so scheduling again replaces the earlier alarm rather than adding
						// another. FLAG_IMMUTABLE is required from API 31.
						int flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
						PendingIntent pendingIntent = PendingIntent.getBroadcast(requireActivity(), 234324243, new Intent(requireActivity(), BroadcastReceiverClass.class), flags);
						AlarmManager alarmManager = (AlarmManager) requireActivity().getSystemService(Context.ALARM_SERVICE);
						// RTC_WAKEUP fires at wall-clock time and can wake the device; 10 seconds
						// gives now plus 10000 ms. set() may deliver inexactly on API 19 and
						// later.
						alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (time * 1000), pendingIntent);
						Toast.makeText(requireActivity(), "Call set in " + time + " seconds", Toast.LENGTH_LONG).show();
						// Opening the home screen puts the app in the background until the alarm
						// fires.
						Intent home = new Intent(Intent.ACTION_MAIN);
						home.addCategory(Intent.CATEGORY_HOME);
						home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(home);
					}

					// On denial nothing happens and no alarm is set.
					@Override
					public void onPermissionsDenied(Context context, ArrayList<String> arrayList) {
					}
				});
	}

	@SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
				requireActivity().onBackPressed();
				break;
            case R.id.videoCall:
				scheduleCall();
				break;
        }
    }






	class SeekBarListener implements RoundSeekBar.OnSeekBarChangeListener {
		@Override
		public void onProgressChanged(RoundSeekBar roundSeekBar, int progress, boolean fromUser) {
			// Progress 0 shows 2, so each step adds one second on top of a two-second base.
			secondsText.setText(String.valueOf(progress + 2));
		}
		@Override
		public void onStartTrackingTouch(RoundSeekBar seekBar) {
		}
		@Override
		public void onStopTrackingTouch(RoundSeekBar seekBar) {

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.vct_set_tim, container, false);
		setupViews(view);
		return view;
	}
}
