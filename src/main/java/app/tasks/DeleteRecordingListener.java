/*
 * Confirm handler for deleting a saved recording. It removes the file from storage, drops the
 * entry at the bound position from the activity's list and refreshes the list.
 */
package app.tasks;

import android.content.DialogInterface;

import java.io.File;

import zalvetra.activity.MyCreationActivity;

public class DeleteRecordingListener implements DialogInterface.OnClickListener {
  public final MyCreationActivity.RecordingAdapter owner;
  public final String filePath;
  public final int position;

  public DeleteRecordingListener(MyCreationActivity.RecordingAdapter owner, String filePath, int position) {
    this.owner = owner;
    this.filePath = filePath;
    this.position = position;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    try {
      // The boolean from delete() is ignored, so the entry leaves the list even if the file stays
      // on disk.
      new File(filePath).delete();
      // An out-of-range position throws here, and the catch only prints it.
      MyCreationActivity.getItems(owner.activity).remove(position);
      // refresh the list after removing the entry
      MyCreationActivity.getAdapter(owner.activity).notifyDataSetChanged();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
