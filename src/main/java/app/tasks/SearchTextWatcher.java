/*
 * Filters the audio list as the user types. On each text change it keeps the songs whose display
 * name contains the typed text, ignoring case, and puts them into the displayed list.
 */
package app.tasks;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.List;
import java.util.stream.Collectors;

import zalvetra.activity.OpenAudioActivity;

public class SearchTextWatcher implements TextWatcher {
  public final OpenAudioActivity activity;

  public SearchTextWatcher(OpenAudioActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    // Filters from allSongs rather than songs, so deleting characters widens the results again.
    // Empty text matches every song, since every string contains the empty string.
    List list = activity.allSongs.stream()
        .filter(songObject -> songObject.displayName.toLowerCase().contains(charSequence.toString().toLowerCase()))
        .collect(Collectors.toList());

    activity.songs.clear();
    activity.songs.addAll(list);
    OpenAudioActivity.getAdapter(activity).notifyDataSetChanged();
  }

  @Override
  public void afterTextChanged(Editable editable) {
    // No-op
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    // No-op
  }
}
