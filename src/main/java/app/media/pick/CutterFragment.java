/*
 * Shows the cutter menu: it inflates the layout, fills the banner slot with a native ad, and wires
 * two buttons. Trim opens OpenAudioActivity and merge opens SelectAudioForMergeActivity, each with
 * isFromTrim set to true and a slide in from the right.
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

import zalvetra.activity.OpenAudioActivity;
import zalvetra.activity.SelectAudioForMergeActivity;

public class CutterFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mp3cutter, container, false);

        LinearLayout lladbanner = rootView.findViewById(R.id.llAdBanner);
        NativeAdHelper.loadNativeAd(getActivity(),lladbanner,true);
        LinearLayout llTrim = rootView.findViewById(R.id.btnTrim);
        LinearLayout llMerge = rootView.findViewById(R.id.btnMerge);
        llTrim.setOnClickListener((View view) -> {
            AppUtils.pressAnimation(llTrim);
            Intent intent = new Intent(getActivity(), OpenAudioActivity.class);
            // StartFragment launches the same OpenAudioActivity with this extra set to false, so
            // this value is what tells the two entry points apart.
            intent.putExtra("isFromTrim",true);
            startActivity(intent);
            // Android applies the transition to the activity just started, so this call has to
            // come right after startActivity.
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        });
        llMerge.setOnClickListener((View view) -> {
            AppUtils.pressAnimation(llMerge);
            Intent intent = new Intent(getActivity(), SelectAudioForMergeActivity.class);
            intent.putExtra("isFromTrim",true);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        });

        return rootView;
    }

}
