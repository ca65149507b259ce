/*
 * Builds the start menu: it loads a banner ad into the layout and wires three buttons, each of
 * which plays the press animation first. Record opens AudiorecordActivity, open-audio opens
 * OpenAudioActivity with isFromTrim set to false, and my-recordings is handled by
 * MyCreationsClickListener.
 */
package app.media.pick;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.util.AppUtils;
import app.util.NativeAdHelper;

import com.voicechanger.audiovideomixer.audioeffect.R;

import zalvetra.activity.AudiorecordActivity;
import zalvetra.activity.OpenAudioActivity;

public class StartFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_start, container, false);

        NativeAdHelper.loadBannerAd(getActivity(),rootView);

        LinearLayout llAudioRecord = rootView.findViewById(R.id.llRecord);
        LinearLayout llOpenAudio = rootView.findViewById(R.id.llOpenAudio);
        LinearLayout llMyRecording = rootView.findViewById(R.id.llMyRecordings);
        llAudioRecord.setOnClickListener( v -> {
            AppUtils.pressAnimation(llAudioRecord);

            // When showInterstitialAd returns true, opening the recorder is left to the
            // RecordStartListener registered on the interstitial. When it returns false, the
            // recorder opens at once.
            if(NativeAdHelper.showInterstitialAd(getActivity(),true)){
                NativeAdHelper.interstitialAd.a(new RecordStartListener(this));

            }else {
                startActivity(new Intent(getActivity(), AudiorecordActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }
        });

        llOpenAudio.setOnClickListener((View view) -> {
            AppUtils.pressAnimation(llOpenAudio);
            Intent intent = new Intent(getActivity(), OpenAudioActivity.class);
            // CutterFragment sends true here for the same activity, while this entry passes false.
            intent.putExtra("isFromTrim",false);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        });

        // The listener gets the layout so it can play the press animation on it.
        llMyRecording.setOnClickListener(new MyCreationsClickListener(this, llMyRecording));
        return rootView;
    }

}
